/*
 * Binds the login dialog layout: two progress buttons, an account field, a code field inside a
 * TextInputLayout, a help text and a text for switching the login mode. Each view is stored under
 * its layout-derived name and again under a one-letter field, and both refer to one object.
 * Instances come from inflate, which inflates R.layout.activity_login_dialog, or from bind on an
 * existing tree of that layout.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityLoginDialogBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressButton btnSend;

  @NonNull
  public final CircularProgressButton btnVerify;

  @NonNull
  public final AppCompatAutoCompleteTextView etAccount;

  @NonNull
  public final AppCompatAutoCompleteTextView etCode;

  @NonNull
  public final TextInputLayout layoutCode;

  @NonNull
  public final CustomTextView tvHelp;

  @NonNull
  public final CustomTextView tvSwitchLogin;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final CircularProgressButton a;

  @NonNull
  public final CircularProgressButton b;

  @NonNull
  public final AppCompatAutoCompleteTextView c;

  @NonNull
  public final AppCompatAutoCompleteTextView d;

  @NonNull
  public final TextInputLayout e;

  @NonNull
  public final CustomTextView f;

  @NonNull
  public final CustomTextView g;

  /**
   * The subclass supplies seven views in this order. Each parameter is copied into two final
   * fields, one per name.
   */
  protected ActivityLoginDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressButton btnSend, CircularProgressButton btnVerify,
      AppCompatAutoCompleteTextView etAccount, AppCompatAutoCompleteTextView etCode,
      TextInputLayout layoutCode, CustomTextView tvHelp, CustomTextView tvSwitchLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.btnVerify = btnVerify;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.layoutCode = layoutCode;
    this.tvHelp = tvHelp;
    this.tvSwitchLogin = tvSwitchLogin;
    // a to g map, in order, to btnSend, btnVerify, etAccount, etCode, layoutCode, tvHelp and
    // tvSwitchLogin. A progress animation started on a therefore runs on btnSend.
    this.a = btnSend;
    this.b = btnVerify;
    this.c = etAccount;
    // d and etCode are the same AppCompatAutoCompleteTextView. Text read through either name
    // reflects the same input, and this holds for c and etAccount as well.
    this.d = etCode;
    this.e = layoutCode;
    this.f = tvHelp;
    this.g = tvSwitchLogin;
  }

  @NonNull
  public static ActivityLoginDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds DataBindingUtil's default component and calls the overload that performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityLoginDialogBinding>inflateInternal(inflater, R.layout.activity_login_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, the returned root has no parent layout params until the caller
    // adds it to a window or container.
    return ViewDataBinding.<ActivityLoginDialogBinding>inflateInternal(inflater, R.layout.activity_login_dialog, null, false, component);
  }

  public static ActivityLoginDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view tree was inflated from activity_login_dialog.
    return (ActivityLoginDialogBinding)bind(component, view, R.layout.activity_login_dialog);
  }
}
