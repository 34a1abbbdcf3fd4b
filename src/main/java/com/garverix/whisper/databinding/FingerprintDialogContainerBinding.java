/*
 * Gives typed access to the views of the fingerprint_dialog_container layout, and creates an
 * instance either by inflating that layout or by attaching to a view already inflated from it.
 * Each inflate and bind overload that takes no component passes DataBindingUtil's default
 * component to its deprecated twin. The twin then calls ViewDataBinding's inflateInternal or bind
 * with R.layout.fingerprint_dialog_container. The constructor stores each view once, then stores
 * the included content binding a second time under a second name.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class FingerprintDialogContainerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final FingerprintDialogContentBinding fingerprintDialogContent;

  @NonNull
  public final Space spacer;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final FingerprintDialogContentBinding fingerprintContent;

  protected FingerprintDialogContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonPanel, Button cancelButton,
      FingerprintDialogContentBinding fingerprintDialogContent, Space spacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPanel = buttonPanel;
    this.cancelButton = cancelButton;
    this.fingerprintDialogContent = fingerprintDialogContent;
    this.spacer = spacer;
    // fingerprintContent receives the same object as fingerprintDialogContent. Both fields are
    // final, so the two names always refer to one binding and cannot drift apart.
    this.fingerprintContent = fingerprintDialogContent;
  }

  @NonNull
  public static FingerprintDialogContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() supplies whatever component was registered app-wide,
    // so callers need not pass one themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FingerprintDialogContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, LayoutInflater uses root only for the layout parameters and leaves
    // the returned view without a parent. With true, the view is added to root.
    return ViewDataBinding.<FingerprintDialogContainerBinding>inflateInternal(inflater, R.layout.fingerprint_dialog_container, root, attachToRoot, component);
  }

  @NonNull
  public static FingerprintDialogContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FingerprintDialogContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null root and false means the inflated view has no parent and no layout parameters
    // from a container, so the caller must add it to a hierarchy.
    return ViewDataBinding.<FingerprintDialogContainerBinding>inflateInternal(inflater, R.layout.fingerprint_dialog_container, null, false, component);
  }

  public static FingerprintDialogContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FingerprintDialogContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that was already inflated from this layout, rather than inflating a new one.
    // The result of ViewDataBinding.bind is cast to this type.
    return (FingerprintDialogContainerBinding)bind(component, view, R.layout.fingerprint_dialog_container);
  }
}
