/*
 * Typed holder for the pattern-lock screen's views, created by inflating or binding the
 * activity_app_patternlock layout through the data binding library. The constructor stores each
 * view twice, under its layout-derived name and under an alias, so the two fields of a pair always
 * refer to the same object. Each overload without a component argument forwards to its deprecated
 * twin with DataBindingUtil's default binding component.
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

import com.callalin.lock.app.LockPatternView;
import com.garverix.whisper.R;

public abstract class ActivityAppPatternlockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFingerPrint;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LockPatternView plPattern;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvState;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final ImageView fingerprintLayout;

  @NonNull
  public final ImageView contactButton;

  @NonNull
  public final LockPatternView lockPatternView;

  @NonNull
  public final TextView forgetPatternText;

  @NonNull
  public final TextView statusText;

  protected ActivityAppPatternlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFingerPrint, ImageView ivHelp, RelativeLayout rootLayout,
      LockPatternView plPattern, TextView tvForgetPwd, TextView tvState) {
    // _bindingComponent and _localFieldCount are passed straight to ViewDataBinding; this class
    // only keeps the views.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFingerPrint = ivFingerPrint;
    this.ivHelp = ivHelp;
    this.rootLayout = rootLayout;
    this.plPattern = plPattern;
    this.tvForgetPwd = tvForgetPwd;
    this.tvState = tvState;
    // Aliases are assigned from the same arguments: fingerprintLayout is ivFingerPrint,
    // contactButton is ivHelp, lockPatternView is plPattern, forgetPatternText is tvForgetPwd and
    // statusText is tvState.
    this.fingerprintLayout = ivFingerPrint;
    this.contactButton = ivHelp;
    this.lockPatternView = plPattern;
    this.forgetPatternText = tvForgetPwd;
    this.statusText = tvState;
  }

  @NonNull
  public static ActivityAppPatternlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies the parent for the inflated tree, and attachToRoot decides whether the tree is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppPatternlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAppPatternlockBinding>inflateInternal(inflater, R.layout.activity_app_patternlock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppPatternlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppPatternlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the layout root's XML layout params are not resolved against any
    // container.
    return ViewDataBinding.<ActivityAppPatternlockBinding>inflateInternal(inflater, R.layout.activity_app_patternlock, null, false, component);
  }

  public static ActivityAppPatternlockBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from activity_app_patternlock instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppPatternlockBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAppPatternlockBinding)bind(component, view, R.layout.activity_app_patternlock);
  }
}
