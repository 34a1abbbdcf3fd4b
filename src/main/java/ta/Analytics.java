/*
 * Both overloads write one debug line under a single tag. The second appends the map as
 * Map.toString prints it, for example "event {key=value}".
 */
package ta;

import android.content.Context;
import android.util.Log;

/**
 * Records the app's usage events. No analytics service is connected, so events go to the log.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void logEvent(String event, Context context) {
        Log.d(TAG, event);
    }

    /** An event with its parameters. */
    public static void logEvent(String event, Context context, java.util.Map<String, String> params) {
        Log.d(TAG, event + " " + params);
    }
}
