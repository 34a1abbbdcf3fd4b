/*
 * Binds the community-rule registration step, which shows a welcome text from the fragment's
 * observable field and a submit button that moves to the next step. executeBindings reads the
 * fragment, subscribes to its welcome-text field and writes the text. Later changes to that field
 * then flow through onFieldChange back into a dirty bit and another pass. The fragment from
 * setFragment is therefore both the source of the text and the target of the single click
 * listener.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class FragmentRegisterCommunityRuleBindingImpl extends FragmentRegisterCommunityRuleBinding implements ClickDispatcher.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Seven static text views get ids only and fill slots 3 through 9. Slots 1 and 2 hold the
        // tagged welcome text and submit views.
        sViewsWithIds.put(R.id.tvTitleHint, 3);
        sViewsWithIds.put(R.id.tvPolite, 4);
        sViewsWithIds.put(R.id.tvPoliteSpec, 5);
        sViewsWithIds.put(R.id.tvCautious, 6);
        sViewsWithIds.put(R.id.tvCautiousSpec, 7);
        sViewsWithIds.put(R.id.tvAlert, 8);
        sViewsWithIds.put(R.id.tvAlertSpec, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * Bit 0x1 means the welcome text changed, 0x2 a new fragment and 0x8 a full rebind. The mask
     * 0xb used below is 0x8|0x2|0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentRegisterCommunityRuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterCommunityRuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observable slot, which updateRegistration uses for the
        // welcome-text field.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.callalin.widget.CustomTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        this.welcomeText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
            setFragment((com.callalin.activities.register.CommunityRuleFragment) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.callalin.activities.register.CommunityRuleFragmentVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.callalin.activities.register.CommunityRuleFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Uses bit 0x2 rather than 0x1, because 0x1 here belongs to the observable welcome
            // text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.callalin.activities.register.CommunityRuleFragmentVm ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String welcomeTextGet = null;
        // localize variables for thread safety
        // fragment
        com.callalin.activities.register.CommunityRuleFragment fragment = this.fragment;
        // fragment.getWelcomeText()
        androidx.databinding.ObservableField<java.lang.String> fragmentWelcomeText = null;

        // welcome text, fragment or a full rebind is dirty
        if ((dirtyFlags & 0xbL) != 0) {


                // With no fragment the field stays null. updateRegistration below then drops any
                // earlier subscription, and the text view is set to null.
                if (fragment != null) {
                    // read fragment.getWelcomeText()
                    fragmentWelcomeText = fragment.getWelcomeText();
                }
                // Subscribes slot 0 to the current field and replaces any field watched before. A
                // change to that field calls onFieldChange with local id 0.
                updateRegistration(0, fragmentWelcomeText);


                if (fragmentWelcomeText != null) {
                    // read fragment.getWelcomeText().get()
                    welcomeTextGet = fragmentWelcomeText.get();
                }
        }
        // Example: setFragment alone leaves dirtyFlags at 0x2. Then 0x2 & 0xb is nonzero, so the
        // text is refreshed, but 0x2 & 0x8 is zero, so the listener is not attached again.
        if ((dirtyFlags & 0x8L) != 0) {
            this.submitButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.welcomeText, welcomeTextGet);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.callalin.activities.register.CommunityRuleFragment fragment = this.fragment;



        // The fragment is copied to a local before the check, so it cannot turn null between the
        // test and the call. A click with no fragment does nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.navigateToNextStep();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast holds because slot 0 is only ever registered with the welcome-text
                // ObservableField.
                return onChangeFragmentWelcomeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentWelcomeText(androidx.databinding.ObservableField<java.lang.String> FragmentWelcomeText, int fieldId) {
        // Field id 0 signals a change to the whole observable. Returning true tells the base class
        // to schedule a rebind, which re-reads the text under bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

}
