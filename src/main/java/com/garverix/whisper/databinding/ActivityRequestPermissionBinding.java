/*
 * Gives typed access to the views of the permission-request layout and creates that binding either
 * by inflating R.layout.activity_request_permission or by binding a view tree that already exists.
 * The overloads without a component argument pass DataBindingUtil's default component on to the
 * deprecated overloads, and those call the ViewDataBinding helpers. The concrete subclass finds
 * the seven views and passes them to the protected constructor. That constructor fills the final
 * fields once, so callers can read btnGrant, cbAgree and the others right after inflate or bind
 * returns.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class ActivityRequestPermissionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGrant;

  @NonNull
  public final MaterialCheckBox cbAgree;

  @NonNull
  public final ImageView ivSdCardHintIcon;

  @NonNull
  public final LinearLayout layoutProtocol;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvWhy;

  /**
   * Takes views that were already found in the inflated tree. Every field is final, so a binding
   * always refers to the views of the one tree it was built from.
   */
  protected ActivityRequestPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGrant, MaterialCheckBox cbAgree, ImageView ivSdCardHintIcon,
      LinearLayout layoutProtocol, TextView tvPrivacy, TextView tvTerms, TextView tvWhy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGrant = btnGrant;
    this.cbAgree = cbAgree;
    this.ivSdCardHintIcon = ivSdCardHintIcon;
    this.layoutProtocol = layoutProtocol;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
    this.tvWhy = tvWhy;
  }

  @NonNull
  public static ActivityRequestPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, so callers never have to pass one
    // themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRequestPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only supplies layout params. With attachToRoot true,
    // the new tree is also added to root.
    return ViewDataBinding.<ActivityRequestPermissionBinding>inflateInternal(inflater, R.layout.activity_request_permission, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRequestPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false, so the returned tree is detached and gets no parent layout
    // params.
    return ViewDataBinding.<ActivityRequestPermissionBinding>inflateInternal(inflater, R.layout.activity_request_permission, null, false, component);
  }

  public static ActivityRequestPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRequestPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that is already inflated. The cast assumes the view is the
    // root of activity_request_permission.
    return (ActivityRequestPermissionBinding)bind(component, view, R.layout.activity_request_permission);
  }
}
