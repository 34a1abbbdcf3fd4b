/*
 * Gives typed access to the coin balance text, the ViewPager and the TabLayout of the gift-sending
 * layout, and holds a bindable SendGiftActivity named listener. It inflates or binds
 * R.layout.activity_send_gift through the default-component overloads. The concrete subclass
 * implements setListener and uses the stored activity to handle a click on the layout, so that
 * click does nothing until a listener is set.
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
import androidx.viewpager.widget.ViewPager;

import com.callalin.activities.gift.SendGiftActivity;
import com.garverix.whisper.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivitySendGiftBinding extends ViewDataBinding {
  @NonNull
  public final TextView coinBalance;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tab;

  /**
   * Stays null until setListener assigns it. getListener returns it directly.
   */
  @Bindable
  protected SendGiftActivity mListener;

  protected ActivitySendGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView coinBalance, ViewPager pager, TabLayout tab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinBalance = coinBalance;
    this.pager = pager;
    this.tab = tab;
  }

  /**
   * The subclass stores the activity, marks it dirty and requests a rebind.
   */
  public abstract void setListener(@Nullable SendGiftActivity listener);

  @Nullable
  public SendGiftActivity getListener() {
    return mListener;
  }

  @NonNull
  public static ActivitySendGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySendGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree joins root or only takes its layout params.
    return ViewDataBinding.<ActivitySendGiftBinding>inflateInternal(inflater, R.layout.activity_send_gift, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySendGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false, so the tree is returned detached.
    return ViewDataBinding.<ActivitySendGiftBinding>inflateInternal(inflater, R.layout.activity_send_gift, null, false, component);
  }

  public static ActivitySendGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySendGiftBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of activity_send_gift.
    return (ActivitySendGiftBinding)bind(component, view, R.layout.activity_send_gift);
  }
}
