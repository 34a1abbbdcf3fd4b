/*
 * Binds the gender registration layout to four views and to a GenderFragment and GenderFragmentVm.
 * Besides the primary view fields, the constructor fills three alias fields that point at the same
 * view objects, so code can reach a view under either name. The concrete subclass that inflate or
 * bind creates supplies the setters, and the getters only read the protected fields.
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
import com.callalin.activities.register.GenderFragment;
import com.callalin.activities.register.GenderFragmentVm;
import com.garverix.whisper.R;

public abstract class FragmentRegisterGenderBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBirthdayHint;

  @NonNull
  public final TextView firstOptionView;

  @NonNull
  public final TextView secondOptionView;

  @NonNull
  public final CircularProgressButton submitButton;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final TextView first;

  @NonNull
  public final TextView second;

  @NonNull
  public final CircularProgressButton btnSubmit;

  /**
   * Written by the concrete setFragment. It stays null until a fragment is set.
   */
  @Bindable
  protected GenderFragment fragment;

  @Bindable
  protected GenderFragmentVm viewModel;

  protected FragmentRegisterGenderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBirthdayHint, TextView firstOptionView, TextView secondOptionView,
      CircularProgressButton submitButton) {
    // Runs before the fields are assigned, as Java requires. The local field count tells
    // ViewDataBinding how many observable slots to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBirthdayHint = tvBirthdayHint;
    this.firstOptionView = firstOptionView;
    this.secondOptionView = secondOptionView;
    this.submitButton = submitButton;
    // The aliases hold the same references, not new views. A listener or text set through first
    // shows up on firstOptionView, and the same holds for second and btnSubmit.
    this.first = firstOptionView;
    this.second = secondOptionView;
    this.btnSubmit = submitButton;
  }

  /**
   * Implemented by the concrete binding, which stores the value and requests a rebind. Null is
   * accepted.
   */
  public abstract void setFragment(@Nullable GenderFragment fragment);

  @Nullable
  public GenderFragment getFragment() {
    return fragment;
  }

  public abstract void setViewModel(@Nullable GenderFragmentVm viewModel);

  @Nullable
  public GenderFragmentVm getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentRegisterGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the app's default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_register_gender. root is used as the parent only when
    // attachToRoot is true; otherwise it supplies layout params.
    return ViewDataBinding.<FragmentRegisterGenderBinding>inflateInternal(inflater, R.layout.fragment_register_gender, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view is detached and gets no parent layout params.
    return ViewDataBinding.<FragmentRegisterGenderBinding>inflateInternal(inflater, R.layout.fragment_register_gender, null, false, component);
  }

  public static FragmentRegisterGenderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterGenderBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from this layout. The cast depends on that.
    return (FragmentRegisterGenderBinding)bind(component, view, R.layout.fragment_register_gender);
  }
}
