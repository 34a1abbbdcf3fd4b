/*
 * Binds the pattern preference layout, which consists of an included tool bar binding and a frame
 * layout named mainFragment. Static inflate and bind methods serve
 * R.layout.activity_pattern_prefer. Callers get a concrete subclass from those methods, and the
 * constructor only stores the two values the library supplies.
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

public abstract class ActivityPatternPreferBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolBarBinding toolbar;

  @NonNull
  public final FrameLayout mainFragment;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final LayoutToolBarBinding a;

  /**
   * a receives the same toolbar argument, so a and toolbar are one included binding. Changing what
   * the constructor assigns to toolbar would leave the two out of step.
   */
  protected ActivityPatternPreferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolBarBinding toolbar, FrameLayout mainFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.mainFragment = mainFragment;
    this.a = toolbar;
  }

  @NonNull
  public static ActivityPatternPreferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPatternPreferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPatternPreferBinding>inflateInternal(inflater, R.layout.activity_pattern_prefer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPatternPreferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPatternPreferBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root to a window
    // or container itself.
    return ViewDataBinding.<ActivityPatternPreferBinding>inflateInternal(inflater, R.layout.activity_pattern_prefer, null, false, component);
  }

  public static ActivityPatternPreferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPatternPreferBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPatternPreferBinding)bind(component, view, R.layout.activity_pattern_prefer);
  }
}
