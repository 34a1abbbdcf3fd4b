/*
 * Provides the typed binding for the fragment_gift_list layout, exposing its RecyclerView and one
 * bindable GiftListFragment variable whose setter a subclass supplies. The static inflate and bind
 * overloads all resolve through ViewDataBinding with R.layout.fragment_gift_list, so the library
 * builds the matching concrete class. The shorter overloads only add DataBindingUtil's default
 * component.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.activities.gift.GiftListFragment;
import com.garverix.whisper.R;

public abstract class FragmentGiftListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written only by the subclass's setFragment; getFragment returns the last value, which may be
   * null.
   */
  @Bindable
  protected GiftListFragment mFragment;

  /**
   * Receives the RecyclerView already located by the subclass; the field is final, so it is fixed
   * for the binding's life.
   */
  protected FragmentGiftListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * An implementation must store the value in mFragment, because getFragment only reads that
   * field.
   */
  public abstract void setFragment(@Nullable GiftListFragment fragment);

  @Nullable
  public GiftListFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentGiftListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGiftListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGiftListBinding>inflateInternal(inflater, R.layout.fragment_gift_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGiftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGiftListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentGiftListBinding>inflateInternal(inflater, R.layout.fragment_gift_list, null, false, component);
  }

  /**
   * The view must be the root of a fragment_gift_list layout.
   */
  public static FragmentGiftListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGiftListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGiftListBinding)bind(component, view, R.layout.fragment_gift_list);
  }
}
