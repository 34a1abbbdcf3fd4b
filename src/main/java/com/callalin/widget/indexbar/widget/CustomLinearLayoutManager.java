/*
 * LinearLayoutManager that catches IndexOutOfBoundsException during layout, logs it and gives up
 * that pass, and switches off predictive item animations.
 */
package com.callalin.widget.indexbar.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.AppUtils;

/**
 * The vertical layout manager of the indexed friend list. The list is replaced as a whole while
 * pages arrive; a layout pass that meets a stale position is skipped instead of crashing.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only the message is logged; the exception is not rethrown.
            AppUtils.logDebug("CustomLinearLayoutManager", "stale layout skipped: " + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass used for predictive
        // animations, so layout runs only against current positions.
        return false;
    }
}
