/*
 * Binds the other-user profile layout. It has an app bar with a toolbar, avatar and background
 * images, gender, gift and blacklist sections, tag and interest layouts, an included online state
 * binding, a tab layout, a view pager and many text views. The constructor first stores every view
 * passed by the library. It then fills a second set of fields that point at the same objects under
 * other names, and finally looks up one extra view by id in the root. One bindable variable holds
 * the profile screen: setActivity and setClickListener both write it, and getActivity and
 * getClickListener both read it.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalin.activities.user.OtherUserProfileActivity;
import com.callalin.widget.CircleImageView;
import com.callalin.widget.TagLayout;
import com.garverix.whisper.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityOtherUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as a plain View, so callers must cast it before using any ImageView methods.
   */
  @NonNull
  public final View ivArrow;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RelativeLayout layoutBlacklistBlockedByPeer;

  @NonNull
  public final LinearLayout layoutBlacklistUserBlocked;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final RelativeLayout layoutInfo;

  @NonNull
  public final FlexboxLayout layoutInfoTag;

  @NonNull
  public final TagLayout layoutInterest;

  @NonNull
  public final LayoutOnlineStateBinding layoutOnlineState;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBio;

  @NonNull
  public final TextView tvConstellation;

  @NonNull
  public final TextView tvStaticLabel;

  @NonNull
  public final TextView tvFriendActionButton;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGiftHint;

  @NonNull
  public final TextView tvJoinDays;

  @NonNull
  public final TextView tvLikesCount;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvRealName;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvSendGiftHint;

  @NonNull
  public final TextView tvFriendAction;

  @NonNull
  public final TextView tvStaticText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageView giftHintIcon;

  @NonNull
  public final LayoutOnlineStateBinding includeOnlineStatus;

  @NonNull
  public final ImageView ivAvatarBackground;

  @NonNull
  public final LinearLayout layoutBlacklisted;

  @NonNull
  public final LinearLayout layoutGenderTag;

  @NonNull
  public final RelativeLayout layoutProfileHidden;

  @NonNull
  public final TextView sendGiftBadge;

  @NonNull
  public final TextView toolbarAction;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvMotto;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvToolbarTitle;

  // Views the screens use that no binding slot holds; looked up by id once the layout is bound.
  @NonNull
  public final LinearLayout layoutActions;

  /**
   * Read by both getActivity and getClickListener, so both getters see one value. It is null until
   * something assigns it.
   */
  @Bindable
  protected OtherUserProfileActivity activity;

  protected ActivityOtherUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, View ivArrow, CircleImageView ivAvatar, ImageView ivBg,
      ImageView ivGender, ImageView ivGift, ImageView ivBack, ImageView ivMore,
      RelativeLayout layoutBlacklistBlockedByPeer, LinearLayout layoutBlacklistUserBlocked,
      LinearLayout layoutGender, RelativeLayout layoutInfo, FlexboxLayout layoutInfoTag,
      TagLayout layoutInterest, LayoutOnlineStateBinding layoutOnlineState, TabLayout tabLayout,
      Toolbar toolbar, TextView tvBio, TextView tvConstellation, TextView tvStaticLabel,
      TextView tvFriendActionButton, TextView tvGender, TextView tvGiftHint, TextView tvJoinDays,
      TextView tvLikesCount, TextView tvLocation, TextView tvNickName, TextView tvRealName,
      TextView tvSchool, TextView tvSendGiftHint, TextView tvFriendAction, TextView tvStaticText,
      TextView tvTitle, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivGender = ivGender;
    this.ivGift = ivGift;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.layoutBlacklistBlockedByPeer = layoutBlacklistBlockedByPeer;
    this.layoutBlacklistUserBlocked = layoutBlacklistUserBlocked;
    this.layoutGender = layoutGender;
    this.layoutInfo = layoutInfo;
    this.layoutInfoTag = layoutInfoTag;
    this.layoutInterest = layoutInterest;
    // layoutOnlineState is an included binding, not a view, so its own views are reached through
    // its fields.
    this.layoutOnlineState = layoutOnlineState;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvBio = tvBio;
    this.tvConstellation = tvConstellation;
    this.tvStaticLabel = tvStaticLabel;
    this.tvFriendActionButton = tvFriendActionButton;
    this.tvGender = tvGender;
    this.tvGiftHint = tvGiftHint;
    this.tvJoinDays = tvJoinDays;
    this.tvLikesCount = tvLikesCount;
    this.tvLocation = tvLocation;
    this.tvNickName = tvNickName;
    this.tvRealName = tvRealName;
    this.tvSchool = tvSchool;
    this.tvSendGiftHint = tvSendGiftHint;
    this.tvFriendAction = tvFriendAction;
    this.tvStaticText = tvStaticText;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    // The alias names do not always match their partners. btnAction is tvFriendActionButton,
    // toolbarAction is tvFriendAction, tvAge is tvGender, tvMotto is tvBio, giftHintIcon is ivGift
    // and sendGiftBadge is tvSendGiftHint. Check this list before editing either name of a pair.
    this.btnAction = tvFriendActionButton;
    this.giftHintIcon = ivGift;
    this.includeOnlineStatus = layoutOnlineState;
    this.ivAvatarBackground = ivBg;
    // layoutBlacklisted is the user-blocked layout, while layoutProfileHidden is the
    // blocked-by-peer layout. The two blacklist states map to different containers, and these have
    // different types.
    this.layoutBlacklisted = layoutBlacklistUserBlocked;
    this.layoutGenderTag = layoutGender;
    this.layoutProfileHidden = layoutBlacklistBlockedByPeer;
    this.sendGiftBadge = tvSendGiftHint;
    this.toolbarAction = tvFriendAction;
    this.tvAge = tvGender;
    this.tvMotto = tvBio;
    // The nickname names cross over: tvName is tvNickName, but tvNickname is tvRealName. The two
    // spellings therefore refer to different text views.
    this.tvName = tvNickName;
    this.tvNickname = tvRealName;
    this.tvToolbarTitle = tvTitle;
    // Looked up with findViewById after super has run, searching the whole tree under _root. The
    // result is the first view in that tree carrying R.id.layoutActions.
    this.layoutActions = _root.findViewById(R.id.layoutActions);
  }

  /**
   * Abstract: the concrete subclass supplies the body, so null handling depends on it.
   */
  public abstract void setActivity(@Nullable OtherUserProfileActivity activity);

  @Nullable
  public OtherUserProfileActivity getActivity() {
    // Returns the bindable field directly, so it reflects whatever value is currently stored
    // there, including null.
    return activity;
  }

  /** Same variable as {@link #setActivity}; the screen sets it under this name. */
  public void setClickListener(@Nullable OtherUserProfileActivity clickListener) {
    setActivity(clickListener);
  }

  @Nullable
  public OtherUserProfileActivity getClickListener() {
    // Reads the same field as getActivity, so the two getters always return the same object.
    return activity;
  }

  @NonNull
  public static ActivityOtherUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the profile tree to root; false only uses root for layout parameters.
    return ViewDataBinding.<ActivityOtherUserInfoBinding>inflateInternal(inflater, R.layout.activity_other_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOtherUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityOtherUserInfoBinding>inflateInternal(inflater, R.layout.activity_other_user_info, null, false, component);
  }

  public static ActivityOtherUserInfoBinding bind(@NonNull View view) {
    // Uses the default component, the same as the other non-deprecated entry points.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtherUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result. The view should be the root of a tree inflated from
    // activity_other_user_info.
    return (ActivityOtherUserInfoBinding)bind(component, view, R.layout.activity_other_user_info);
  }
}
