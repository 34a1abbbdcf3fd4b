/*
 * Checks the disguise switch on DisguiseSettingActivity. Turning it on first asks for confirmation
 * and starts the game in tutor mode. Only a successful tutorial result, followed by a second
 * confirmation, turns the switch on and swaps which launcher alias is enabled. A cancelled
 * tutorial leaves both the switch and the disguise alias untouched. Alias states are read from the
 * package manager, for components in the app's own package.
 */
package com.callalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Switch;

import com.callalin.activities.disguise.DisguiseSettingActivity;
import com.callalin.activities.disguise.FlabbyBirdActivity;
import com.garverix.whisper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utils.AppUtils;

/** Turning the disguise on, after the game's tutorial, swaps the launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class DisguiseTest extends SettingsTestBase {

    /**
     * Returns the package manager's enabled setting for an alias in this package, where DEFAULT
     * means the alias was never changed.
     */
    private int stateOf(String alias) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app.getPackageName(), alias));
    }

    @Test
    public void theDisguiseSwitchSwapsTheEnabledLauncherAlias() {
        DisguiseSettingActivity screen = Robolectric.buildActivity(DisguiseSettingActivity.class).setup().get();
        Switch disguise = screen.findViewById(R.id.tv_switch);
        assertFalse(disguise.isChecked());

        disguise.setChecked(true);
        // setChecked(true) is undone at once, so the switch stays off until the tutorial has
        // succeeded.
        assertFalse("the switch waits for the tutorial", disguise.isChecked());
        confirmLatestDialog();
        Intent tutor = shadowOf(screen).getNextStartedActivity();
        assertEquals(FlabbyBirdActivity.class.getName(), tutor.getComponent().getClassName());
        assertTrue(tutor.getBooleanExtra("is_tutor", false));

        // Delivers the tutorial's result to the screen as if the game had finished. idle() lets
        // the screen react before the second dialog is confirmed.
        shadowOf(screen).receiveResult(tutor, Activity.RESULT_OK, null);
        idle();
        confirmLatestDialog();

        assertTrue(disguise.isChecked());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, stateOf(AppUtils.getDisguiseAlias()));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, stateOf(AppUtils.getDefaultAlias()));
        assertTrue(AppUtils.isDisguiseEnabled(app));
    }

    @Test
    public void aCancelledTutorialChangesNothing() {
        DisguiseSettingActivity screen = Robolectric.buildActivity(DisguiseSettingActivity.class).setup().get();
        Switch disguise = screen.findViewById(R.id.tv_switch);
        disguise.setChecked(true);
        confirmLatestDialog();
        Intent tutor = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(tutor, Activity.RESULT_CANCELED, null);
        idle();

        assertFalse(disguise.isChecked());
        assertFalse(AppUtils.isDisguiseEnabled(app));
        // DEFAULT rather than DISABLED shows that the cancelled path never touched the disguise
        // alias.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, stateOf(AppUtils.getDisguiseAlias()));
    }
}
