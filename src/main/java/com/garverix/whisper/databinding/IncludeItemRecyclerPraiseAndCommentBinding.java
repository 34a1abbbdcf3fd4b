/*
 * Binds the include_item_recycler_praise_and_comment layout: a LinearLayout root with a nested
 * LinearLayout container and a TextView. inflate builds the tree and hands it to bind. bind
 * resolves both children by id in a fixed order and throws if either is missing, so callers never
 * get a partial binding.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garverix.whisper.R;

public final class IncludeItemRecyclerPraiseAndCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout likeUsersContainer;

  @NonNull
  public final TextView likeUsersText;

  private IncludeItemRecyclerPraiseAndCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout likeUsersContainer, @NonNull TextView likeUsersText) {
    this.rootView = rootView;
    this.likeUsersContainer = likeUsersContainer;
    this.likeUsersText = likeUsersText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemRecyclerPraiseAndCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeItemRecyclerPraiseAndCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root LayoutParams from that parent.
    // The explicit addView then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_item_recycler_praise_and_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeItemRecyclerPraiseAndCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup overwrites id before it runs, so the exception names the first view that was not
    // found. If likeUsersContainer is present but likeUsersText is not, the message names
    // likeUsersText.
    missingId: {
      id = R.id.likeUsersContainer;
      // findChildViewById is generic in its return type. A view with this id but a different class
      // therefore fails with ClassCastException at this assignment, not with the missing-view
      // message.
      LinearLayout likeUsersContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeUsersContainer == null) {
        break missingId;
      }

      id = R.id.likeUsersText;
      TextView likeUsersText = ViewBindings.findChildViewById(rootView, id);
      if (likeUsersText == null) {
        break missingId;
      }

      return new IncludeItemRecyclerPraiseAndCommentBinding((LinearLayout) rootView, likeUsersContainer, likeUsersText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
