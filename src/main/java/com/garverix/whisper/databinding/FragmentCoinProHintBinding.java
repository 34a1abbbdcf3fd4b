/*
 * Gives typed access to the views of the fragment_coin_pro_hint layout: a use-coin checkbox, a
 * hint image, an action row and four text views. It also holds two data-binding variables, a
 * CoinAndProHintFragment and a CoinAndProHintVm. Instances come from the inflate overloads or from
 * bind. The overloads without a component forward DataBindingUtil's default component to
 * deprecated versions that call ViewDataBinding. The constructor stores five of the views a second
 * time under other names, and both variables stay null until their setters run.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.chat.CoinAndProHintFragment;
import com.callalin.activities.chat.CoinAndProHintVm;
import com.garverix.whisper.R;

public abstract class FragmentCoinProHintBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbUseCoin;

  @NonNull
  public final ImageView ivHintImage;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final TextView tvBuyCoin;

  @NonNull
  public final TextView tvProHint;

  @NonNull
  public final TextView tvRunOutHint;

  @NonNull
  public final TextView tvUpgradePro;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final CheckBox alwaysUseCoinCheck;

  /**
   * useCoinButton holds tvBuyCoin, which is a TextView and not a Button.
   */
  @NonNull
  public final TextView useCoinButton;

  /**
   * proOption holds tvUpgradePro.
   */
  @NonNull
  public final TextView proOption;

  /**
   * titleText holds tvRunOutHint.
   */
  @NonNull
  public final TextView titleText;

  /**
   * coinCostText holds tvProHint, so text written through either name lands in the same view.
   */
  @NonNull
  public final TextView coinCostText;

  @Bindable
  protected CoinAndProHintFragment fragment;

  @Bindable
  protected CoinAndProHintVm viewModel;

  protected FragmentCoinProHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbUseCoin, ImageView ivHintImage, LinearLayout layoutAction, TextView tvBuyCoin,
      TextView tvProHint, TextView tvRunOutHint, TextView tvUpgradePro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbUseCoin = cbUseCoin;
    this.ivHintImage = ivHintImage;
    this.layoutAction = layoutAction;
    this.tvBuyCoin = tvBuyCoin;
    this.tvProHint = tvProHint;
    this.tvRunOutHint = tvRunOutHint;
    this.tvUpgradePro = tvUpgradePro;
    this.alwaysUseCoinCheck = cbUseCoin;
    this.useCoinButton = tvBuyCoin;
    this.proOption = tvUpgradePro;
    this.titleText = tvRunOutHint;
    // ivHintImage and layoutAction have no second name. All five second names are final and
    // receive the constructor arguments, so they always point at the same views as their first
    // names.
    this.coinCostText = tvProHint;
  }

  /**
   * Abstract here, so storing the value and refreshing the bound views is up to a concrete
   * subclass. A null argument is allowed.
   */
  public abstract void setFragment(@Nullable CoinAndProHintFragment fragment);

  @Nullable
  public CoinAndProHintFragment getFragment() {
    return fragment;
  }

  /**
   * Set this together with setFragment: the layout's expressions see null for any variable that
   * has not been set yet.
   */
  public abstract void setViewModel(@Nullable CoinAndProHintVm viewModel);

  @Nullable
  public CoinAndProHintVm getViewModel() {
    // Returns the field as stored by the concrete setter, or null before setViewModel has run.
    return viewModel;
  }

  @NonNull
  public static FragmentCoinProHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCoinProHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the result has no
    // parent.
    return ViewDataBinding.<FragmentCoinProHintBinding>inflateInternal(inflater, R.layout.fragment_coin_pro_hint, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCoinProHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCoinProHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Always inflates with a null root, so the caller attaches the returned view.
    return ViewDataBinding.<FragmentCoinProHintBinding>inflateInternal(inflater, R.layout.fragment_coin_pro_hint, null, false, component);
  }

  public static FragmentCoinProHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCoinProHintBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing fragment_coin_pro_hint view. The two variables still start out null
    // afterwards.
    return (FragmentCoinProHintBinding)bind(component, view, R.layout.fragment_coin_pro_hint);
  }
}
