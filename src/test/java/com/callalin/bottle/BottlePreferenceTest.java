/*
 * Robolectric tests of BottlePreferenceActivity against a local WhisperServer. Each test signs in
 * a fresh user, opens the screen, waits for the gender label to load, then picks an item from the
 * gender dialog. Without premium, the pick must show a toast and start UpgradeActivity, and
 * nothing is stored on the server. With premium, the pick must reach the server's BottleStore and
 * the app's BottlePreferenceHelper, and update the label. BottleTestSupport creates the users,
 * signs in, waits and cleans up.
 */
package com.callalin.bottle;

import static com.callalin.bottle.BottleTestSupport.makePremium;
import static com.callalin.bottle.BottleTestSupport.settle;
import static com.callalin.bottle.BottleTestSupport.signIn;
import static com.callalin.bottle.BottleTestSupport.store;
import static com.callalin.bottle.BottleTestSupport.user;
import static com.callalin.bottle.BottleTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.callalin.activities.chat.preference.BottlePreferenceActivity;
import com.callalin.util.UserHelper;
import com.callalin.util.bottle.BottlePreferenceHelper;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import config.UrlConfig;
import whisperserver.BottleStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** The bottle filter: premium users change it (saved on the server and in the app), others are sent to the upgrade. */
@RunWith(RobolectricTestRunner.class)
public class BottlePreferenceTest {
    private WhisperServer server;
    private Application app;
    private ServerState.User bob;
    private BottleStore store;

    @Before
    public void start() throws Exception {
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        bob = user(server, "bob@example.com", "Bob", 2, "1994-09-12");
        store = store(server);
        // The user is signed in before any screen opens, so the screen's requests carry a session.
        signIn(server, app, bob);
        // the helper is process-wide: start each test without a cached preference
        java.lang.reflect.Field instance = BottlePreferenceHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stop() {
        BottleTestSupport.closeAll();
        server.stop();
        // Restoring the static URL and signing out keep this test's server and user from leaking
        // into later tests.
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
        UserHelper.logout(app);
    }

    private BottlePreferenceActivity open() {
        BottlePreferenceActivity screen = BottleTestSupport.open(BottlePreferenceActivity.class);
        TextView gender = screen.findViewById(R.id.tvGender);
        // the saved (here: default) filter is shown
        waitFor("the filter loaded", () -> screen.getString(R.string.gender_female).contentEquals(gender.getText()));
        return screen;
    }

    private static void chooseGender(BottlePreferenceActivity screen, int index) {
        screen.findViewById(R.id.layoutMatchGender).performClick();
        // The dialog opened by the click above is the latest one shown, and its items are clicked
        // by position.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Position 2 ends up as both on the server and in the helper, as the premium test asserts.
        shadowOf(dialog).clickOnItem(index);
    }

    @Test
    public void notPremiumTheChoiceOpensTheUpgradeAndNothingIsSaved() {
        BottlePreferenceActivity screen = open();
        // showing the saved filter is not a change: no upgrade page yet
        settle();
        assertNull(shadowOf(screen).getNextStartedActivity());

        chooseGender(screen, 1);
        assertEquals(screen.getString(R.string.this_is_premium), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.callalin.activities.premium.UpgradeActivity", next.getComponent().getClassName());
        // Waiting before asserting an empty store gives a save that was wrongly sent time to land.
        settle();
        assertNull(store.storedPreference(bob.uid));
    }

    @Test
    public void premiumTheChoiceIsSavedOnTheServerAndInTheApp() {
        // Premium is granted before the screen opens, so the screen sees premium status from the
        // start.
        makePremium(server, app, bob);
        BottlePreferenceActivity screen = open();
        settle();
        assertNull(shadowOf(screen).getNextStartedActivity());

        chooseGender(screen, 2);
        // storedPreference stays null until the save arrives, so it is null-checked before its
        // field is read.
        waitFor("the filter on the server", () -> store.storedPreference(bob.uid) != null
                && "both".equals(store.storedPreference(bob.uid).sexualPreference));
        assertEquals("both", BottlePreferenceHelper.getInstance().getSexualPreference());
        assertEquals(screen.getString(R.string.gender_both), ((TextView) screen.findViewById(R.id.tvGender)).getText().toString());
    }
}
