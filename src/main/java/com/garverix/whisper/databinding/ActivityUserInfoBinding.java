/*
 * Gives typed access to the views of the activity_user_info layout, plus layoutToolbar, which is
 * the binding of an included layout rather than a view. No variables are declared, so callers read
 * and write these views directly instead of binding data to them. inflate and bind pass the layout
 * id to ViewDataBinding, which constructs the implementation. The overloads without a component
 * forward to those that use DataBindingUtil's default component.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class ActivityUserInfoBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerPrivate;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout layoutAccount;

  @NonNull
  public final LinearLayout layoutBirthday;

  @NonNull
  public final LinearLayout layoutEditTip;

  @NonNull
  public final LinearLayout layoutEditable;

  @NonNull
  public final LinearLayout layoutExtra;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final LinearLayout layoutPrivate;

  /**
   * A nested binding, not a view: the toolbar's own views are reached through it. The
   * implementation forwards invalidation, pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final LayoutToolBarBinding layoutToolbar;

  @NonNull
  public final ProgressBar progressUpload;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderHint;

  @NonNull
  public final TextView tvMatchGender;

  @NonNull
  public final TextView tvMotto;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvUploadHint;

  /**
   * The implementation passes 1 for _localFieldCount because the toolbar binding is observed as
   * local field 0.
   */
  protected ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerPrivate, ImageView ivProfile, LinearLayout layoutAccount,
      LinearLayout layoutBirthday, LinearLayout layoutEditTip, LinearLayout layoutEditable,
      LinearLayout layoutExtra, LinearLayout layoutGender, LinearLayout layoutPrivate,
      LayoutToolBarBinding layoutToolbar, ProgressBar progressUpload, TextView tvAccount,
      TextView tvBirthday, TextView tvGender, TextView tvGenderHint, TextView tvMatchGender,
      TextView tvMotto, TextView tvNickname, TextView tvReport, TextView tvUploadHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerPrivate = dividerPrivate;
    this.ivProfile = ivProfile;
    this.layoutAccount = layoutAccount;
    this.layoutBirthday = layoutBirthday;
    this.layoutEditTip = layoutEditTip;
    this.layoutEditable = layoutEditable;
    this.layoutExtra = layoutExtra;
    this.layoutGender = layoutGender;
    this.layoutPrivate = layoutPrivate;
    this.layoutToolbar = layoutToolbar;
    this.progressUpload = progressUpload;
    this.tvAccount = tvAccount;
    this.tvBirthday = tvBirthday;
    this.tvGender = tvGender;
    this.tvGenderHint = tvGenderHint;
    this.tvMatchGender = tvMatchGender;
    this.tvMotto = tvMotto;
    this.tvNickname = tvNickname;
    this.tvReport = tvReport;
    this.tvUploadHint = tvUploadHint;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the view is added to root; root may be null when not attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached; the caller adds the root view
    // itself.
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, null, false, component);
  }

  public static ActivityUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding by layout id, so view should be the root inflated from
    // activity_user_info.
    return (ActivityUserInfoBinding)bind(component, view, R.layout.activity_user_info);
  }
}
