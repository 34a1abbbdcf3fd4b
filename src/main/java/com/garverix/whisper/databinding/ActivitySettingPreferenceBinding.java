/*
 * Gives typed access to the root LinearLayout and the main_fragment FrameLayout of the settings
 * layout, and inflates or binds R.layout.activity_setting_preference. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated ones. No variables are
 * declared here. The concrete subclass only adds handling for the included toolbar.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class ActivitySettingPreferenceBinding extends ViewDataBinding {
  /**
   * The subclass fills this from slot 0, so it is the layout's root view.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final FrameLayout mainFragment;

  /**
   * Both fields are final and set once from the views found in the inflated tree.
   */
  protected ActivitySettingPreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutRoot, FrameLayout mainFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.mainFragment = mainFragment;
  }

  @NonNull
  public static ActivitySettingPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree joins root or only takes its layout params.
    return ViewDataBinding.<ActivitySettingPreferenceBinding>inflateInternal(inflater, R.layout.activity_setting_preference, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false, so the tree is returned detached.
    return ViewDataBinding.<ActivitySettingPreferenceBinding>inflateInternal(inflater, R.layout.activity_setting_preference, null, false, component);
  }

  public static ActivitySettingPreferenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingPreferenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of activity_setting_preference.
    return (ActivitySettingPreferenceBinding)bind(component, view, R.layout.activity_setting_preference);
  }
}
