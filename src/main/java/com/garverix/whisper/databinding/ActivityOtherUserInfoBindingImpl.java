/*
 * Binds the other-user profile layout to its activity. Its parts are a header with avatar, gift
 * and more icons, friend-action views, a button, two static texts, tabs, a pager and blacklist
 * panels. Construction sorts 37 mapped views into the parent binding's fields and makes nine click
 * dispatchers, each with its own number. executeBindings attaches the dispatchers to their views
 * when invalidateAll has set the 0x2 bit. Every tap comes back to onClick, which switches on the
 * number and calls the matching method of the activity stored by setActivity. The activity is read
 * at tap time, so setting it later needs no rewiring, and taps before it is set do nothing.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garverix.whisper.R;

public class ActivityOtherUserInfoBindingImpl extends ActivityOtherUserInfoBinding implements callback.ClickDispatcher.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Fills slots 11 to 36 of the bindings array by view id; slots 0 to 10 hold the root and
        // the views that are given click listeners or passed directly to the parent constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_online_state, 11);
        sViewsWithIds.put(R.id.appBarLayout, 12);
        sViewsWithIds.put(R.id.ivBg, 13);
        sViewsWithIds.put(R.id.layoutInfo, 14);
        sViewsWithIds.put(R.id.tvGiftHint, 15);
        sViewsWithIds.put(R.id.tvNickName, 16);
        sViewsWithIds.put(R.id.tvRealName, 17);
        sViewsWithIds.put(R.id.tvLikesCount, 18);
        sViewsWithIds.put(R.id.tvBio, 19);
        sViewsWithIds.put(R.id.layoutInfoTag, 20);
        sViewsWithIds.put(R.id.layoutGender, 21);
        sViewsWithIds.put(R.id.ivGender, 22);
        sViewsWithIds.put(R.id.tvGender, 23);
        sViewsWithIds.put(R.id.tvJoinDays, 24);
        sViewsWithIds.put(R.id.tvLocation, 25);
        sViewsWithIds.put(R.id.tvConstellation, 26);
        sViewsWithIds.put(R.id.tvSchool, 27);
        sViewsWithIds.put(R.id.layoutInterest, 28);
        sViewsWithIds.put(R.id.toolbar, 29);
        sViewsWithIds.put(R.id.tvTitle, 30);
        sViewsWithIds.put(R.id.tabLayout, 31);
        sViewsWithIds.put(R.id.viewPager, 32);
        sViewsWithIds.put(R.id.layoutBlacklistUserBlocked, 33);
        sViewsWithIds.put(R.id.layoutBlacklistBlockedByPeer, 34);
        sViewsWithIds.put(R.id.ivArrow, 35);
        sViewsWithIds.put(R.id.tvSendGiftHint, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public ActivityOtherUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the array size: the highest slot 36 plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityOtherUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched; the online-state include in slot 11 gets
        // its own binding only if the view exists, and null otherwise.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (android.view.View) bindings[35]
            , (com.callalin.widget.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.google.android.flexbox.FlexboxLayout) bindings[20]
            , (com.callalin.widget.TagLayout) bindings[28]
            , bindings[11] != null ? com.garverix.whisper.databinding.LayoutOnlineStateBinding.bind((android.view.View) bindings[11]) : null
            , (com.google.android.material.tabs.TabLayout) bindings[31]
            , (androidx.appcompat.widget.Toolbar) bindings[29]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[30]
            , (androidx.viewpager.widget.ViewPager) bindings[32]
            );
        this.ivAvatar.setTag(null);
        this.ivGift.setTag(null);
        this.ivBack.setTag(null);
        this.ivMore.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[1];
        this.mboundView3.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.tvStaticLabel.setTag(null);
        this.tvFriendActionButton.setTag(null);
        this.tvFriendAction.setTag(null);
        this.tvStaticText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new callback.ClickDispatcher(this, 1);
        mCallback17 = new callback.ClickDispatcher(this, 7);
        mCallback15 = new callback.ClickDispatcher(this, 5);
        mCallback13 = new callback.ClickDispatcher(this, 3);
        mCallback9 = new callback.ClickDispatcher(this, 9);
        mCallback18 = new callback.ClickDispatcher(this, 8);
        mCallback16 = new callback.ClickDispatcher(this, 6);
        mCallback14 = new callback.ClickDispatcher(this, 4);
        mCallback12 = new callback.ClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 also clears any pending 0x1 activity bit; executeBindings only
                // tests 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value that the field begins with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one handled; the cast fails if the object is not the profile
        // activity type.
        if (1 == variableId) {
            setActivity((com.callalin.activities.user.OtherUserProfileActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.callalin.activities.user.OtherUserProfileActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // No view work depends on this bit, because each click case reads the activity field
            // directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Snapshot and reset happen under the lock, so flags raised during this pass wait for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Traced through onClick: avatar is 1 for openAvatarDetail, gift is 7 for
            // openSendGift, back is 5 for onBackPressed, more is 9 for showMoreOptions, the button
            // in slot 9 is 8 for showDefaultTabs, the two friend-action views are 2 and 6, both
            // for onFriendActionClick, and the two static texts are 3 and 4, both for doNothing.
            this.ivAvatar.setOnClickListener(mCallback11);
            this.ivGift.setOnClickListener(mCallback17);
            this.ivBack.setOnClickListener(mCallback15);
            this.ivMore.setOnClickListener(mCallback9);
            this.mboundView9.setOnClickListener(mCallback18);
            this.tvStaticLabel.setOnClickListener(mCallback14);
            this.tvFriendActionButton.setOnClickListener(mCallback16);
            this.tvFriendAction.setOnClickListener(mCallback12);
            this.tvStaticText.setOnClickListener(mCallback13);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies this.activity into a local once and calls through it only if non-null;
        // a sourceId with no case is ignored.
        switch(sourceId) {
            case 9: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity.showMoreOptions()
                // activity.showMoreOptions()
                // activity
                com.callalin.activities.user.OtherUserProfileActivity activity = this.activity;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.showMoreOptions();
                }
                break;
            }
            // Sources 3 and 4 both end in doNothing, so taps on the static label and static text
            // reach the activity without any other effect here.
            case 3: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity.doNothing()
                // activity.doNothing()
                // activity
                com.callalin.activities.user.OtherUserProfileActivity activity = this.activity;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.doNothing();
                }
                break;
            }
            case 6: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity.onFriendActionClick()
                // activity.onFriendActionClick()
                // activity
                com.callalin.activities.user.OtherUserProfileActivity activity = this.activity;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onFriendActionClick();
                }
                break;
            }
            // The local is typed as ComponentActivity because onBackPressed is declared there; it
            // holds the same profile activity as the other cases.
            case 5: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                androidx.activity.ComponentActivity activity = this.activity;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onBackPressed();
                }
                break;
            }
            // Same action as case 6: the two friend-action views share onFriendActionClick.
            case 2: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity.onFriendActionClick()
                // activity.onFriendActionClick()
                // activity
                com.callalin.activities.user.OtherUserProfileActivity activity = this.activity;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onFriendActionClick();
                }
                break;
            }
            case 4: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity.doNothing()
                // activity.doNothing()
                // activity
                com.callalin.activities.user.OtherUserProfileActivity activity = this.activity;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.doNothing();
                }
                break;
            }
            // Source 8 comes from the Button in slot 9, which uses mCallback18.
            case 8: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity.showDefaultTabs()
                // activity.showDefaultTabs()
                // activity
                com.callalin.activities.user.OtherUserProfileActivity activity = this.activity;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.showDefaultTabs();
                }
                break;
            }
            case 7: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity.openSendGift()
                // activity.openSendGift()
                // activity
                com.callalin.activities.user.OtherUserProfileActivity activity = this.activity;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.openSendGift();
                }
                break;
            }
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity.openAvatarDetail()
                // activity.openAvatarDetail()
                // activity
                com.callalin.activities.user.OtherUserProfileActivity activity = this.activity;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.openAvatarDetail();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
