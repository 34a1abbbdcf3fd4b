/*
 * View binding for view_translation_layout that exposes only its root LinearLayout. inflate builds
 * the tree, optionally adds it to the parent, and hands it to bind, which wraps the root without
 * looking up any child views.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garverix.whisper.R;

public final class ViewTranslationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewTranslationLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTranslationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTranslationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_translation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTranslationLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with a named exception rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ViewTranslationLayoutBinding((LinearLayout) rootView);
  }
}
