package com.callalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import com.callalin.activities.lock.LockSettingActivity;
import com.callalin.activities.setting.SettingPreferenceActivity;
import com.callalin.entity.response.PremiumUserInfo;
import com.callalin.lock.app.AppLockSettings;
import com.callalin.util.PremiumHelper;
import com.garverix.whisper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app-lock switch is for premium users; the lock delay follows the value picked. */
@RunWith(RobolectricTestRunner.class)
public class LockSwitchTest extends SettingsTestBase {

    @Test
    public void aUserWithoutPremiumGetsTheUpgradeAndTheSwitchStaysOff() {
        SettingPreferenceActivity settings = openSettings();
        SwitchPreference lock = preference(settings, "switch_lock");
        assertFalse(lock.isChecked());

        lock.performClick();
        idle();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.callalin.activities.premium.UpgradeActivity", next.getComponent().getClassName());
        assertFalse(lock.isChecked());
        assertFalse(AppLockSettings.getInstance().isLockEnabled());
    }

    @Test
    public void aPremiumUserGoesOnToTheLockSettings() {
        PremiumUserInfo premium = new PremiumUserInfo();
        premium.setPremiumState(PremiumUserInfo.STATE_VALID);
        PremiumHelper.savePremiumInfo(app, premium);
        SettingPreferenceActivity settings = openSettings();
        SwitchPreference lock = preference(settings, "switch_lock");

        lock.performClick();
        idle();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LockSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theLockDelayIsTheValueJustPicked() {
        SettingPreferenceActivity settings = openSettings();
        SeekBarPreference gap = preference(settings, app.getString(R.string.lock_app_key));

        assertTrue(gap.callChangeListener(120));
        gap.setValue(120);

        assertEquals(app.getString(R.string.lock_app_gap, "120"), gap.getSummary().toString());
        assertEquals(120_000L, app.getSharedPreferences("app_lock", Context.MODE_PRIVATE)
                .getLong("lock_gap_millis", -1));
    }
}
