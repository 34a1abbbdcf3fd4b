/*
 * Gives typed access to the views of the fragment_chat_list layout. These are the chat
 * RecyclerView, a toolbar with back, edit, delete and delete-all icons, three dismissible hint
 * banners (notification, update, login), an empty hint and a CustomTextView. Instances come from
 * the inflate overloads or from bind on an existing view, and the overloads without a component
 * delegate to deprecated ones using DataBindingUtil's default component. The constructor first
 * stores all nineteen views and then stores twelve of them a second time under other names.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public abstract class FragmentChatListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseNotification;

  @NonNull
  public final ImageView ivCloseUpdate;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDeleteAll;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final LinearLayout layoutHint;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final RelativeLayout layoutNotificationHint;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutUpdateNotify;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvHintNotify;

  @NonNull
  public final TextView tvHintUpdate;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final CustomTextView tvText;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView ivCloseNotify;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnDeleteAll;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * layoutNotify holds layoutNotificationHint, and layoutUpdate holds layoutUpdateNotify.
   */
  @NonNull
  public final RelativeLayout layoutNotify;

  @NonNull
  public final RelativeLayout layoutUpdate;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvEmpty;

  protected FragmentChatListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chatList, ImageView ivBack, ImageView ivCloseNotification,
      ImageView ivCloseUpdate, ImageView ivDelete, ImageView ivDeleteAll, ImageView ivEdit,
      LinearLayout layoutAction, LinearLayout layoutHint, LinearLayout layoutLogin,
      RelativeLayout layoutNotificationHint, RelativeLayout layoutRoot,
      RelativeLayout layoutUpdateNotify, RelativeLayout toolbar, TextView tvEmptyHint,
      TextView tvHintNotify, TextView tvHintUpdate, TextView tvLoginHint, CustomTextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatList = chatList;
    this.ivBack = ivBack;
    this.ivCloseNotification = ivCloseNotification;
    this.ivCloseUpdate = ivCloseUpdate;
    this.ivDelete = ivDelete;
    this.ivDeleteAll = ivDeleteAll;
    this.ivEdit = ivEdit;
    this.layoutAction = layoutAction;
    this.layoutHint = layoutHint;
    this.layoutLogin = layoutLogin;
    this.layoutNotificationHint = layoutNotificationHint;
    this.layoutRoot = layoutRoot;
    this.layoutUpdateNotify = layoutUpdateNotify;
    this.toolbar = toolbar;
    this.tvEmptyHint = tvEmptyHint;
    this.tvHintNotify = tvHintNotify;
    this.tvHintUpdate = tvHintUpdate;
    this.tvLoginHint = tvLoginHint;
    this.tvText = tvText;
    // recyclerView, btnCancel, ivCloseNotify, btnDelete, btnDeleteAll, btnEdit, layoutEdit,
    // layoutContent, layoutNotify, layoutUpdate, titleBar and tvEmpty are the twelve second names.
    // layoutLogin, layoutRoot, ivCloseUpdate, tvHintNotify, tvHintUpdate, tvLoginHint and tvText
    // remain reachable only under their first names.
    this.recyclerView = chatList;
    this.btnCancel = ivBack;
    this.ivCloseNotify = ivCloseNotification;
    this.btnDelete = ivDelete;
    this.btnDeleteAll = ivDeleteAll;
    this.btnEdit = ivEdit;
    this.layoutEdit = layoutAction;
    this.layoutContent = layoutHint;
    this.layoutNotify = layoutNotificationHint;
    this.layoutUpdate = layoutUpdateNotify;
    this.titleBar = toolbar;
    this.tvEmpty = tvEmptyHint;
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the view is returned unattached and root only shapes its layout
    // parameters.
    return ViewDataBinding.<FragmentChatListBinding>inflateInternal(inflater, R.layout.fragment_chat_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent at all, so the caller must attach the returned root.
    return ViewDataBinding.<FragmentChatListBinding>inflateInternal(inflater, R.layout.fragment_chat_list, null, false, component);
  }

  public static FragmentChatListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatListBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing fragment_chat_list view, so the fields refer to that existing tree and no
    // new views are created.
    return (FragmentChatListBinding)bind(component, view, R.layout.fragment_chat_list);
  }
}
