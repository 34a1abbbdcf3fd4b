/*
 * Binds the activity_chat_image_thumbnail layout, made of a back ImageView and a RecyclerView,
 * with the ImageView also exposed as backButton. Every static factory ends in inflateInternal or
 * bind for that layout id, and the subclass created there fills the final fields through the
 * protected constructor.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garverix.whisper.R;

public abstract class ActivityChatImageThumbnailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final ImageView backButton;

  protected ActivityChatImageThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    // backButton is the same ImageView as ivBack, because both are set from one argument and both
    // are final.
    this.backButton = ivBack;
  }

  @NonNull
  public static ActivityChatImageThumbnailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default binding component; the view is added to root only if attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatImageThumbnailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatImageThumbnailBinding>inflateInternal(inflater, R.layout.activity_chat_image_thumbnail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatImageThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatImageThumbnailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the inflated root gets no parent layout params; the caller attaches it.
    return ViewDataBinding.<ActivityChatImageThumbnailBinding>inflateInternal(inflater, R.layout.activity_chat_image_thumbnail, null, false, component);
  }

  public static ActivityChatImageThumbnailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatImageThumbnailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must come from activity_chat_image_thumbnail, or the result cannot be
    // this binding type.
    return (ActivityChatImageThumbnailBinding)bind(component, view, R.layout.activity_chat_image_thumbnail);
  }
}
