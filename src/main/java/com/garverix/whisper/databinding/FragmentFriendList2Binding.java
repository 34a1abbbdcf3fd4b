/*
 * Gives typed access to the fragment_friend_list2 layout. It holds a friend RecyclerView inside a
 * SmartRefreshLayout, an IndexBar with a hint text beside it, a toolbar holding an edit icon and a
 * text, a root layout and an empty-state text. Instances come from the inflate overloads or from
 * bind. The overloads without a component forward DataBindingUtil's default component to
 * deprecated versions that call ViewDataBinding with R.layout.fragment_friend_list2. The
 * constructor stores five views a second time under other names.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.widget.indexbar.widget.IndexBar;
import com.garverix.whisper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentFriendList2Binding extends ViewDataBinding {
  @NonNull
  public final IndexBar contactIndexBar;

  @NonNull
  public final TextView contactSideBarHint;

  @NonNull
  public final RecyclerView friendList;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvText;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final TextView indexHint;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView emptyText;

  protected FragmentFriendList2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      IndexBar contactIndexBar, TextView contactSideBarHint, RecyclerView friendList,
      ImageView ivEdit, RelativeLayout layoutRoot, SmartRefreshLayout refreshLayout,
      RelativeLayout toolbar, TextView tvEmptyHint, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactIndexBar = contactIndexBar;
    this.contactSideBarHint = contactSideBarHint;
    this.friendList = friendList;
    this.ivEdit = ivEdit;
    this.layoutRoot = layoutRoot;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvEmptyHint = tvEmptyHint;
    this.tvText = tvText;
    // The second names are assigned from the same constructor arguments as the first names, and
    // all fields are final, so the pairs stay identical for the life of the binding.
    this.indexBar = contactIndexBar;
    this.indexHint = contactSideBarHint;
    this.recyclerView = friendList;
    this.topBar = toolbar;
    this.emptyText = tvEmptyHint;
  }

  @NonNull
  public static FragmentFriendList2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendList2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the view joins root only when attachToRoot is true.
    return ViewDataBinding.<FragmentFriendList2Binding>inflateInternal(inflater, R.layout.fragment_friend_list2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFriendList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendList2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned view.
    return ViewDataBinding.<FragmentFriendList2Binding>inflateInternal(inflater, R.layout.fragment_friend_list2, null, false, component);
  }

  public static FragmentFriendList2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFriendList2Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated fragment_friend_list2 view, and casts the result of
    // ViewDataBinding.bind to this type.
    return (FragmentFriendList2Binding)bind(component, view, R.layout.fragment_friend_list2);
  }
}
