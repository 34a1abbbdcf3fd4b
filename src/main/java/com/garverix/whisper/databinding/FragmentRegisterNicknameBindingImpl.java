/*
 * Binds the nickname registration step. It maps a name input, its hint and a submit button, and
 * routes the submit click to the hosted fragment's submitNickName. The input has no binding
 * expression, so this binding never writes or reads its text. Only the click listener is bound, on
 * the first full pass.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class FragmentRegisterNicknameBindingImpl extends FragmentRegisterNicknameBinding implements ClickDispatcher.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The name input and the hint are registered by id into slots 2 and 3. Slot 1 is the
        // tagged submit button and slot 0 is the root.
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvNameHint, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * Bit 0x1 means a new fragment and 0x4 a full rebind. Starting at -1L keeps hasPendingBindings
     * true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentRegisterNicknameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterNicknameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (br.com.simplepass.loadingbutton.customViews.CircularProgressButton) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than 1 or 2 and leaves the binding unchanged.
        if (1 == variableId) {
            setFragment((com.callalin.activities.register.NickNameFragment) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.callalin.activities.register.NicknameFragmentVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.callalin.activities.register.NickNameFragment Fragment) {
        // The field is written before the dirty bit is raised, so the pass that follows sees the
        // new fragment.
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.callalin.activities.register.NicknameFragmentVm ViewModel) {
        // The view model is only stored; no dirty bit is raised and no rebind is requested.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 0x4. The listener is therefore attached on the first pass
        // and after any later full invalidation, but not after setFragment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.submitButton.setOnClickListener(this.clickListener);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.callalin.activities.register.NickNameFragment fragment = this.fragment;



        // The local copy is checked instead of the field, so a concurrent setFragment(null) cannot
        // slip in between the test and the call. With no fragment, the click is dropped.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.submitNickName();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
