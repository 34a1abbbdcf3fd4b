/*
 * Process-start setup, which here amounts to applying the app theme through ThemeHelper.
 */
package startup;

import android.app.Application;

import utils.ThemeHelper;

/**
 * Starts the app-wide parts when the process starts.
 */
public class AppInitializer {
    public static void init(Application application) {
        ThemeHelper.applyTheme();
    }
}
