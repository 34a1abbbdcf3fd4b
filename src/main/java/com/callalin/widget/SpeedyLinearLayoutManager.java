/*
 * Replaces the default smooth scroller with one that spends MILLISECONDS_PER_INCH per inch of
 * screen, converted to pixels by densityDpi, so a smooth scroll covers its distance in less time.
 */
package com.callalin.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scrolls run faster than the default (a picture pager jumps
 * several pages without a long animation).
 */
public class SpeedyLinearLayoutManager extends LinearLayoutManager {
    private static final float MILLISECONDS_PER_INCH = 8f;

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Time per pixel: at 480 dpi this is 8/480 ≈ 0.0167 ms, so 1000 px take about 17
                // ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        // A new scroller is built for every call, aimed at the requested position.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
