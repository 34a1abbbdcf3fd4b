/*
 * Holds typed references to every view of the notification-center layout: an included toolbar and
 * three parallel rows for gifts, likes and system messages, each with an icon, an avatar
 * container, a row container, and title, summary, time and unread texts. A caller gets an instance
 * in one of two ways: inflate creates the layout and passes its root to bind, or bind is called
 * directly on a root that is already inflated. bind looks up each view by id and then either
 * builds the object with one constructor call or throws, naming the first id it could not find.
 * All references are final, so an instance stays tied to the one view tree it was built from.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.widget.CircleImageView;
import com.garverix.whisper.R;

public final class ActivityNotificationCenterBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the root it is given to LinearLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivGiftIcon;

  @NonNull
  public final CircleImageView ivLikeIcon;

  @NonNull
  public final CircleImageView ivSystemIcon;

  @NonNull
  public final RelativeLayout layoutGift;

  @NonNull
  public final RelativeLayout layoutGiftAvatar;

  @NonNull
  public final RelativeLayout layoutLike;

  @NonNull
  public final RelativeLayout layoutLikeAvatar;

  @NonNull
  public final RelativeLayout layoutSystem;

  @NonNull
  public final RelativeLayout layoutSystemAvatar;

  /**
   * A nested binding, not a View: it is built by LayoutToolBarBinding.bind over the view found at
   * R.id.toolbar and gives access to the toolbar layout's own children.
   */
  @NonNull
  public final LayoutToolBarBinding toolbar;

  @NonNull
  public final TextView tvGiftSummary;

  @NonNull
  public final TextView tvGiftTime;

  @NonNull
  public final TextView tvGiftTitle;

  @NonNull
  public final TextView tvGiftUnread;

  @NonNull
  public final TextView tvLikeSummary;

  @NonNull
  public final TextView tvLikeTime;

  @NonNull
  public final TextView tvLikeTitle;

  @NonNull
  public final TextView tvLikeUnread;

  @NonNull
  public final TextView tvSystemSummary;

  @NonNull
  public final TextView tvSystemTime;

  @NonNull
  public final TextView tvSystemTitle;

  @NonNull
  public final TextView tvSystemUnread;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private ActivityNotificationCenterBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivGiftIcon, @NonNull CircleImageView ivLikeIcon,
      @NonNull CircleImageView ivSystemIcon, @NonNull RelativeLayout layoutGift,
      @NonNull RelativeLayout layoutGiftAvatar, @NonNull RelativeLayout layoutLike,
      @NonNull RelativeLayout layoutLikeAvatar, @NonNull RelativeLayout layoutSystem,
      @NonNull RelativeLayout layoutSystemAvatar, @NonNull LayoutToolBarBinding toolbar,
      @NonNull TextView tvGiftSummary, @NonNull TextView tvGiftTime, @NonNull TextView tvGiftTitle,
      @NonNull TextView tvGiftUnread, @NonNull TextView tvLikeSummary,
      @NonNull TextView tvLikeTime, @NonNull TextView tvLikeTitle, @NonNull TextView tvLikeUnread,
      @NonNull TextView tvSystemSummary, @NonNull TextView tvSystemTime,
      @NonNull TextView tvSystemTitle, @NonNull TextView tvSystemUnread) {
    this.rootView = rootView;
    this.ivGiftIcon = ivGiftIcon;
    this.ivLikeIcon = ivLikeIcon;
    this.ivSystemIcon = ivSystemIcon;
    this.layoutGift = layoutGift;
    this.layoutGiftAvatar = layoutGiftAvatar;
    this.layoutLike = layoutLike;
    this.layoutLikeAvatar = layoutLikeAvatar;
    this.layoutSystem = layoutSystem;
    this.layoutSystemAvatar = layoutSystemAvatar;
    this.toolbar = toolbar;
    this.tvGiftSummary = tvGiftSummary;
    this.tvGiftTime = tvGiftTime;
    this.tvGiftTitle = tvGiftTitle;
    this.tvGiftUnread = tvGiftUnread;
    this.tvLikeSummary = tvLikeSummary;
    this.tvLikeTime = tvLikeTime;
    this.tvLikeTitle = tvLikeTitle;
    this.tvLikeUnread = tvLikeUnread;
    this.tvSystemSummary = tvSystemSummary;
    this.tvSystemTime = tvSystemTime;
    this.tvSystemTitle = tvSystemTitle;
    this.tvSystemUnread = tvSystemUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because LayoutInflater returns the parent rather
    // than the new root when asked to attach, and bind needs the layout's own root; when
    // attachToParent is true the root is added to the parent by hand right after.
    View root = inflater.inflate(R.layout.activity_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationCenterBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // missing, and the error message below can name it.
    int id;
    // Any missing view breaks out of this labelled block to the error path; reaching the return
    // means all 22 lookups succeeded.
    missingId: {
      id = R.id.iv_gift_icon;
      // findChildViewById searches the descendants of rootView; if the id belongs to a view of
      // another type, the assignment fails with ClassCastException instead of taking the
      // missing-id path.
      CircleImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      id = R.id.iv_like_icon;
      CircleImageView ivLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeIcon == null) {
        break missingId;
      }

      id = R.id.iv_system_icon;
      CircleImageView ivSystemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSystemIcon == null) {
        break missingId;
      }

      id = R.id.layout_gift;
      RelativeLayout layoutGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutGift == null) {
        break missingId;
      }

      id = R.id.layout_gift_avatar;
      RelativeLayout layoutGiftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftAvatar == null) {
        break missingId;
      }

      id = R.id.layout_like;
      RelativeLayout layoutLike = ViewBindings.findChildViewById(rootView, id);
      if (layoutLike == null) {
        break missingId;
      }

      id = R.id.layout_like_avatar;
      RelativeLayout layoutLikeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutLikeAvatar == null) {
        break missingId;
      }

      id = R.id.layout_system;
      RelativeLayout layoutSystem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSystem == null) {
        break missingId;
      }

      id = R.id.layout_system_avatar;
      RelativeLayout layoutSystemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSystemAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is the root of an included layout; its typed binding
      // is created from it on the next line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built here, before the text lookups, and any exception it raises
      // passes out of this method unchanged.
      LayoutToolBarBinding binding_toolbar = LayoutToolBarBinding.bind(toolbar);

      id = R.id.tv_gift_summary;
      TextView tvGiftSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftSummary == null) {
        break missingId;
      }

      id = R.id.tv_gift_time;
      TextView tvGiftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTime == null) {
        break missingId;
      }

      id = R.id.tv_gift_title;
      TextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      id = R.id.tv_gift_unread;
      TextView tvGiftUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftUnread == null) {
        break missingId;
      }

      id = R.id.tv_like_summary;
      TextView tvLikeSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeSummary == null) {
        break missingId;
      }

      id = R.id.tv_like_time;
      TextView tvLikeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeTime == null) {
        break missingId;
      }

      id = R.id.tv_like_title;
      TextView tvLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeTitle == null) {
        break missingId;
      }

      id = R.id.tv_like_unread;
      TextView tvLikeUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeUnread == null) {
        break missingId;
      }

      id = R.id.tv_system_summary;
      TextView tvSystemSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemSummary == null) {
        break missingId;
      }

      id = R.id.tv_system_time;
      TextView tvSystemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemTime == null) {
        break missingId;
      }

      id = R.id.tv_system_title;
      TextView tvSystemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemTitle == null) {
        break missingId;
      }

      id = R.id.tv_system_unread;
      TextView tvSystemUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemUnread == null) {
        break missingId;
      }

      // Only reached when every lookup found its view; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityNotificationCenterBinding((LinearLayout) rootView, ivGiftIcon, ivLikeIcon,
          ivSystemIcon, layoutGift, layoutGiftAvatar, layoutLike, layoutLikeAvatar, layoutSystem,
          layoutSystemAvatar, binding_toolbar, tvGiftSummary, tvGiftTime, tvGiftTitle, tvGiftUnread,
          tvLikeSummary, tvLikeTime, tvLikeTitle, tvLikeUnread, tvSystemSummary, tvSystemTime,
          tvSystemTitle, tvSystemUnread);
    }
    // getResourceName turns the numeric id into a readable name ending in, for example,
    // id/tv_gift_time, so the exception says exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
