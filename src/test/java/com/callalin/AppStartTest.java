/*
 * Robolectric checks of the first launch with no user stored. The launcher entry is an alias for
 * SplashActivity2, which after a delay starts EntranceActivity and finishes, and EntranceActivity
 * then opens PrivacyHintActivity on the first run. A second test checks that the login button,
 * with the terms box unticked, shows the terms toast and starts nothing.
 */
package com.callalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.CheckBox;

import com.callalin.activities.privacy.PrivacyHintActivity;
import com.callalin.activities.sneaker.EntranceActivity;
import com.callalin.activities.sneaker.SplashActivity2;
import com.garverix.whisper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @org.junit.Before
    public void noUserStored() {
        // Signing out clears any user an earlier test stored, so the splash takes the no-user
        // path.
        com.callalin.util.UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launcherOpensSplashThenEntranceWhenNoUserIsStored() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher entry must exist, and it must be an alias whose target is the
        // splash.
        assertEquals(1, launchers.size());
        assertEquals(SplashActivity2.class.getName(), launchers.get(0).activityInfo.targetActivity);

        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class, launch).setup().get();
        assertTrue(splash.findViewById(R.id.splash_image).isShown());
        // Nothing has been started yet, which shows that the switch to the entrance screen waits
        // for the timer.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper 3.5 seconds lets the splash's timed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class, next).setup().get();
        // first run: the privacy hint opens over the entrance
        assertEquals(PrivacyHintActivity.class.getName(), shadowOf(entrance).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entrance.findViewById(R.id.tv_protocol).isShown());
    }

    @Test
    public void loginWithTermsUntickedShowsTheTermsMessageAndOpensNothing() {
        ActivityController<EntranceActivity> controller = Robolectric.buildActivity(EntranceActivity.class).setup();
        EntranceActivity entrance = controller.get();
        // Taking the privacy-hint start out of the queue leaves the later null check to see only
        // what login started.
        shadowOf(entrance).getNextStartedActivity(); // the privacy hint
        CheckBox terms = entrance.findViewById(R.id.cb_checked);
        assertTrue(!terms.isChecked());

        entrance.findViewById(R.id.btn_login).performClick();

        assertEquals(entrance.getString(R.string.please_read_terms_and_policy), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entrance).getNextStartedActivity());
    }
}
