/*
 * Drives the bottle flow end to end against an in-process WhisperServer. Each test starts a fresh
 * server, points UrlConfig at it, registers the chat content provider, and then signs users in and
 * out through the real screens. aliceThrows posts a bottle as Alice and signs her out. Bob then
 * signs in, opens HomeActivity, finds its BottlePickFragment and taps pick, and pick waits for the
 * ReplyBottleFragment2 dialog that a found bottle brings up. Results are checked on both sides:
 * the server's BottleStore and coin balances, the started chat intent, and the earliest row in the
 * local message table for the room.
 */
package com.callalin.bottle;

import static com.callalin.bottle.BottleTestSupport.signIn;
import static com.callalin.bottle.BottleTestSupport.store;
import static com.callalin.bottle.BottleTestSupport.user;
import static com.callalin.bottle.BottleTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.callalin.activities.chat.BottlePickFragment;
import com.callalin.activities.chat.ChatDetailActivity;
import com.callalin.activities.chat.ThrowBottleMessageActivity;
import com.callalin.activities.chat.reply.ReplyBottleFragment2;
import com.callalin.activities.sneaker.HomeActivity;
import com.callalin.activities.user.OtherUserProfileActivity;
import com.callalin.db.chat.ChatProvider;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;
import com.garverix.whisper.databinding.ActivityOtherUserInfoBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.UrlConfig;
import da.ChatDbHelper;
import fa.MessageUris;
import utils.AppUtils;
import whisperserver.BottleStore;
import whisperserver.MeStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/**
 * Alice throws a bottle from the throw screen; Bob picks it on the bottle tab of home, sees its
 * text, likes it and replies: the chat with Alice opens with her bottle as its first message.
 * Once Bob has blocked Alice, his picks no longer find her bottles.
 */
@RunWith(RobolectricTestRunner.class)
public class PickAndReplyTest {
    /**
     * A new server per test, so every test starts with an empty bottle store; assertions read its
     * state directly through store and server.state().
     */
    private WhisperServer server;
    private Application app;
    private ServerState.User alice;
    private ServerState.User bob;
    private BottleStore store;

    @Before
    public void start() {
        // The app's requests go to the static UrlConfig.baseUrl, so it has to point here before
        // any screen opens. It is restored in stop, or a later test would talk to a stopped
        // server.
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Registers ChatProvider under the authority the app uses, so the ContentResolver query in
        // firstMessageOfRoomWith reaches it.
        Robolectric.setupContentProvider(ChatProvider.class, "com.garverix.whisper.chatProvider");
        alice = user(server, "alice@example.com", "Alice", 1, "1996-04-01");
        bob = user(server, "bob@example.com", "Bob", 2, "1994-09-12");
        store = store(server);
    }

    @After
    public void stop() {
        BottleTestSupport.closeAll();
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
        // Logging out last leaves no signed-in user behind; each test signs in explicitly.
        UserHelper.logout(app);
    }

    /** Alice throws the text from the throw screen. */
    private void aliceThrows(String text) {
        signIn(server, app, alice);
        ThrowBottleMessageActivity screen = BottleTestSupport.open(ThrowBottleMessageActivity.class);
        ((EditText) screen.findViewById(R.id.etContent)).setText(text);
        screen.findViewById(R.id.btnThrow).performClick();
        // The throw completes asynchronously, and the screen finishing is taken as the sign that
        // it went through.
        waitFor("the throw screen to close", screen::isFinishing);
        // Alice is signed out so the test can sign Bob in on the same application.
        UserHelper.logout(app);
    }

    /**
     * Returns the first BottlePickFragment attached to the home screen, or fails the test with an
     * AssertionError when none is attached.
     */
    private static BottlePickFragment bottleTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottlePickFragment) {
                return (BottlePickFragment) f;
            }
        }
        throw new AssertionError("no bottle tab");
    }

    /** Taps pick and waits for the picked bottle's dialog. */
    private static ReplyBottleFragment2 pick(BottlePickFragment tab) {
        tab.requireView().findViewById(R.id.layoutPick).performClick();
        // The supplier returns null until a ReplyBottleFragment2 with a created view is among the
        // tab's child fragments. Requiring the view lets callers use requireView on the result.
        return waitFor("the picked bottle", () -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof ReplyBottleFragment2 && f.getView() != null) {
                    return (ReplyBottleFragment2) f;
                }
            }
            return null;
        });
    }

    /**
     * Returns the content of the earliest message in the local room with peer, after asserting
     * that the room has a row and that this row is from peer. The room id is built by
     * AppUtils.toRoomId from the peer's uid, and rows are ordered by timestamp ascending.
     */
    private String firstMessageOfRoomWith(ServerState.User peer) {
        String roomId = AppUtils.toRoomId(String.valueOf(peer.uid));
        try (Cursor c = app.getContentResolver().query(MessageUris.contentUri, null,
                ChatDbHelper.ROOM_ID + "=?", new String[]{roomId}, ChatDbHelper.TIMESTAMP + " ASC")) {
            assertNotNull(c);
            assertTrue("no message in the room with " + peer.nickName, c.moveToFirst());
            // The bottle must be stored as the peer's message, not as one the reader sent.
            assertEquals(String.valueOf(peer.uid), c.getString(c.getColumnIndexOrThrow(ChatDbHelper.FROM_USER_ID)));
            return c.getString(c.getColumnIndexOrThrow(ChatDbHelper.CONTENT));
        }
    }

    private static void assertChatOpenedWith(HomeActivity home, ServerState.User peer) {
        // getNextStartedActivity consumes the next started intent and is null until the reply
        // starts one, so the wait polls for it.
        Intent chat = waitFor("the chat to open", () -> shadowOf(home).getNextStartedActivity());
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(peer.uid), chat.getStringExtra("chat_user_id"));
    }

    @Test
    public void bobPicksAlicesBottleSeesItsTextLikesItAndAFreeReplyOpensTheChatWithTheBottleFirst() {
        String text = "Anyone out there watching the stars tonight?";
        aliceThrows(text);

        signIn(server, app, bob);
        HomeActivity home = BottleTestSupport.open(HomeActivity.class);
        BottlePickFragment tab = bottleTab(home);
        ReplyBottleFragment2 dialog = pick(tab);

        // The dialog's bottle info holds the plain text, although ThrowBottleTest shows the server
        // keeps it encrypted.
        assertEquals(text, dialog.getBottleInfo().getChatMsg());
        // The text must also appear on screen, read from the dialog's view through ComposeNodes.
        assertTrue(ComposeNodes.texts(dialog.requireView()).contains(text));
        // False marks this reply as free; the second test makes it true by setting
        // freeRepliesPerDay to 0.
        assertFalse(dialog.getShouldDeductCoin());
        String bottleId = dialog.getBottleInfo().getMessageId();

        ComposeNodes.click(dialog.requireView(), "Like");
        // Comparing from Integer.valueOf(1) keeps the check false rather than throwing while Bob
        // has no vote entry yet.
        waitFor("the like on the server", () -> Integer.valueOf(1).equals(store.bottle(bottleId).votes.get(bob.uid)));

        // The reply button is found by its label, the reply_message string.
        ComposeNodes.click(dialog.requireView(), home.getString(R.string.reply_message));
        assertChatOpenedWith(home, alice);
        assertEquals(text, firstMessageOfRoomWith(alice));
        // The free reply is counted on the server asynchronously, so it is awaited rather than
        // asserted.
        waitFor("the free reply counted", () -> store.bottle(bottleId).freeRepliedBy.contains(bob.uid));
    }

    @Test
    public void withNoFreeRepliesLeftTheReplyIsPaidWithCoinsBeforeTheChatOpens() {
        // With no free replies per day, every reply has to be paid.
        store.freeRepliesPerDay = 0;
        synchronized (server.state()) {
            // Bob gets exactly replyCoinCost, so one paid reply leaves him at 0; with a cost of 10
            // he goes from 10 to 0. The shared server state is changed while holding its monitor.
            MeStore.of(server.state()).addCoins(bob.uid, store.replyCoinCost, MeStore.ACTION_BUY_COIN);
        }
        String text = "Paid or free, say hello!";
        aliceThrows(text);

        signIn(server, app, bob);
        HomeActivity home = BottleTestSupport.open(HomeActivity.class);
        ReplyBottleFragment2 dialog = pick(bottleTab(home));
        // The dialog already knows the reply will cost coins.
        assertTrue(dialog.getShouldDeductCoin());

        ComposeNodes.click(dialog.requireView(), home.getString(R.string.reply_message));
        assertChatOpenedWith(home, alice);
        assertEquals(text, firstMessageOfRoomWith(alice));
        assertEquals(0, store.coinBalance(bob.uid));
    }

    @Test
    public void afterBobBlocksAliceFromHerProfileHisPickNoLongerFindsHerBottle() {
        // The fresh server holds only this bottle, so a pick that finds nothing shows that the
        // block filters it out.
        aliceThrows("A bottle for anyone who has not blocked me");
        signIn(server, app, bob);
        // The profile opens directly with Alice's uid as the user_id extra.
        OtherUserProfileActivity profile = Robolectric.buildActivity(OtherUserProfileActivity.class, new Intent(app,
                OtherUserProfileActivity.class).putExtra("user_id", String.valueOf(alice.uid))).setup().get();
        // The activity's data binding is taken from the first child of the content view.
        ActivityOtherUserInfoBinding pb = DataBindingUtil.getBinding(
                ((ViewGroup) profile.findViewById(android.R.id.content)).getChildAt(0));
        // The action button reading add_to_friend marks the profile as loaded, with Alice not a
        // friend.
        waitFor("Alice's profile", () -> profile.getString(R.string.add_to_friend).contentEquals(pb.btnAction.getText()));
        pb.ivMore.performClick();
        // ivMore opens a dialog, and its blacklist row is pressed on the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutAddToBlacklist).performClick();
        waitFor("the blacklist toast", () -> profile.getString(R.string.blacklist_friend_successfully)
                .equals(ShadowToast.getTextOfLatestToast()));

        BottlePickFragment tab = bottleTab(BottleTestSupport.open(HomeActivity.class));
        View pick = tab.requireView().findViewById(R.id.layoutPick);
        pick.performClick();
        // The pick button is disabled while its request is out and enabled again when it ends, so
        // waiting for isEnabled waits for the server's answer.
        assertFalse(pick.isEnabled());
        waitFor("the pick to end", pick::isEnabled);
        // No reply dialog means the pick came back without a bottle.
        assertTrue(tab.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ReplyBottleFragment2));
    }
}
