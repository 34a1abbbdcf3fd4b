/*
 * Binds the activity_coin_consume_record layout: a back ImageView, a LinearLayout container, a
 * RelativeLayout title bar, and the bindings of two included layouts. Three of these are also
 * stored under a second name. A bindable CoinConsumeRecordActivity variable is supplied through
 * the abstract setActivity. Factories inflate or bind by layout id, and the subclass they return
 * fills the final fields once in the protected constructor.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.user.coin.CoinConsumeRecordActivity;
import com.garverix.whisper.R;

public abstract class ActivityCoinConsumeRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  /**
   * This holds the binding of an included layout, not a view; its contents are reached through its
   * own fields.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final LayoutRecyclerViewWithRefreshBinding layoutRecyclerViewWithRefresh;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LayoutRecyclerViewWithRefreshBinding layoutList;

  @NonNull
  public final LinearLayout layoutRoot;

  /**
   * Null until assigned, so reading it through getActivity right after inflation yields null.
   */
  @Bindable
  protected CoinConsumeRecordActivity mActivity;

  protected ActivityCoinConsumeRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, LayoutEmptyBinding layoutEmpty,
      LayoutRecyclerViewWithRefreshBinding layoutRecyclerViewWithRefresh,
      LinearLayout containerLayout, RelativeLayout layoutTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.layoutEmpty = layoutEmpty;
    this.layoutRecyclerViewWithRefresh = layoutRecyclerViewWithRefresh;
    this.containerLayout = containerLayout;
    this.layoutTitleBar = layoutTitleBar;
    // btnBack, layoutList and layoutRoot take the same arguments as backButton,
    // layoutRecyclerViewWithRefresh and containerLayout. For example, layoutList and
    // layoutRecyclerViewWithRefresh are one nested binding object.
    this.btnBack = backButton;
    this.layoutList = layoutRecyclerViewWithRefresh;
    this.layoutRoot = containerLayout;
  }

  /**
   * Abstract here, so the subclass decides how the activity is stored and what it rebinds.
   */
  public abstract void setActivity(@Nullable CoinConsumeRecordActivity activity);

  @Nullable
  public CoinConsumeRecordActivity getActivity() {
    // Returns the field directly, with no null check or default.
    return mActivity;
  }

  @NonNull
  public static ActivityCoinConsumeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCoinConsumeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Builds the binding for activity_coin_consume_record; with attachToRoot true the view is also
    // added to root.
    return ViewDataBinding.<ActivityCoinConsumeRecordBinding>inflateInternal(inflater, R.layout.activity_coin_consume_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCoinConsumeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCoinConsumeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, leaving the returned root unattached.
    return ViewDataBinding.<ActivityCoinConsumeRecordBinding>inflateInternal(inflater, R.layout.activity_coin_consume_record, null, false, component);
  }

  public static ActivityCoinConsumeRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCoinConsumeRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an activity_coin_consume_record inflation; the binding is cast to this
    // type.
    return (ActivityCoinConsumeRecordBinding)bind(component, view, R.layout.activity_coin_consume_record);
  }
}
