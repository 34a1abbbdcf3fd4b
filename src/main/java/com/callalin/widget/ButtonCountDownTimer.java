/*
 * Each tick disables the button and writes the seconds left, rounded up, through intervalHint.
 * onFinish, reached on its own or through release, enables the button again and restores the text
 * captured at construction.
 */
package com.callalin.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Disables a "send code" button for a while and shows the seconds left on it; the button's own
 * text and state come back when the time is up.
 */
public class ButtonCountDownTimer extends CountDownTimer {
    private final TextView button;
    private final CharSequence originalText;
    private String intervalHint = "%ds";

    public ButtonCountDownTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // Captured once here, so any text set later is replaced when the countdown finishes.
        this.originalText = button.getText();
    }

    /** Format of the text shown while counting; "%d" takes the seconds left. */
    public void setIntervalHint(String intervalHint) {
        this.intervalHint = intervalHint;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Rounds up, so the final second shows 1 and not 0. For example, 2500 ms left gives
        // (2500+999)/1000 = 3.
        button.setText(String.format(intervalHint, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(originalText);
    }

    /** Stops counting and gives the button back. */
    public void release() {
        // cancel stops the ticks without calling onFinish, so onFinish is called here to restore
        // the button.
        cancel();
        onFinish();
    }
}
