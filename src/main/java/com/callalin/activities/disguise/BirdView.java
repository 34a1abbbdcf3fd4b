/*
 * Draws a bird made of ovals and circles on top of the ImageView's own drawing. It animates by
 * asking for another frame after each draw while the window is visible. The time since
 * construction drives both motions: the hover follows a sine with period HOVER_MILLIS, and the
 * wing switches position every half FLAP_MILLIS.
 */
package com.callalin.activities.disguise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The game's title bird above the play field: it hovers up and down and flaps its wing. FlabbyBirdActivity
 * hangs the way into the app on a long press on it (the layout's birdView).
 */
public class BirdView extends ImageView {
    private static final long FLAP_MILLIS = 360;
    private static final long HOVER_MILLIS = 1400;

    private final Paint body = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wing = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eye = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pupil = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beak = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * This is the single time origin for both animations, taken when the view is built.
     */
    private final long startTime = SystemClock.uptimeMillis();

    public BirdView(Context context) {
        this(context, null);
    }

    public BirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        body.setColor(0xFFFFD54F);
        wing.setColor(0xFFFFA000);
        eye.setColor(0xFFFFFFFF);
        pupil.setColor(0xFF212121);
        beak.setColor(0xFFFF7043);
        // Long clicks are enabled here so that a long-click listener set on this view can fire.
        setLongClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long t = SystemClock.uptimeMillis() - startTime;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        // The bird fills 70% of the height; the rest is room to hover.
        float h = (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.7f;
        float room = (getHeight() - getPaddingTop() - getPaddingBottom()) - h;
        // The sine's range of -1 to 1 is shifted to 0 to 1 and scaled by the spare height. With
        // 100 px of content height, h is 70 and the bird rises and falls through 30 px every 1400
        // ms.
        float hover = (float) ((Math.sin(2 * Math.PI * (t % HOVER_MILLIS) / HOVER_MILLIS) + 1) / 2) * room;
        float left = getPaddingLeft();
        float top = getPaddingTop() + hover;

        oval.set(left, top, left + w * 0.85f, top + h);
        canvas.drawOval(oval, body);

        // t / 180 counts half-flaps. The wing is up from 0 to 179 ms, down from 180 to 359 ms, and
        // so on.
        boolean wingUp = (t / (FLAP_MILLIS / 2)) % 2 == 0;
        float wingTop = wingUp ? top + h * 0.2f : top + h * 0.45f;
        oval.set(left + w * 0.05f, wingTop, left + w * 0.45f, wingTop + h * 0.35f);
        canvas.drawOval(oval, wing);

        float eyeX = left + w * 0.62f;
        float eyeY = top + h * 0.32f;
        canvas.drawCircle(eyeX, eyeY, h * 0.14f, eye);
        canvas.drawCircle(eyeX + h * 0.04f, eyeY, h * 0.06f, pupil);

        oval.set(left + w * 0.7f, top + h * 0.5f, left + w, top + h * 0.72f);
        canvas.drawOval(oval, beak);

        // No new frame is requested while the window is not visible, so the loop goes quiet when
        // hidden.
        if (getWindowVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
