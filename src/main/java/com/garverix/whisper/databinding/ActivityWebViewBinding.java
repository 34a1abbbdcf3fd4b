/*
 * Gives typed access to the toolbar binding and the WebView of the activity_web_view layout,
 * created by inflating that layout or by binding an existing instance of it. Each of the two is
 * also exposed under a second field name assigned from the same constructor argument. As a result,
 * toolBar and toolbar are always the same object, and so are wvWebView and webView.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class ActivityWebViewBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolBarBinding toolBar;

  @NonNull
  public final WebView wvWebView;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final LayoutToolBarBinding toolbar;

  @NonNull
  public final WebView webView;

  protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolBarBinding toolBar, WebView wvWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.wvWebView = wvWebView;
    this.toolbar = toolBar;
    this.webView = wvWebView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, R.layout.activity_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, R.layout.activity_web_view, null, false, component);
  }

  public static ActivityWebViewBinding bind(@NonNull View view) {
    // Callers without a custom component take this path, which supplies the default one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's base binding type to this class.
    return (ActivityWebViewBinding)bind(component, view, R.layout.activity_web_view);
  }
}
