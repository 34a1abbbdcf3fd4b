/*
 * Binds the activity_dianwan_webview layout: a WebView, a title TextView, three ImageViews and a
 * plain View. Static factories inflate the layout or bind an existing view by layout id, and the
 * subclass they return stores each view once through the protected constructor.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class ActivityDianwanWebviewBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers can change visibility or background but reach no
   * widget-specific methods through this field.
   */
  @NonNull
  public final View helpDot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  protected ActivityDianwanWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View helpDot, ImageView ivBack, ImageView ivClose, ImageView ivHelp, TextView tvTitle,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpDot = helpDot;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivHelp = ivHelp;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @NonNull
  public static ActivityDianwanWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component; the view joins root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDianwanWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDianwanWebviewBinding>inflateInternal(inflater, R.layout.activity_dianwan_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDianwanWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the WebView screen's root view must be attached by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDianwanWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDianwanWebviewBinding>inflateInternal(inflater, R.layout.activity_dianwan_webview, null, false, component);
  }

  public static ActivityDianwanWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDianwanWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_dianwan_webview inflation for the cast to hold.
    return (ActivityDianwanWebviewBinding)bind(component, view, R.layout.activity_dianwan_webview);
  }
}
