/*
 * Binds the nickname edit layout: one edit text for the nickname, and the included tool bar
 * binding, reachable as mBinding0 or titleBar. Instances come only from the static inflate and
 * bind methods. These hand the layout id to the data binding library and return the concrete
 * subclass it creates.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class ActivityNicknameEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText etNickname;

  @NonNull
  public final LayoutToolBarBinding mBinding0;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final LayoutToolBarBinding titleBar;

  /**
   * titleBar copies mBinding0 instead of taking its own argument, so both fields always hold the
   * same included binding.
   */
  protected ActivityNicknameEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etNickname, LayoutToolBarBinding mBinding0) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etNickname = etNickname;
    this.mBinding0 = mBinding0;
    this.titleBar = mBinding0;
  }

  @NonNull
  public static ActivityNicknameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNicknameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNicknameEditBinding>inflateInternal(inflater, R.layout.activity_nickname_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNicknameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNicknameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere. The caller must add it itself.
    return ViewDataBinding.<ActivityNicknameEditBinding>inflateInternal(inflater, R.layout.activity_nickname_edit, null, false, component);
  }

  public static ActivityNicknameEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNicknameEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result. The view should be the root of a tree inflated from
    // activity_nickname_edit.
    return (ActivityNicknameEditBinding)bind(component, view, R.layout.activity_nickname_edit);
  }
}
