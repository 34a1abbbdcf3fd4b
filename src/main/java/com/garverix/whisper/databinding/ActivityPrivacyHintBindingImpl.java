/*
 * Concrete binding for activity_privacy_hint that turns the bound PrivacyHintActivity into click
 * listeners on the agree and disagree text views. setActivity stores the activity, sets dirty bit
 * 0x1 and requests a rebind. executeBindings later takes and clears the bits, and when the
 * activity bit or the full-refresh bit 0x2 is set, it points two cached listener objects at the
 * current activity. Agree calls finishWithResultOk and disagree calls closeActivity. The content
 * view is only looked up and gets no binding.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.privacy.PrivacyHintActivity;
import com.garverix.whisper.R;

public class ActivityPrivacyHintBindingImpl extends ActivityPrivacyHintBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only tv_content has an id entry, at slot 3. The agree and disagree views fill slots 1
        // and 2 without one.
        sViewsWithIds.put(R.id.tv_content, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each listener object is created on first need and afterwards only retargeted, so later
     * rebinds allocate no new listeners.
     */
    @Nullable
    private OnClickListenerImpl mActivityFinishWithResultOkAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mActivityCloseActivityAndroidViewViewOnClickListener;

    private long mDirtyFlags = -1L;
    public ActivityPrivacyHintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPrivacyHintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // Zero observed local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.tvAgree.setTag(null);
        this.tvDisagree.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the refresh bit, which is enough to pass the 0x3L test in
                // executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only the activity variable is accepted. Any other id returns false so the caller knows
        // it was not set.
        if (com.garverix.whisper.BR.activity == variableId) {
            setActivity((PrivacyHintActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable PrivacyHintActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told about the change first, then requestRebind schedules executeBindings
        // to apply the new listeners.
        notifyPropertyChanged(com.garverix.whisper.BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, and that local copy is used for the whole pass.
        PrivacyHintActivity activity = mActivity;
        View.OnClickListener activityFinishWithResultOk = null;
        View.OnClickListener activityCloseActivity = null;

        // Example: after the constructor the flags are 0x2, and after setActivity they include
        // 0x1. Both 0x2 & 0x3 and 0x1 & 0x3 are nonzero, so either case rebinds. With a null
        // activity, both listeners stay null and the two views lose their click handlers.
        if ((dirtyFlags & 0x3L) != 0) {
            if (activity != null) {
                activityFinishWithResultOk = (((mActivityFinishWithResultOkAndroidViewViewOnClickListener == null)
                        ? (mActivityFinishWithResultOkAndroidViewViewOnClickListener = new OnClickListenerImpl())
                        : mActivityFinishWithResultOkAndroidViewViewOnClickListener).setValue(activity));
                activityCloseActivity = (((mActivityCloseActivityAndroidViewViewOnClickListener == null)
                        ? (mActivityCloseActivityAndroidViewViewOnClickListener = new OnClickListenerImpl1())
                        : mActivityCloseActivityAndroidViewViewOnClickListener).setValue(activity));
            }
            this.tvAgree.setOnClickListener(activityFinishWithResultOk);
            this.tvDisagree.setOnClickListener(activityCloseActivity);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private PrivacyHintActivity value;
        public OnClickListenerImpl setValue(PrivacyHintActivity value) {
            this.value = value;
            // Returns null for a null activity, so the caller installs no listener rather than one
            // with no target. Otherwise it returns itself so the call can be chained.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.finishWithResultOk();
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private PrivacyHintActivity value;
        public OnClickListenerImpl1 setValue(PrivacyHintActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.closeActivity();
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
