/*
 * Exposes the included toolbar layout as a nested LayoutToolBarBinding and holds a bindable
 * SelectTypeActivity. It inflates or binds R.layout.activity_select_type the same way as the other
 * bindings, through the default-component overloads. The concrete subclass implements setActivity
 * and uses the stored activity to wire click handling on the layout, so setActivity must be called
 * before those clicks do anything.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.register.SelectTypeActivity;
import com.garverix.whisper.R;

public abstract class ActivitySelectTypeBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  /**
   * Stays null until setActivity assigns it. getActivity returns this field directly.
   */
  @Bindable
  protected SelectTypeActivity mActivity;

  protected ActivitySelectTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolBarBinding layoutToolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutToolBar = layoutToolBar;
  }

  /**
   * The subclass stores the value here and schedules a rebind.
   */
  public abstract void setActivity(@Nullable SelectTypeActivity activity);

  @Nullable
  public SelectTypeActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or only takes its layout params.
    return ViewDataBinding.<ActivitySelectTypeBinding>inflateInternal(inflater, R.layout.activity_select_type, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false, so the inflated tree is returned detached.
    return ViewDataBinding.<ActivitySelectTypeBinding>inflateInternal(inflater, R.layout.activity_select_type, null, false, component);
  }

  public static ActivitySelectTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of activity_select_type.
    return (ActivitySelectTypeBinding)bind(component, view, R.layout.activity_select_type);
  }
}
