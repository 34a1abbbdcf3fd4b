/*
 * Binds ReportTypeListActivity's back icon, title text, toolbar and report RecyclerView into the
 * activity's fields. Back-icon clicks go through a debouncing listener to the activity's
 * no-argument onViewClicked. unbind clears the four fields, removes that listener, and rejects a
 * second call.
 */
package com.callalin.activities.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.callalin.R;
import com.callalin.widget.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReportTypeListActivity_ViewBinding implements Unbinder {
  private ReportTypeListActivity target;

  /**
   * Kept separately so unbind can still remove the listener after ivBack is nulled.
   */
  private View ivBackView;

  /**
   * A missing id or a wrong view type makes the lookup throw IllegalStateException, so the layout
   * must hold all four views.
   */
  @UiThread
  public ReportTypeListActivity_ViewBinding(final ReportTypeListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", CustomTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.reportList = Utils.findRequiredViewAsType(source, R.id.report_list, "field 'reportList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReportTypeListActivity target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvText = null;
    target.toolbar = null;
    target.reportList = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
