/*
 * Runs a small side-scrolling bird game on a View. The frame Runnable posts itself on each
 * animation tick, clamps the time since the last tick, moves everything in step and redraws
 * through onDraw. Taps in onTouchEvent and collisions in step drive a three-state machine. The
 * loop runs only while the view is attached and its window is visible. start() is called on
 * attach, when the view is shown, and on every tap; stop() is called on detach and when the view
 * is hidden. After release(), taps fall through to default handling and start() does nothing,
 * while getScore still works.
 */
package com.callalin.activities.disguise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garverix.whisper.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The disguise game: a bird flies through gaps between pipes. A tap starts the round and makes
 * the bird flap; touching a pipe or the ground ends it, and the next tap gets ready again. Each
 * pipe passed scores a point. stop() pauses the game (it goes on when the screen shows again);
 * release() ends it.
 */
public class GameView extends View {
    /**
     * READY keeps the bird bobbing in place. PLAYING applies gravity and moves the pipes. OVER
     * lets the bird drop to the ground and wait for a tap.
     */
    private enum State { READY, PLAYING, OVER }

    /** A pipe pair: its left edge and the top of its gap, in pixels. */
    private static final class Pipe {
        float x;
        final float gapTop;
        boolean passed;

        Pipe(float x, float gapTop) {
            this.x = x;
            this.gapTop = gapTop;
        }
    }

    // Sizes and speeds as shares of the view's height (per second where they move).
    private static final float GRAVITY = 2.6f;
    /**
     * The speed is negative because screen y grows downward: a flap sets an upward speed of 0.75
     * heights per second.
     */
    private static final float FLAP_SPEED = -0.75f;
    private static final float PIPE_SPEED = 0.32f;
    private static final float PIPE_WIDTH = 0.12f;
    private static final float PIPE_SPACING = 0.5f;
    /**
     * At a height of 1000 px, the gap is 270 px tall and the bird is 60 px across.
     */
    private static final float GAP = 0.27f;
    private static final float BIRD_RADIUS = 0.03f;
    private static final float GROUND = 0.1f;

    private final Paint sky = new Paint();
    private final Paint ground = new Paint();
    private final Paint pipePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint birdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Pipe> pipes = new ArrayList<>();
    private final Random random = new Random();

    private State state = State.READY;
    /**
     * A value of -1 means no frame has run with a height yet. step() then calls getReady(), and
     * onDraw leaves the bird out until that happens.
     */
    private float birdY = -1;
    private float birdSpeed;
    private int score;
    private int best;
    private long lastFrame;
    /**
     * running keeps start() from posting a second loop. released makes start() refuse for good.
     */
    private boolean running;
    private boolean released;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // dt is measured in seconds and capped at 0.05. A stalled 120 ms frame therefore
            // advances only 50 ms, which keeps a single step from moving the bird or the pipes
            // far.
            float dt = Math.min(0.05f, (now - lastFrame) / 1000f);
            lastFrame = now;
            step(dt);
            invalidate();
            // Reposting keeps the loop going. stop() removes the pending post, and the running
            // check above ends any run that was already queued.
            postOnAnimation(this);
        }
    };

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sky.setColor(0xFF4FC3F7);
        ground.setColor(0xFF8D6E63);
        pipePaint.setColor(0xFF43A047);
        birdPaint.setColor(0xFFFFD54F);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public int getScore() {
        return score;
    }

    /** Pauses the game; it goes on when the view is shown again. */
    public void stop() {
        running = false;
        removeCallbacks(frame);
    }

    /** Ends the game for good. */
    public void release() {
        stop();
        released = true;
        pipes.clear();
    }

    private void start() {
        // Each condition prevents either a second loop or a loop that would run while hidden,
        // detached or released.
        if (running || released || getWindowVisibility() != VISIBLE || !isAttachedToWindow()) {
            return;
        }
        running = true;
        // Resetting the clock makes the first dt after a pause small rather than the whole paused
        // time.
        lastFrame = SystemClock.uptimeMillis();
        postOnAnimation(frame);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    private float groundTop() {
        // With GROUND at 0.1, the ground begins at 90% of the height.
        return getHeight() * (1 - GROUND);
    }

    private float birdX() {
        return getWidth() / 3f;
    }

    private void getReady() {
        state = State.READY;
        pipes.clear();
        score = 0;
        birdSpeed = 0;
        // The bird starts halfway between the top and the ground.
        birdY = groundTop() / 2;
    }

    private void step(float dt) {
        int h = getHeight();
        // Before layout the height is 0, so every size would be 0; no state is changed then.
        if (h == 0) {
            return;
        }
        if (birdY < 0) {
            getReady();
        }
        if (state == State.READY) {
            // Hovering until the first tap.
            birdY = groundTop() / 2 + (float) Math.sin(SystemClock.uptimeMillis() / 200.0) * h * 0.01f;
            return;
        }
        if (state == State.OVER) {
            // In OVER, gravity keeps pulling until the bird rests on the ground. After that
            // nothing moves until a tap.
            if (birdY < groundTop() - h * BIRD_RADIUS) {
                birdSpeed += GRAVITY * h * dt;
                birdY = Math.min(groundTop() - h * BIRD_RADIUS, birdY + birdSpeed * dt);
            }
            return;
        }
        birdSpeed += GRAVITY * h * dt;
        birdY += birdSpeed * dt;
        float radius = h * BIRD_RADIUS;
        // At the ceiling the bird is held at the edge and loses its speed; the round does not end.
        if (birdY < radius) {
            birdY = radius;
            birdSpeed = 0;
        }

        float speed = PIPE_SPEED * h * dt;
        float pipeWidth = h * PIPE_WIDTH;
        for (Pipe pipe : pipes) {
            pipe.x -= speed;
        }
        // Pipes are added at the right in order of x, so only the first can have left the screen.
        // At most one pipe is dropped per frame.
        if (!pipes.isEmpty() && pipes.get(0).x + pipeWidth < 0) {
            pipes.remove(0);
        }
        float lastX = pipes.isEmpty() ? getWidth() : pipes.get(pipes.size() - 1).x;
        // A new pipe is added once the last one is PIPE_SPACING heights in from the right edge,
        // which is 500 px at a height of 1000 px.
        if (pipes.isEmpty() || getWidth() - lastX >= h * PIPE_SPACING) {
            float gap = h * GAP;
            float minTop = h * 0.08f;
            // Gap tops keep 8% of the height clear at the top and above the ground. At 1000 px,
            // the ground is at 900 and tops fall between 80 and 550 px. max(0, …) keeps the random
            // range from going negative.
            float maxTop = groundTop() - gap - h * 0.08f;
            pipes.add(new Pipe(pipes.isEmpty() ? getWidth() : lastX + h * PIPE_SPACING,
                    minTop + random.nextFloat() * Math.max(0, maxTop - minTop)));
        }

        float bx = birdX();
        for (Pipe pipe : pipes) {
            // The bird counts as a box of half-size radius. It hits a pipe when it overlaps the
            // pipe's columns and reaches above the gap or below it.
            boolean overlapsX = bx + radius > pipe.x && bx - radius < pipe.x + pipeWidth;
            if (overlapsX && (birdY - radius < pipe.gapTop || birdY + radius > pipe.gapTop + h * GAP)) {
                gameOver();
                return;
            }
            // A pipe scores only once, when its right edge is fully to the left of the bird.
            if (!pipe.passed && pipe.x + pipeWidth < bx - radius) {
                pipe.passed = true;
                score++;
            }
        }
        // On reaching the ground, the bird is held on it and the round ends.
        if (birdY + radius >= groundTop()) {
            birdY = groundTop() - radius;
            gameOver();
        }
    }

    private void gameOver() {
        state = State.OVER;
        // best keeps the highest score for this view's lifetime, because getReady() clears only
        // score.
        best = Math.max(best, score);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger going down counts as a tap. Other actions, and every event after
        // release(), go to the default handling.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || released) {
            return super.onTouchEvent(event);
        }
        switch (state) {
            case READY:
                state = State.PLAYING;
                birdSpeed = FLAP_SPEED * getHeight();
                break;
            case PLAYING:
                birdSpeed = FLAP_SPEED * getHeight();
                break;
            default:
                // A tap in OVER resets to READY. The next tap starts the flight.
                getReady();
                break;
        }
        // start() does nothing if the loop already runs, so calling it on every tap is harmless.
        start();
        // The touch is reported as a click so accessibility services see the tap.
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Each pipe is drawn as two rectangles: one from the top down to gapTop, and one from the
        // end of the gap down to the ground.
        canvas.drawRect(0, 0, w, groundTop(), sky);
        float pipeWidth = h * PIPE_WIDTH;
        for (Pipe pipe : pipes) {
            canvas.drawRect(pipe.x, 0, pipe.x + pipeWidth, pipe.gapTop, pipePaint);
            canvas.drawRect(pipe.x, pipe.gapTop + h * GAP, pipe.x + pipeWidth, groundTop(), pipePaint);
        }
        canvas.drawRect(0, groundTop(), w, h, ground);
        if (birdY >= 0) {
            canvas.drawCircle(birdX(), birdY, h * BIRD_RADIUS, birdPaint);
        }

        textPaint.setTextSize(h * 0.06f);
        canvas.drawText(String.valueOf(score), w / 2f, h * 0.32f, textPaint);
        textPaint.setTextSize(h * 0.03f);
        if (state == State.READY) {
            canvas.drawText(getContext().getString(R.string.lock_game_tap_to_start), w / 2f, h * 0.62f, textPaint);
        } else if (state == State.OVER) {
            canvas.drawText(getContext().getString(R.string.lock_game_over, score, best), w / 2f, h * 0.62f, textPaint);
        }
    }
}
