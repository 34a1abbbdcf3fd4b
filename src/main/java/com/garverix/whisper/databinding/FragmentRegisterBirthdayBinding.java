/*
 * Gives typed access to the fragment_register_birthday layout's views and holds two bindable
 * values, a BirthdayFragment and a BirthdayFragmentVm, for the layout's expressions. The
 * constructor stores the three views and then stores two of them again under second names. As a
 * result, birthDateView and etBirthday, and submitButton and btnSubmit, are the same objects.
 * Storing the two values and scheduling rebinds are left to the subclass's setters, while inflate
 * and bind build or wrap the tree and fill in DataBindingUtil.getDefaultComponent() when no
 * component is given.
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

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;
import com.callalin.activities.register.BirthdayFragment;
import com.callalin.activities.register.BirthdayFragmentVm;
import com.garverix.whisper.R;

public abstract class FragmentRegisterBirthdayBinding extends ViewDataBinding {
  @NonNull
  public final TextView birthDateView;

  @NonNull
  public final TextView tvBirthdayHint;

  @NonNull
  public final CircularProgressButton submitButton;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final TextView etBirthday;

  @NonNull
  public final CircularProgressButton btnSubmit;

  /**
   * Unlike the other bindings' fields, these two have no m prefix. getFragment and getViewModel
   * return them directly, and each is null until its setter runs.
   */
  @Bindable
  protected BirthdayFragment fragment;

  @Bindable
  protected BirthdayFragmentVm viewModel;

  /**
   * tvBirthdayHint has no second name; only the date view and the submit button are aliased.
   */
  protected FragmentRegisterBirthdayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView birthDateView, TextView tvBirthdayHint, CircularProgressButton submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthDateView = birthDateView;
    this.tvBirthdayHint = tvBirthdayHint;
    this.submitButton = submitButton;
    // etBirthday holds the same TextView as birthDateView, with the same type.
    this.etBirthday = birthDateView;
    this.btnSubmit = submitButton;
  }

  public abstract void setFragment(@Nullable BirthdayFragment fragment);

  @Nullable
  public BirthdayFragment getFragment() {
    return fragment;
  }

  /**
   * Independent of setFragment: setting one value leaves the other unchanged.
   */
  public abstract void setViewModel(@Nullable BirthdayFragmentVm viewModel);

  @Nullable
  public BirthdayFragmentVm getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentRegisterBirthdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterBirthdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the tree is attached to root only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentRegisterBirthdayBinding>inflateInternal(inflater, R.layout.fragment_register_birthday, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterBirthdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegisterBirthdayBinding>inflateInternal(inflater, R.layout.fragment_register_birthday, null, false, component);
  }

  public static FragmentRegisterBirthdayBinding bind(@NonNull View view) {
    // view must be the root of a fragment_register_birthday tree; the cast relies on the binding
    // found for it being of this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterBirthdayBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRegisterBirthdayBinding)bind(component, view, R.layout.fragment_register_birthday);
  }
}
