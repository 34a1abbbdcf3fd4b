/*
 * Binds the motto edit layout, exposing its edit text and the included tool bar binding. Static
 * inflate and bind methods resolve against that layout. Callers obtain a concrete instance through
 * inflate or bind, and the constructor only stores what the library passes in. Each view also has
 * a second field that holds the same object.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class ActivityMottoEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText etMott;

  @NonNull
  public final LayoutToolBarBinding mBinding0;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final EditText etMotto;

  @NonNull
  public final LayoutToolBarBinding titleBar;

  /**
   * etMotto receives the same argument as etMott, and titleBar the same as mBinding0. Text read
   * through either edit text field, or a change made through either tool bar field, therefore
   * touches one view.
   */
  protected ActivityMottoEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etMott, LayoutToolBarBinding mBinding0) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMott = etMott;
    this.mBinding0 = mBinding0;
    this.etMotto = etMott;
    this.titleBar = mBinding0;
  }

  @NonNull
  public static ActivityMottoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMottoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here or in the null-root variant below, and both name
    // R.layout.activity_motto_edit.
    return ViewDataBinding.<ActivityMottoEditBinding>inflateInternal(inflater, R.layout.activity_motto_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMottoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMottoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMottoEditBinding>inflateInternal(inflater, R.layout.activity_motto_edit, null, false, component);
  }

  public static ActivityMottoEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMottoEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMottoEditBinding)bind(component, view, R.layout.activity_motto_edit);
  }
}
