/*
 * Binds AccountVerifyFragment's layout. Five views go into fragment fields, and four views, one of
 * which is kept only here, send their clicks to the fragment's onViewClicked(View). The
 * constructor looks up and casts each view and attaches a debouncing listener to each clickable
 * one. unbind clears the fragment's fields, then removes all four listeners through the references
 * held in this class, and a second call throws.
 */
package com.callalin.activities.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.Unbinder;

import com.callalin.R;
import com.callalin.widget.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountVerifyFragment_ViewBinding implements Unbinder {
  private AccountVerifyFragment target;

  private View layoutBackView;
  private View tvReSendView;
  private View tvNextView;
  /**
   * tv_clickable has no fragment field, so this is the only reference through which unbind can
   * remove its listener.
   */
  private View clickableView;

  /**
   * Each lookup throws IllegalStateException if its id is missing from source or the view is not
   * of the expected type.
   */
  @UiThread
  public AccountVerifyFragment_ViewBinding(final AccountVerifyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_re_send, "field 'tvReSend' and method 'onViewClicked'");
    target.tvReSend = Utils.castView(view, R.id.tv_re_send, "field 'tvReSend'", CustomTextView.class);
    tvReSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", CircularProgressButton.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_clickable, "method 'onViewClicked'");
    clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountVerifyFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBack = null;
    target.tvHint = null;
    target.tvReSend = null;
    target.etCode = null;
    target.tvNext = null;

    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    tvReSendView.setOnClickListener(null);
    tvReSendView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    // Removing this listener drops the last link from tv_clickable to the fragment, since no
    // fragment field ever pointed at that view.
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
