/*
 * Wires AccountInputFragment's layout into the fragment's view fields and sends clicks on seven of
 * those views to its single onViewClicked(View) handler. The constructor looks up each view by id
 * in source and casts it to the field's type. For each clickable view it also attaches a
 * debouncing listener and keeps its own reference to that view. unbind reverses this: it clears
 * the fragment's fields first, then removes every listener through the references kept here, and
 * it can run only once per binding.
 */
package com.callalin.activities.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.Unbinder;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.callalin.R;
import com.callalin.widget.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountInputFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private AccountInputFragment target;

  /**
   * Each clickable view is held here as well as in the fragment's field, because unbind nulls the
   * fragment fields first and still needs these to remove the listeners.
   */
  private View layoutBackView;
  private View tvNextView;
  private View tvSwitchLoginView;
  private View tvTermsView;
  private View tvPrivacyView;
  private View layoutWechatView;
  private View layoutGoogleView;

  /**
   * Must run on the main thread. A missing id or a view of the wrong type makes the ButterKnife
   * lookup throw IllegalStateException, with the quoted field description in its message, so the
   * layout must contain all thirteen views.
   */
  @UiThread
  public AccountInputFragment_ViewBinding(final AccountInputFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so the same found view is both cast into the fragment
    // field and stored in the matching private field.
    View view;
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackView = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind removes
    // it. The debouncing listener ignores a further click, on this or any other debounced view,
    // until the main thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so onViewClicked has to tell its seven sources apart
        // by v.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", AutoCompleteTextView.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", CircularProgressButton.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_login, "field 'tvSwitchLogin' and method 'onViewClicked'");
    target.tvSwitchLogin = Utils.castView(view, R.id.tv_switch_login, "field 'tvSwitchLogin'", CustomTextView.class);
    tvSwitchLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", MaterialCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_terms, "field 'tvTerms' and method 'onViewClicked'");
    target.tvTerms = Utils.castView(view, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    tvTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat' and method 'onViewClicked'");
    // Stored as a plain View with no cast, so any view type in the layout fits this field.
    target.layoutWechat = view;
    layoutWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only as a field, with no listener, so unbind has no private reference to clear for it.
    target.layoutDivider = Utils.findRequiredView(source, R.id.layout_divider, "field 'layoutDivider'");
    view = Utils.findRequiredView(source, R.id.layout_google, "field 'layoutGoogle' and method 'onViewClicked'");
    target.layoutGoogle = view;
    layoutGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountInputFragment target = this.target;
    // target was copied to a local and this.target is nulled next, so a second unbind call throws
    // here instead of touching the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.layoutBack = null;
    target.tvTitle = null;
    target.etAccount = null;
    target.rlAccount = null;
    target.tvNext = null;
    target.tvSwitchLogin = null;
    target.cbAgree = null;
    target.tvTerms = null;
    target.tvPrivacy = null;
    target.layoutWechat = null;
    target.layoutDivider = null;
    target.layoutGoogle = null;

    // Listeners are removed through this class's own references because the fragment fields were
    // nulled just above. This drops the last link from these views to the fragment.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvSwitchLoginView.setOnClickListener(null);
    tvSwitchLoginView = null;
    tvTermsView.setOnClickListener(null);
    tvTermsView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    layoutWechatView.setOnClickListener(null);
    layoutWechatView = null;
    layoutGoogleView.setOnClickListener(null);
    layoutGoogleView = null;
  }
}
