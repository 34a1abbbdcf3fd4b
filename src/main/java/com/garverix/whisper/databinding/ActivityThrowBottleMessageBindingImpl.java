/*
 * Maps the inflated activity_throw_bottle_message tree into indexed slots and routes five
 * clickable views to methods of ThrowBottleMessageActivity. mDirtyFlags records pending work: bit
 * 0x1 when the activity is set and bit 0x2 for a full invalidation, and executeBindings consumes
 * both under the object lock. Listener objects are created once, kept in fields and reused on
 * later passes, with only their target activity replaced. A null activity leaves every listener
 * null, so the next pass removes all five click handlers.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class ActivityThrowBottleMessageBindingImpl extends ActivityThrowBottleMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views used only by id; slots 0 to 5 hold
     * the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example flexboxTypes lands in slot 6, which the constructor casts to FlexboxLayout
        // and passes as flexboxTypes.
        sViewsWithIds.put(R.id.flexboxTypes, 6);
        sViewsWithIds.put(R.id.layoutInput, 7);
        sViewsWithIds.put(R.id.etContent, 8);
        sViewsWithIds.put(R.id.tvPickEmoji, 9);
        sViewsWithIds.put(R.id.ivEmoji, 10);
        sViewsWithIds.put(R.id.tvLink, 11);
        sViewsWithIds.put(R.id.adContainer, 12);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * mboundView1 and mboundView2 have no public field; executeBindings gives them the back
     * listener and the open-preference listener.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    // listeners
    @Nullable
    private OnClickListenerImpl mActivityOnBackPressedAndroidViewViewOnClickListener;
    /**
     * Each cached listener is built on the first pass that has a non-null activity and is reused
     * afterwards; setValue only swaps its target.
     */
    @Nullable
    private OnClickListenerImpl1 mActivityOpenBottlePreferenceAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mActivityResumeViewModelAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mActivityPauseViewModelAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mActivityOnSubmitClickAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x2, which
     * still passes every 0x3 test, so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;

    public ActivityThrowBottleMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 13-slot array, indices 0 to 12, the highest being adContainer in
        // slot 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityThrowBottleMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // Zero local fields, since nothing observable is tracked; onFieldChange accordingly always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (com.google.android.flexbox.FlexboxLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        // mapBindings found these views through their tags; the tags are cleared once the views
        // are captured.
        this.layoutRoot.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.layoutTextTip.setTag(null);
        this.layoutEmojiTip.setTag(null);
        this.btnThrow.setTag(null);
        // Stores this binding on the root view so that a later bind call on the same view can find
        // it.
        setRootTag(root);
        // Schedules the first pass even if setActivity is never called, in which case all
        // listeners are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, dropping a pending 0x1 bit; 0x2 alone satisfies every
                // mask executeBindings checks, so nothing is skipped.
                mDirtyFlags = 0x2L;
        }
        // Defers executeBindings to a later frame rather than running it now, so several changes
        // can share one pass.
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
        // Only BR.activity is recognised; any other id returns false with no state changed, and a
        // value of another type fails the cast.
        if (com.garverix.whisper.BR.activity == variableId) {
            setActivity((com.callalin.activities.chat.ThrowBottleMessageActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.callalin.activities.chat.ThrowBottleMessageActivity Activity) {
        // Stores the activity, sets bit 0x1, notifies observers of BR.activity, then schedules a
        // rebind. Null is accepted and clears the handlers on the next pass.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.callalin.activities.chat.ThrowBottleMessageActivity activity = mActivity;
        android.view.View.OnClickListener activityOnBackPressedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityOpenBottlePreferenceAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityResumeViewModelAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityPauseViewModelAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityOnSubmitClickAndroidViewViewOnClickListener = null;

        // 0x3 matches either the activity bit or the invalidation bit; all five listeners depend
        // only on the activity, so they share this one mask.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {

                    // When activity is null the five locals stay null, and each view below gets a
                    // null listener.
                    if (activity != null) {
                        // read activity::onBackPressed
                        activityOnBackPressedAndroidViewViewOnClickListener = (((mActivityOnBackPressedAndroidViewViewOnClickListener == null) ? (mActivityOnBackPressedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnBackPressedAndroidViewViewOnClickListener).setValue(activity));
                        // read activity::openBottlePreference
                        activityOpenBottlePreferenceAndroidViewViewOnClickListener = (((mActivityOpenBottlePreferenceAndroidViewViewOnClickListener == null) ? (mActivityOpenBottlePreferenceAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityOpenBottlePreferenceAndroidViewViewOnClickListener).setValue(activity));
                        // read activity::resumeViewModel
                        activityResumeViewModelAndroidViewViewOnClickListener = (((mActivityResumeViewModelAndroidViewViewOnClickListener == null) ? (mActivityResumeViewModelAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mActivityResumeViewModelAndroidViewViewOnClickListener).setValue(activity));
                        // read activity::pauseViewModel
                        activityPauseViewModelAndroidViewViewOnClickListener = (((mActivityPauseViewModelAndroidViewViewOnClickListener == null) ? (mActivityPauseViewModelAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mActivityPauseViewModelAndroidViewViewOnClickListener).setValue(activity));
                        // read activity::onSubmitClick
                        activityOnSubmitClickAndroidViewViewOnClickListener = (((mActivityOnSubmitClickAndroidViewViewOnClickListener == null) ? (mActivityOnSubmitClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mActivityOnSubmitClickAndroidViewViewOnClickListener).setValue(activity));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(activityOnBackPressedAndroidViewViewOnClickListener);
        }
        // Each view is assigned under the same 0x3 mask, so all five update together whenever the
        // activity changes.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView2.setOnClickListener(activityOpenBottlePreferenceAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.layoutTextTip.setOnClickListener(activityResumeViewModelAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.layoutEmojiTip.setOnClickListener(activityPauseViewModelAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.btnThrow.setOnClickListener(activityOnSubmitClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.callalin.activities.chat.ThrowBottleMessageActivity value;
        /**
         * Returns null for a null activity so the caller assigns no listener; otherwise it returns
         * this same cached object.
         */
        public OnClickListenerImpl setValue(com.callalin.activities.chat.ThrowBottleMessageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onBackPressed on the stored activity; a view gets this listener only after
            // setValue was given a non-null activity.
            this.value.onBackPressed(); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.callalin.activities.chat.ThrowBottleMessageActivity value;
        public OnClickListenerImpl1 setValue(com.callalin.activities.chat.ThrowBottleMessageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView2 and forwards to openBottlePreference.
            this.value.openBottlePreference(); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.callalin.activities.chat.ThrowBottleMessageActivity value;
        public OnClickListenerImpl2 setValue(com.callalin.activities.chat.ThrowBottleMessageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to layoutTextTip and forwards to resumeViewModel.
            this.value.resumeViewModel(); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.callalin.activities.chat.ThrowBottleMessageActivity value;
        public OnClickListenerImpl3 setValue(com.callalin.activities.chat.ThrowBottleMessageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to layoutEmojiTip and forwards to pauseViewModel.
            this.value.pauseViewModel(); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.callalin.activities.chat.ThrowBottleMessageActivity value;
        public OnClickListenerImpl4 setValue(com.callalin.activities.chat.ThrowBottleMessageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to btnThrow and forwards to onSubmitClick.
            this.value.onSubmitClick(); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
