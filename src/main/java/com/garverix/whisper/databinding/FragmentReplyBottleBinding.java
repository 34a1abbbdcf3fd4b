/*
 * Holds the views of the reply-bottle layout for screens that fill them in code. It declares no
 * bindable variables, so there are no setters, and all content is pushed onto the views directly.
 * The constructor stores eighteen views passed in by the concrete subclass. It then points fifteen
 * alias fields at those same objects and looks up one more view, tvBottleLabel, by id under the
 * root. The static inflate and bind methods go through ViewDataBinding with
 * R.layout.fragment_reply_bottle.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.widget.CircleImageView;
import com.garverix.whisper.R;

public abstract class FragmentReplyBottleBinding extends ViewDataBinding {
  @NonNull
  public final EditText etReply;

  @NonNull
  public final CircleImageView ivAvatar;

  /**
   * Has no alias, so it can only be reached through this name.
   */
  @NonNull
  public final CircleImageView ivAvatarVipFore;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ProgressBar ivProgressBar;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final FrameLayout layoutEmoji;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvBottleMessage;

  @NonNull
  public final TextView tvBottleType;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ProgressBar tvProgress;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvThrowAway;

  /**
   * Has tvTimeAgo as its alias further down.
   */
  @NonNull
  public final TextView tvTime;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivMembership;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ProgressBar pbImageLoading;

  @NonNull
  public final ProgressBar pbSending;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvBottleAge;

  @NonNull
  public final TextView tvBottleHint;

  @NonNull
  public final TextView tvBottleInfo;

  @NonNull
  public final TextView tvSbName;

  @NonNull
  public final TextView tvSendMessageLabel;

  @NonNull
  public final TextView tvTimeAgo;

  // Views the screens use that no binding slot holds; looked up by id once the layout is bound.
  @NonNull
  public final TextView tvBottleLabel;

  /**
   * The parameter order must match the order the concrete subclass passes. Several parameters
   * share a type, so swapping two of them still compiles but wires the wrong views.
   */
  protected FragmentReplyBottleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etReply, CircleImageView ivAvatar, CircleImageView ivAvatarVipFore, ImageView ivEmoji,
      ImageView ivMore, ProgressBar ivProgressBar, ImageView ivVip, FrameLayout layoutEmoji,
      TextView tvAge, TextView tvBottleMessage, TextView tvBottleType, TextView tvLocation,
      TextView tvNickName, ProgressBar tvProgress, TextView tvReply, TextView tvReport,
      TextView tvThrowAway, TextView tvTime) {
    // Runs first, so the root is in place before the fields and the id lookup below use it.
    super(_bindingComponent, _root, _localFieldCount);
    this.etReply = etReply;
    this.ivAvatar = ivAvatar;
    this.ivAvatarVipFore = ivAvatarVipFore;
    this.ivEmoji = ivEmoji;
    this.ivMore = ivMore;
    this.ivProgressBar = ivProgressBar;
    this.ivVip = ivVip;
    this.layoutEmoji = layoutEmoji;
    this.tvAge = tvAge;
    this.tvBottleMessage = tvBottleMessage;
    this.tvBottleType = tvBottleType;
    this.tvLocation = tvLocation;
    this.tvNickName = tvNickName;
    this.tvProgress = tvProgress;
    this.tvReply = tvReply;
    this.tvReport = tvReport;
    this.tvThrowAway = tvThrowAway;
    this.tvTime = tvTime;
    // Each alias names the same view as a primary field, but the pairs do not match by name. For
    // example, imageContainer is layoutEmoji, ivImage is ivEmoji, pbSending is tvProgress and
    // tvBlock is tvReport. Check the right-hand side before using an alias.
    this.civAvatar = ivAvatar;
    this.etMessage = etReply;
    this.imageContainer = layoutEmoji;
    this.ivImage = ivEmoji;
    this.ivMembership = ivVip;
    this.ivMenu = ivMore;
    // pbImageLoading and pbSending are two different ProgressBars, ivProgressBar and tvProgress.
    this.pbImageLoading = ivProgressBar;
    this.pbSending = tvProgress;
    this.tvBlock = tvReport;
    this.tvBottleAge = tvAge;
    // tvBottleHint is tvBottleType and tvBottleInfo is tvBottleMessage. Keep this in mind when
    // editing text through either name.
    this.tvBottleHint = tvBottleType;
    this.tvBottleInfo = tvBottleMessage;
    this.tvSbName = tvNickName;
    this.tvSendMessageLabel = tvReply;
    this.tvTimeAgo = tvTime;
    // Looked up once here by searching _root and its descendants. The field keeps that view for
    // the life of the binding, so a view added to the tree later with the same id is not picked
    // up.
    this.tvBottleLabel = _root.findViewById(R.id.tvBottleLabel);
  }

  @NonNull
  public static FragmentReplyBottleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app's default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplyBottleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_reply_bottle and adds the view to root only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentReplyBottleBinding>inflateInternal(inflater, R.layout.fragment_reply_bottle, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReplyBottleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReplyBottleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view is detached.
    return ViewDataBinding.<FragmentReplyBottleBinding>inflateInternal(inflater, R.layout.fragment_reply_bottle, null, false, component);
  }

  public static FragmentReplyBottleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReplyBottleBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout. The cast depends on that.
    return (FragmentReplyBottleBinding)bind(component, view, R.layout.fragment_reply_bottle);
  }
}
