/*
 * Binds layout_blacklist_report, a LinearLayout holding three TextViews. Both inflate overloads
 * end in bind. bind resolves the three children by id in a fixed order and throws
 * NullPointerException naming the first id it could not find. A returned binding therefore always
 * carries all three views, fixed for its lifetime.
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

public final class LayoutBlacklistReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBlackList;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvUnBlackList;

  private LayoutBlacklistReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBlackList, @NonNull TextView tvReport, @NonNull TextView tvUnBlackList) {
    this.rootView = rootView;
    this.tvBlackList = tvBlackList;
    this.tvReport = tvReport;
    this.tvUnBlackList = tvUnBlackList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlacklistReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlacklistReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive LayoutParams from it.
    // addView below is the only step that attaches, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_blacklist_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlacklistReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id records the lookup in progress, so after a break it holds the failing id. If tvBlackList
    // exists but tvReport does not, the message names tvReport and tvUnBlackList is never
    // searched.
    missingId: {
      id = R.id.tvBlackList;
      TextView tvBlackList = ViewBindings.findChildViewById(rootView, id);
      if (tvBlackList == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvUnBlackList;
      TextView tvUnBlackList = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBlackList == null) {
        break missingId;
      }

      // All three fields are TextViews, so a swap in this argument list would still compile; the
      // order must match the constructor.
      return new LayoutBlacklistReportBinding((LinearLayout) rootView, tvBlackList, tvReport, tvUnBlackList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
