/*
 * Drives the bottle tab of the home screen against a local server under Robolectric. Each test
 * starts a fresh server, points UrlConfig at it and creates bob. The test may then tune the bottle
 * store's daily limits, sign a user in, and open either home or a bare host activity. It reads the
 * tab's counters once the server's answer has landed, clicks views and checks which tab or screen
 * comes next. Teardown destroys what was opened, stops the server, restores the default URL and
 * signs out.
 */
package com.callalin.bottle;

import static com.callalin.bottle.BottleTestSupport.settle;
import static com.callalin.bottle.BottleTestSupport.signIn;
import static com.callalin.bottle.BottleTestSupport.store;
import static com.callalin.bottle.BottleTestSupport.user;
import static com.callalin.bottle.BottleTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.callalin.activities.chat.BottlePickFragment;
import com.callalin.activities.chat.ThrowBottleMessageActivity;
import com.callalin.activities.chat.preference.BottlePreferenceActivity;
import com.callalin.activities.sneaker.HomeActivity;
import com.callalin.activities.user.UserInfoActivity;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import config.UrlConfig;
import whisperserver.BottleStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** The bottle tab: the first tab of home, its times left and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class BottleTabTest {
    private WhisperServer server;
    private Application app;
    private ServerState.User bob;
    private BottleStore store;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Gender 2 makes bob male, and the birth date gives him a complete profile until a test
        // clears it.
        bob = user(server, "bob@example.com", "Bob", 2, "1994-09-12");
        store = store(server);
    }

    @After
    public void stop() {
        // Opened activities are destroyed before the user is signed out. The default URL is
        // restored so a later test never calls this stopped server.
        BottleTestSupport.closeAll();
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
        UserHelper.logout(app);
    }

    /**
     * Fails the test instead of returning null when the pager has not created a bottle tab.
     */
    private static BottlePickFragment bottleTab(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottlePickFragment) {
                return (BottlePickFragment) f;
            }
        }
        throw new AssertionError("no bottle tab");
    }

    @Test
    public void theFirstTabShowsTimesLeftAndOpensMessagesFilterAndThrow() {
        // Distinct values, 2 and 4, let the assertions tell the pick counter from the throw
        // counter. For a male user the pick counter is expected to show the free replies.
        store.freeRepliesPerDay = 2;
        store.throwsPerDay = 4;
        signIn(server, app, bob);
        HomeActivity home = BottleTestSupport.open(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0) instanceof BottlePickFragment);
        assertEquals(home.getString(R.string.home_tab_bottle), pager.getAdapter().getPageTitle(0).toString());
        BottlePickFragment tab = bottleTab(home);

        // a man sees the replies he has left, and everyone the throws left
        TextView picks = tab.requireView().findViewById(R.id.tvPickTimes);
        TextView throwsLeft = tab.requireView().findViewById(R.id.tvThrowTimes);
        // The counts arrive from a server call, so the test waits on the throw counter only. It
        // then reads the pick counter directly, relying on both being filled from the same answer.
        waitFor("the times left", () -> "4".contentEquals(throwsLeft.getText()));
        assertEquals("2", picks.getText().toString());

        tab.requireView().findViewById(R.id.layoutMessage).performClick();
        assertEquals(HomeActivity.TAB_MESSAGE, pager.getCurrentItem());

        tab.requireView().findViewById(R.id.ivFilter).performClick();
        // The filter must be started for a result, since a plain startActivity would leave this
        // null and the next line would throw.
        ShadowActivity.IntentForResult filter = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BottlePreferenceActivity.class.getName(), filter.intent.getComponent().getClassName());

        tab.requireView().findViewById(R.id.ivThrow).performClick();
        ShadowActivity.IntentForResult throwScreen = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ThrowBottleMessageActivity.class.getName(), throwScreen.intent.getComponent().getClassName());
    }

    @Test
    public void aNonPremiumUserSeesHerPicksAndThrowsLeftAndAPickCountsDown() {
        ServerState.User alice = user(server, "alice@example.com", "Alice", 1, "1996-04-01");
        BottleTestSupport.throwBottle(server, bob, "seeded-1", "Counting waves again");
        signIn(server, app, alice);
        BottlePickFragment tab = bottleTab(BottleTestSupport.open(HomeActivity.class));
        TextView picks = tab.requireView().findViewById(R.id.tvPickTimes);
        TextView throwsLeft = tab.requireView().findViewById(R.id.tvThrowTimes);
        // This test never sets picksPerDay or throwsPerDay, so the store's own defaults are what
        // the counters must show.
        String left = String.valueOf(store.picksPerDay);
        waitFor("the times left", () -> left.contentEquals(picks.getText()) && picks.isShown());
        assertTrue(throwsLeft.isShown());
        assertEquals(String.valueOf(store.throwsPerDay), throwsLeft.getText().toString());

        tab.requireView().findViewById(R.id.layoutPick).performClick();
        // The seeded bottle gives the pick something to return, so the counter drops by one. With
        // picksPerDay of 3 the text would go from 3 to 2.
        waitFor("one pick fewer", () -> String.valueOf(store.picksPerDay - 1).contentEquals(picks.getText()));
        assertTrue(picks.isShown());
    }

    @Test
    public void anIncompleteProfileOpensTheProfileInsteadOfPicking() {
        synchronized (server.state()) {
            bob.birthDate = null;
        }
        signIn(server, app, bob);
        // A bare FragmentActivity keeps the rest of home out of the test, and commitNow makes the
        // fragment's view exist before the click.
        FragmentActivity host = BottleTestSupport.open(FragmentActivity.class);
        BottlePickFragment tab = new BottlePickFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        tab.requireView().findViewById(R.id.layoutPick).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // no pick is asked for
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        settle();
        assertEquals(store.picksPerDay, store.picksLeft(bob));
    }
}
