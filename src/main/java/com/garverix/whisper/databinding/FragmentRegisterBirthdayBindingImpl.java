/*
 * Binds the birthday registration step. It locates the date field, the hint and the submit button,
 * installs click listeners on the first full pass, and forwards each click to the hosted fragment.
 * setFragment stores the fragment and schedules a rebind, while executeBindings drains the dirty
 * flags under the instance lock and attaches listeners only when the full-rebind bit is set. Both
 * listeners share one callback and are told apart by the source id given at creation.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class FragmentRegisterBirthdayBindingImpl extends FragmentRegisterBirthdayBinding implements ClickDispatcher.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The hint has an id but no binding expression, so it is registered here to claim slot 3.
        // The date view and the submit button carry binding tags and take slots 1 and 2.
        sViewsWithIds.put(R.id.tvBirthdayHint, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    /**
     * Bit 0x1 marks a new fragment and 0x4 marks a full rebind. The initial -1L sets every bit
     * until invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentRegisterBirthdayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterBirthdayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (br.com.simplepass.loadingbutton.customViews.CircularProgressButton) bindings[2]
            );
        // Clears the tag mapBindings used to locate this view, which leaves the view's tag free
        // after mapping.
        this.birthDateView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        this.secondClickListener = new ClickDispatcher(this, 2);
        this.firstClickListener = new ClickDispatcher(this, 1);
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
        // Id 1 is the fragment and id 2 the view model. Any other id leaves the binding untouched
        // and returns false, so the caller knows it was not consumed.
        if (1 == variableId) {
            setFragment((com.callalin.activities.register.BirthdayFragment) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.callalin.activities.register.BirthdayFragmentVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.callalin.activities.register.BirthdayFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the fragment's variable id in setVariable, so observers of this
        // binding learn that the fragment changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.callalin.activities.register.BirthdayFragmentVm ViewModel) {
        // Only the field is written: no dirty bit is raised and no rebind is requested.
        // executeBindings never reads the view model.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind. A later setFragment sets only 0x1, which
        // fails this test, so the listeners stay in place and read the new fragment when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.birthDateView.setOnClickListener(this.firstClickListener);
            this.submitButton.setOnClickListener(this.secondClickListener);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.callalin.activities.register.BirthdayFragment fragment = this.fragment;

                // The fragment was read once into a local, so a concurrent setFragment(null)
                // between this check and the call cannot cause a null dereference. A click with no
                // fragment set does nothing.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.showDatePicker();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.callalin.activities.register.BirthdayFragment fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.submit();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
