/*
 * Tests the theme preference. Clicking it opens a list dialog, and choosing an item by its
 * ThemeHelper mode index stores that mode and retitles the preference. After choosing dark, a
 * confirm dialog restarts the app at the splash. Each test calls ThemeHelper.applyTheme itself to
 * check that the stored mode maps to AppCompat's default night mode. The After hook puts that
 * default back.
 */
package com.callalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;

import com.callalin.activities.setting.SettingPreferenceActivity;
import com.callalin.activities.sneaker.SplashActivity2;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import utils.ThemeHelper;

/** The theme choice is kept, the app starts again at the splash, and the start applies it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest extends SettingsTestBase {

    @After
    public void followTheSystemAgain() {
        // The default night mode is static for the whole process, so without this reset a dark or
        // light choice would leak into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void darkIsStoredTheAppRestartsAtTheSplashAndTheStartAppliesIt() {
        SettingPreferenceActivity settings = openSettings();
        Preference theme = preference(settings, app.getString(R.string.theme_key));
        // Before any choice, the title reflects the theme value the base setup stored.
        assertEquals(app.getString(R.string.theme_change_with_time), theme.getTitle().toString());

        theme.performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem takes a list position, so this relies on ThemeHelper.MODE_DARK equalling the
        // dark item's index in the chooser.
        shadowOf(chooser).clickOnItem(ThemeHelper.MODE_DARK);
        idle();
        assertEquals(ThemeHelper.MODE_DARK, ThemeHelper.getThemeMode());
        assertEquals(app.getString(R.string.dark_mode), theme.getTitle().toString());

        // Presses the restart prompt that follows the choice.
        confirmLatestDialog();
        // Lets the delayed restart run and record the started intent.
        idleFor(300);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // what the splash does when the app starts again
        ThemeHelper.applyTheme();
        // Stored dark maps to MODE_NIGHT_YES, so isDarkMode then reports true for the app.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(ThemeHelper.isDarkMode(app));
    }

    @Test
    public void lightIsStoredAndNamed() {
        SettingPreferenceActivity settings = openSettings();
        Preference theme = preference(settings, app.getString(R.string.theme_key));
        theme.performClick();
        // Only the choice is made here; no confirm dialog is pressed and no restart is checked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(ThemeHelper.MODE_LIGHT);
        idle();
        assertEquals(ThemeHelper.MODE_LIGHT, ThemeHelper.getThemeMode());
        assertEquals(app.getString(R.string.light_mode), theme.getTitle().toString());
        ThemeHelper.applyTheme();
        // Stored light maps to MODE_NIGHT_NO.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
