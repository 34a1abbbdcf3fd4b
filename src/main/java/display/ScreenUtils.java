package display;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class ScreenUtils {
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
