/*
 * Gives typed access to the views of the activity_directory_picker layout, here only its
 * RecyclerView, and provides the factory methods that create such a binding. Callers either
 * inflate the layout, which goes through ViewDataBinding.inflateInternal with this layout id, or
 * attach to a view that was already inflated. Both routes end in the
 * ActivityDirectoryPickerBindingImpl constructor, which supplies the view reference kept here. The
 * layout declares no variables, so the binding only holds view references.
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

public abstract class ActivityDirectoryPickerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityDirectoryPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityDirectoryPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default binding component. When attachToRoot is false, root only
    // supplies layout params and does not become the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDirectoryPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDirectoryPickerBinding>inflateInternal(inflater, R.layout.activity_directory_picker, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDirectoryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout's root layout attributes are not applied until the view
    // is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDirectoryPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDirectoryPickerBinding>inflateInternal(inflater, R.layout.activity_directory_picker, null, false, component);
  }

  public static ActivityDirectoryPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDirectoryPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for this layout id and casts it. The view must be the root
    // of an inflated activity_directory_picker layout, or the cast does not hold.
    return (ActivityDirectoryPickerBinding)bind(component, view, R.layout.activity_directory_picker);
  }
}
