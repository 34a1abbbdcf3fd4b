/*
 * Exposes the agree, content and disagree text views of activity_privacy_hint and holds the
 * PrivacyHintActivity that the layout's click handlers call. The concrete subclass's setActivity
 * stores the activity in mActivity and schedules a rebind, while getActivity only reads it back.
 * Instances come from the static inflate and bind methods, which pass the layout id to the data
 * binding library.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.privacy.PrivacyHintActivity;
import com.garverix.whisper.R;

public abstract class ActivityPrivacyHintBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  /**
   * Marked bindable so that notifyPropertyChanged for this property reaches observers. It stays
   * null until setActivity is called.
   */
  @Bindable
  protected PrivacyHintActivity mActivity;

  protected ActivityPrivacyHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAgree, TextView tvContent, TextView tvDisagree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
  }

  /**
   * The subclass implements this so that setting the activity also marks the binding dirty.
   * Writing the field directly would skip the rebind.
   */
  public abstract void setActivity(@Nullable PrivacyHintActivity activity);

  @Nullable
  public PrivacyHintActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityPrivacyHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null, and attachToRoot then has no effect.
    return ViewDataBinding.<ActivityPrivacyHintBinding>inflateInternal(inflater, R.layout.activity_privacy_hint, root, attachToRoot, component);
  }

  public static ActivityPrivacyHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacyHintBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPrivacyHintBinding)bind(component, view, R.layout.activity_privacy_hint);
  }
}
