/*
 * Binds a layout with a single TextView and makes that view available as both tvItem and
 * contentTv, which are the same object. The binding is built by inflating adapter_report_list or
 * by binding a tree already inflated from it. All the factory methods pass the default component
 * unless one is given.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class AdapterReportListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItem;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final TextView contentTv;

  protected AdapterReportListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItem = tvItem;
    // contentTv is set from the same argument, so text set through either field shows in the one
    // view.
    this.contentTv = tvItem;
  }

  @NonNull
  public static AdapterReportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When the layout is inflated with a parent and attachToRoot set to false, it gets the
    // parent's layout parameters without being added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterReportListBinding>inflateInternal(inflater, R.layout.adapter_report_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterReportListBinding>inflateInternal(inflater, R.layout.adapter_report_list, null, false, component);
  }

  public static AdapterReportListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReportListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's base return type to this class.
    return (AdapterReportListBinding)bind(component, view, R.layout.adapter_report_list);
  }
}
