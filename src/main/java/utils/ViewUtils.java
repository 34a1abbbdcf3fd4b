/*
 * Fades a TextView in from fully transparent to opaque over 300 ms, or makes it opaque at once.
 */
package utils;

import android.widget.TextView;

/**
 * Small view effects.
 */
public class ViewUtils {
    private ViewUtils() {
    }

    /** Fades the text in when animate is true; otherwise shows it at once. */
    public static void animateText(TextView view, boolean animate) {
        // Cancelling first stops a fade still running from a previous call from overwriting the
        // alpha set below, so quick repeated calls never leave the text half faded.
        view.animate().cancel();
        if (animate) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300).start();
        } else {
            view.setAlpha(1f);
        }
    }
}
