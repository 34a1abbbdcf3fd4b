/*
 * A PlayerView that turns horizontal flings into five-second seeks and treats each touch-down as a
 * click on the view. onTouchEvent feeds every event to a GestureDetector created in each
 * constructor, whose listener shows the controller and seeks the attached player. Seeks are
 * clamped between 0 and the player's duration. A player must be set before a fling arrives, since
 * onFling reads getPlayer() without checking it.
 */
package com.callalin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.exoplayer2.ui.PlayerView;

import utils.AppUtils;

public class CustomPlayerView extends PlayerView {

    private String logTag = "CustomPlayerView";
    public CustomPlayerView(Context context) {
        super(context);
        initGestureDetector();
    }

    public CustomPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public CustomPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }

    GestureDetector gestureDetector;
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    };

    /**
     * Field initializers run right after the super constructor returns, so this listener exists by
     * the time initGestureDetector passes it to the detector.
     */
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            AppUtils.logDebug(logTag,"onFling");
            // The duration serves only as the upper bound for forward seeks.
            long videoDuration = getPlayer().getDuration();
            showController();
            // A positive horizontal velocity, a fling to the right, seeks forward; zero or
            // negative seeks back.
            if(Float.compare(velocityX, (float) 0) > 0)
            {

                long currentPosition = getPlayer().getCurrentPosition();
                long targetPosition = currentPosition + 5000;

                // At 58000 ms in a 60000 ms video, the target 63000 is clamped to 60000.
                long seekToPosition = (targetPosition <= videoDuration ? targetPosition : videoDuration);
                getPlayer().seekTo(seekToPosition);
            }
            else
            {

                long currentPosition = getPlayer().getCurrentPosition();
                long targetPosition = currentPosition - 5000;
                // At 3000 ms, the target -2000 is clamped to 0.
                long seekToPosition = (targetPosition <= 0 ? 0 : targetPosition);
                getPlayer().seekTo(seekToPosition);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            AppUtils.logDebug(logTag,"onScroll");
            // Scrolls are only logged and left to the default handling.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first, so it sees the complete gesture needed to
        // recognise a fling.
        gestureDetector.onTouchEvent(event);
        // Only a touch's first event goes to super and counts as a click, so one touch toggles the
        // controller once; the return value of super is dropped.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            super.onTouchEvent(event);
            performClick();
        }
        // Returning true claims the touch stream, so later events of the gesture arrive here.
        return true;
    }
}
