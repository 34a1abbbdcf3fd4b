/*
 * Converts dp to whole pixels with the system display density, so no Context is needed.
 */
package com.calrizo.utils;

import android.content.res.Resources;

/** Display conversions for the interaction widgets. */
public final class CalrizoDisplayUtil {

    private CalrizoDisplayUtil() {
    }

    /** dp to px with the screen's density. */
    public static int dp2px(float dp) {
        // Rounds to nearest: 1.5dp at density 3.0 is 4.5px, which rounds to 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
