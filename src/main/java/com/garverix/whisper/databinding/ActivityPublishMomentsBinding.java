/*
 * Gives typed access to the content edit field and recycler view of activity_publish_moments, the
 * only views this layout exposes as public fields. The static inflate methods inflate the layout
 * through the data binding library, with or without a parent, and the bind methods wrap a view
 * already inflated from it. The overloads that take no component pass the default component to the
 * deprecated ones, which do the work.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garverix.whisper.R;

public abstract class ActivityPublishMomentsBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityPublishMomentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityPublishMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublishMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a null root, the layout is inflated without a parent and attachToRoot is not used.
    return ViewDataBinding.<ActivityPublishMomentsBinding>inflateInternal(inflater, R.layout.activity_publish_moments, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPublishMomentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublishMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Never attaches, so the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<ActivityPublishMomentsBinding>inflateInternal(inflater, R.layout.activity_publish_moments, null, false, component);
  }

  public static ActivityPublishMomentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPublishMomentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_publish_moments.
    return (ActivityPublishMomentsBinding)bind(component, view, R.layout.activity_publish_moments);
  }
}
