/*
 * View binding for layout_user_info that finds five child views once and keeps them as fields.
 * inflate builds the tree without attaching it, adds it to the parent itself when asked, and then
 * runs bind. bind looks up each id below the root and stops at the first one it cannot find.
 * genderIcon and tvNickname are second names for ivGender and nickName.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.widget.CircleImageView;
import com.garverix.whisper.R;

public final class LayoutUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView genderAge;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView vipBadge;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private: only bind creates instances, and only after every view has been found.
   */
  private LayoutUserInfoBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
      @NonNull TextView genderAge, @NonNull ImageView ivGender, @NonNull TextView nickName,
      @NonNull ImageView vipBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.genderAge = genderAge;
    this.ivGender = ivGender;
    this.nickName = nickName;
    this.vipBadge = vipBadge;
    this.genderIcon = ivGender;
    this.tvNickname = nickName;
  }

  /**
   * Returns the root LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params for the root, while false keeps the inflater from
    // adding it; the addView below does that step.
    View root = inflater.inflate(R.layout.layout_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its id first, so a break leaves id naming the view that was missing.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.genderAge;
      TextView genderAge = ViewBindings.findChildViewById(rootView, id);
      if (genderAge == null) {
        break missingId;
      }

      id = R.id.ivGender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.vipBadge;
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new LayoutUserInfoBinding((LinearLayout) rootView, avatar, genderAge, ivGender, nickName, vipBadge);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
