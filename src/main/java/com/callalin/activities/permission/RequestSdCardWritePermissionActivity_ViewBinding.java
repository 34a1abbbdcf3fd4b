/*
 * Binds RequestSdCardWritePermissionActivity's hint text, image and OK button into the activity's
 * fields, and sends OK-button clicks to its no-argument onViewClicked. unbind nulls those fields,
 * removes the button's listener, and throws if it is called a second time.
 */
package com.callalin.activities.permission;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.callalin.R;
import com.callalin.widget.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RequestSdCardWritePermissionActivity_ViewBinding implements Unbinder {
  private RequestSdCardWritePermissionActivity target;

  private View btnOkView;

  @UiThread
  public RequestSdCardWritePermissionActivity_ViewBinding(
      final RequestSdCardWritePermissionActivity target, View source) {
    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", CustomTextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // Looked up once, then cast for the field and kept in btnOkView, so unbind can still reach the
    // button after btnOk is nulled.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the handler takes no argument and only this
        // one view uses it.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RequestSdCardWritePermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvHint = null;
    target.ivImage = null;
    target.btnOk = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
