/*
 * Declares the six views of layout_splash2 for the data binding runtime, which sets them through
 * the protected constructor. The class is abstract, so inflate and bind hand the work to
 * ViewDataBinding and DataBindingUtil, which return the instance built for
 * R.layout.layout_splash2. The two-argument overloads pass the default component, and the
 * component overloads are marked deprecated.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class LayoutSplash2Binding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final ImageView adPlaceholder;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final RelativeLayout splashBackground;

  @NonNull
  public final ImageView splashImage;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding, and the six
   * views are stored as final fields.
   */
  protected LayoutSplash2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, RelativeLayout adLayout, ImageView adPlaceholder, TextView skipButton,
      RelativeLayout splashBackground, ImageView splashImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.adPlaceholder = adPlaceholder;
    this.skipButton = skipButton;
    this.splashBackground = splashBackground;
    this.splashImage = splashImage;
  }

  @NonNull
  public static LayoutSplash2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The component argument is filled from DataBindingUtil's default, so callers that never set
    // one get the same result as the deprecated overload called with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSplash2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_splash2 and binds it, so attachToRoot and root
    // follow the usual inflater rules.
    return ViewDataBinding.<LayoutSplash2Binding>inflateInternal(inflater, R.layout.layout_splash2, root, attachToRoot, component);
  }

  public static LayoutSplash2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSplash2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the result of ViewDataBinding's bind for this layout id to this class.
    return (LayoutSplash2Binding)bind(component, view, R.layout.layout_splash2);
  }
}
