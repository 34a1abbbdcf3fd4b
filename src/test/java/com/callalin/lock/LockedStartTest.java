/*
 * Starts SplashActivity2 with a saved pattern and runs 3.5 simulated seconds. It then checks that
 * the splash opened AppPatternLockActivity with "is_going_home" set. The lock's answer is handed
 * back to the splash by hand. RESULT_OK from a drawn pattern must lead to HomeActivity, and
 * RESULT_CANCELED must finish the splash without starting anything.
 */
package com.callalin.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.callalin.activities.lock.AppPatternLockActivity;
import com.callalin.activities.sneaker.HomeActivity;
import com.callalin.activities.sneaker.SplashActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start with the lock on: the splash asks for the pattern first. */
@RunWith(RobolectricTestRunner.class)
public class LockedStartTest extends LockTestBase {

    private SplashActivity2 startToTheLock() {
        savePattern(PATTERN);
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        // 3500 ms of virtual time also runs work the splash posts with a delay of up to that
        // length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return splash;
    }

    @Test
    public void theRightPatternGoesHome() {
        SplashActivity2 splash = startToTheLock();
        Intent lock = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppPatternLockActivity.class.getName(), lock.getComponent().getClassName());
        // The default of false means the extra must be present and true.
        assertTrue(lock.getBooleanExtra("is_going_home", false));

        AppPatternLockActivity screen = Robolectric.buildActivity(AppPatternLockActivity.class, lock).setup().get();
        draw(screen.findViewById(com.garverix.whisper.R.id.pl_pattern), PATTERN);
        // The code the lock screen actually set after the drawn pattern is passed on. Home
        // therefore follows only if the lock accepted PATTERN.
        shadowOf(splash).receiveResult(lock, shadowOf(screen).getResultCode(), null);

        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheLockClosesTheSplash() {
        SplashActivity2 splash = startToTheLock();
        Intent lock = shadowOf(splash).getNextStartedActivity();

        shadowOf(splash).receiveResult(lock, Activity.RESULT_CANCELED, null);

        assertTrue(splash.isFinishing());
        // The lock intent was already taken above, so null means the splash started nothing more.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
