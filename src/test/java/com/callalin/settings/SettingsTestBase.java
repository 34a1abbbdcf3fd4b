/*
 * Shared setup for Robolectric tests of the settings screen. Before each test it resets the lock
 * manager, overwrites the stored theme and disguise preferences, and saves a user. Subclasses then
 * call openSettings, find preferences by key through fragmentOf, and press dialogs with
 * confirmLatestDialog. Robolectric keeps the main looper paused, so anything the screen posts runs
 * only when idle or idleFor is called.
 */
package com.callalin.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import androidx.preference.Preference;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callalin.activities.setting.GeneralPreferenceFragment;
import com.callalin.activities.setting.SettingPreferenceActivity;
import com.callalin.entity.response.UserInfo;
import com.callalin.lock.app.AppLockManager;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ta.AppPreferences;

/** A signed-in user with no lock, no disguise and the theme left to the system; the settings screen. */
public abstract class SettingsTestBase {
    /**
     * Saved as the account of the signed-in user before each test.
     */
    static final String ACCOUNT = "settings.user@example.org";

    Application app;

    @Before
    public void settingsSetUp() {
        app = RuntimeEnvironment.getApplication();
        // Singletons and stored preferences last across tests in one process, so each is set back
        // to a known value here before every test.
        AppLockManager.getInstance(app).reset();
        AppPreferences.getInstance().putInt("theme_mode", 2);
        AppPreferences.getInstance().putBoolean("disguise_enabled", false);
        UserInfo user = new UserInfo();
        user.setUid(4242);
        user.setAccount(ACCOUNT);
        user.setSessionKey("session-of-the-settings-tests");
        // Saving this user is what makes the app see someone signed in when the settings open.
        UserHelper.saveUserInfo(app, user);
    }

    /** Opens the settings and lets the fragment wire its preferences (it does so 50 ms after it is made). */
    static SettingPreferenceActivity openSettings() {
        ActivityController<SettingPreferenceActivity> controller =
                Robolectric.buildActivity(SettingPreferenceActivity.class).setup();
        // Advancing 100 ms of looper time runs the fragment's delayed wiring with room to spare.
        // Without it, preference clicks would reach no listeners.
        idleFor(100);
        return controller.get();
    }

    static GeneralPreferenceFragment fragmentOf(SettingPreferenceActivity activity) {
        GeneralPreferenceFragment fragment = (GeneralPreferenceFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment);
        // Fails here with a clear message, instead of a NullPointerException later, when no
        // fragment sits in R.id.main_fragment.
        assertNotNull("the settings fragment is shown", fragment);
        return fragment;
    }

    /**
     * The generic return lets callers assign the result to any Preference subtype without a cast.
     * A wrong type fails with a ClassCastException at the caller's assignment.
     */
    static <T extends Preference> T preference(SettingPreferenceActivity activity, String key) {
        T preference = fragmentOf(activity).findPreference(key);
        assertNotNull("preference " + key, preference);
        return preference;
    }

    /** Presses the positive button of the latest material dialog. */
    static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null latest dialog also fails this check, because instanceof is false for null.
        assertTrue("a confirm dialog shows", dialog instanceof MaterialDialog && dialog.isShowing());
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs whatever the positive button posted to the main looper.
        idle();
    }

    static void idle() {
        // Runs only the tasks that are due now. Delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Moves the paused looper clock forward, so posts delayed by up to millis also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
