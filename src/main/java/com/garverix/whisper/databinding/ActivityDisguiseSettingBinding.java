/*
 * Gives typed access to the activity_disguise_setting layout's Switch and provides the factory
 * methods that produce the binding. Inflating goes through ViewDataBinding.inflateInternal with
 * this layout id, and binding an existing view goes through the library's lookup by layout id.
 * Both routes reach the ActivityDisguiseSettingBindingImpl constructor, which passes the mapped
 * Switch up to the constructor here. The layout's included toolbar is held only by the subclass.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class ActivityDisguiseSettingBinding extends ViewDataBinding {
  @NonNull
  public final Switch tvSwitch;

  protected ActivityDisguiseSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch tvSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSwitch = tvSwitch;
  }

  @NonNull
  public static ActivityDisguiseSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component. With attachToRoot false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDisguiseSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDisguiseSettingBinding>inflateInternal(inflater, R.layout.activity_disguise_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDisguiseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is passed, so the root's layout attributes are not applied until the view is
    // placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDisguiseSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDisguiseSettingBinding>inflateInternal(inflater, R.layout.activity_disguise_setting, null, false, component);
  }

  public static ActivityDisguiseSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDisguiseSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found or created for this layout id. The view has to be the root inflated
    // from activity_disguise_setting.
    return (ActivityDisguiseSettingBinding)bind(component, view, R.layout.activity_disguise_setting);
  }
}
