/*
 * Gives typed access to the back image and three sign-up buttons of
 * activity_register_with_third_party. The protected constructor only stores the views that the
 * concrete subclass finds, and the static inflate and bind methods are the entry points screens
 * use. Overloads without a component pass the library's default component to the deprecated
 * overloads, which perform the inflation.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class ActivityRegisterWithThirdPartyBinding extends ViewDataBinding {
  @NonNull
  public final Button googleSignUp;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Button mailSignUp;

  @NonNull
  public final Button wechatSignUp;

  /**
   * Arguments come in alphabetical field order, not layout order, so the subclass must pass each
   * view in the matching position.
   */
  protected ActivityRegisterWithThirdPartyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button googleSignUp, ImageView ivBack, Button mailSignUp, Button wechatSignUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.googleSignUp = googleSignUp;
    this.ivBack = ivBack;
    this.mailSignUp = mailSignUp;
    this.wechatSignUp = wechatSignUp;
  }

  @NonNull
  public static ActivityRegisterWithThirdPartyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterWithThirdPartyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null, and attachToRoot only controls whether the tree is added to a given root.
    return ViewDataBinding.<ActivityRegisterWithThirdPartyBinding>inflateInternal(inflater, R.layout.activity_register_with_third_party, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterWithThirdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterWithThirdPartyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and never attaches.
    return ViewDataBinding.<ActivityRegisterWithThirdPartyBinding>inflateInternal(inflater, R.layout.activity_register_with_third_party, null, false, component);
  }

  public static ActivityRegisterWithThirdPartyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterWithThirdPartyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRegisterWithThirdPartyBinding)bind(component, view, R.layout.activity_register_with_third_party);
  }
}
