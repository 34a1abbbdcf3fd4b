/*
 * Offers each ACTION_DOWN to the delegates in the order they were added and remembers the first
 * one that accepts it. Later events of the same gesture go only to that delegate, and UP or CANCEL
 * ends the gesture by clearing it.
 */
package com.callalin.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Several enlarged touch areas on one parent (a view takes a single TouchDelegate): a touch goes to
 * the first delegate that takes it, and the rest of its gesture to the same one.
 */
public class TouchDelegateGroup extends TouchDelegate {
    private final List<TouchDelegate> delegates = new ArrayList<>();
    private TouchDelegate current;

    public TouchDelegateGroup(View parent) {
        // The superclass needs bounds and a parent. The empty bounds are never tested, because
        // onTouchEvent is overridden.
        super(new Rect(), parent);
    }

    public void addDelegate(TouchDelegate delegate) {
        // Null and repeated delegates are ignored, so no delegate is asked twice for the same
        // event.
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchDelegate target = null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture forgets the last owner, even if no delegate takes this one.
                current = null;
                for (TouchDelegate delegate : delegates) {
                    if (delegate.onTouchEvent(event)) {
                        current = delegate;
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                target = current;
                // Cleared before the final event is forwarded, so the next gesture starts fresh.
                current = null;
                break;
            default:
                target = current;
                break;
        }
        // Events with no owner, such as moves after a down that no delegate took, return false.
        return target != null && target.onTouchEvent(event);
    }
}
