/*
 * Gives typed access to the lock setting layout. It holds two clickable rows with their arrow
 * icons and state texts, the content LinearLayout, and the included toolbar's own binding. The
 * toolbar binding is stored twice, as mBinding0 and as layoutTitle, and both names refer to the
 * same LayoutToolBarBinding. No bindable variables exist, so screen code reads and writes these
 * views directly. Construction goes through inflate or bind with R.layout.activity_lock_setting.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public abstract class ActivityLockSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrowFinger;

  @NonNull
  public final ImageView ivArrowPattern;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout layoutFingerprint;

  @NonNull
  public final RelativeLayout layoutPattern;

  /**
   * The binding object of the included toolbar layout, not a View; its own fields lead to the
   * toolbar's views.
   */
  @NonNull
  public final LayoutToolBarBinding mBinding0;

  @NonNull
  public final CustomTextView tvFingerState;

  @NonNull
  public final CustomTextView tvPatternState;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final LayoutToolBarBinding layoutTitle;

  /**
   * The eight arguments arrive from the subclass in this order, and each is stored in the field of
   * the same name.
   */
  protected ActivityLockSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrowFinger, ImageView ivArrowPattern, LinearLayout llContent,
      RelativeLayout layoutFingerprint, RelativeLayout layoutPattern, LayoutToolBarBinding mBinding0,
      CustomTextView tvFingerState, CustomTextView tvPatternState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrowFinger = ivArrowFinger;
    this.ivArrowPattern = ivArrowPattern;
    this.llContent = llContent;
    this.layoutFingerprint = layoutFingerprint;
    this.layoutPattern = layoutPattern;
    this.mBinding0 = mBinding0;
    this.tvFingerState = tvFingerState;
    this.tvPatternState = tvPatternState;
    // Assigned after mBinding0 from the same parameter, so a title set through layoutTitle changes
    // the toolbar held by mBinding0.
    this.layoutTitle = mBinding0;
  }

  @NonNull
  public static ActivityLockSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component; every inflate path ends at
    // inflateInternal with this layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLockSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the tree is returned without being added to root.
    return ViewDataBinding.<ActivityLockSettingBinding>inflateInternal(inflater, R.layout.activity_lock_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLockSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and the tree stays unattached, so the caller must add the root view
    // itself.
    return ViewDataBinding.<ActivityLockSettingBinding>inflateInternal(inflater, R.layout.activity_lock_setting, null, false, component);
  }

  public static ActivityLockSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLockSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing tree; the cast presumes it came from activity_lock_setting.
    return (ActivityLockSettingBinding)bind(component, view, R.layout.activity_lock_setting);
  }
}
