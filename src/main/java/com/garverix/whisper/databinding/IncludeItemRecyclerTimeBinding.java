/*
 * Binds include_item_recycler_time, a LinearLayout row with four TextViews and one ImageView.
 * inflate creates the row and passes it to bind. bind looks up all five children by id in
 * declaration order, stops at the first missing one, and throws with its resource name. Only a
 * complete lookup reaches the private constructor, so every public field of a returned binding is
 * non-null.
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

public final class IncludeItemRecyclerTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView refutedLabel;

  @NonNull
  public final TextView timeText;

  private IncludeItemRecyclerTimeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteButton, @NonNull TextView likeCountText, @NonNull ImageView likeIcon,
      @NonNull TextView refutedLabel, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.likeCountText = likeCountText;
    this.likeIcon = likeIcon;
    this.refutedLabel = refutedLabel;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemRecyclerTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeItemRecyclerTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams, and attaching is done by the addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_item_recycler_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeItemRecyclerTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order of the fields. If both likeIcon and timeText were absent, id would
    // stop at likeIcon and only that name would appear in the exception. A second run, after
    // likeIcon is restored, would then report timeText.
    missingId: {
      id = R.id.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.likeCountText;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.likeIcon;
      // This is the one lookup typed as ImageView. A TextView under this id would fail with
      // ClassCastException here.
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.refutedLabel;
      TextView refutedLabel = ViewBindings.findChildViewById(rootView, id);
      if (refutedLabel == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new IncludeItemRecyclerTimeBinding((LinearLayout) rootView, deleteButton, likeCountText, likeIcon, refutedLabel, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
