/*
 * Declares the views and variables of the upload-pic registration layout: an avatar ImageView, a
 * loading FrameLayout and a next-step Button, plus bindable fields mVm and mFragment. Unlike the
 * other bindings here, the variable fields carry an m prefix and the view model setter is named
 * setVm. FramgentRegisterUploadPicBindingImpl implements both setters and uses the fragment to
 * wire the avatar and next-step clicks.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.register.UploadAvatarFragment;
import com.callalin.activities.register.UploadAvatarFragmentVm;
import com.garverix.whisper.R;

public abstract class FramgentRegisterUploadPicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final Button nextStep;

  /**
   * Written only by the Impl's setVm and read back by getVm. No view reads it during a rebind.
   */
  @Bindable
  protected UploadAvatarFragmentVm mVm;

  /**
   * The Impl reads this during each rebind to build the click listeners for ivAvatar and nextStep.
   */
  @Bindable
  protected UploadAvatarFragment mFragment;

  protected FramgentRegisterUploadPicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, FrameLayout loadingContainer, Button nextStep) {
    // Runs before the fields are set. The Impl passes a local field count of 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.loadingContainer = loadingContainer;
    this.nextStep = nextStep;
  }

  /**
   * The Impl stores the view model, sets its dirty bit and requests a rebind.
   */
  public abstract void setVm(@Nullable UploadAvatarFragmentVm vm);

  @Nullable
  public UploadAvatarFragmentVm getVm() {
    return mVm;
  }

  /**
   * The Impl stores the fragment. On the next rebind it attaches or removes the two click
   * handlers.
   */
  public abstract void setFragment(@Nullable UploadAvatarFragment fragment);

  @Nullable
  public UploadAvatarFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FramgentRegisterUploadPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FramgentRegisterUploadPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.framgent_register_upload_pic and attaches the view to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FramgentRegisterUploadPicBinding>inflateInternal(inflater, R.layout.framgent_register_upload_pic, root, attachToRoot, component);
  }

  @NonNull
  public static FramgentRegisterUploadPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FramgentRegisterUploadPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view is detached.
    return ViewDataBinding.<FramgentRegisterUploadPicBinding>inflateInternal(inflater, R.layout.framgent_register_upload_pic, null, false, component);
  }

  public static FramgentRegisterUploadPicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FramgentRegisterUploadPicBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout. The cast relies on the view having come from it.
    return (FramgentRegisterUploadPicBinding)bind(component, view, R.layout.framgent_register_upload_pic);
  }
}
