package ta;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain values in the app's default preferences file (the one AppPreferences uses).
 */
public class SharedPrefsHelper {
    private static final String FILE = "app_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored string, or null. */
    public static String getString(String key, Context context) {
        return prefs(context).getString(key, null);
    }

    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }
}
