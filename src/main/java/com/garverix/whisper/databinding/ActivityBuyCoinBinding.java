/*
 * Binds the activity_buy_coin layout: seven views, each also reachable through a second field
 * name, plus one bindable variable that holds the BuyCoinActivity. Factories inflate or bind
 * against that layout id. The subclass they return fills the final view fields through the
 * protected constructor and implements setActivity, which is the public way to supply the activity
 * to the layout.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.activities.charge.BuyCoinActivity;
import com.garverix.whisper.R;

public abstract class ActivityBuyCoinBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView amountList;

  @NonNull
  public final Button btnRecharge;

  @NonNull
  public final CheckBox ivProtocolCheckState;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvProtocol;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final RecyclerView rvCoinList;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final CheckBox cbAgreeTerm;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView tvCoinBalance;

  @NonNull
  public final TextView tvChargeTerm;

  /**
   * Null until something assigns it, so getActivity returns null right after inflation and before
   * setActivity runs.
   */
  @Bindable
  protected BuyCoinActivity mActivity;

  protected ActivityBuyCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView amountList, Button btnRecharge, CheckBox ivProtocolCheckState,
      RelativeLayout layoutTitle, ProgressBar progressBar, TextView tvBalance, TextView tvProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountList = amountList;
    this.btnRecharge = btnRecharge;
    this.ivProtocolCheckState = ivProtocolCheckState;
    this.layoutTitle = layoutTitle;
    this.progressBar = progressBar;
    this.tvBalance = tvBalance;
    this.tvProtocol = tvProtocol;
    // Each alias is set from the same argument as the field it mirrors. For example, rvCoinList
    // and amountList are one RecyclerView, and btnBuy and btnRecharge are one Button. Because all
    // of these fields are final, the pairs stay identical for the binding's lifetime.
    this.rvCoinList = amountList;
    this.btnBuy = btnRecharge;
    this.cbAgreeTerm = ivProtocolCheckState;
    this.loadingView = progressBar;
    this.tvCoinBalance = tvBalance;
    this.tvChargeTerm = tvProtocol;
  }

  /**
   * Declared abstract here, so the subclass decides how the value is stored and which bindings it
   * refreshes.
   */
  public abstract void setActivity(@Nullable BuyCoinActivity activity);

  @Nullable
  public BuyCoinActivity getActivity() {
    // Reads mActivity directly; there is no fallback, so callers must handle null.
    return mActivity;
  }

  @NonNull
  public static ActivityBuyCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuyCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the concrete binding for activity_buy_coin; with attachToRoot true
    // the new view is added to root as well.
    return ViewDataBinding.<ActivityBuyCoinBinding>inflateInternal(inflater, R.layout.activity_buy_coin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBuyCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuyCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the call above but with no parent, so the root view is returned detached.
    return ViewDataBinding.<ActivityBuyCoinBinding>inflateInternal(inflater, R.layout.activity_buy_coin, null, false, component);
  }

  public static ActivityBuyCoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBuyCoinBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from activity_buy_coin; the result is cast to this binding type.
    return (ActivityBuyCoinBinding)bind(component, view, R.layout.activity_buy_coin);
  }
}
