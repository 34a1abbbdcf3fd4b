/*
 * Gives typed access to the activity_edit_message layout: a message EditText, an action Button and
 * the binding of the included toolbar. It also provides the factory methods that create the
 * binding. Inflation goes through ViewDataBinding.inflateInternal with this layout id, and bind()
 * looks up the binding by layout id. Both reach ActivityEditMessageBindingImpl, which maps the
 * views and hands them to the constructor here in the order btnAction, etMessage, titleBar.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class ActivityEditMessageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAction;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LayoutToolBarBinding titleBar;

  protected ActivityEditMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAction, EditText etMessage, LayoutToolBarBinding titleBar) {
    // Each field is assigned once here and never changes afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.etMessage = etMessage;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityEditMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is false, root contributes only layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditMessageBinding>inflateInternal(inflater, R.layout.activity_edit_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root layout attributes stay unapplied until the
    // view is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditMessageBinding>inflateInternal(inflater, R.layout.activity_edit_message, null, false, component);
  }

  public static ActivityEditMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding for this layout id. The view must be the root of an inflated
    // activity_edit_message layout.
    return (ActivityEditMessageBinding)bind(component, view, R.layout.activity_edit_message);
  }
}
