/*
 * Collects the views of the premium screen layout, plus two layout variables, an activity and a
 * view model. The constructor stores twenty-two views handed in by the library, assigns five of
 * them to second field names and finds two more by id under the root view. The variables are set
 * through the abstract setters, whose bodies belong to a concrete subclass; the getters only
 * return the stored fields. Instances come from the static inflate and bind methods, which all end
 * in ViewDataBinding with the default component unless one is passed.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.premium.WhisperPremiumActivity;
import com.callalin.activities.premium.WhisperPremiumVm;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class ActivityWhisperPremiumBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPurchase;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView expandedImage;

  @NonNull
  public final CustomTextView exposureHint;

  @NonNull
  public final CustomTextView exposureTitle;

  @NonNull
  public final CustomTextView genderFilterHint;

  @NonNull
  public final CustomTextView genderFilterTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFlashIcon;

  @NonNull
  public final ImageView ivLockIcon;

  @NonNull
  public final ImageView ivUnlimitedIcon;

  @NonNull
  public final LinearLayout layoutDisguise;

  @NonNull
  public final Switch switchDisguise;

  @NonNull
  public final Switch switchLock;

  @NonNull
  public final CustomTextView timesHint;

  @NonNull
  public final CustomTextView timesTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ImageView tvGenderFilter;

  @NonNull
  public final Button btnCheckPremium;

  @NonNull
  public final ImageView tvNoAddIcon;

  @NonNull
  public final TextView tvTitle;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final CustomTextView tvTimes;

  @NonNull
  public final CustomTextView tvTimesHint;

  @NonNull
  public final TextView tvProStatus;

  @NonNull
  public final TextView tvProAction;

  @NonNull
  public final Button promoView;

  // Views the screens use that no binding slot holds; looked up by id once the layout is bound.
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView lockTip;

  /**
   * Nothing here assigns this field, so it is null until set; setActivity is the public way to
   * change it and getActivity reads it back.
   */
  @Bindable
  protected WhisperPremiumActivity mActivity;

  /**
   * This field is null until set, just like mActivity, and setViewModel is the public way to
   * change it.
   */
  @Bindable
  protected WhisperPremiumVm mViewModel;

  protected ActivityWhisperPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPurchase, AppBarLayout appBar, ImageView expandedImage, CustomTextView exposureHint,
      CustomTextView exposureTitle, CustomTextView genderFilterHint,
      CustomTextView genderFilterTitle, ImageView ivBack, ImageView ivFlashIcon,
      ImageView ivLockIcon, ImageView ivUnlimitedIcon, LinearLayout layoutDisguise,
      Switch switchDisguise, Switch switchLock, CustomTextView timesHint, CustomTextView timesTitle,
      Toolbar toolbar, CollapsingToolbarLayout toolbarLayout, ImageView tvGenderFilter,
      Button btnCheckPremium, ImageView tvNoAddIcon, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPurchase = tvPurchase;
    this.appBar = appBar;
    this.expandedImage = expandedImage;
    this.exposureHint = exposureHint;
    this.exposureTitle = exposureTitle;
    this.genderFilterHint = genderFilterHint;
    this.genderFilterTitle = genderFilterTitle;
    this.ivBack = ivBack;
    this.ivFlashIcon = ivFlashIcon;
    this.ivLockIcon = ivLockIcon;
    this.ivUnlimitedIcon = ivUnlimitedIcon;
    this.layoutDisguise = layoutDisguise;
    this.switchDisguise = switchDisguise;
    this.switchLock = switchLock;
    this.timesHint = timesHint;
    this.timesTitle = timesTitle;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvGenderFilter = tvGenderFilter;
    this.btnCheckPremium = btnCheckPremium;
    this.tvNoAddIcon = tvNoAddIcon;
    this.tvTitle = tvTitle;
    // These are aliases: tvTimes is timesTitle, tvTimesHint is timesHint, tvProStatus is tvTitle,
    // tvProAction is tvPurchase and promoView is btnCheckPremium. For example, setting text on
    // tvProStatus changes the view that tvTitle holds.
    this.tvTimes = timesTitle;
    this.tvTimesHint = timesHint;
    this.tvProStatus = tvTitle;
    this.tvProAction = tvPurchase;
    this.promoView = btnCheckPremium;
    // findViewById searches _root and all its descendants for the id, and it does so once, at
    // construction. These two fields keep whatever was found then and are not refreshed if the
    // tree changes later.
    this.ivArrow = _root.findViewById(R.id.ivArrow);
    this.lockTip = _root.findViewById(R.id.lockTip);
  }

  /**
   * The concrete binding decides how storing the activity affects the layout. Until this is called
   * with a value, getActivity returns null.
   */
  public abstract void setActivity(@Nullable WhisperPremiumActivity activity);

  @Nullable
  public WhisperPremiumActivity getActivity() {
    return mActivity;
  }

  public abstract void setViewModel(@Nullable WhisperPremiumVm viewModel);

  @Nullable
  public WhisperPremiumVm getViewModel() {
    // This returns the field as it stands, which is null until a view model has been stored.
    return mViewModel;
  }

  @NonNull
  public static ActivityWhisperPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWhisperPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters, and attachToRoot decides whether the new tree is added
    // to root.
    return ViewDataBinding.<ActivityWhisperPremiumBinding>inflateInternal(inflater, R.layout.activity_whisper_premium, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWhisperPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWhisperPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false create the tree unattached, with no parent layout parameters.
    return ViewDataBinding.<ActivityWhisperPremiumBinding>inflateInternal(inflater, R.layout.activity_whisper_premium, null, false, component);
  }

  public static ActivityWhisperPremiumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWhisperPremiumBinding bind(@NonNull View view, @Nullable Object component) {
    // This wraps a view already inflated from the premium layout; the cast narrows the base
    // binding type to this class.
    return (ActivityWhisperPremiumBinding)bind(component, view, R.layout.activity_whisper_premium);
  }
}
