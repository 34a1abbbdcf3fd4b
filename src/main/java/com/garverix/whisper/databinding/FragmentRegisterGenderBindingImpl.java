/*
 * Binds the gender registration step. Two option views and a submit button each get their own
 * click listener on the first full pass, and every click is forwarded to a method of the hosted
 * fragment. The shared state is the fragment reference plus the dirty flags, which the setters
 * raise and executeBindings clears under the instance lock. Listeners are created once in the
 * constructor and attached only when the full-rebind bit 0x4 is set.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class FragmentRegisterGenderBindingImpl extends FragmentRegisterGenderBinding implements ClickDispatcher.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the hint view is mapped by id, into slot 4. Slots 1 to 3 hold the two option views
        // and the submit button, which are found by their binding tags.
        sViewsWithIds.put(R.id.tvBirthdayHint, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener thirdClickListener;
    /**
     * The -1L start sets every bit. invalidateAll replaces it with 0x4, so the first pass attaches
     * all three listeners.
     */
    private long mDirtyFlags = -1L;

    public FragmentRegisterGenderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterGenderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved, since nothing here registers an observable.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (br.com.simplepass.loadingbutton.customViews.CircularProgressButton) bindings[3]
            );
        // Clearing these tags removes the markers mapBindings relied on, and setRootTag then ties
        // this binding to the root view.
        this.firstOptionView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondOptionView.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new ClickDispatcher(this, 1);
        this.secondClickListener = new ClickDispatcher(this, 2);
        this.thirdClickListener = new ClickDispatcher(this, 3);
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
        if (1 == variableId) {
            setFragment((com.callalin.activities.register.GenderFragment) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.callalin.activities.register.GenderFragmentVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.callalin.activities.register.GenderFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 1, the fragment's variable id, then requests a pass. That pass finds
        // only bit 0x1 and so leaves the listeners untouched.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.callalin.activities.register.GenderFragmentVm ViewModel) {
        // No dirty bit or rebind follows, and nothing bound here reads the view model.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners point at this binding rather than at a fragment, so across fragment
        // changes they read whichever fragment is current at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.firstOptionView.setOnClickListener(this.firstClickListener);
            this.secondOptionView.setOnClickListener(this.secondClickListener);
            this.submitButton.setOnClickListener(this.thirdClickListener);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the fragment into a local before the null check, so a fragment cleared
        // on another thread cannot be dereferenced. With no fragment, a click is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.callalin.activities.register.GenderFragment fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.selectFirstOption();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.callalin.activities.register.GenderFragment fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.selectSecondOption();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.callalin.activities.register.GenderFragment fragment = this.fragment;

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
        // No observable is ever registered here, so there is never a field change to act on.
        return false;
    }

}
