/*
 * Gives typed access to the six views of the get-back-pattern layout: two buttons, an account
 * field, a code field inside a TextInputLayout, and a help text. Each view is stored twice, once
 * under its layout-derived name and once under a one-letter field. Both fields point to one
 * object, so code using either set sees the same state. Instances come from the inflate or bind
 * overloads.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.widget.CustomEditText;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityGetBackPatternBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final CustomEditText etAccount;

  @NonNull
  public final AppCompatAutoCompleteTextView etCode;

  @NonNull
  public final TextInputLayout layoutCode;

  @NonNull
  public final CustomTextView tvHelp;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final Button a;

  @NonNull
  public final Button b;

  @NonNull
  public final CustomEditText c;

  @NonNull
  public final AppCompatAutoCompleteTextView d;

  @NonNull
  public final TextInputLayout e;

  @NonNull
  public final CustomTextView f;

  /**
   * The constructor takes the six views from the subclass in a fixed order and copies each
   * reference into its matching field.
   */
  protected ActivityGetBackPatternBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSend, Button btnVerify, CustomEditText etAccount,
      AppCompatAutoCompleteTextView etCode, TextInputLayout layoutCode, CustomTextView tvHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.btnVerify = btnVerify;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.layoutCode = layoutCode;
    this.tvHelp = tvHelp;
    // a through f mirror btnSend, btnVerify, etAccount, etCode, layoutCode and tvHelp in that
    // order. Reordering these lines or the parameters would point a field at a different view of
    // the same type.
    this.a = btnSend;
    this.b = btnVerify;
    this.c = etAccount;
    this.d = etCode;
    this.e = layoutCode;
    this.f = tvHelp;
  }

  @NonNull
  public static ActivityGetBackPatternBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The three-argument call supplies DataBindingUtil's default component and forwards to the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGetBackPatternBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_get_back_pattern under the given parent. It
    // attaches the tree only when attachToRoot is true.
    return ViewDataBinding.<ActivityGetBackPatternBinding>inflateInternal(inflater, R.layout.activity_get_back_pattern, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGetBackPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGetBackPatternBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root has no parent layout params until the caller adds
    // it somewhere.
    return ViewDataBinding.<ActivityGetBackPatternBinding>inflateInternal(inflater, R.layout.activity_get_back_pattern, null, false, component);
  }

  public static ActivityGetBackPatternBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGetBackPatternBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a tree already inflated from activity_get_back_pattern; the cast assumes that
    // layout.
    return (ActivityGetBackPatternBinding)bind(component, view, R.layout.activity_get_back_pattern);
  }
}
