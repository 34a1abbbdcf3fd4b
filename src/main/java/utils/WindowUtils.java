package utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.garverix.whisper.R;

/**
 * Fits a screen's root view to the system bars it is drawn behind, by padding it with their
 * insets (keeping the view's own padding).
 */
public class WindowUtils {
    /** Pads the view by the status bar at the top and the navigation bar at the bottom. */
    public static void applyInsets(Activity activity, View view) {
        pad(view, true, true);
    }

    public static void applyStatusBarInset(Activity activity, View view) {
        pad(view, true, false);
    }

    public static void applyNavigationBarInset(Activity activity, View view) {
        pad(view, false, true);
    }

    /** Dark status bar icons (light true) or light ones. */
    public static void setLightStatusBar(Window window, boolean light) {
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    private static void pad(View view, boolean top, boolean bottom) {
        if (view == null) {
            return;
        }
        final int[] base = {view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
        final Object tag = view.getTag(R.id.window_insets_padding);
        if (tag instanceof int[]) {
            int[] kept = (int[]) tag;
            System.arraycopy(kept, 0, base, 0, 4);
        } else {
            view.setTag(R.id.window_insets_padding, base.clone());
        }
        final boolean[] sides = {top, bottom};
        Object applied = view.getTag(R.id.window_insets_sides);
        if (applied instanceof boolean[]) {
            sides[0] |= ((boolean[]) applied)[0];
            sides[1] |= ((boolean[]) applied)[1];
        }
        view.setTag(R.id.window_insets_sides, sides);
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(base[0], base[1] + (sides[0] ? bars.top : 0), base[2],
                    base[3] + (sides[1] ? bars.bottom : 0));
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
