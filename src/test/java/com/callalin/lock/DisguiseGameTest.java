/*
 * Drives the disguise game end to end under Robolectric. A saved pattern turns the lock on, and
 * the tutorial flag is turned off before the game activity is built. The test taps the field and
 * runs the main looper for three simulated seconds. It then long-presses the bird and follows the
 * started intents from the lock screen to home, passing the lock's result back by hand.
 */
package com.callalin.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.callalin.activities.disguise.FlabbyBirdActivity;
import com.callalin.activities.disguise.GameView;
import com.callalin.activities.lock.AppPatternLockActivity;
import com.callalin.activities.sneaker.HomeActivity;
import com.garverix.whisper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ta.AppPreferences;

/** The disguise game: it plays, and a long press on the bird leads through the lock to the app. */
@RunWith(RobolectricTestRunner.class)
public class DisguiseGameTest extends LockTestBase {

    @Test
    public void theGamePlaysAndALongPressOnTheBirdOpensTheLockThenHome() {
        savePattern(PATTERN);
        // Written before the activity is built, because setup() runs create, start and resume at
        // once and the activity sees the preference during them.
        AppPreferences.getInstance().putBoolean("is_show_tutor_again", false);
        FlabbyBirdActivity game = Robolectric.buildActivity(FlabbyBirdActivity.class).setup().get();
        GameView field = game.findViewById(R.id.gameView);

        // a tap starts the round; the bird falls and, untouched, hits the ground
        long now = android.os.SystemClock.uptimeMillis();
        // The touch lands at (10, 10) in the view's coordinates, with down time and event time
        // both set to now. obtain hands out a pooled event, so it is recycled once it has been
        // dispatched.
        MotionEvent tap = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        field.dispatchTouchEvent(tap);
        tap.recycle();
        // Three seconds of virtual time run the posted frames without further touches, so the
        // round ends with a score of 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, field.getScore());

        View bird = game.findViewById(R.id.birdView);
        // performLongClick returns true only when a long-click listener consumed the press, so
        // this also checks that the bird has one.
        assertTrue(bird.performLongClick());
        Intent lock = shadowOf(game).getNextStartedActivity();
        assertEquals(AppPatternLockActivity.class.getName(), lock.getComponent().getClassName());

        // Robolectric does not run the started lock screen, so RESULT_OK is delivered here as if
        // the pattern had been accepted. The game is expected to answer by starting HomeActivity.
        shadowOf(game).receiveResult(lock, Activity.RESULT_OK, null);
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
