/*
 * Stores the theme mode as an int in AppPreferences and maps it to AppCompat night modes and to
 * light or dark resource ids. isDarkMode is the single decision point for the resource getters:
 * explicit modes answer directly, and auto reads the night bits of the given context's
 * configuration. Nothing changes on screen until applyTheme runs.
 */
package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.garverix.whisper.R;

import ta.AppPreferences;

/**
 * The app's light / dark / follow-system theme choice and the resources that depend on it.
 */
public class ThemeHelper {
    public static final int MODE_LIGHT = 0;
    public static final int MODE_DARK = 1;
    public static final int MODE_AUTO = 2;
    /**
     * Renaming this key orphans saved choices, and every user falls back to MODE_AUTO.
     */
    private static final String KEY_THEME_MODE = "theme_mode";

    /**
     * Keeps the choice; it takes effect when the app starts again (the splash runs applyTheme), so
     * the screens open now are not recreated under the settings' restart dialog.
     */
    public static void setThemeMode(int mode) {
        AppPreferences.getInstance().putInt(KEY_THEME_MODE, mode);
    }

    public static int getThemeMode() {
        // With nothing stored, the theme follows the system.
        return AppPreferences.getInstance().getInt(KEY_THEME_MODE, MODE_AUTO);
    }

    /**
     * Sets the process-wide default night mode, which activities pick up when they are created.
     * That is why it has to run before screens inflate.
     */
    public static void applyTheme() {
        switch (getThemeMode()) {
            case MODE_LIGHT:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case MODE_DARK:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }

    public static boolean isDarkMode(Context context) {
        int mode = getThemeMode();
        if (mode == MODE_AUTO) {
            // Masks uiMode down to its night bits. For example, a dark system gives
            // UI_MODE_NIGHT_YES, so auto mode returns true.
            int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return night == Configuration.UI_MODE_NIGHT_YES;
        }
        return mode == MODE_DARK;
    }

    public static int getSplashImageRes(Context context) {
        return isDarkMode(context) ? R.drawable.splash_image_dark : R.drawable.splash_image;
    }

    public static int getSplashBackgroundRes(Context context) {
        return isDarkMode(context) ? R.color.splash_background_dark : R.color.splash_background;
    }

    /** The theme's primary colour (colorPrimary) as the given context's theme has it. */
    public static int getThemeColor(Context context) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a colour reference ends with resourceId set and the colour is
        // loaded from it. An inline literal leaves resourceId at zero and keeps the ARGB value in
        // data.
        if (context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true)) {
            return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
        }
        // Falls back to the app's own colorPrimary resource when the theme does not define the
        // attribute.
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }

    /** Background of the bottle tab: the night sea on the dark theme, the day sea otherwise. */
    public static int getBackgroundRes(Context context) {
        return isDarkMode(context) ? R.color.bottle_sea_dark : R.color.bottle_sea;
    }

    /** The name of the chosen theme mode (the settings' theme entry shows it). */
    public static int getThemeTitle() {
        // Any value other than light or dark shows the follow-system title.
        switch (getThemeMode()) {
            case MODE_LIGHT:
                return R.string.light_mode;
            case MODE_DARK:
                return R.string.dark_mode;
            default:
                return R.string.theme_change_with_time;
        }
    }
}
