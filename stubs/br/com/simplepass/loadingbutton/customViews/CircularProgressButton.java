// Stand-in for loading-button-android's br.com.simplepass.loadingbutton.customViews.CircularProgressButton
// (br.com.simplepass:loading-button-android, not served). No morphing animation: the loading state
// disables the button and shows "…" in place of its text; the done state shows "✓".
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import br.com.simplepass.loadingbutton.animatedDrawables.ProgressType;

public class CircularProgressButton extends AppCompatButton {
    private static final int IDLE = 0;
    private static final int LOADING = 1;
    private static final int DONE = 2;

    private int state = IDLE;
    private CharSequence keptText;
    private boolean keptEnabled;
    private ProgressType progressType = ProgressType.INDETERMINATE;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the loading state: keeps the text and enabled flag, disables, shows "…". */
    public void startLoading() {
        if (state == LOADING) {
            return;
        }
        if (state == IDLE) {
            keptText = getText();
            keptEnabled = isEnabled();
        }
        state = LOADING;
        setEnabled(false);
        setText("\u2026");
    }

    /** Reverts to the state before startLoading (or finishLoading). */
    public void stopLoading() {
        if (state == IDLE) {
            return;
        }
        state = IDLE;
        setText(keptText);
        setEnabled(keptEnabled);
    }

    /** Done state: shows "✓" with the enabled flag from before loading; stopLoading reverts it. */
    public void finishLoading() {
        if (state == DONE) {
            return;
        }
        if (state == IDLE) {
            keptText = getText();
            keptEnabled = isEnabled();
        }
        state = DONE;
        setEnabled(keptEnabled);
        setText("\u2713");
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    public void setProgressType(ProgressType progressType) {
        // Only stored here; in the real library the progress type decides whether the circular
        // progress spins or follows set progress.
        this.progressType = progressType;
    }
}
