// Stand-in for PageIndicatorView's com.rd.PageIndicatorView (com.romandanylyk:pageindicatorview,
// not served). Only used as a view type; it draws nothing.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * None of the library's setters, such as setCount or setSelection, exist in this stub.
 */
public class PageIndicatorView extends View {
    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
