/*
 * Exposes the views of the activity_throw_bottle_message layout as typed fields and holds the
 * ThrowBottleMessageActivity variable used for click handling. Callers get an instance through
 * inflate or bind, which pass the layout id to ViewDataBinding so it can build the concrete
 * subclass and hand the views to the constructor. The caller should then call setActivity so the
 * subclass attaches the listeners. The overloads without a component argument forward to those
 * taking DataBindingUtil's default component.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.chat.ThrowBottleMessageActivity;
import com.garverix.whisper.R;
import com.google.android.flexbox.FlexboxLayout;

public abstract class ActivityThrowBottleMessageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final Button btnThrow;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final FlexboxLayout flexboxTypes;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final LinearLayout layoutEmojiTip;

  @NonNull
  public final FrameLayout layoutInput;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutTextTip;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvPickEmoji;

  /**
   * Written only by the subclass's setActivity and read back by getActivity, so it stays null
   * until that call.
   */
  @Bindable
  protected ThrowBottleMessageActivity mActivity;

  /**
   * Each view reference is stored once and never reassigned; _localFieldCount tells the base class
   * how many observable values it will track.
   */
  protected ActivityThrowBottleMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, Button btnThrow, EditText etContent, FlexboxLayout flexboxTypes,
      ImageView ivEmoji, LinearLayout layoutEmojiTip, FrameLayout layoutInput,
      LinearLayout layoutRoot, LinearLayout layoutTextTip, TextView tvLink, TextView tvPickEmoji) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.btnThrow = btnThrow;
    this.etContent = etContent;
    this.flexboxTypes = flexboxTypes;
    this.ivEmoji = ivEmoji;
    this.layoutEmojiTip = layoutEmojiTip;
    this.layoutInput = layoutInput;
    this.layoutRoot = layoutRoot;
    this.layoutTextTip = layoutTextTip;
    this.tvLink = tvLink;
    this.tvPickEmoji = tvPickEmoji;
  }

  /**
   * Abstract so the implementation can store the value and also mark bindings dirty; writing
   * mActivity alone would leave the listeners stale.
   */
  public abstract void setActivity(@Nullable ThrowBottleMessageActivity activity);

  @Nullable
  public ThrowBottleMessageActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityThrowBottleMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityThrowBottleMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; root may be null when not
    // attaching.
    return ViewDataBinding.<ActivityThrowBottleMessageBinding>inflateInternal(inflater, R.layout.activity_throw_bottle_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityThrowBottleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityThrowBottleMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached, so the caller must add the root view
    // itself.
    return ViewDataBinding.<ActivityThrowBottleMessageBinding>inflateInternal(inflater, R.layout.activity_throw_bottle_message, null, false, component);
  }

  public static ActivityThrowBottleMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityThrowBottleMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding by layout id, so view should be the root inflated from
    // activity_throw_bottle_message.
    return (ActivityThrowBottleMessageBinding)bind(component, view, R.layout.activity_throw_bottle_message);
  }
}
