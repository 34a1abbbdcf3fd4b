/*
 * Implements the upload-pic binding. It finds the layout's views, records which variables changed
 * in a bit mask, and on each rebind attaches click listeners that call into the fragment. Each
 * setter stores its variable, sets a dirty bit under the object lock and requests a rebind.
 * executeBindings later swaps the mask to zero and applies only the work that the set bits select.
 * Bit 0x1 is vm, 0x2 is fragment and 0x4 marks invalidateAll, and only 0x2 and 0x4 reach any view.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class FramgentRegisterUploadPicBindingImpl extends FramgentRegisterUploadPicBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids to slots for views that have an id but no binding expression. loadingContainer
        // goes to slot 3, while slots 0 to 2 are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loadingContainer, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mFragmentLaunchTypeSelectionAndroidViewViewOnClickListener;
    /**
     * Created once on first use and then reused across rebinds. setValue only re-points it at the
     * current fragment.
     */
    @Nullable
    private OnClickListenerImpl1 mFragmentGoHomeAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x4 before
     * any rebind can run.
     */
    private long mDirtyFlags = -1L;

    public FramgentRegisterUploadPicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: 0 is the root RelativeLayout, 1 is ivAvatar, 2 is
        // nextStep and 3 is loadingContainer. The count must be the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FramgentRegisterUploadPicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the lookup tags that mapBindings used, so getTag returns null on these views
        // afterward.
        this.mboundView0.setTag(null);
        this.ivAvatar.setTag(null);
        this.nextStep.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the click listeners are applied even if no variable is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Any pending bits are replaced by 0x4, which by itself
                // makes executeBindings redo everything that depends on the fragment.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning a setter or invalidateAll has run since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.garverix.whisper.BR.vm == variableId) {
            setVm((com.callalin.activities.register.UploadAvatarFragmentVm) variable);
        }
        else if (com.garverix.whisper.BR.fragment == variableId) {
            setFragment((com.callalin.activities.register.UploadAvatarFragment) variable);
        }
        else {
            // Unknown ids return false, so a caller setting variables by id can tell this layout
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.callalin.activities.register.UploadAvatarFragmentVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Sets bit 0x1. executeBindings tests only 0x6, and 0x1 & 0x6 = 0, so a vm change
            // alone triggers a rebind that changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.garverix.whisper.BR.vm);
        super.requestRebind();
    }

    public void setFragment(@Nullable com.callalin.activities.register.UploadAvatarFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Sets bit 0x2, which 0x6 includes, so the next pass rebuilds both click listeners
            // from the new fragment.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.garverix.whisper.BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no watched fields there is nothing to react to, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter that runs during the rest of this
            // method sets a fresh bit and gets its own pass, instead of that change being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.callalin.activities.register.UploadAvatarFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentLaunchTypeSelectionAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentGoHomeAndroidViewViewOnClickListener = null;

        // For example, after setFragment the mask is 0x2 and 0x2 & 0x6 = 2, so this branch runs.
        // After only setVm it is 0x1, which gives 0, so it is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                    // With a null fragment both listener locals stay null. The setOnClickListener
                    // calls below then receive null and remove the click handlers.
                    if (fragment != null) {
                        // read fragment::launchTypeSelection
                        fragmentLaunchTypeSelectionAndroidViewViewOnClickListener = (((mFragmentLaunchTypeSelectionAndroidViewViewOnClickListener == null) ? (mFragmentLaunchTypeSelectionAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentLaunchTypeSelectionAndroidViewViewOnClickListener).setValue(fragment));
                        // read fragment::goHome
                        fragmentGoHomeAndroidViewViewOnClickListener = (((mFragmentGoHomeAndroidViewViewOnClickListener == null) ? (mFragmentGoHomeAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentGoHomeAndroidViewViewOnClickListener).setValue(fragment));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.ivAvatar.setOnClickListener(fragmentLaunchTypeSelectionAndroidViewViewOnClickListener);
        }
        // Uses the same condition as the ivAvatar block, so both views always get their listeners
        // in the same pass.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.nextStep.setOnClickListener(fragmentGoHomeAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * executeBindings only passes a non-null fragment here, so onClick has a target.
         */
        private com.callalin.activities.register.UploadAvatarFragment value;
        public OnClickListenerImpl setValue(com.callalin.activities.register.UploadAvatarFragment value) {
            this.value = value;
            // Returning null for a null value lets the result go straight to setOnClickListener
            // and clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls launchTypeSelection on the fragment captured at the last rebind. A later
            // setFragment takes effect only after the next executeBindings.
            this.value.launchTypeSelection(); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.callalin.activities.register.UploadAvatarFragment value;
        public OnClickListenerImpl1 setValue(com.callalin.activities.register.UploadAvatarFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls goHome on the fragment captured at the last rebind, so it has the same timing
            // as the avatar listener.
            this.value.goHome(); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
