/*
 * Binds the user v2 layout to fourteen views and to a UserFragmentV2 and UserFragmentV2Vm. The
 * constructor stores the views passed by the concrete subclass, points seven alias fields at some
 * of them, and finds statusBar by id under the root. setListener/getListener are a second name for
 * the fragment variable. setListener forwards to the abstract setFragment, so both names share one
 * stored value and the same rebind path.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.sneaker.UserFragmentV2;
import com.callalin.activities.sneaker.UserFragmentV2Vm;
import com.callalin.widget.AutoScrollViewPager;
import com.callalin.widget.CircleImageView;
import com.garverix.whisper.R;
import com.rd.PageIndicatorView;

public abstract class FragmentUserV2Binding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutSign;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final TextView tvCoinCount;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final Button premiumButton;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final AutoScrollViewPager viewPager;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView coinCount;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final AutoScrollViewPager premiumPager;

  @NonNull
  public final ImageView proBadge;

  @NonNull
  public final Button proLabel;

  @NonNull
  public final RelativeLayout signEntry;

  // Views the screens use that no binding slot holds; looked up by id once the layout is bound.
  @NonNull
  public final View statusBar;

  /**
   * Read by getFragment and getListener alike. Only the concrete setter writes it.
   */
  @Bindable
  protected UserFragmentV2 fragment;

  @Bindable
  protected UserFragmentV2Vm viewModel;

  /**
   * The concrete subclass passes the views in this exact order. Many of them are TextViews, so a
   * mismatch still compiles but binds the wrong view.
   */
  protected FragmentUserV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarView, ImageView ivVip, LinearLayout layoutInfo, LinearLayout layoutRoot,
      RelativeLayout layoutSign, PageIndicatorView pageIndicatorView, TextView tvCoinCount,
      TextView tvEdit, TextView tvInfo, Button premiumButton, TextView tvSetting, TextView tvShare,
      TextView tvSign, AutoScrollViewPager viewPager) {
    // Must come first. It sets the root that the id lookup at the end searches.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.ivVip = ivVip;
    this.layoutInfo = layoutInfo;
    this.layoutRoot = layoutRoot;
    this.layoutSign = layoutSign;
    this.pageIndicatorView = pageIndicatorView;
    this.tvCoinCount = tvCoinCount;
    this.tvEdit = tvEdit;
    this.tvInfo = tvInfo;
    this.premiumButton = premiumButton;
    this.tvSetting = tvSetting;
    this.tvShare = tvShare;
    this.tvSign = tvSign;
    this.viewPager = viewPager;
    // avatar is avatarView itself, not a second image. Changes through either name hit the same
    // CircleImageView.
    this.avatar = avatarView;
    this.coinCount = tvCoinCount;
    // nickname aliases tvInfo and coinCount aliases tvCoinCount, so writing text through either
    // name of a pair changes the same view.
    this.nickname = tvInfo;
    // premiumPager is viewPager, the same AutoScrollViewPager that pageIndicatorView sits beside
    // in the field list.
    this.premiumPager = viewPager;
    // proBadge is ivVip and proLabel is premiumButton. Their types follow the primary fields, an
    // ImageView and a Button.
    this.proBadge = ivVip;
    this.proLabel = premiumButton;
    this.signEntry = layoutSign;
    // Found once here and typed as plain View, so any View with that id fits. The field keeps this
    // reference for the life of the binding.
    this.statusBar = _root.findViewById(R.id.statusBar);
  }

  /**
   * Implemented by the concrete binding, which stores the fragment and requests a rebind.
   * setListener ends up here.
   */
  public abstract void setFragment(@Nullable UserFragmentV2 fragment);

  @Nullable
  public UserFragmentV2 getFragment() {
    return fragment;
  }

  public abstract void setViewModel(@Nullable UserFragmentV2Vm viewModel);

  @Nullable
  public UserFragmentV2Vm getViewModel() {
    return viewModel;
  }

  /** Same variable as {@link #setFragment}; the screen sets it under this name. */
  public void setListener(@Nullable UserFragmentV2 listener) {
    // Forwards instead of writing the field, so the concrete setter's notification and rebind
    // still run.
    setFragment(listener);
  }

  @Nullable
  public UserFragmentV2 getListener() {
    // Reads the same field as getFragment.
    return fragment;
  }

  @NonNull
  public static FragmentUserV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app's default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_user_v2 and attaches the view to root only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentUserV2Binding>inflateInternal(inflater, R.layout.fragment_user_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserV2Binding>inflateInternal(inflater, R.layout.fragment_user_v2, null, false, component);
  }

  public static FragmentUserV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout. The cast depends on that.
    return (FragmentUserV2Binding)bind(component, view, R.layout.fragment_user_v2);
  }
}
