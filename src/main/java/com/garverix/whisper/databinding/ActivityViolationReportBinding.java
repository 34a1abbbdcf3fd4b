/*
 * Wraps the views of the activity_violation_report layout in one object, built either by inflating
 * that layout or by binding an existing tree of it. The constructor stores each view under its
 * layout name and then copies five of them into second fields. Two names therefore refer to one
 * view object, and a change made through one name is visible through the other. The static methods
 * all funnel into ViewDataBinding, using the default component when none is supplied.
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
import androidx.recyclerview.widget.RecyclerView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public abstract class ActivityViolationReportBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout layoutType;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final CircularProgressButton tvSubmit;

  @NonNull
  public final CustomTextView tvText;

  @NonNull
  public final TextView tvType;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final RecyclerView reportImageRv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final FrameLayout reportTypeIv;

  @NonNull
  public final CircularProgressButton submitTv;

  @NonNull
  public final TextView reportTypeTv;

  protected ActivityViolationReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView imageList, ImageView ivBack, FrameLayout layoutType, RelativeLayout toolbar,
      CircularProgressButton tvSubmit, CustomTextView tvText, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageList = imageList;
    this.ivBack = ivBack;
    this.layoutType = layoutType;
    this.toolbar = toolbar;
    this.tvSubmit = tvSubmit;
    this.tvText = tvText;
    this.tvType = tvType;
    // The aliases reuse the same constructor arguments. For example, reportImageRv and imageList
    // are the identical RecyclerView, so reportImageRv == imageList is true, and likewise backIv
    // == ivBack and submitTv == tvSubmit.
    this.reportImageRv = imageList;
    this.backIv = ivBack;
    this.reportTypeIv = layoutType;
    this.submitTv = tvSubmit;
    this.reportTypeTv = tvType;
  }

  @NonNull
  public static ActivityViolationReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViolationReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id makes the library inflate activity_violation_report; the type argument only
    // fixes the return type.
    return ViewDataBinding.<ActivityViolationReportBinding>inflateInternal(inflater, R.layout.activity_violation_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViolationReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViolationReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null root and false means the returned tree has no parent and no parent layout
    // parameters, so the caller must add it to a container or set it as content.
    return ViewDataBinding.<ActivityViolationReportBinding>inflateInternal(inflater, R.layout.activity_violation_report, null, false, component);
  }

  public static ActivityViolationReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityViolationReportBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityViolationReportBinding)bind(component, view, R.layout.activity_violation_report);
  }
}
