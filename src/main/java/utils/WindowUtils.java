package utils;

import android.app.Activity;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Window and toolbar helpers of the screens.
 */
public class WindowUtils {

    // ---- wizard (issue 10) ----

    /** Makes the layout's toolbar the action bar; the layout shows the title itself. */
    public static void initToolbar(AppCompatActivity activity, Toolbar toolbar) {
        if (activity == null || toolbar == null) {
            return;
        }
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /** Keeps the toolbar below the status bar: its top padding grows by the status bar's height. */
    public static void applyToolbarStyle(Activity activity, Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        final int top = toolbar.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingLeft(), top + bars.top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
        ViewCompat.requestApplyInsets(toolbar);
    }

    /** Dark status-bar icons on a light screen (light = true), light icons otherwise. */
    public static void setLightStatusBar(Window window, boolean light) {
        if (window == null) {
            return;
        }
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }
}
