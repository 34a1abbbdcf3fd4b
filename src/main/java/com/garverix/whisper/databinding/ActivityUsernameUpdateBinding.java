/*
 * Holds typed references to nine views of one inflated layout, which a concrete subclass's
 * constructor hands in, and exposes six of them a second time under other field names. Both names
 * of each pair point at the same view object, so either name can be used. Construction passes the
 * binding component, root view and local field count straight to the data binding base class.
 */
package com.garverix.whisper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.textfield.TextInputLayout;
import com.callalin.widget.CustomTextView;

public abstract class ActivityUsernameUpdateBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressButton btnOk;

  @NonNull
  public final CircularProgressButton btnSend;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etNewAccount;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextInputLayout layoutCode;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final CustomTextView tvHelp;

  @NonNull
  public final CustomTextView tvText;

  // The screens read some of the views above under these names as well.
  public final ImageView backButton;
  public final AppCompatEditText checkCodeInput;
  public final CustomTextView helpText;
  public final CircularProgressButton sendCodeButton;
  public final CircularProgressButton submitButton;
  public final AppCompatEditText usernameInput;

  /**
   * Subclasses must supply the views in this parameter order. The base class is initialised before
   * any field here is assigned.
   */
  protected ActivityUsernameUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressButton btnOk, CircularProgressButton btnSend, AppCompatEditText etCode,
      AppCompatEditText etNewAccount, ImageView ivBack, TextInputLayout layoutCode,
      RelativeLayout toolbar, CustomTextView tvHelp, CustomTextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.btnSend = btnSend;
    this.etCode = etCode;
    this.etNewAccount = etNewAccount;
    this.ivBack = ivBack;
    this.layoutCode = layoutCode;
    this.toolbar = toolbar;
    this.tvHelp = tvHelp;
    this.tvText = tvText;
    // Each alias is set from the same parameter as its primary field, so no view is looked up
    // twice; for example, backButton and ivBack are one ImageView.
    this.backButton = ivBack;
    this.checkCodeInput = etCode;
    this.helpText = tvHelp;
    this.sendCodeButton = btnSend;
    this.submitButton = btnOk;
    this.usernameInput = etNewAccount;
  }
}
