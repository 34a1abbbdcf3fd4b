/*
 * Writes debug-level lines; a null message is logged as the text "null".
 */
package utils;

import android.util.Log;

/**
 * Debug log lines of the push receivers.
 */
public class DebugLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
