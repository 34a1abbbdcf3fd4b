/*
 * Binds layout_empty, whose LinearLayout root is also the empty-state container and holds a
 * button, a text view and a progress bar. Besides the primary fields, it exposes extra final
 * fields that point at the same views under other names. A call through any alias therefore
 * changes the one shared view: setting text on desc or tvEmptyHint updates emptyText. bind looks
 * up the three children by id and takes the container from the root itself.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garverix.whisper.R;

public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button emptyAction;

  /**
   * This field and the root are the same object.
   */
  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar loadingView;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final Button send;

  @NonNull
  public final Button postButton;

  /**
   * Only the five primary views are passed in, and every alias is assigned from them, so adding an
   * alias needs no change to bind.
   */
  private LayoutEmptyBinding(@NonNull LinearLayout rootView, @NonNull Button emptyAction,
      @NonNull LinearLayout emptyContainer, @NonNull TextView emptyText,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.emptyAction = emptyAction;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.loadingView = loadingView;
    // emptyView, empty and layoutEmpty all equal emptyContainer, which is the root itself, so
    // hiding any of them hides the whole layout.
    this.emptyView = emptyContainer;
    this.empty = emptyContainer;
    this.layoutEmpty = emptyContainer;
    this.desc = emptyText;
    this.tvEmptyHint = emptyText;
    // send and postButton both refer to emptyAction, so a click listener set through one replaces
    // any set through the other.
    this.send = emptyAction;
    this.postButton = emptyAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.emptyAction;
      Button emptyAction = ViewBindings.findChildViewById(rootView, id);
      if (emptyAction == null) {
        break missingId;
      }

      // The container is the root itself, so it is taken by cast rather than searched for, and id
      // is not updated for it. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout emptyContainer = (LinearLayout) rootView;

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and emptyContainer are the same
      // object.
      return new LayoutEmptyBinding((LinearLayout) rootView, emptyAction, emptyContainer, emptyText, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
