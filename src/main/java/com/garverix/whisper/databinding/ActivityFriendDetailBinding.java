/*
 * Declares the views of the friend detail layout and the static entry points that inflate or bind
 * it; the concrete subclass supplies setActivity. The constructor stores each view the subclass
 * passes in and points two alias fields at the same included-layout bindings. It also looks up two
 * more containers by id in the root. Code outside the subclass obtains an instance through inflate
 * or bind rather than the protected constructor.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.friend.FriendDetailActivity;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public abstract class ActivityFriendDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LayoutBlacklistReportBinding layoutBlacklistReport;

  @NonNull
  public final LayoutUserInfoBinding layoutUserInfo;

  @NonNull
  public final CustomTextView tvAddFriend;

  @NonNull
  public final CustomTextView tvDelete;

  @NonNull
  public final CustomTextView tvMotto;

  @NonNull
  public final CustomTextView tvStartChat;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final LayoutUserInfoBinding baseInfo;

  @NonNull
  public final LayoutBlacklistReportBinding llBlackListTip;

  // Views the screens use that no binding slot holds; looked up by id once the layout is bound.
  @NonNull
  public final LinearLayout friendActions;

  @NonNull
  public final LinearLayout llFriendGroup;

  @Bindable
  protected FriendDetailActivity mActivity;

  /**
   * Parameters arrive already resolved, in this fixed order. Each alias is assigned from the same
   * parameter as its original field, so both names hold one object, and a change made through
   * either name shows through the other.
   */
  protected ActivityFriendDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, LayoutBlacklistReportBinding layoutBlacklistReport,
      LayoutUserInfoBinding layoutUserInfo, CustomTextView tvAddFriend, CustomTextView tvDelete,
      CustomTextView tvMotto, CustomTextView tvStartChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.layoutBlacklistReport = layoutBlacklistReport;
    this.layoutUserInfo = layoutUserInfo;
    this.tvAddFriend = tvAddFriend;
    this.tvDelete = tvDelete;
    this.tvMotto = tvMotto;
    this.tvStartChat = tvStartChat;
    this.baseInfo = layoutUserInfo;
    this.llBlackListTip = layoutBlacklistReport;
    // findViewById searches the tree under _root once, at construction. If no descendant carries
    // the id, it returns null, and this final field keeps that null.
    this.friendActions = _root.findViewById(R.id.friendActions);
    this.llFriendGroup = _root.findViewById(R.id.llFriendGroup);
  }

  public abstract void setActivity(@Nullable FriendDetailActivity activity);

  /**
   * Returns mActivity as it stands, so the result is null when nothing has been assigned yet.
   */
  @Nullable
  public FriendDetailActivity getActivity() {
    return mActivity;
  }

  /**
   * Every inflate overload ends in inflateInternal with R.layout.activity_friend_detail. This
   * overload fills in the default component from DataBindingUtil.
   */
  @NonNull
  public static ActivityFriendDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFriendDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFriendDetailBinding>inflateInternal(inflater, R.layout.activity_friend_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFriendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFriendDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false inflates a detached tree. No parent layout params are
    // applied, and the caller must add the root view to a container.
    return ViewDataBinding.<ActivityFriendDetailBinding>inflateInternal(inflater, R.layout.activity_friend_detail, null, false, component);
  }

  public static ActivityFriendDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFriendDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout id. The cast assumes the view
    // was inflated from activity_friend_detail.
    return (ActivityFriendDetailBinding)bind(component, view, R.layout.activity_friend_detail);
  }
}
