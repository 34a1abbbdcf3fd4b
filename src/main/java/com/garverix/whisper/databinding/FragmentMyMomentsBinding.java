/*
 * Provides the typed binding for the fragment_my_moments layout. It exposes a bottom View, the
 * root container and two included layouts as nested bindings: LayoutEmptyBinding and
 * LayoutRecyclerViewWithRefreshBinding. It holds two bindable variables, a MomentsVm and a
 * UserMomentsFragment, whose setters a subclass implements. The static inflate and bind overloads
 * all route through ViewDataBinding with R.layout.fragment_my_moments, and the shorter ones add
 * DataBindingUtil's default component.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.moments.MomentsVm;
import com.callalin.activities.moments.UserMomentsFragment;
import com.garverix.whisper.R;

public abstract class FragmentMyMomentsBinding extends ViewDataBinding {
  @NonNull
  public final View bottomView;

  @NonNull
  public final RelativeLayout container;

  /**
   * A nested binding for an included layout; the subclass passes null when that layout was not
   * found in the hierarchy.
   */
  @NonNull
  public final LayoutEmptyBinding emptyLayout;

  /**
   * A nested binding for the included list layout; it may be null on the same terms as
   * emptyLayout.
   */
  @NonNull
  public final LayoutRecyclerViewWithRefreshBinding listLayout;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns the last value, which may be
   * null.
   */
  @Bindable
  protected MomentsVm mViewModel;

  /**
   * Written only by the subclass's setHandler; getHandler returns the last value, which may be
   * null.
   */
  @Bindable
  protected UserMomentsFragment mHandler;

  protected FragmentMyMomentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomView, RelativeLayout container, LayoutEmptyBinding emptyLayout,
      LayoutRecyclerViewWithRefreshBinding listLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.container = container;
    this.emptyLayout = emptyLayout;
    this.listLayout = listLayout;
  }

  /**
   * An implementation must store the value in mViewModel, because getViewModel only reads that
   * field.
   */
  public abstract void setViewModel(@Nullable MomentsVm viewModel);

  @Nullable
  public MomentsVm getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable UserMomentsFragment handler);

  @Nullable
  public UserMomentsFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentMyMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyMomentsBinding>inflateInternal(inflater, R.layout.fragment_my_moments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyMomentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyMomentsBinding>inflateInternal(inflater, R.layout.fragment_my_moments, null, false, component);
  }

  /**
   * The view must be the root of a fragment_my_moments layout.
   */
  public static FragmentMyMomentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyMomentsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyMomentsBinding)bind(component, view, R.layout.fragment_my_moments);
  }
}
