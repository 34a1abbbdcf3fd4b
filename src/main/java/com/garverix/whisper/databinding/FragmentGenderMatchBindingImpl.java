/*
 * Wires the gender-match screen's buttons to a MatchGenderFragment. The constructor collects the
 * five views by binding index, clears their tags and calls invalidateAll to schedule a first pass.
 * setVm and setView store a variable, set a dirty bit and request a rebind. executeBindings later
 * snapshots and clears those bits under the lock. When the view bit or the full-invalidate bit is
 * set, it points each button at a cached listener stub that forwards clicks to selectMale,
 * selectFemale, selectBoth or submit on the current fragment. The vm bit is stored and cleared but
 * drives no view update.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class FragmentGenderMatchBindingImpl extends FragmentGenderMatchBinding  {

    /**
     * No other layouts are included, so mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every view reached here is found through its binding tag rather than by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewSelectMaleAndroidViewViewOnClickListener;
    /**
     * Each listener stub is created on the first bind that has a non-null fragment, then reused,
     * with only its target fragment replaced.
     */
    @Nullable
    private OnClickListenerImpl1 mViewSelectFemaleAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewSelectBothAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mViewSubmitAndroidViewViewOnClickListener;

    /**
     * Starts with all bits set; the constructor's invalidateAll overwrites it with 0x4. Bits: 0x1
     * vm, 0x2 view, 0x4 full rebind.
     */
    private long mDirtyFlags = -1L;

    public FragmentGenderMatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, as the casts below read them: 0 root, 1 btnMale, 2 btnFemale, 3 btnBoth, 4
        // btnSubmit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentGenderMatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (br.com.simplepass.loadingbutton.customViews.CircularProgressButton) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find each view, leaving the views' tags free
        // for other use.
        this.mboundView0.setTag(null);
        this.btnMale.setTag(null);
        this.btnFemale.setTag(null);
        this.btnBoth.setTag(null);
        this.btnSubmit.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs; 0x4 is inside the 0x6 mask, so the next pass reassigns
                // every listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings clears the flags, including right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than vm or view, so callers can tell the variable was not
        // accepted.
        boolean variableSet = true;
        if (com.garverix.whisper.BR.vm == variableId) {
            setVm((com.callalin.activities.register.MatchGenderFragmentVm) variable);
        }
        else if (com.garverix.whisper.BR.view == variableId) {
            setView((com.callalin.activities.register.MatchGenderFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.callalin.activities.register.MatchGenderFragmentVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The bit is set, but executeBindings masks with 0x6, so changing vm alone rewrites no
            // view.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the vm property first; requestRebind then schedules
        // executeBindings rather than running it now.
        notifyPropertyChanged(com.garverix.whisper.BR.vm);
        super.requestRebind();
    }

    public void setView(@Nullable com.callalin.activities.register.MatchGenderFragment View) {
        this.mView = View;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so a new fragment causes all four listeners to be
            // reassigned.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.garverix.whisper.BR.view);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so no field change ever triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so a setter called during this
            // pass marks a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.callalin.activities.register.MatchGenderFragment view = mView;
        android.view.View.OnClickListener viewSelectMaleAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewSelectFemaleAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewSelectBothAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewSubmitAndroidViewViewOnClickListener = null;

        // Mask 0x6 is view (0x2) plus full rebind (0x4). Example: after setView, dirtyFlags is 0x2
        // and 0x2 & 0x6 = 2, so listeners are rebuilt. After setVm alone it is 0x1 and 0x1 & 0x6 =
        // 0, so this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                    // With a null fragment, all four locals stay null, and the setOnClickListener
                    // calls below remove the buttons' click handlers.
                    if (view != null) {
                        // read view::selectMale
                        viewSelectMaleAndroidViewViewOnClickListener = (((mViewSelectMaleAndroidViewViewOnClickListener == null) ? (mViewSelectMaleAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewSelectMaleAndroidViewViewOnClickListener).setValue(view));
                        // read view::selectFemale
                        viewSelectFemaleAndroidViewViewOnClickListener = (((mViewSelectFemaleAndroidViewViewOnClickListener == null) ? (mViewSelectFemaleAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewSelectFemaleAndroidViewViewOnClickListener).setValue(view));
                        // read view::selectBoth
                        viewSelectBothAndroidViewViewOnClickListener = (((mViewSelectBothAndroidViewViewOnClickListener == null) ? (mViewSelectBothAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewSelectBothAndroidViewViewOnClickListener).setValue(view));
                        // read view::submit
                        viewSubmitAndroidViewViewOnClickListener = (((mViewSubmitAndroidViewViewOnClickListener == null) ? (mViewSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewSubmitAndroidViewViewOnClickListener).setValue(view));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.btnMale.setOnClickListener(viewSelectMaleAndroidViewViewOnClickListener);
        }
        // Same condition as the block above, so all four buttons are always updated together.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.btnFemale.setOnClickListener(viewSelectFemaleAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.btnBoth.setOnClickListener(viewSelectBothAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.btnSubmit.setOnClickListener(viewSubmitAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to; it is replaced on each rebind that reuses
         * this stub.
         */
        private com.callalin.activities.register.MatchGenderFragment value;
        public OnClickListenerImpl setValue(com.callalin.activities.register.MatchGenderFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the caller installs no listener rather than one
            // that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on value having been non-null when this stub was installed, because setValue
            // returns null otherwise.
            this.value.selectMale(); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but clicks go to selectFemale.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.callalin.activities.register.MatchGenderFragment value;
        public OnClickListenerImpl1 setValue(com.callalin.activities.register.MatchGenderFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.selectFemale(); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but clicks go to selectBoth.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.callalin.activities.register.MatchGenderFragment value;
        public OnClickListenerImpl2 setValue(com.callalin.activities.register.MatchGenderFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.selectBoth(); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but clicks go to submit, from btnSubmit.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.callalin.activities.register.MatchGenderFragment value;
        public OnClickListenerImpl3 setValue(com.callalin.activities.register.MatchGenderFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.submit(); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): view
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
