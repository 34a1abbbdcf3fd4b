/*
 * Gives typed access to the views of the activity_black_list layout, and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Every factory ends
 * in ViewDataBinding.inflateInternal or bind with that layout id. The subclass returned there
 * calls the protected constructor, which fills each final field exactly once. Two extra fields
 * point at views that are already held under another name, so either name reaches the same object.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityBlackListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerViewBlackList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final CustomTextView tvText;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTip;

  protected ActivityBlackListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView recyclerViewBlackList, SmartRefreshLayout refreshLayout,
      RelativeLayout toolbar, TextView tvEmptyHint, CustomTextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerViewBlackList = recyclerViewBlackList;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvEmptyHint = tvEmptyHint;
    this.tvText = tvText;
    // recyclerView and tvTip take the same arguments as recyclerViewBlackList and tvEmptyHint, so
    // each pair is one view. All four fields are final, so the pairs can never point at different
    // views.
    this.recyclerView = recyclerViewBlackList;
    this.tvTip = tvEmptyHint;
  }

  @NonNull
  public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default binding component. With attachToRoot false, root only supplies layout
    // params and the returned root view is left unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBlackListBinding>inflateInternal(inflater, R.layout.activity_black_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and attachToRoot is false, so the caller must add binding.getRoot() to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityBlackListBinding>inflateInternal(inflater, R.layout.activity_black_list, null, false, component);
  }

  public static ActivityBlackListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlackListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an activity_black_list inflation; a view from any
    // other layout cannot yield this binding type.
    return (ActivityBlackListBinding)bind(component, view, R.layout.activity_black_list);
  }
}
