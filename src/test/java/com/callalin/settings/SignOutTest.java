/*
 * Drives the settings log_out preference in two cases. With the user saved by the base class,
 * confirming the dialog and advancing the clock past the delayed navigation must start the
 * entrance activity with the task cleared, remove the stored user and finish settings. With the
 * user removed first, the click only shows a toast and starts nothing.
 */
package com.callalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.callalin.activities.setting.SettingPreferenceActivity;
import com.callalin.activities.sneaker.EntranceActivity;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign out from the settings: the IM session and the stored user go, the entrance comes back. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends SettingsTestBase {

    @Test
    public void signOutReturnsToTheEntranceWithNoStoredUser() {
        SettingPreferenceActivity settings = openSettings();
        preference(settings, "log_out").performClick();
        confirmLatestDialog();
        // the IM logout answers on the main thread, then the entrance opens 500 ms later
        idleFor(700);

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), next.getComponent().getClassName());
        // Tested with a bit mask because the intent may carry other flags as well.
        assertTrue("nothing stays behind the entrance", (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(UserHelper.getUserInfo(app));
        // Both the stored user info and the logged-in check must report the user gone.
        assertFalse(UserHelper.isLoggedIn(app));
        assertTrue("the settings close", settings.isFinishing());
    }

    @Test
    public void withNobodySignedInItOnlySaysSo() {
        // Removes the user the base setup saved, before the screen opens.
        UserHelper.logout(app);
        SettingPreferenceActivity settings = openSettings();
        preference(settings, "log_out").performClick();
        // No confirm dialog is expected in this case, so idling only lets the toast appear.
        idle();
        assertEquals(app.getString(R.string.you_are_not_loggined), ShadowToast.getTextOfLatestToast());
        // Null means the click started no activity.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
