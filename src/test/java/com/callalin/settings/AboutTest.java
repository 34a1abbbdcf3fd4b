/*
 * Opens the settings, clicks the About preference found by its key, and expects the started intent
 * to target AboutAppActivity. That same intent then launches the screen. The screen's name view
 * must show the app name string, and its version view must show the version string formatted from
 * a version name and code.
 */
package com.callalin.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.callalin.activities.setting.AboutAppActivity;
import com.callalin.activities.setting.SettingPreferenceActivity;
import com.garverix.whisper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "About" in the settings opens a screen with the app's name and version. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends SettingsTestBase {

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        SettingPreferenceActivity settings = openSettings();
        preference(settings, app.getString(R.string.about_version_key)).performClick();
        // getNextStartedActivity removes the intent from the recorded queue, so it is read only
        // once here.
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutAppActivity.class.getName(), about.getComponent().getClassName());

        AboutAppActivity screen = Robolectric.buildActivity(AboutAppActivity.class, about).setup().get();
        assertEquals(app.getString(R.string.app_name),
                ((TextView) screen.findViewById(R.id.tv_app_name)).getText().toString());
        // the manifest's versionName 1.0, versionCode 1
        assertEquals(app.getString(R.string.settings_about_version, "1.0", 1),
                ((TextView) screen.findViewById(R.id.tv_app_version)).getText().toString());
    }
}
