/*
 * Checks the pattern lock through its screens, using LockTestBase's app, draw, savePattern and
 * idle helpers and its PATTERN and WRONG drawings. Setting a pattern needs two matching drawings,
 * and a mismatch in between only shows a message. Unlocking and removing need the stored pattern.
 * A move to the background locks the app, so the next resume of a screen opens
 * AppPatternLockActivity unless the lock gap has not passed. AppLockManager.getInstance() is the
 * shared state every assertion reads, so each test that needs a pattern saves it first.
 */
package com.callalin.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import com.callalin.activities.lock.AppPatternLockActivity;
import com.callalin.appctrl.AppLifecycleListener;
import com.callalin.activities.lock.LockSettingActivity;
import com.callalin.lock.app.AppLockManager;
import com.callalin.lock.app.LockPatternView;
import com.callalin.lock.app.ManagerPatternActivity;
import com.callalin.lock.app.PatternPreferenceFragment;
import com.callalin.lock.app.PatternPreferencesActivity;
import com.garverix.whisper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The pattern lock: set, unlock, refuse, remove, and the lock after the app was in the background. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest extends LockTestBase {

    private ManagerPatternActivity patternScreen(int mode) {
        // The mode extra picks what the screen does; the removal test passes 1.
        Intent intent = new Intent(app, ManagerPatternActivity.class).putExtra(PatternPreferenceFragment.EXTRA_MODE, mode);
        return Robolectric.buildActivity(ManagerPatternActivity.class, intent).setup().get();
    }

    @Test
    public void setPatternFromTheLockSettingsDrawingItTwice() {
        PatternPreferencesActivity settings = Robolectric.buildActivity(PatternPreferencesActivity.class).setup().get();
        // Idles before the lookup, so the preference fragment has been attached when
        // findFragmentById runs.
        idle();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.main_fragment);
        Preference set = fragment.findPreference(settings.getString(R.string.lock_pattern_set_key));
        assertEquals(settings.getString(R.string.lock_pattern_set), set.getTitle().toString());
        // The listener is called directly instead of clicking; the screen it started is then read
        // back from the activity's recorded starts.
        set.getOnPreferenceClickListener().onPreferenceClick(set);

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ManagerPatternActivity.class.getName(), next.getComponent().getClassName());
        ManagerPatternActivity screen = Robolectric.buildActivity(ManagerPatternActivity.class, next).setup().get();
        LockPatternView view = screen.findViewById(R.id.pl_pattern);
        TextView status = screen.findViewById(R.id.pl_message_text);

        // The first drawing only asks for confirmation; nothing is stored yet, as the next check
        // shows.
        draw(view, PATTERN);
        assertEquals(screen.getString(R.string.pl_confirm_pattern), status.getText().toString());
        assertFalse(AppLockManager.getInstance().isPatternSet());
        // A mismatching confirmation shows the wrong-pattern message but keeps the screen open,
        // and the next matching drawing still completes the set.
        draw(view, WRONG);
        assertEquals(screen.getString(R.string.pl_wrong_pattern), status.getText().toString());
        draw(view, PATTERN);

        // A completed set finishes with RESULT_OK and turns both the pattern and the lock on.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(AppLockManager.getInstance().isPatternSet());
        assertTrue(AppLockManager.getInstance().isAppLockEnabled());
        // only the hash is kept
        String stored = app.getSharedPreferences("app_lock", Context.MODE_PRIVATE).getString("pattern", null);
        assertNotNull(stored);
        assertNotEquals("03678", stored);
        assertEquals(64, stored.length());
    }

    @Test
    public void theRightPatternUnlocks() {
        savePattern(PATTERN);
        AppPatternLockActivity lock = Robolectric.buildActivity(AppPatternLockActivity.class,
                new Intent(app, AppPatternLockActivity.class).putExtra("is_going_home", true)).setup().get();
        LockPatternView view = lock.findViewById(R.id.pl_pattern);

        draw(view, PATTERN);

        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void aWrongPatternIsRefused() {
        savePattern(PATTERN);
        AppPatternLockActivity lock = Robolectric.buildActivity(AppPatternLockActivity.class).setup().get();
        LockPatternView view = lock.findViewById(R.id.pl_pattern);
        TextView status = lock.findViewById(R.id.tv_state);

        draw(view, WRONG);

        // A wrong drawing keeps the lock screen open, shows the message and puts the view in Wrong
        // mode.
        assertFalse(lock.isFinishing());
        assertEquals(lock.getString(R.string.pattern_wrong_passcode), status.getText().toString());
        assertEquals(LockPatternView.DisplayMode.Wrong, view.getDisplayMode());
        // the drawing is cleared for the next try
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // After 1.3 seconds of main-looper time, the drawing has been cleared.
        assertTrue(view.getPattern().isEmpty());
    }

    @Test
    public void removingThePatternNeedsThePatternAndTurnsTheLockOff() {
        savePattern(PATTERN);
        ManagerPatternActivity screen = patternScreen(1);
        LockPatternView view = screen.findViewById(R.id.pl_pattern);

        // A wrong drawing leaves the pattern set and the screen open.
        draw(view, WRONG);
        assertFalse(screen.isFinishing());
        assertTrue(AppLockManager.getInstance().isPatternSet());

        draw(view, PATTERN);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Removing clears both the stored pattern and the enabled flag.
        assertFalse(AppLockManager.getInstance().isPatternSet());
        assertFalse(AppLockManager.getInstance().isAppLockEnabled());
    }

    @Test
    public void theAppLocksInTheBackgroundAndTheUnlockScreenOpensOnReturn() {
        savePattern(PATTERN);
        ActivityController<LockSettingActivity> controller = Robolectric.buildActivity(LockSettingActivity.class).setup();
        LockSettingActivity screen = controller.get();
        // No unlock screen on first start, because nothing has gone to the background yet.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // home: the screen stops and the process goes to the background. ProcessLifecycleOwner
        // tells AppLifecycleListener; it is one object per JVM, and Robolectric's earlier tests
        // leave their activities started, so the test gives the listener the event itself.
        controller.pause().stop();
        // Idling lets the stop callbacks run before the background event is delivered by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        new AppLifecycleListener(app).onMoveToBackground();
        assertTrue(AppLockManager.getInstance().isLocked());

        controller.restart().resume();
        // Resuming the locked app makes the screen start the unlock screen itself, with
        // is_going_home set.
        Intent unlock = shadowOf(screen).getNextStartedActivity();
        assertNotNull(unlock);
        assertEquals(AppPatternLockActivity.class.getName(), unlock.getComponent().getClassName());
        assertTrue(unlock.getBooleanExtra("is_going_home", false));

        AppPatternLockActivity lock = Robolectric.buildActivity(AppPatternLockActivity.class, unlock).setup().get();
        draw(lock.findViewById(R.id.pl_pattern), PATTERN);
        // The right pattern finishes the unlock screen, which must also clear the locked state
        // checked below.
        assertTrue(lock.isFinishing());

        // back on the screen: unlocked, nothing opens again
        controller.pause().resume();
        // A second resume after unlocking starts nothing, so the unlock screen does not open
        // again.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(AppLockManager.getInstance().isLocked());
    }

    @Test
    public void withinTheLockGapTheAppDoesNotLock() {
        savePattern(PATTERN);
        // With a 60 s gap, the app still reports locked after going to the background, but the
        // return one second later is inside the gap.
        AppLockManager.getInstance().setLockGapMillis(60_000);
        ActivityController<LockSettingActivity> controller = Robolectric.buildActivity(LockSettingActivity.class).setup();
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        new AppLifecycleListener(app).onMoveToBackground();
        assertTrue(AppLockManager.getInstance().isLocked());

        controller.restart().resume();

        // Inside the gap, the resume starts no unlock screen even though isLocked was true.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
