/*
 * Gives typed access to the views of the fragment_my_user_info layout and holds the
 * MyUserInfoFragment that the layout's click bindings read. The static inflate overloads build a
 * new view tree from that layout, and the bind overloads wrap a tree that already exists. Each
 * overload without a component delegates to one that passes DataBindingUtil.getDefaultComponent().
 * The constructor only stores the views it is given, so every public view field stays fixed for
 * the life of the binding. Storing mFragment and scheduling a rebind are left to the subclass's
 * setFragment.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalin.activities.user.MyUserInfoFragment;
import com.garverix.whisper.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentMyUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivProfileBg;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutVisitor;

  @NonNull
  public final LinearLayout layoutVisitorAvatars;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvJoinDays;

  @NonNull
  public final TextView tvMotto;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvVisitorCount;

  @NonNull
  public final View viewFeedbackBadge;

  @NonNull
  public final View viewOnlineStatus;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Null until setFragment runs; getFragment returns whatever was last stored, including null.
   */
  @Bindable
  protected MyUserInfoFragment mFragment;

  /**
   * Receives views that the subclass has already located in the inflated tree and keeps each one
   * in a final field. _localFieldCount is passed to ViewDataBinding as the number of observed
   * fields.
   */
  protected FragmentMyUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, ImageView ivGender, ImageView ivProfileBg, LinearLayout layoutGender,
      LinearLayout layoutRoot, LinearLayout layoutVisitor, LinearLayout layoutVisitorAvatars,
      TabLayout tabLayout, Toolbar toolbar, TextView tvAge, TextView tvJoinDays, TextView tvMotto,
      TextView tvNickname, TextView tvOnlineStatus, TextView tvVisitorCount, View viewFeedbackBadge,
      View viewOnlineStatus, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.ivProfileBg = ivProfileBg;
    this.layoutGender = layoutGender;
    this.layoutRoot = layoutRoot;
    this.layoutVisitor = layoutVisitor;
    this.layoutVisitorAvatars = layoutVisitorAvatars;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvAge = tvAge;
    this.tvJoinDays = tvJoinDays;
    this.tvMotto = tvMotto;
    this.tvNickname = tvNickname;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvVisitorCount = tvVisitorCount;
    this.viewFeedbackBadge = viewFeedbackBadge;
    this.viewOnlineStatus = viewOnlineStatus;
    this.viewPager = viewPager;
  }

  /**
   * The subclass stores the value and schedules a rebind, so the click listeners are attached, or
   * cleared when the value is null.
   */
  public abstract void setFragment(@Nullable MyUserInfoFragment fragment);

  @Nullable
  public MyUserInfoFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentMyUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout parameters, and the tree is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyUserInfoBinding>inflateInternal(inflater, R.layout.fragment_my_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree gets no layout parameters from a
    // container and is never attached.
    return ViewDataBinding.<FragmentMyUserInfoBinding>inflateInternal(inflater, R.layout.fragment_my_user_info, null, false, component);
  }

  /**
   * view is expected to be the root of a tree inflated from fragment_my_user_info; the cast
   * assumes that the binding found for it is of this type.
   */
  public static FragmentMyUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyUserInfoBinding)bind(component, view, R.layout.fragment_my_user_info);
  }
}
