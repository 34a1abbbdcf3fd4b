/*
 * Exposes the views of the friend request list layout, plus a bindable activity reference whose
 * setter the concrete subclass implements. The constructor keeps the five views it receives and
 * gives the list and the empty-state text a second name each. Instances come from the inflate
 * overloads, which inflate R.layout.activity_friend_request_list, or from bind, which wraps a view
 * already inflated from that layout.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.activities.friend.FriendRequestListActivity;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public abstract class ActivityFriendRequestListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView friendRequestList;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final CustomTextView tvText;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  /**
   * Starts null. Only subclass code can write it, and getActivity returns whatever was last
   * stored.
   */
  @Bindable
  protected FriendRequestListActivity mActivity;

  /**
   * recyclerView is assigned from friendRequestList and emptyText from tvEmptyHint. Each pair is
   * one view under two final names, so an adapter set through either name reaches the same
   * RecyclerView.
   */
  protected ActivityFriendRequestListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView friendRequestList, ImageView backButton, RelativeLayout toolbar,
      TextView tvEmptyHint, CustomTextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendRequestList = friendRequestList;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.tvEmptyHint = tvEmptyHint;
    this.tvText = tvText;
    this.recyclerView = friendRequestList;
    this.emptyText = tvEmptyHint;
  }

  public abstract void setActivity(@Nullable FriendRequestListActivity activity);

  @Nullable
  public FriendRequestListActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityFriendRequestListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil to the deprecated overload, which performs
    // the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFriendRequestListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFriendRequestListBinding>inflateInternal(inflater, R.layout.activity_friend_request_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFriendRequestListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same path as the three-argument form, but with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFriendRequestListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The root is inflated without a parent, so the caller must place it, for example by passing
    // getRoot() to setContentView.
    return ViewDataBinding.<ActivityFriendRequestListBinding>inflateInternal(inflater, R.layout.activity_friend_request_list, null, false, component);
  }

  public static ActivityFriendRequestListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFriendRequestListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is unchecked against the layout. A view from another layout leads to a wrong
    // binding type or a failure inside bind.
    return (ActivityFriendRequestListBinding)bind(component, view, R.layout.activity_friend_request_list);
  }
}
