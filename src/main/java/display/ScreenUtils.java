/*
 * Returns the current pixel height and width from the context's display metrics, so the values
 * follow the resources' configuration, such as orientation.
 */
package display;

import android.content.Context;

/**
 * Sizes of the screen the app is shown on.
 */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
