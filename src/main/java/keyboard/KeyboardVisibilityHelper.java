/*
 * Watches every layout pass of an activity's window and compares the visible display frame with
 * the root view's height, calling the listener only when the keyboard state flips. Each
 * setListener call adds its own layout listener with its own remembered state, so two calls report
 * every change twice.
 */
package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard opens or closes: the keyboard is taken as shown while the
 * visible part of the window is less than 80% of its height.
 */
public class KeyboardVisibilityHelper {
    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public static void setListener(Activity activity, OnKeyboardVisibilityListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Null until the first measured pass, so the first result is always reported, shown or
            // not.
            private Boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getRootView().getHeight();
                // Before layout the height is 0, and skipping that pass keeps a false "shown" from
                // being reported.
                if (height == 0) {
                    return;
                }
                // Example: a root height of 2000 gives a threshold of 1600; a visible frame of
                // 1200 means shown, and one of 1950 means hidden.
                boolean nowShown = visible.height() < height * 0.8f;
                if (shown == null || shown != nowShown) {
                    shown = nowShown;
                    listener.onVisibilityChanged(nowShown);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
