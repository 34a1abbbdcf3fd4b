/*
 * Binds the activity_chat_image_pager layout: two ImageViews, the FrameLayout at its root and a
 * RecyclerView. Three of these are also stored under a second field name. Factories inflate the
 * layout or bind an existing view by layout id, and the subclass they produce passes the views to
 * the protected constructor, which assigns every final field once.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garverix.whisper.R;

public abstract class ActivityChatImagePagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMorePictures;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView thumbnailButton;

  @NonNull
  public final FrameLayout layoutRoot;

  protected ActivityChatImagePagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivMorePictures, FrameLayout rootLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivMorePictures = ivMorePictures;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    // backButton, thumbnailButton and layoutRoot take the same arguments as ivBack, ivMorePictures
    // and rootLayout, so each pair is a single view. recyclerView has no second name.
    this.backButton = ivBack;
    this.thumbnailButton = ivMorePictures;
    this.layoutRoot = rootLayout;
  }

  @NonNull
  public static ActivityChatImagePagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; root's layout params apply to the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatImagePagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatImagePagerBinding>inflateInternal(inflater, R.layout.activity_chat_image_pager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatImagePagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached: the parent is null and attachToRoot is false.
    return ViewDataBinding.<ActivityChatImagePagerBinding>inflateInternal(inflater, R.layout.activity_chat_image_pager, null, false, component);
  }

  public static ActivityChatImagePagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatImagePagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view from activity_chat_image_pager and casts the binding found or created for it.
    return (ActivityChatImagePagerBinding)bind(component, view, R.layout.activity_chat_image_pager);
  }
}
