/*
 * Callbacks for taps on CustomActionBar's two left icons, its right text and its right icon.
 */
package com.callalin.widget;

import android.view.View;

/** Clicks on CustomActionBar's icons and right text. */
public interface ActionBarListener {
    void onLeftDrawableClick(View view);

    void onLeftDrawable2Click(View view);

    void onRightClick(View view);

    void onRightDrawable1Click(View view);
}
