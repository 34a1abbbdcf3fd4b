/*
 * Provides the typed binding for the fragment_list_rank layout, exposing only its RecyclerView
 * with no bindable variables. All static inflate and bind overloads go through ViewDataBinding
 * with R.layout.fragment_list_rank, and the shorter ones supply DataBindingUtil's default
 * component.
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

public abstract class FragmentListRankBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The RecyclerView is passed in by the concrete subclass and stays fixed for the binding's life.
   */
  protected FragmentListRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentListRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentListRankBinding>inflateInternal(inflater, R.layout.fragment_list_rank, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent; the caller attaches the returned root view.
    return ViewDataBinding.<FragmentListRankBinding>inflateInternal(inflater, R.layout.fragment_list_rank, null, false, component);
  }

  public static FragmentListRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListRankBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_list_rank layout for the cast to succeed.
    return (FragmentListRankBinding)bind(component, view, R.layout.fragment_list_rank);
  }
}
