/*
 * Abstract binding for layout_tool_bar holding the back icon, the Toolbar and its title, with the
 * same inflate and bind entry points as the other layout bindings. The constructor stores each
 * view under several field names. ivBack, btnBack and a are one ImageView; toolbar and b are one
 * Toolbar; toolbarTitle, tvTitle and c are one TextView. A change made through one name is seen
 * through all of them.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class LayoutToolBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView a;

  @NonNull
  public final Toolbar b;

  @NonNull
  public final TextView c;

  /**
   * Receives the views in the order ivBack, toolbar, toolbarTitle, which LayoutToolBarBindingImpl
   * follows when it reads its array.
   */
  protected LayoutToolBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    // The aliases take the same references, not copies, so they can never point at different
    // views.
    this.btnBack = ivBack;
    this.tvTitle = toolbarTitle;
    this.a = ivBack;
    this.b = toolbar;
    this.c = toolbarTitle;
  }

  @NonNull
  public static LayoutToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Builds a fresh tree from layout_tool_bar; with attachToRoot true it is added to root.
    return ViewDataBinding.<LayoutToolBarBinding>inflateInternal(inflater, R.layout.layout_tool_bar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutToolBarBinding>inflateInternal(inflater, R.layout.layout_tool_bar, null, false, component);
  }

  public static LayoutToolBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToolBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutToolBarBinding)bind(component, view, R.layout.layout_tool_bar);
  }
}
