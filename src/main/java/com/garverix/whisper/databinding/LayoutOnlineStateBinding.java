/*
 * Binds layout_online_state, whose LinearLayout root is itself the status container and holds an
 * ImageView dot and a TextView label. bind finds the dot and the label by id, reuses the root as
 * the container, and throws naming the first id not found. A returned binding therefore always has
 * all three views, and layoutOnlineStatus and the root are one object.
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

import com.garverix.whisper.R;

public final class LayoutOnlineStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOnlineDot;

  @NonNull
  public final LinearLayout layoutOnlineStatus;

  @NonNull
  public final TextView tvOnlineStatus;

  private LayoutOnlineStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOnlineDot,
      @NonNull LinearLayout layoutOnlineStatus, @NonNull TextView tvOnlineStatus) {
    this.rootView = rootView;
    this.ivOnlineDot = ivOnlineDot;
    this.layoutOnlineStatus = layoutOnlineStatus;
    this.tvOnlineStatus = tvOnlineStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnlineStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnlineStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Attaching is the separate addView step, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_online_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnlineStateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress. If ivOnlineDot is found but tvOnlineStatus is not, the
    // exception names tvOnlineStatus.
    missingId: {
      id = R.id.ivOnlineDot;
      ImageView ivOnlineDot = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineDot == null) {
        break missingId;
      }

      // The container is the root, so no lookup or id update happens for it. A non-LinearLayout
      // root throws ClassCastException here.
      LinearLayout layoutOnlineStatus = (LinearLayout) rootView;

      id = R.id.tvOnlineStatus;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as layoutOnlineStatus, so hiding
      // layoutOnlineStatus hides everything getRoot returns.
      return new LayoutOnlineStateBinding((LinearLayout) rootView, ivOnlineDot, layoutOnlineStatus, tvOnlineStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
