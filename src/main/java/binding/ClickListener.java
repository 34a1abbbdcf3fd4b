package binding;

import android.view.View;

/**
 * Click listener of the *_ViewBinding classes: one click is handled per frame, so a double tap
 * does not run the action twice.
 */
public abstract class ClickListener implements View.OnClickListener {
    private static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
