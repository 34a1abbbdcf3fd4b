/*
 * Checks the premium state PremiumHelper saves. isPremium is true only for a valid state, while
 * hasPremiumRecord is true for valid and expired and false for none or a null context. Listeners
 * hear only the saves made while they are registered. openUpgrade starts UpgradeActivity from
 * either an activity or the application.
 */
package com.callalin.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callalin.activities.premium.UpgradeActivity;
import com.callalin.entity.response.PremiumUserInfo;
import com.callalin.util.PremiumHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The premium state the app keeps, and the way to the upgrade. */
@RunWith(RobolectricTestRunner.class)
public class PremiumHelperTest {
    /**
     * The application context, where the saved premium state is kept across calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        MoneyTestSupport.tearDown(null);
    }

    /**
     * Month count and end time are fixed, so only the state differs between saves.
     */
    private static PremiumUserInfo info(String state) {
        PremiumUserInfo info = new PremiumUserInfo();
        info.setPremiumState(state);
        info.setPremiumMonth(1);
        info.setEndTime("2030-01-01");
        return info;
    }

    @Test
    public void premiumAndRecordFollowTheSavedState() {
        PremiumHelper.savePremiumInfo(context, null);
        assertFalse(PremiumHelper.isPremium(context));
        assertFalse(PremiumHelper.hasPremiumRecord(context));

        PremiumHelper.savePremiumInfo(context, info(PremiumUserInfo.STATE_VALID));
        assertTrue(PremiumHelper.isPremium(context));
        assertTrue(PremiumHelper.hasPremiumRecord(context));

        PremiumHelper.savePremiumInfo(context, info(PremiumUserInfo.STATE_EXPIRE));
        assertFalse(PremiumHelper.isPremium(context));
        assertTrue(PremiumHelper.hasPremiumRecord(context));

        PremiumHelper.savePremiumInfo(context, info(PremiumUserInfo.STATE_NONE));
        assertFalse(PremiumHelper.hasPremiumRecord(context));
        // A null context gives false rather than an exception.
        assertFalse(PremiumHelper.hasPremiumRecord(null));
    }

    @Test
    public void listenersAreToldOfNewInfoUntilRemoved() {
        List<String> told = new ArrayList<>();
        PremiumHelper.PremiumInfoListener listener = info -> told.add(info.getPremiumState());
        PremiumHelper.addInfoListener(listener);
        PremiumHelper.savePremiumInfo(context, info(PremiumUserInfo.STATE_VALID));
        PremiumHelper.removeInfoListener(listener);
        PremiumHelper.savePremiumInfo(context, info(PremiumUserInfo.STATE_EXPIRE));
        // Only the save made before removal reached the listener.
        assertEquals(List.of(PremiumUserInfo.STATE_VALID), told);
    }

    @Test
    public void openUpgradeOpensThePlans() {
        Activity screen = MoneyTestSupport.resumedScreen();
        PremiumHelper.openUpgrade(screen);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), next.getComponent().getClassName());

        // Started from the application rather than an activity, the intent must carry
        // FLAG_ACTIVITY_NEW_TASK, which the test checks is set.
        PremiumHelper.openUpgrade(context);
        Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
