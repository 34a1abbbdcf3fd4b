/*
 * Binds SplashActivity2's logo image, premium text, logo layout and root into its fields. Clicks
 * on the premium text go through a debouncing listener to the no-argument onViewClicked. unbind
 * nulls the four fields, removes that listener through its own saved reference, and throws if run
 * twice.
 */
package com.callalin.activities.sneaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.callalin.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity2_ViewBinding implements Unbinder {
  private SplashActivity2 target;

  /**
   * Holds the premium text view so its listener can still be removed after tvBuyPremium is nulled.
   */
  private View tvBuyPremiumView;

  @UiThread
  public SplashActivity2_ViewBinding(final SplashActivity2 target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_premium, "field 'tvBuyPremium' and method 'onViewClicked'");
    target.tvBuyPremium = Utils.castView(view, R.id.tv_buy_premium, "field 'tvBuyPremium'", TextView.class);
    tvBuyPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Fetched as a plain View without a cast, so these two ids may be any view type in the layout.
    target.layoutLogo = Utils.findRequiredView(source, R.id.layout_logo, "field 'layoutLogo'");
    target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
  }

  @Override
  public void unbind() {
    SplashActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvBuyPremium = null;
    target.layoutLogo = null;
    target.layoutRoot = null;

    tvBuyPremiumView.setOnClickListener(null);
    tvBuyPremiumView = null;
  }
}
