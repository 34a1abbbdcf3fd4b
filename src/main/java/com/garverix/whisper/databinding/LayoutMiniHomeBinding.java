/*
 * Wraps the layout_mini_home layout, whose LinearLayout root is the only view it exposes. Both
 * inflate overloads funnel into bind, which rejects a null root and casts it. No children are
 * checked.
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

public final class LayoutMiniHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutMiniHomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMiniHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMiniHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_mini_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMiniHomeBinding bind(@NonNull View rootView) {
    // Without this check the cast of null would succeed and yield a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutMiniHomeBinding((LinearLayout) rootView);
  }
}
