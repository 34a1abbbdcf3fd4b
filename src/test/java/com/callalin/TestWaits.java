/*
 * Polling helpers for Robolectric tests: they drain the main looper, check, and sleep 20 ms in a
 * loop, so that answers posted from other threads reach the main looper and run.
 */
package com.callalin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.Supplier;

/** Waiting for answers that Retrofit and the IM stand-in deliver from their threads to the main looper. */
public class TestWaits {
    public static final long TIMEOUT_MILLIS = 10_000;

    protected TestWaits() {
    }

    /** Runs the main looper until the supplier gives a non-null, non-false value, or fails after the timeout. */
    public static <T> T waitFor(String what, Supplier<T> condition) {
        // The condition is checked after each drain until ten seconds of wall-clock time have
        // passed.
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            // Any non-null value counts except Boolean.FALSE, so a Boolean supplier waits for true
            // and an object supplier waits for the object to exist.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restoring the interrupt flag keeps the interrupt visible to the caller before
                // the test fails.
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }

    /** Lets any request that was (wrongly) sent come back before asserting that nothing happened. */
    public static void settle() {
        // A fixed half-second window gives any late answer time to arrive before a test asserts
        // that nothing happened.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A last drain runs anything posted just as the window closed.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
