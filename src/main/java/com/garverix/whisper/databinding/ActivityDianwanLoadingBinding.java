/*
 * Binds the activity_dianwan_loading layout, which holds a back ImageView and a ProgressBar.
 * Static factories inflate that layout or attach to a view built from it, and the subclass created
 * there sets both final fields once through the protected constructor.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class ActivityDianwanLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar loadingView;

  protected ActivityDianwanLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ProgressBar loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.loadingView = loadingView;
  }

  @NonNull
  public static ActivityDianwanLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDianwanLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDianwanLoadingBinding>inflateInternal(inflater, R.layout.activity_dianwan_loading, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDianwanLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller must attach the
    // root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDianwanLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDianwanLoadingBinding>inflateInternal(inflater, R.layout.activity_dianwan_loading, null, false, component);
  }

  public static ActivityDianwanLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDianwanLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found or created for the view; the view must come from
    // activity_dianwan_loading.
    return (ActivityDianwanLoadingBinding)bind(component, view, R.layout.activity_dianwan_loading);
  }
}
