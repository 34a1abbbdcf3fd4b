/*
 * Binds the community-rule registration layout to its views and to two bindable variables, a
 * CommunityRuleFragment and a CommunityRuleFragmentVm. The static inflate and bind methods hand
 * the work to ViewDataBinding. ViewDataBinding builds the concrete subclass, which fills the view
 * fields through the protected constructor and implements the abstract setters. The getters only
 * read the protected fields, so each returns null until its setter has stored a value.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.register.CommunityRuleFragment;
import com.callalin.activities.register.CommunityRuleFragmentVm;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public abstract class FragmentRegisterCommunityRuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvAlertSpec;

  @NonNull
  public final TextView tvCautious;

  @NonNull
  public final TextView tvCautiousSpec;

  @NonNull
  public final CustomTextView submitButton;

  @NonNull
  public final TextView tvPolite;

  @NonNull
  public final TextView tvPoliteSpec;

  @NonNull
  public final TextView welcomeText;

  @NonNull
  public final TextView tvTitleHint;

  @Bindable
  protected CommunityRuleFragment fragment;

  @Bindable
  protected CommunityRuleFragmentVm viewModel;

  protected FragmentRegisterCommunityRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAlert, TextView tvAlertSpec, TextView tvCautious, TextView tvCautiousSpec,
      CustomTextView submitButton, TextView tvPolite, TextView tvPoliteSpec, TextView welcomeText,
      TextView tvTitleHint) {
    // Passes the component, root and local field count to ViewDataBinding before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAlert = tvAlert;
    this.tvAlertSpec = tvAlertSpec;
    this.tvCautious = tvCautious;
    this.tvCautiousSpec = tvCautiousSpec;
    this.submitButton = submitButton;
    this.tvPolite = tvPolite;
    this.tvPoliteSpec = tvPoliteSpec;
    this.welcomeText = welcomeText;
    this.tvTitleHint = tvTitleHint;
  }

  /**
   * The concrete binding stores the value and schedules a rebind. Null is accepted.
   */
  public abstract void setFragment(@Nullable CommunityRuleFragment fragment);

  @Nullable
  public CommunityRuleFragment getFragment() {
    return fragment;
  }

  public abstract void setViewModel(@Nullable CommunityRuleFragmentVm viewModel);

  @Nullable
  public CommunityRuleFragmentVm getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentRegisterCommunityRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the app's default DataBindingComponent, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterCommunityRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_register_community_rule. When attachToRoot is true the new view
    // is added to root; when it is false, root only provides layout params.
    return ViewDataBinding.<FragmentRegisterCommunityRuleBinding>inflateInternal(inflater, R.layout.fragment_register_community_rule, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterCommunityRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterCommunityRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is not attached and gets no parent
    // layout params.
    return ViewDataBinding.<FragmentRegisterCommunityRuleBinding>inflateInternal(inflater, R.layout.fragment_register_community_rule, null, false, component);
  }

  public static FragmentRegisterCommunityRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterCommunityRuleBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view instead of inflating a new one. The cast assumes the view
    // came from this layout.
    return (FragmentRegisterCommunityRuleBinding)bind(component, view, R.layout.fragment_register_community_rule);
  }
}
