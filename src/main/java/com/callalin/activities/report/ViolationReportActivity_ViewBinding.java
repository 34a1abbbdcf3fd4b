/*
 * Binds ViolationReportActivity's back icon, type selector, image RecyclerView, submit button and
 * three display views into its fields. Clicks from three of them go to three different no-argument
 * handlers: the back icon to onViewClicked, the type selector to onTypeClicked, and the submit
 * button to onSubmitClicked. Each clickable view is also kept in a private field. That lets unbind
 * remove its listener after nulling the activity's seven fields. A second unbind throws.
 */
package com.callalin.activities.report;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.Unbinder;

import com.callalin.R;
import com.callalin.widget.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViolationReportActivity_ViewBinding implements Unbinder {
  private ViolationReportActivity target;

  /**
   * These three mirror ivBack, layoutType and tvSubmit, and they are still set after unbind nulls
   * those fields, so the listeners can be removed.
   */
  private View ivBackView;
  private View layoutTypeView;
  private View tvSubmitView;

  /**
   * Must run on the main thread. Each lookup throws IllegalStateException if its id is absent or
   * the view is not of the expected type.
   */
  @UiThread
  public ViolationReportActivity_ViewBinding(final ViolationReportActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.layout_type, "field 'layoutType' and method 'onTypeClicked'");
    target.layoutType = Utils.castView(view, R.id.layout_type, "field 'layoutType'", FrameLayout.class);
    layoutTypeView = view;
    // Debounced like the other two, so a rapid second tap on any debounced view is ignored until
    // the main thread has handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTypeClicked();
      }
    });
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSubmitClicked'");
    // The layout's tv_submit must really be a CircularProgressButton, or castView throws.
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", CircularProgressButton.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", CustomTextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ViolationReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.layoutType = null;
    target.imageList = null;
    target.tvSubmit = null;
    target.tvText = null;
    target.tvType = null;
    target.toolbar = null;

    // Listeners are removed last, through this class's own references, because the activity's
    // fields are already null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutTypeView.setOnClickListener(null);
    layoutTypeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
