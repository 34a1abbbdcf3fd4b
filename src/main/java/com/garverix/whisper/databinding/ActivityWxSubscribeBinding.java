/*
 * Exposes the three views of the activity_wx_subscribe layout: a rounded image, a save button and
 * the included toolbar. The binding is created by inflating that layout or by binding an existing
 * tree of it. Each view has a single field name with no aliases, and the class declares no layout
 * variables.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ActivityWxSubscribeBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView ivQrCode;

  @NonNull
  public final Button saveQrCode;

  /**
   * This is a nested binding for the included toolbar, whose own views are reached through its
   * fields.
   */
  @NonNull
  public final LayoutToolBarBinding toolBar;

  /**
   * Each final field is assigned exactly once here and keeps that view for the life of the
   * binding.
   */
  protected ActivityWxSubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView ivQrCode, Button saveQrCode, LayoutToolBarBinding toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrCode = ivQrCode;
    this.saveQrCode = saveQrCode;
    this.toolBar = toolBar;
  }

  @NonNull
  public static ActivityWxSubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWxSubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root; with false, root only lends its
    // layout parameters.
    return ViewDataBinding.<ActivityWxSubscribeBinding>inflateInternal(inflater, R.layout.activity_wx_subscribe, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWxSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWxSubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWxSubscribeBinding>inflateInternal(inflater, R.layout.activity_wx_subscribe, null, false, component);
  }

  public static ActivityWxSubscribeBinding bind(@NonNull View view) {
    // This is a shortcut that passes the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWxSubscribeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWxSubscribeBinding)bind(component, view, R.layout.activity_wx_subscribe);
  }
}
