/*
 * Gives screens typed access to the views of the activity_premium_state layout: an image, an info
 * row, an included tool bar binding, several text views and a renew button. A screen gets an
 * instance from one of the static inflate or bind methods, which hand the layout id to the data
 * binding library. The library builds the concrete subclass, and that subclass's constructor
 * passes each located view to the protected constructor here. Each view is stored twice, once
 * under its layout name and once under a one-letter name, and both fields of a pair refer to the
 * same object.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class ActivityPremiumStateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final LinearLayout layoutPremiumInfo;

  /**
   * Holds a binding of the included tool bar layout rather than a plain view, so the tool bar's
   * own views are reached through this object.
   */
  @NonNull
  public final LayoutToolBarBinding layoutToolBar;

  @NonNull
  public final TextView tvCountTimes;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final Button tvRenew;

  @NonNull
  public final TextView tvTerm;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final ImageView a;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final LayoutToolBarBinding c;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final Button g;

  @NonNull
  public final TextView h;

  protected ActivityPremiumStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPremium, LinearLayout layoutPremiumInfo, LayoutToolBarBinding layoutToolBar,
      TextView tvCountTimes, TextView tvDescription, TextView tvEndTime, Button tvRenew,
      TextView tvTerm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPremium = ivPremium;
    this.layoutPremiumInfo = layoutPremiumInfo;
    this.layoutToolBar = layoutToolBar;
    this.tvCountTimes = tvCountTimes;
    this.tvDescription = tvDescription;
    this.tvEndTime = tvEndTime;
    this.tvRenew = tvRenew;
    this.tvTerm = tvTerm;
    // Each one-letter field gets the same reference as its named counterpart, so a change made
    // through either one reaches the same view. The pairs stay fixed because every field is final.
    this.a = ivPremium;
    this.b = layoutPremiumInfo;
    this.c = layoutToolBar;
    this.d = tvCountTimes;
    this.e = tvDescription;
    this.f = tvEndTime;
    this.g = tvRenew;
    this.h = tvTerm;
  }

  @NonNull
  public static ActivityPremiumStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the library's default component and forwards to the deprecated overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPremiumStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null, and attachToRoot only decides whether the inflated tree is added to a
    // given root.
    return ViewDataBinding.<ActivityPremiumStateBinding>inflateInternal(inflater, R.layout.activity_premium_state, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPremiumStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPremiumStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<ActivityPremiumStateBinding>inflateInternal(inflater, R.layout.activity_premium_state, null, false, component);
  }

  public static ActivityPremiumStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPremiumStateBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_premium_state, and the cast relies on the view
    // coming from that layout.
    return (ActivityPremiumStateBinding)bind(component, view, R.layout.activity_premium_state);
  }
}
