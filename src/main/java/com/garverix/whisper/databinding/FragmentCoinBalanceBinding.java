/*
 * Gives typed access to two text views of the fragment_coin_balance layout, plus one data-binding
 * variable holding a CoinBalanceFragment. Instances come from the inflate overloads or from bind.
 * The overloads without a component pass DataBindingUtil's default component to deprecated
 * versions that call ViewDataBinding with R.layout.fragment_coin_balance. The layout's expressions
 * can read the fragment variable only after setFragment has been called.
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

import com.callalin.activities.user.coin.CoinBalanceFragment;
import com.garverix.whisper.R;

public abstract class FragmentCoinBalanceBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBuyCoin;

  @Bindable
  protected CoinBalanceFragment fragment;

  protected FragmentCoinBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBalance, TextView tvBuyCoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBalance = tvBalance;
    this.tvBuyCoin = tvBuyCoin;
  }

  /**
   * This setter is abstract here, so storing the value and rerunning the bindings is left to a
   * concrete subclass. A null argument is accepted.
   */
  public abstract void setFragment(@Nullable CoinBalanceFragment fragment);

  @Nullable
  public CoinBalanceFragment getFragment() {
    // Returns the field directly, so the result is whatever the concrete setFragment last stored,
    // or null if it was never called.
    return fragment;
  }

  @NonNull
  public static FragmentCoinBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCoinBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root is used for layout parameters, and the view is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentCoinBalanceBinding>inflateInternal(inflater, R.layout.fragment_coin_balance, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCoinBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCoinBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned view must be added to a hierarchy by the caller.
    return ViewDataBinding.<FragmentCoinBalanceBinding>inflateInternal(inflater, R.layout.fragment_coin_balance, null, false, component);
  }

  public static FragmentCoinBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCoinBalanceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated fragment_coin_balance view. The fragment variable still starts
    // out null and must be set separately.
    return (FragmentCoinBalanceBinding)bind(component, view, R.layout.fragment_coin_balance);
  }
}
