/*
 * Checks the daily check-in dialog that home opens, against a local server. Setup creates alice
 * and signs her in before any activity opens, so home starts as her. Each test waits for the
 * dialog fragment and clicks its sign button. Once the button turns disabled, the test checks the
 * button label, the toast and the coin balance held by the server's store.
 */
package com.callalin.bottle;

import static com.callalin.bottle.BottleTestSupport.signIn;
import static com.callalin.bottle.BottleTestSupport.store;
import static com.callalin.bottle.BottleTestSupport.user;
import static com.callalin.bottle.BottleTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.callalin.activities.sneaker.DailySignFragment;
import com.callalin.activities.sneaker.HomeActivity;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import config.UrlConfig;
import whisperserver.BottleStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** The daily check-in home opens: once a day, with its coins. */
@RunWith(RobolectricTestRunner.class)
public class DailySignTest {
    private WhisperServer server;
    private Application app;
    private ServerState.User alice;
    private BottleStore store;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        alice = user(server, "alice@example.com", "Alice", 1, "1996-04-01");
        store = store(server);
        signIn(server, app, alice);
    }

    @After
    public void stop() {
        BottleTestSupport.closeAll();
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
        UserHelper.logout(app);
    }

    /**
     * The dialog is found by its class's simple name as tag. It only counts once its view exists,
     * because the button is read from that view.
     */
    private static DailySignFragment dialog(HomeActivity home) {
        return waitFor("the check-in dialog", () -> {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag(DailySignFragment.class.getSimpleName());
            return f != null && f.getView() != null ? (DailySignFragment) f : null;
        });
    }

    @Test
    public void homeOffersTheCheckInWhichGrantsTheDaysCoinsOnce() {
        HomeActivity home = BottleTestSupport.open(HomeActivity.class);
        DailySignFragment sign = dialog(home);
        Button button = sign.requireView().findViewById(R.id.tvSign);
        assertEquals(home.getString(R.string.sign), button.getText().toString());

        button.performClick();
        // A disabled button marks the server's answer as handled, whether it was success or
        // refusal.
        waitFor("the check-in done", () -> !button.isEnabled());
        assertEquals(home.getString(R.string.sign_success), ShadowToast.getTextOfLatestToast());
        assertEquals(home.getString(R.string.signed_today), button.getText().toString());
        // One check-in must add exactly signRewards[0] to the balance.
        assertEquals(store.signRewards[0], store.coinBalance(alice.uid));
    }

    @Test
    public void aSecondCheckInTheSameDayIsReportedAsAlreadyDone() {
        // today's check-in was already made (on another phone): the server refuses another one
        BottleTestSupport.dailySign(server, alice);
        HomeActivity home = BottleTestSupport.open(HomeActivity.class);
        DailySignFragment sign = dialog(home);
        Button button = sign.requireView().findViewById(R.id.tvSign);

        button.performClick();
        waitFor("the refusal", () -> !button.isEnabled());
        assertEquals(home.getString(R.string.signed_today), button.getText().toString());
        assertEquals(store.signRewards[0], store.coinBalance(alice.uid));
        // The refusal text comes from the server, so only a non-empty toast is checked.
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }
}
