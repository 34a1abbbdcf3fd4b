/*
 * One Runnable moves to the next page and reposts itself every INTERVAL_MILLIS while autoScroll is
 * set. startAutoScroll and stopAutoScroll flip the flag and clear pending posts, and detaching
 * from the window stops it.
 */
package com.callalin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that turns to its next page every few seconds while auto scroll is on, wrapping to the
 * first page after the last.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final long INTERVAL_MILLIS = 3000;
    private boolean autoScroll;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Ends the chain when auto scroll is off or there are no pages, so a late post does
            // nothing.
            if (!autoScroll || getAdapter() == null || getAdapter().getCount() == 0) {
                return;
            }
            // The modulo wraps around: with 4 pages, page 3 goes to (3+1)%4 = 0.
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps a second start from running two chains at twice the speed.
        removeCallbacks(next);
        postDelayed(next, INTERVAL_MILLIS);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting chain, which would otherwise keep running after the view leaves the
        // window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
