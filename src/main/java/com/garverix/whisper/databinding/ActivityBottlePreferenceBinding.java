/*
 * Exposes the activity_bottle_preference layout as a binding that holds a FrameLayout and the
 * binding object of an included toolbar layout, with static inflate and bind factories tied to
 * that layout id. The subclass built by inflateInternal or bind passes the views to the protected
 * constructor, which stores them once.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class ActivityBottlePreferenceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mainFragment;

  @NonNull
  public final LayoutToolBarBinding toolBar;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final LayoutToolBarBinding toolbarLayout;

  protected ActivityBottlePreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mainFragment, LayoutToolBarBinding toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainFragment = mainFragment;
    this.toolBar = toolBar;
    // toolbarLayout receives the same LayoutToolBarBinding instance as toolBar. Views reached
    // through either field are the same objects, so a change made through one shows through the
    // other.
    this.toolbarLayout = toolBar;
  }

  @NonNull
  public static ActivityBottlePreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBottlePreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBottlePreferenceBinding>inflateInternal(inflater, R.layout.activity_bottle_preference, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBottlePreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the root view has no parent layout
    // params until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBottlePreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityBottlePreferenceBinding>inflateInternal(inflater, R.layout.activity_bottle_preference, null, false, component);
  }

  public static ActivityBottlePreferenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBottlePreferenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_bottle_preference for the cast to this type to hold.
    return (ActivityBottlePreferenceBinding)bind(component, view, R.layout.activity_bottle_preference);
  }
}
