/*
 * Gives every lock test the same starting point. Before each test it fetches the Robolectric
 * application and starts androidx.startup's InitializationProvider. It then resets AppLockManager,
 * zeroes the "success_time" preference and saves a signed-in UserInfo, and after each test it logs
 * out and resets again. It also turns 3×3 cell indexes into LockPatternView cells, saves a pattern
 * through the pattern store, and draws patterns with synthetic touch events, idling the main
 * looper around each stroke.
 */
package com.callalin.lock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.startup.InitializationProvider;

import com.callalin.entity.response.UserInfo;
import com.callalin.lock.app.AppLockManager;
import com.callalin.lock.app.LockPatternView;
import com.callalin.lock.app.PatternCodec;
import com.callalin.util.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import ta.AppPreferences;

/**
 * Shared set-up of the lock tests: a signed-in user, no lock yet, the process lifecycle running
 * (androidx.startup), and drawing on a LockPatternView with touch events.
 */
public abstract class LockTestBase {
    /**
     * The signed-in account. ForgotPatternTest reads its check code from the server under this
     * value.
     */
    static final String ACCOUNT = "lock.user@example.org";
    /** An L: down the left column, then along the bottom row. */
    static final int[] PATTERN = {0, 3, 6, 7, 8};
    /**
     * Top row right to left, then the centre. ForgotPatternTest draws it as the replacement
     * pattern.
     */
    static final int[] WRONG = {2, 1, 0, 4};

    Application app;

    @Before
    public void lockTestSetUp() {
        app = RuntimeEnvironment.getApplication();
        // ProcessLifecycleOwner (which tells the app it went to the background) starts through
        // androidx.startup, as it does on a device.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.garverix.whisper.androidx-startup");
        // Done both here and in tear-down because AppLockManager is a singleton and would
        // otherwise carry a lock from one test into the next.
        AppLockManager.getInstance(app).reset();
        // Zeroed in set-up and tear-down alike so no earlier value carries over.
        AppPreferences.getInstance().putLong("success_time", 0L);
        UserInfo user = new UserInfo();
        user.setAccount(ACCOUNT);
        user.setSessionKey("session-of-the-lock-tests");
        // From here on the app sees a signed-in user with this account and a fixed session key.
        UserHelper.saveUserInfo(app, user);
    }

    /** The next test (of any part) starts signed out and without a lock. */
    @After
    public void lockTestTearDown() {
        UserHelper.logout(app);
        AppLockManager.getInstance(app).reset();
        AppPreferences.getInstance().putLong("success_time", 0L);
    }

    /**
     * Index i maps to row i / 3 and column i % 3; for example 7 gives row 2, column 1, the middle
     * of the bottom row. Indexes outside 0..8 are passed to Cell.of unchecked.
     */
    static List<LockPatternView.Cell> cells(int... indexes) {
        List<LockPatternView.Cell> list = new ArrayList<>();
        for (int i : indexes) {
            list.add(LockPatternView.Cell.of(i / 3, i % 3));
        }
        return list;
    }

    /** Saves a pattern the way the pattern screen does. */
    static void savePattern(int... indexes) {
        // The cells are encoded with PatternCodec.patternToString and stored as that string.
        AppLockManager.getInstance().getPatternStore().savePattern(PatternCodec.patternToString(cells(indexes)));
    }

    /** Draws the cells (index = row * 3 + column) with one finger stroke. */
    static void draw(LockPatternView view, int... indexes) {
        // Idled first so pending layout has run. A view that is not laid out has zero size, and
        // the assert stops the test there instead of drawing at wrong coordinates.
        idle();
        assertTrue("the pattern view is laid out", view.getWidth() > 0 && view.getHeight() > 0);
        // The padded area is split into three equal columns and rows, and each touch goes to a
        // cell's centre. Example: a 300×300 view without padding gives cellW = cellH = 100, so
        // index 5 (row 1, column 2) lands at x = 250, y = 150.
        float cellW = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float cellH = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < indexes.length; i++) {
            float x = view.getPaddingLeft() + (indexes[i] % 3) * cellW + cellW / 2;
            float y = view.getPaddingTop() + (indexes[i] / 3) * cellH + cellH / 2;
            // One continuous stroke: the first point is DOWN and the rest are MOVE, all sharing
            // one down time, with event times 20 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, down + i * 20L, action, x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
            // UP comes at the last cell, 10 ms after its event, and ends the stroke. An empty
            // index array sends no events at all.
            if (i == indexes.length - 1) {
                MotionEvent up = MotionEvent.obtain(down, down + i * 20L + 10, MotionEvent.ACTION_UP, x, y, 0);
                view.dispatchTouchEvent(up);
                up.recycle();
            }
        }
        // Idled again so work the view posted when the pattern ended has run before the caller
        // asserts.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers of the server stand-in come from other threads). */
    static <T> T waitFor(String what, Supplier<T> condition) {
        return com.callalin.TestWaits.waitFor(what, condition);
    }
}
