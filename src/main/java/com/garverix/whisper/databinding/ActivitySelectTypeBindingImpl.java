/*
 * Binds the type-selection layout. Slot 3 holds an included toolbar binding, and slots 1 and 2
 * hold two TextViews whose clicks call checkCameraPermission and checkStoragePermission on the
 * bound SelectTypeActivity. Dirty bits are 0x1 for a toolbar change, 0x2 for a new activity and
 * 0x4 for a full invalidate. setActivity sets 0x2 and requests a rebind. executeBindings then
 * takes the flags, and if 0x2 or 0x4 is set it points the two cached listeners at the activity and
 * assigns them. Last, it runs the toolbar's own bindings.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class ActivitySelectTypeBindingImpl extends ActivitySelectTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts is sized to the four binding slots. The layout_tool_bar include sits
        // inside the view in slot 0 and its binding goes into slot 3. No id table is passed, so
        // mapBindings fills slots 0 to 2 without one.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"layout_tool_bar"},
            new int[] {3},
            new int[] {R.layout.layout_tool_bar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private OnClickListenerImpl mActivityCheckCameraPermissionAndroidViewViewOnClickListener;
    /**
     * Cached the same way for the storage-permission click.
     */
    @Nullable
    private OnClickListenerImpl1 mActivityCheckStoragePermissionAndroidViewViewOnClickListener;

    /**
     * All bits start set so the first check reports pending work.
     */
    private long mDirtyFlags = -1L;

    public ActivitySelectTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 4 slots: the root, the two TextViews and the toolbar include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySelectTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // Local field count 1 reserves observed field 0 for the toolbar binding. onFieldChange
        // case 0 relies on that index.
        super(bindingComponent, root, 1
            , (com.garverix.whisper.databinding.LayoutToolBarBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Links the toolbar as a child binding, so its changes reach onFieldChange as local field
        // 0.
        setContainedBinding(this.layoutToolBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in the 0x6 mask, so a full invalidate rewires both listeners
                // even when no activity has been set.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the child as well, so the toolbar refreshes along with this layout.
        this.layoutToolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the toolbar counts as pending for the whole binding.
        if (this.layoutToolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.activity is accepted. Other ids return false, and a value of another type fails
        // the cast with ClassCastException.
        if (com.garverix.whisper.BR.activity == variableId) {
            setActivity((com.callalin.activities.register.SelectTypeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.callalin.activities.register.SelectTypeActivity Activity) {
        // The field is written before the flag is set, so the next executeBindings reads the new
        // activity after taking its snapshot.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's activity property before the rebind is requested.
        notifyPropertyChanged(com.garverix.whisper.BR.activity);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the lifecycle owner so the included toolbar uses the same one.
        this.layoutToolBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is always the toolbar, as the constructor's count of 1 set up.
                return onChangeLayoutToolBar((com.garverix.whisper.databinding.LayoutToolBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutToolBar(com.garverix.whisper.databinding.LayoutToolBarBinding LayoutToolBar, int fieldId) {
        // Only a whole-object change (BR._all) marks the toolbar dirty. Any other field id returns
        // false and leaves the flags unchanged.
        if (fieldId == com.garverix.whisper.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The activity is read once, after the snapshot, so both listeners in this pass use the
        // same value.
        com.callalin.activities.register.SelectTypeActivity activity = mActivity;
        android.view.View.OnClickListener activityCheckCameraPermissionAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityCheckStoragePermissionAndroidViewViewOnClickListener = null;

        // The mask 0x6 is 0x2 (activity) plus 0x4 (invalidate). After only setActivity, 0x2 & 0x6
        // = 0x2, so the listeners are rewired. A toolbar-only change gives 0x1 & 0x6 = 0, so this
        // step is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                    // When activity is null, both listeners stay null and the two views get a null
                    // click listener.
                    if (activity != null) {
                        // read activity::checkCameraPermission
                        activityCheckCameraPermissionAndroidViewViewOnClickListener = (((mActivityCheckCameraPermissionAndroidViewViewOnClickListener == null) ? (mActivityCheckCameraPermissionAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityCheckCameraPermissionAndroidViewViewOnClickListener).setValue(activity));
                        // read activity::checkStoragePermission
                        activityCheckStoragePermissionAndroidViewViewOnClickListener = (((mActivityCheckStoragePermissionAndroidViewViewOnClickListener == null) ? (mActivityCheckStoragePermissionAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityCheckStoragePermissionAndroidViewViewOnClickListener).setValue(activity));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(activityCheckCameraPermissionAndroidViewViewOnClickListener);
        }
        // Uses the same mask as the camera view, so the two listeners always change together.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.mboundView2.setOnClickListener(activityCheckStoragePermissionAndroidViewViewOnClickListener);
        }
        // Runs the toolbar's pending bindings after this layout's own, in every pass.
        executeBindingsOn(this.layoutToolBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity the click is forwarded to. It is replaced on each rebind through setValue.
         */
        private com.callalin.activities.register.SelectTypeActivity value;
        /**
         * Returns null for a null value so the caller assigns no listener. executeBindings only
         * calls it with a non-null activity.
         */
        public OnClickListenerImpl setValue(com.callalin.activities.register.SelectTypeActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Uses the activity stored by the last setValue call.
            this.value.checkCameraPermission(); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but the click calls checkStoragePermission.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.callalin.activities.register.SelectTypeActivity value;
        public OnClickListenerImpl1 setValue(com.callalin.activities.register.SelectTypeActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.checkStoragePermission(); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): layoutToolBar
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
