/*
 * Exposes the three views of the intermediate ad layout: a FrameLayout container, the root
 * RelativeLayout and a text view. Each is kept under its layout-derived name and under a second
 * name, and the two fields share one object. Callers create the binding through the inflate or
 * bind overloads for R.layout.activity_intermediate_ad.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class ActivityIntermediateAdBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvBuyPremium;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView premiumButton;

  /**
   * The subclass passes the views in declaration order. The alias assignments reuse the same
   * parameters, so adContainer is splashContainer, contentLayout is rootLayout and premiumButton
   * is tvBuyPremium.
   */
  protected ActivityIntermediateAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout splashContainer, RelativeLayout rootLayout, TextView tvBuyPremium) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashContainer = splashContainer;
    this.rootLayout = rootLayout;
    this.tvBuyPremium = tvBuyPremium;
    // Because the aliases are the same objects, content added to adContainer appears in
    // splashContainer. Hiding contentLayout hides rootLayout.
    this.adContainer = splashContainer;
    this.contentLayout = rootLayout;
    this.premiumButton = tvBuyPremium;
  }

  @NonNull
  public static ActivityIntermediateAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component before calling the overload that does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntermediateAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The tree is attached to root only when attachToRoot is true; otherwise it is just returned.
    return ViewDataBinding.<ActivityIntermediateAdBinding>inflateInternal(inflater, R.layout.activity_intermediate_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIntermediateAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntermediateAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root stays detached until placed by the caller.
    return ViewDataBinding.<ActivityIntermediateAdBinding>inflateInternal(inflater, R.layout.activity_intermediate_ad, null, false, component);
  }

  public static ActivityIntermediateAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIntermediateAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view tree was inflated from activity_intermediate_ad.
    return (ActivityIntermediateAdBinding)bind(component, view, R.layout.activity_intermediate_ad);
  }
}
