/*
 * Tests what happens when a user has no picks left. The bottle tab's pick opens a hint among its
 * child fragments, and the hint's first action pays with coins. Setup sets daily picks to zero,
 * has alice throw one bottle and signs bob in. With enough coins, the paid pick shows the reply
 * dialog with that bottle and the balance drops to zero. Without coins, the same action starts the
 * coin shop and the bottle stays unpicked.
 */
package com.callalin.bottle;

import static com.callalin.bottle.BottleTestSupport.signIn;
import static com.callalin.bottle.BottleTestSupport.store;
import static com.callalin.bottle.BottleTestSupport.user;
import static com.callalin.bottle.BottleTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.callalin.activities.charge.BuyCoinActivity;
import com.callalin.activities.chat.BottlePickFragment;
import com.callalin.activities.chat.CoinAndProHintFragment;
import com.callalin.activities.chat.reply.ReplyBottleFragment2;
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

import config.UrlConfig;
import whisperserver.BottleStore;
import whisperserver.MeStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** With no picks left today the hint offers coins; paying goes on with the pick. */
@RunWith(RobolectricTestRunner.class)
public class OutOfTimesTest {
    private WhisperServer server;
    private Application app;
    private ServerState.User bob;
    private BottleStore store;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        ServerState.User alice = user(server, "alice@example.com", "Alice", 1, "1996-04-01");
        bob = user(server, "bob@example.com", "Bob", 2, "1994-09-12");
        store = store(server);
        // Zero picks per day means the very first pick already needs coins.
        store.picksPerDay = 0;
        // a bottle waiting in the sea, thrown as the app throws one
        BottleTestSupport.throwBottle(server, alice, "seeded-1", "Counting waves again");
        signIn(server, app, bob);
    }

    @After
    public void stop() {
        BottleTestSupport.closeAll();
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
        UserHelper.logout(app);
    }

    private static BottlePickFragment bottleTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottlePickFragment) {
                return (BottlePickFragment) f;
            }
        }
        throw new AssertionError("no bottle tab");
    }

    /**
     * The hint lives in the tab's child fragment manager, not home's, and only counts once its
     * view has been created.
     */
    private static CoinAndProHintFragment hint(BottlePickFragment tab) {
        return waitFor("the out-of-times hint", () -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof CoinAndProHintFragment && f.getView() != null) {
                    return (CoinAndProHintFragment) f;
                }
            }
            return null;
        });
    }

    /** The hint's "use coins" action. */
    private static void useCoins(CoinAndProHintFragment hint) {
        // The use-coins button is expected to be the first child of layoutAction, so reordering
        // the hint's actions would change what this clicks.
        ViewGroup actions = hint.requireView().findViewById(R.id.layoutAction);
        actions.getChildAt(0).performClick();
    }

    @Test
    public void noPicksLeftOpensTheHintAndCoinsPayForThePick() {
        synchronized (server.state()) {
            // Giving exactly coinCost coins means paying for one pick must leave 0; a cost of 10
            // goes from 10 to 0. Any other end balance would show a different charge.
            MeStore.of(server.state()).addCoins(bob.uid, store.coinCost, MeStore.ACTION_BUY_COIN);
        }
        HomeActivity home = BottleTestSupport.open(HomeActivity.class);
        BottlePickFragment tab = bottleTab(home);
        tab.requireView().findViewById(R.id.layoutPick).performClick();

        CoinAndProHintFragment hint = hint(tab);
        useCoins(hint);

        ReplyBottleFragment2 dialog = waitFor("the paid pick", () -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof ReplyBottleFragment2 && f.getView() != null) {
                    return (ReplyBottleFragment2) f;
                }
            }
            return null;
        });
        // The dialog's message equals the plain text that was thrown, so the bottle reached it
        // decrypted.
        assertEquals("Counting waves again", dialog.getBottleInfo().getChatMsg());
        assertEquals(0, store.coinBalance(bob.uid));
    }

    @Test
    public void withoutCoinsUsingCoinsSendsToBuyingCoins() {
        HomeActivity home = BottleTestSupport.open(HomeActivity.class);
        BottlePickFragment tab = bottleTab(home);
        tab.requireView().findViewById(R.id.layoutPick).performClick();
        useCoins(hint(tab));

        // getNextStartedActivity gives null until something is started, and waitFor treats null as
        // not yet.
        Intent next = waitFor("the coin shop", () -> shadowOf(home).getNextStartedActivity());
        assertNotNull(next.getComponent());
        assertEquals(BuyCoinActivity.class.getName(), next.getComponent().getClassName());
        // No coins means no pick, so the seeded bottle has no one in pickedBy.
        assertEquals(0, store.bottle("seeded-1").pickedBy.size());
    }
}
