/*
 * Binds the nickname registration layout, made of an EditText, a hint TextView and a
 * CircularProgressButton, to a NickNameFragment and a NicknameFragmentVm. The alias fields
 * etNickName and btnSubmit refer to the same objects as tvName and submitButton. setVm/getVm and
 * setView/getView are second names for the view model and fragment variables. The setters forward
 * to the abstract setters, so each variable keeps one stored value and whichever name was used
 * last wins.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;
import com.callalin.activities.register.NickNameFragment;
import com.callalin.activities.register.NicknameFragmentVm;
import com.garverix.whisper.R;

public abstract class FragmentRegisterNicknameBinding extends ViewDataBinding {
  @NonNull
  public final EditText tvName;

  @NonNull
  public final TextView tvNameHint;

  @NonNull
  public final CircularProgressButton submitButton;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final EditText etNickName;

  @NonNull
  public final CircularProgressButton btnSubmit;

  /**
   * Shared by getFragment and getView. Only the concrete setter writes it.
   */
  @Bindable
  protected NickNameFragment fragment;

  @Bindable
  protected NicknameFragmentVm viewModel;

  protected FragmentRegisterNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText tvName, TextView tvNameHint, CircularProgressButton submitButton) {
    // Must run before the view fields are assigned. It hands the root and local field count to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvNameHint = tvNameHint;
    this.submitButton = submitButton;
    // etNickName is the same EditText as tvName, so text read or set through either one is
    // identical.
    this.etNickName = tvName;
    this.btnSubmit = submitButton;
  }

  /**
   * The concrete binding stores the fragment and requests a rebind. setView goes through here too.
   */
  public abstract void setFragment(@Nullable NickNameFragment fragment);

  @Nullable
  public NickNameFragment getFragment() {
    return fragment;
  }

  /**
   * The concrete binding stores the view model and requests a rebind. setVm also lands here.
   */
  public abstract void setViewModel(@Nullable NicknameFragmentVm viewModel);

  @Nullable
  public NicknameFragmentVm getViewModel() {
    return viewModel;
  }

  /** Same variable as {@link #setViewModel}; the screen sets it under this name. */
  public void setVm(@Nullable NicknameFragmentVm vm) {
    // Forwards instead of writing the field, so the concrete setter's change notification and
    // rebind still happen.
    setViewModel(vm);
  }

  @Nullable
  public NicknameFragmentVm getVm() {
    // Reads the same field as getViewModel, so a value set through setViewModel is visible here as
    // well.
    return viewModel;
  }

  /** Same variable as {@link #setFragment}; the screen sets it under this name. */
  public void setView(@Nullable NickNameFragment view) {
    // Forwards to setFragment for the same reason setVm forwards to setViewModel.
    setFragment(view);
  }

  @Nullable
  public NickNameFragment getView() {
    // Returns the fragment variable, not a View. It reads the same field as getFragment.
    return fragment;
  }

  @NonNull
  public static FragmentRegisterNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_register_nickname and attaches the view to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentRegisterNicknameBinding>inflateInternal(inflater, R.layout.fragment_register_nickname, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false, so the view comes back detached.
    return ViewDataBinding.<FragmentRegisterNicknameBinding>inflateInternal(inflater, R.layout.fragment_register_nickname, null, false, component);
  }

  public static FragmentRegisterNicknameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterNicknameBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout. The cast relies on the view having been inflated from
    // it.
    return (FragmentRegisterNicknameBinding)bind(component, view, R.layout.fragment_register_nickname);
  }
}
