/*
 * Provides the typed binding for the fragment_gender_match layout. It exposes the three choice
 * TextViews and the CircularProgressButton as final fields, and holds two bindable variables, a
 * MatchGenderFragmentVm and a MatchGenderFragment, whose setters a subclass must supply. Every
 * static inflate and bind overload ends in a ViewDataBinding call that passes
 * R.layout.fragment_gender_match, so the library builds the concrete subclass for that layout. The
 * shorter overloads only fill in DataBindingUtil's default component.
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
import com.callalin.activities.register.MatchGenderFragment;
import com.callalin.activities.register.MatchGenderFragmentVm;
import com.garverix.whisper.R;

public abstract class FragmentGenderMatchBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBoth;

  @NonNull
  public final TextView btnFemale;

  @NonNull
  public final TextView btnMale;

  @NonNull
  public final CircularProgressButton btnSubmit;

  /**
   * Written only by the subclass's setVm; getVm returns the last value set, which may be null.
   */
  @Bindable
  protected MatchGenderFragmentVm mVm;

  /**
   * Written only by the subclass's setView; the click listeners in the layout call into this
   * object.
   */
  @Bindable
  protected MatchGenderFragment mView;

  protected FragmentGenderMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBoth, TextView btnFemale, TextView btnMale, CircularProgressButton btnSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBoth = btnBoth;
    this.btnFemale = btnFemale;
    this.btnMale = btnMale;
    this.btnSubmit = btnSubmit;
  }

  /**
   * An implementation must store the value in mVm and schedule a rebind, because getVm only reads
   * the field.
   */
  public abstract void setVm(@Nullable MatchGenderFragmentVm vm);

  @Nullable
  public MatchGenderFragmentVm getVm() {
    return mVm;
  }

  public abstract void setView(@Nullable MatchGenderFragment view);

  @Nullable
  public MatchGenderFragment getView() {
    return mView;
  }

  @NonNull
  public static FragmentGenderMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component; when attachToRoot is true, the inflated view is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGenderMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGenderMatchBinding>inflateInternal(inflater, R.layout.fragment_gender_match, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGenderMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGenderMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and false means the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentGenderMatchBinding>inflateInternal(inflater, R.layout.fragment_gender_match, null, false, component);
  }

  /**
   * The view must be the root of a fragment_gender_match layout for the cast in the overload below
   * to hold.
   */
  public static FragmentGenderMatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGenderMatchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGenderMatchBinding)bind(component, view, R.layout.fragment_gender_match);
  }
}
