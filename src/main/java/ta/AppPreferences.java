/*
 * One singleton wraps the preferences file opened on the application context, and getInstance
 * initialises it on first use if init hasn't run. Every getter and setter goes straight to
 * SharedPreferences, whose apply updates memory at once and writes to disk in the background.
 */
package ta;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default preferences (one SharedPreferences file), opened once by AppUtils.init.
 */
public class AppPreferences {
    public static final String FILE = "app_preferences";
    private static AppPreferences instance;
    private final SharedPreferences prefs;
    private final Context context;

    private AppPreferences(Context context) {
        // Holding the application context rather than the one passed in keeps any activity from
        // being retained by this singleton.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // a new application (Robolectric makes one per test) gets its own preferences
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppPreferences(context);
        }
    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            init(com.callalin.application.SneakerApplication.getSharedApplication());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** The flag whose key is the string resource keyRes. */
    public boolean getBoolean(int keyRes, boolean defValue) {
        // The key is the resource's string, resolved through the stored application context.
        return prefs.getBoolean(context.getString(keyRes), defValue);
    }

    public String getString(String key) {
        // Returns null, not an empty string, when the key was never written.
        return prefs.getString(key, null);
    }
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
