/*
 * Binds the activity_user_profile views to a UserProfileActivity: three click listeners, plus
 * three text views fed from the activity's ObservableField getters. mDirtyFlags uses 0x1, 0x2 and
 * 0x4 for a changed nickname, age and motto, 0x8 for a new activity and 0x10 for a full
 * invalidation. Each output is recomputed only when its own bit, 0x8 or 0x10 is set. The three
 * observables are registered as local fields 0 to 2, so a set() on one calls onFieldChange, sets
 * its bit and schedules another executeBindings.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class ActivityUserProfileBindingImpl extends ActivityUserProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // titleBar, layoutAge and ivGender are referenced only by id and take slots 7 to 9; slots
        // 0 to 6 hold the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 7);
        sViewsWithIds.put(R.id.layoutAge, 8);
        sViewsWithIds.put(R.id.ivGender, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 receives the back listener, while mboundView4 and mboundView5 show the nickname
     * and the age.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private OnClickListenerImpl mActivityOnBackPressedAndroidViewViewOnClickListener;
    /**
     * Cached listeners are built on the first pass that has a non-null activity and are reused
     * later; setValue only swaps their target.
     */
    @Nullable
    private OnClickListenerImpl1 mActivityShowPopupMenuAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mActivityOpenAvatarDetailAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set until invalidateAll in the constructor replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivityUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 10 slots, indices 0 to 9, the highest being ivGender.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // Three local fields for the nickname, age and motto observables, matching the ids used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.ivMore.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvMotto.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which binds everything even if setActivity is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x10, so this single bit forces all six
                // outputs to be recomputed.
                mDirtyFlags = 0x10L;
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
        // Only BR.activity is recognised; other ids return false and change nothing.
        if (com.garverix.whisper.BR.activity == variableId) {
            setActivity((com.callalin.activities.user.UserProfileActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.callalin.activities.user.UserProfileActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x8 is in every mask, so a new activity re-reads all three observables and rebuilds
            // all three listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.garverix.whisper.BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The case number is the local field id given to updateRegistration, so case 0 is
                // whatever getNickName returned.
                return onChangeActivityNickName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeActivityAge((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeActivityMotto((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityNickName(androidx.databinding.ObservableField<java.lang.String> ActivityNickName, int fieldId) {
        // ObservableField.set reports its change as BR._all, so that is the id acted on; other ids
        // are left unhandled.
        if (fieldId == com.garverix.whisper.BR._all) {
            synchronized(this) {
                    // Only the nickname text uses a mask containing 0x1, so this change leaves the
                    // listeners, age and motto untouched.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityAge(androidx.databinding.ObservableField<java.lang.String> ActivityAge, int fieldId) {
        if (fieldId == com.garverix.whisper.BR._all) {
            synchronized(this) {
                    // Bit 0x2 is only in mask 0x1a, so just the age text is refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityMotto(androidx.databinding.ObservableField<java.lang.CharSequence> ActivityMotto, int fieldId) {
        if (fieldId == com.garverix.whisper.BR._all) {
            synchronized(this) {
                    // Bit 0x4 is only in mask 0x1c, so just the motto text is refreshed.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a notification during this pass set fresh
            // bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.callalin.activities.user.UserProfileActivity activity = mActivity;
        android.view.View.OnClickListener activityOnBackPressedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityShowPopupMenuAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityOpenAvatarDetailAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> activityNickName = null;
        java.lang.String activityNickNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> activityAge = null;
        java.lang.String activityAgeGet = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> activityMotto = null;
        java.lang.CharSequence activityMottoGet = null;

        // 0x1f is the union of all five bits, so any pending work enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Listeners depend only on the activity object, so only a new activity or a full
            // invalidation rebuilds them.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (activity != null) {
                        // read activity::onBackPressed
                        activityOnBackPressedAndroidViewViewOnClickListener = (((mActivityOnBackPressedAndroidViewViewOnClickListener == null) ? (mActivityOnBackPressedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnBackPressedAndroidViewViewOnClickListener).setValue(activity));
                        // read activity::showPopupMenu
                        activityShowPopupMenuAndroidViewViewOnClickListener = (((mActivityShowPopupMenuAndroidViewViewOnClickListener == null) ? (mActivityShowPopupMenuAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityShowPopupMenuAndroidViewViewOnClickListener).setValue(activity));
                        // read activity::openAvatarDetail
                        activityOpenAvatarDetailAndroidViewViewOnClickListener = (((mActivityOpenAvatarDetailAndroidViewViewOnClickListener == null) ? (mActivityOpenAvatarDetailAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mActivityOpenAvatarDetailAndroidViewViewOnClickListener).setValue(activity));
                    }
            }
            // Example: if only the age changed, dirtyFlags is 0x2 and 0x2 & 0x19 is zero, so the
            // nickname is neither re-read nor re-registered.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (activity != null) {
                        // read activity.getNickName()
                        activityNickName = activity.getNickName();
                    }
                    // Points local field 0 at the field getNickName returned, so its later set()
                    // calls reach onChangeActivityNickName; null drops the earlier registration.
                    updateRegistration(0, activityNickName);

                    // A null field leaves activityNickNameGet null, so the text view is cleared.
                    if (activityNickName != null) {
                        // read activity.getNickName().get()
                        activityNickNameGet = activityNickName.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (activity != null) {
                        // read activity.getAge()
                        activityAge = activity.getAge();
                    }
                    // Same re-registration as for the nickname, under local field 1.
                    updateRegistration(1, activityAge);

                    if (activityAge != null) {
                        // read activity.getAge().get()
                        activityAgeGet = activityAge.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (activity != null) {
                        // read activity.getMotto()
                        activityMotto = activity.getMotto();
                    }
                    // Local field 2 tracks motto, which holds a CharSequence rather than a String.
                    updateRegistration(2, activityMotto);

                    if (activityMotto != null) {
                        // read activity.getMotto().get()
                        activityMottoGet = activityMotto.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(activityOnBackPressedAndroidViewViewOnClickListener);
        }
        // All three listener assignments share mask 0x18, the same condition under which the
        // listeners were rebuilt.
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            this.ivMore.setOnClickListener(activityShowPopupMenuAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            this.ivAvatar.setOnClickListener(activityOpenAvatarDetailAndroidViewViewOnClickListener);
        }
        // The adapter compares the value with the current text and leaves an unchanged value
        // alone.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, activityNickNameGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, activityAgeGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMotto, activityMottoGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity this listener calls; setValue replaces it on each pass.
         */
        private com.callalin.activities.user.UserProfileActivity value;
        public OnClickListenerImpl setValue(com.callalin.activities.user.UserProfileActivity value) {
            this.value = value;
            // Null in means null out, so the view gets no listener rather than one holding a null
            // target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView1 and forwards to onBackPressed.
            this.value.onBackPressed(); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.callalin.activities.user.UserProfileActivity value;
        public OnClickListenerImpl1 setValue(com.callalin.activities.user.UserProfileActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to ivMore and forwards to showPopupMenu.
            this.value.showPopupMenu(); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.callalin.activities.user.UserProfileActivity value;
        public OnClickListenerImpl2 setValue(com.callalin.activities.user.UserProfileActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to ivAvatar and forwards to openAvatarDetail.
            this.value.openAvatarDetail(); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): activityNickName
        flag 1 (0x2L): activityAge
        flag 2 (0x4L): activityMotto
        flag 3 (0x8L): activity
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
