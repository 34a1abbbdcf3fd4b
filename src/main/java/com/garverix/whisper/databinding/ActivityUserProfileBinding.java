/*
 * Exposes the activity_user_profile views as typed fields and holds the UserProfileActivity whose
 * click methods and observable text the implementation binds to the screen. Callers create it
 * through inflate or bind, which pass the layout id to ViewDataBinding. setActivity must then be
 * called, or the text views and click handlers stay empty. Overloads without a component forward
 * to those using DataBindingUtil's default component.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.user.UserProfileActivity;
import com.garverix.whisper.R;

public abstract class ActivityUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout layoutAge;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvMotto;

  /**
   * Written only through setActivity and returned by getActivity; null until then.
   */
  @Bindable
  protected UserProfileActivity mActivity;

  /**
   * The implementation passes 3 for _localFieldCount, one for each observable text value it
   * tracks.
   */
  protected ActivityUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, ImageView ivGender, ImageView ivMore, LinearLayout layoutAge,
      RelativeLayout titleBar, TextView tvMotto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.ivMore = ivMore;
    this.layoutAge = layoutAge;
    this.titleBar = titleBar;
    this.tvMotto = tvMotto;
  }

  /**
   * Abstract so the implementation can also set the activity dirty bit and schedule a rebind.
   */
  public abstract void setActivity(@Nullable UserProfileActivity activity);

  @Nullable
  public UserProfileActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; root may be null when not attaching.
    return ViewDataBinding.<ActivityUserProfileBinding>inflateInternal(inflater, R.layout.activity_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserProfileBinding>inflateInternal(inflater, R.layout.activity_user_profile, null, false, component);
  }

  public static ActivityUserProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding by layout id, so view should be the root inflated from
    // activity_user_profile.
    return (ActivityUserProfileBinding)bind(component, view, R.layout.activity_user_profile);
  }
}
