/*
 * Binds IntermediateAdActivity's views through Butter Knife. The constructor finds each view by id
 * under source, stores it in the activity's fields and sends clicks on the buy-premium view to
 * onViewClicked; unbind undoes all of this. The two optional lookups leave their fields null when
 * the view is absent. Call unbind only once, because a second call throws.
 */
package com.callalin.activities.ad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntermediateAdActivity_ViewBinding implements Unbinder {
  private IntermediateAdActivity target;

  private View buyPremiumView;

  @UiThread
  public IntermediateAdActivity_ViewBinding(IntermediateAdActivity target, View source) {
    this.target = target;

    View view;
    target.splashContainer = Utils.findOptionalViewAsType(source, 2131297163, "field 'splashContainer'", FrameLayout.class);
    view = source.findViewById(2131297497);
    target.tvBuyPremium = Utils.castView(view, 2131297497, "field 'tvBuyPremium'", TextView.class);
    this.buyPremiumView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.splashMain = Utils.findOptionalViewAsType(source, 2131297164, "field 'splashMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntermediateAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call hit the exception above.
    this.target = null;

    target.splashContainer = null;
    target.tvBuyPremium = null;
    target.splashMain = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captured
    // the activity.
    this.buyPremiumView.setOnClickListener(null);
    this.buyPremiumView = null;
  }
}
