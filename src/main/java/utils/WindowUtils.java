/*
 * Pads screen views by the system-bar and keyboard insets so edge-to-edge content stays clear of
 * them, and colours the status-bar icons and toolbars for the theme. Each padding helper reads the
 * view's padding once, installs an insets listener that adds the current insets to that base, and
 * then requests insets so the listener runs at once. A view holds only one insets listener, so a
 * later helper call on the same view replaces the earlier one. fitBars keeps its own per-view
 * record, so its top and bottom fits add up across calls.
 */
package utils;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import android.view.Window;
import androidx.core.view.WindowCompat;
import com.garverix.whisper.R;

/**
 * Edge-to-edge helpers: pad a screen's root view by the system bars (and the keyboard) so its
 * content stays clear of them.
 */
public class WindowUtils {
    /**
     * Pads the view by the navigation bar (bottom and sides), on top of its own padding; the
     * screen places its top views below the status bar itself.
     */
    public static void applyInsets(Activity activity, View view) {
        // The padding is captured once and reused, so each insets pass adds to the view's own
        // padding and does not stack on the last pass: own bottom 16 plus a 48 bar gives 64 on
        // every pass, never 112 on the second.
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The top keeps only the view's own padding; the status-bar part of the system-bar
            // insets is not added here.
            v.setPadding(left + bars.left, top, right + bars.right, bottom + bars.bottom);
            // Returning the insets unconsumed lets them reach the view's children as well.
            return insets;
        });
        // This makes the listener run now and not only at the next insets dispatch.
        ViewCompat.requestApplyInsets(view);
    }

    /** Pads the view by the system bars and, while it shows, the keyboard, so the input stays visible. */
    public static void fitKeyboard(Activity activity, View view) {
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // With the keyboard in the mask, each side takes the larger inset: a 48 navigation bar
            // and an 800 keyboard pad the bottom by 800 on top of its own padding.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /** Dark status-bar icons on a light screen (light = true), light icons otherwise. */
    public static void setLightStatusBar(android.view.Window window, boolean light) {
        // A missing window is ignored, so the call does nothing before a window exists.
        if (window == null) {
            return;
        }
        new androidx.core.view.WindowInsetsControllerCompat(window, window.getDecorView())
                .setAppearanceLightStatusBars(light);
    }

    /** Pads the view's top by the status bar, on top of its own padding. */
    public static void fitStatusBar(Activity activity, View view) {
        fitBars(view, true, false);
    }

    /** Pads the view's bottom by the navigation bar, on top of its own padding. */
    public static void fitNavigationBar(Activity activity, View view) {
        fitBars(view, false, true);
    }

    /** View -> {own top padding, own bottom padding, fit top (0/1), fit bottom (0/1)}. */
    private static final java.util.Map<View, int[]> fitted = new java.util.WeakHashMap<>();

    /** The sides asked for so far stay fitted: fitStatusBar then fitNavigationBar pads both. */
    private static void fitBars(View view, boolean top, boolean bottom) {
        int[] f = fitted.get(view);
        if (f == null) {
            // The base padding is read only on the first fit of a view; a later call would read
            // padding that already includes the bars.
            f = new int[]{view.getPaddingTop(), view.getPaddingBottom(), 0, 0};
            fitted.put(view, f);
        }
        if (top) {
            f[2] = 1;
        }
        if (bottom) {
            f[3] = 1;
        }
        // Each call installs a new listener, but all of them share this one array, so a side
        // flagged by an earlier call stays fitted.
        final int[] state = f;
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // The status and navigation bars are read apart from each other, so the keyboard never
            // changes this padding.
            int barTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            int barBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            // Left and right are taken from the current padding and left as they are. With own top
            // 8, a 24 status bar and top fitted, the top is 32; an unfitted bottom stays at its
            // own padding.
            v.setPadding(v.getPaddingLeft(), state[0] + (state[2] == 1 ? barTop : 0),
                    v.getPaddingRight(), state[1] + (state[3] == 1 ? barBottom : 0));
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /** Colors a toolbar's title and navigation icon for the current theme (light or dark). */
    public static void styleToolbar(Activity activity, androidx.appcompat.widget.Toolbar toolbar) {
        // Dark mode always uses white; otherwise the text_primary colour resource is used.
        int color = ThemeHelper.isDarkMode(activity) ? android.graphics.Color.WHITE
                : androidx.core.content.ContextCompat.getColor(activity, com.garverix.whisper.R.color.text_primary);
        toolbar.setTitleTextColor(color);
        // A toolbar without a navigation icon returns null here, so only an icon that is present
        // gets tinted.
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setTint(color);
        }
    }


    /** Whether the window's content is laid out inside the system bars (true) or drawn behind them (false). */
    public static void setFitsSystemWindows(android.view.Window window, boolean fits) {
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, fits);
    }

    /** Makes the layout's toolbar the action bar; the layout shows the title itself. */
    public static void initToolbar(androidx.appcompat.app.AppCompatActivity activity, androidx.appcompat.widget.Toolbar toolbar) {
        // Either argument being null makes the call do nothing.
        if (activity == null || toolbar == null) {
            return;
        }
        activity.setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // With the action bar's own title off, the title is not shown twice.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }
}
