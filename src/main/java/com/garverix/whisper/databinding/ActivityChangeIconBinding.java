/*
 * Binds the activity_change_icon layout, whose toolbar arrives as the binding of an included
 * layout and whose list is a RecyclerView. Static inflate and bind factories all resolve through
 * that layout id, and the resulting subclass fills both final fields once in the protected
 * constructor.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garverix.whisper.R;

public abstract class ActivityChangeIconBinding extends ViewDataBinding {
  /**
   * This is a nested binding object rather than a view, so the toolbar's own views are reached
   * through its fields.
   */
  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityChangeIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolBarBinding layoutToolBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutToolBar = layoutToolBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityChangeIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component; root supplies layout params, and it becomes the parent
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeIconBinding>inflateInternal(inflater, R.layout.activity_change_icon, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeIconBinding>inflateInternal(inflater, R.layout.activity_change_icon, null, false, component);
  }

  public static ActivityChangeIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangeIconBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_change_icon inflation for this cast to match.
    return (ActivityChangeIconBinding)bind(component, view, R.layout.activity_change_icon);
  }
}
