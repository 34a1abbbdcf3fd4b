/*
 * Gives typed access to the thirteen views of the fragment_pick_chat layout and holds a
 * BottlePickVm for the layout's expressions. The constructor receives the views already located
 * and keeps them in final fields. inflate builds a new tree from the layout and bind wraps one
 * that already exists. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(), and storing mVm and scheduling a rebind are left to the
 * subclass's setVm.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.chat.BottlePickVm;
import com.garverix.whisper.R;

public abstract class FragmentPickChatBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBottle;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final View ivFilterBadge;

  @NonNull
  public final ImageView ivPickStatus;

  @NonNull
  public final ImageView ivThrow;

  @NonNull
  public final FrameLayout layoutBottleThrew;

  @NonNull
  public final FrameLayout layoutMessage;

  @NonNull
  public final LinearLayout layoutPick;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView tvPickTimes;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvThrowTimes;

  @NonNull
  public final TextView tvUnreadCount;

  /**
   * Null until setVm is called; getVm returns whatever was last stored, including null.
   */
  @Bindable
  protected BottlePickVm mVm;

  /**
   * Only stores the views. ivFilterBadge is typed as a plain View, so only View methods are
   * available on it without a cast.
   */
  protected FragmentPickChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBottle, ImageView ivFilter, View ivFilterBadge, ImageView ivPickStatus,
      ImageView ivThrow, FrameLayout layoutBottleThrew, FrameLayout layoutMessage,
      LinearLayout layoutPick, RelativeLayout layoutRoot, TextView tvPickTimes, TextView tvSign,
      TextView tvThrowTimes, TextView tvUnreadCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBottle = ivBottle;
    this.ivFilter = ivFilter;
    this.ivFilterBadge = ivFilterBadge;
    this.ivPickStatus = ivPickStatus;
    this.ivThrow = ivThrow;
    this.layoutBottleThrew = layoutBottleThrew;
    this.layoutMessage = layoutMessage;
    this.layoutPick = layoutPick;
    this.layoutRoot = layoutRoot;
    this.tvPickTimes = tvPickTimes;
    this.tvSign = tvSign;
    this.tvThrowTimes = tvThrowTimes;
    this.tvUnreadCount = tvUnreadCount;
  }

  public abstract void setVm(@Nullable BottlePickVm vm);

  @Nullable
  public BottlePickVm getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentPickChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Every overload without a component ends in inflateInternal with R.layout.fragment_pick_chat,
    // so they differ only in the parent and whether the tree is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPickChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPickChatBinding>inflateInternal(inflater, R.layout.fragment_pick_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPickChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPickChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the tree gets no layout parameters from a container and is never
    // attached.
    return ViewDataBinding.<FragmentPickChatBinding>inflateInternal(inflater, R.layout.fragment_pick_chat, null, false, component);
  }

  /**
   * view must be the root of a fragment_pick_chat tree; the cast relies on the binding found for
   * it being of this type.
   */
  public static FragmentPickChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPickChatBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPickChatBinding)bind(component, view, R.layout.fragment_pick_chat);
  }
}
