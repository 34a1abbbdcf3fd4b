/*
 * Drives the message tab and the chat screen under Robolectric against the shared test server and
 * the IM, with users, sign-ins and waiting done through ChatTestSupport. Each test starts with
 * aliceWritesToBob, which leaves Bob signed in with one unread room from Alice. The test then
 * either hosts ChatListFragment in a bare AppCompatActivity or opens ChatDetailActivity through
 * openChat. Screens load asynchronously, so each check on list contents waits through idleUntil,
 * and each RecyclerView gets an explicit measure and layout before its rows are looked up. The
 * server's message rules live for the whole run, so setUp records the two that tests change and
 * tearDown puts them back.
 */
package com.callalin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.activities.chat.ChatDetailActivity;
import com.callalin.activities.chat.ChatListFragment;
import com.callalin.activities.chat.MessageListAdapter;
import com.callalin.util.chat.TencentImHelper;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import da.ChatDbHelper;
import fa.MessageUris;
import ta.MessageConfigManager;
import whisperserver.ChatRoutes;
import whisperserver.ChatStore;
import whisperserver.ServerState;

/**
 * The chat screens over the IM stand-in: the message tab lists the room a peer's message opened
 * (with its unread count) and deletes it; the chat shows the peer's messages as the peer's, offers
 * recall only within three minutes, sends pictures only between friends, and opens the
 * out-of-shells sheet when a message is refused for want of coins.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    /**
     * Fresh users per test: alice only sends, while bob ends up as the signed-in app user whose
     * screens are checked.
     */
    private ServerState.User alice;
    private ServerState.User bob;
    /**
     * The live rules object of the shared server's chat store, so writing its fields changes what
     * the server enforces for every later request in the run.
     */
    private ChatStore.MessageRules rules;
    /**
     * Values found before the test, restored in tearDown so a test that turns on paid messaging
     * does not leak it into the next test on the same server.
     */
    private boolean coinRule;
    private int freeMessages;

    @Before
    public void setUp() {
        // The provider has to be registered before anything in the test reads or writes the chat
        // store.
        ChatTestSupport.setUpStore();
        // Logs out whoever the previous test left in the IM, so Alice's first login in
        // aliceWritesToBob starts from nobody logged in.
        ChatTestSupport.resetIm();
        alice = ChatTestSupport.newUser("Alice");
        bob = ChatTestSupport.newUser("Bob");
        rules = ChatRoutes.store(ChatTestSupport.server().state()).rules;
        coinRule = rules.messageByCoinEnabled;
        freeMessages = rules.dailyFreeMessagesLimit;
    }

    @After
    public void tearDown() {
        // Runs even after a failed test, which matters because the server and its rules outlive
        // the test.
        rules.messageByCoinEnabled = coinRule;
        rules.dailyFreeMessagesLimit = freeMessages;
    }

    /** A sends B a text; B is signed in (app and IM) afterwards. */
    private void aliceWritesToBob(String text) {
        // Alice takes the first-login path through the helper's init, since resetIm left nobody
        // logged in.
        ChatTestSupport.imLogin(alice, true);
        // Counts onSuccess calls only; the coin and error callbacks do nothing, so a refused or
        // failed send shows up as the ten-second timeout of the wait below.
        AtomicInteger sent = new AtomicInteger();
        TencentImHelper.getInstance().sendText(text, ChatTestSupport.roomOf(bob), true, new TencentImHelper.SendMessageCallback() {
            @Override
            public void onSuccess() {
                sent.incrementAndGet();
            }

            @Override
            public void onCoinNotEnough() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        // Bob's login has to come after the send succeeded, because the IM then switches away from
        // Alice.
        ChatTestSupport.idleUntil(() -> sent.get() == 1, "A's message");
        // Bob logs in through fetchTokenAndLogin on the helper that Alice's login already set up.
        ChatTestSupport.imLogin(bob, false);
        // Done only when Bob's local store holds the room for Alice with exactly one unread
        // message; every test relies on this starting state.
        ChatTestSupport.idleUntil(() -> {
            model.ConversationInfo room = ChatTestSupport.room(bob, alice);
            return room != null && room.getUnreadCount() == 1;
        }, "B's room");
    }

    /**
     * Starts the chat the way the app does and replays the captured intent, so the activity gets
     * the same extras it gets in the app.
     */
    private ChatDetailActivity openChat(ServerState.User peer) {
        ChatDetailActivity.Companion.start(ChatTestSupport.app(), String.valueOf(peer.uid));
        // Under Robolectric the start is only recorded, so the intent is taken back from the
        // application's shadow.
        Intent intent = shadowOf(ChatTestSupport.app()).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so work done on resume,
        // such as the friend check, has already run here.
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        // Gives the chat time to load its messages and room state before the test looks at it.
        ChatTestSupport.idle(500);
        return chat;
    }

    @Test
    public void messageTabListsTheRoomWithItsUnreadCountAndDeletesItOnLongPress() {
        aliceWritesToBob("hello from Alice");
        // A bare AppCompatActivity hosts the fragment, so only ChatListFragment's own views are in
        // the hierarchy.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChatListFragment tab = new ChatListFragment();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = host.findViewById(R.id.chatList);
        // With one room the adapter holds two items; the room row is at position 1, as read below,
        // and one item remains after the deletion.
        ChatTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, "one room listed");
        // Robolectric does not lay views out by itself; without this measure and layout at
        // 1080x1920, no rows are bound and findViewByPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // The unread badge shows the count of 1 that aliceWritesToBob waited for.
        assertEquals("1", ((TextView) row.findViewById(R.id.tvUnread)).getText().toString());
        assertEquals("hello from Alice", ((TextView) row.findViewById(R.id.tvMessage)).getText().toString());

        row.performLongClick();
        // The long press opens a dialog whose first item deletes the room.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        shadowOf(dialog).clickOnItem(0);
        // Deletion finishes asynchronously, so the wait runs until the list is back to its single
        // non-room item.
        ChatTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1, "the room gone from the tab");
        // The room is gone from Bob's store too, not only from the list.
        assertNull(ChatTestSupport.room(bob, alice));
    }

    @Test
    public void editModeDeletesTheSelectedRooms() {
        aliceWritesToBob("hello again");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatListFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.chatList);
        ChatTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, "one room listed");

        // Entering edit mode shows the action layout.
        host.findViewById(R.id.ivEdit).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.layoutAction).getVisibility());
        View delete = host.findViewById(R.id.ivDelete);
        // Nothing is selected yet, so delete starts disabled.
        assertFalse(delete.isEnabled());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the room, as in the test above; in edit mode the row shows its checkbox.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.cbSelect).getVisibility());
        // Tapping the row selects it, which is what enables delete.
        row.performClick();
        assertTrue(delete.isEnabled());
        delete.performClick();
        ChatTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1, "the selected room deleted");
        assertNull(ChatTestSupport.room(bob, alice));
        // Awaited rather than asserted because the action layout may change only after the
        // deletion has finished.
        ChatTestSupport.idleUntil(() -> host.findViewById(R.id.layoutAction).getVisibility() == View.GONE, "edit mode left");
    }

    @Test
    public void chatShowsThePeersMessageAsThePeersAndOffersRecallOnlyForThreeMinutes() {
        aliceWritesToBob("hi Bob");
        ChatDetailActivity chat = openChat(alice);
        RecyclerView list = chat.findViewById(R.id.msgList);
        // One message gives two items, with the message at position 1.
        ChatTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2, "the message in the chat");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // In Bob's chat, Alice's message is bound with the incoming holder.
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof MessageListAdapter.IncomingTextViewHolder);
        // opening the chat read it
        ChatTestSupport.idleUntil(() -> ChatTestSupport.room(bob, alice).getUnreadCount() == 0, "read on open");

        // B answers through the input
        EditText input = chat.findViewById(R.id.etMessage);
        // Bob replies through the real input and send button, so the reply takes the chat's own
        // send path.
        input.setText("hey Alice");
        chat.findViewById(R.id.btnSend).performClick();
        ChatTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3, "B's answer in the chat");
        // A row was added, so the list is laid out again before its holder is looked up.
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder mine = list.findViewHolderForAdapterPosition(2);
        assertTrue(mine instanceof MessageListAdapter.OutGoingTextViewHolder);

        // a fresh message of one's own can be recalled
        mine.itemView.performLongClick();
        // The long press on one's own message opens a PopupMenu; Robolectric's shadow keeps the
        // one shown last.
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertTrue(menu.findItem(R.id.recallMsg).isVisible());

        // four minutes later it cannot
        ContentValues older = new ContentValues();
        // 4 * 60 * 1000 = 240000 ms, four minutes back, which is past the three-minute recall
        // window.
        older.put(ChatDbHelper.TIMESTAMP, System.currentTimeMillis() - 4 * 60 * 1000L);
        // Matches rows in Bob's store sent by Bob, so only his reply gets older and Alice's
        // message keeps its time.
        ChatTestSupport.app().getContentResolver().update(MessageUris.contentUri, older,
                ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.FROM_USER_ID + "=?",
                new String[]{String.valueOf(bob.uid), String.valueOf(bob.uid)});
        // The notifyChange on the message URI tells observers such as the chat's loader to reload
        // the changed rows.
        ChatTestSupport.app().getContentResolver().notifyChange(MessageUris.contentUri, null);
        // Retried until the reload has landed: each round lays the list out again, finds Bob's row
        // wherever it now is, long-presses it and reads the menu shown last.
        ChatTestSupport.idleUntil(() -> {
            list.layout(0, 0, 1080, 1920);
            outgoing(list).itemView.performLongClick();
            return !ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.recallMsg).isVisible();
        }, "no recall for the older message");

        // the peer's message has no menu at all
        android.widget.PopupMenu last = ShadowPopupMenu.getLatestPopupMenu();
        // Long-pressing Alice's message must show no new popup, so the latest popup stays the very
        // same object as before.
        incoming(list).itemView.performLongClick();
        assertTrue(last == ShadowPopupMenu.getLatestPopupMenu());
    }

    /**
     * Scans the holders for the first outgoing text row; positions not laid out give null, which
     * instanceof skips.
     */
    private static RecyclerView.ViewHolder outgoing(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof MessageListAdapter.OutGoingTextViewHolder) {
                return holder;
            }
        }
        // Inside idleUntil this error is not retried; it ends the wait and the test at once.
        throw new AssertionError("no message of one's own shown");
    }

    /**
     * Same scan as outgoing, for the first incoming text row.
     */
    private static RecyclerView.ViewHolder incoming(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof MessageListAdapter.IncomingTextViewHolder) {
                return holder;
            }
        }
        throw new AssertionError("no message of the peer shown");
    }

    /** The message tab names itself and the chat's back, more and input controls show an image (issue 17). */
    @Test
    public void messageTabAndChatShowTheirTitleAndIcons() {
        aliceWritesToBob("hi");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatListFragment()).commitNow();
        // The fragment's title view must be shown and carry the chat_tab_messages string.
        TextView title = host.findViewById(R.id.tvText);
        assertTrue(title.isShown());
        assertEquals(host.getString(R.string.chat_tab_messages), title.getText().toString());

        ChatDetailActivity chat = openChat(alice);
        // Each view must be an ImageView that is shown and has a drawable; a missing view fails
        // with a null and a view of another type fails at the cast.
        for (int id : new int[]{R.id.ivBack, R.id.tvReport, R.id.layoutVoice, R.id.ivSendGift, R.id.layoutCamera}) {
            android.widget.ImageView icon = chat.findViewById(id);
            assertTrue(icon.isShown());
            assertNotNull(icon.getDrawable());
        }
    }

    @Test
    public void picturesAreOnlySentBetweenFriends() {
        aliceWritesToBob("hi");
        ChatDetailActivity chat = openChat(alice);
        // Not friends yet, so the gallery tap only shows the toast.
        chat.findViewById(R.id.layoutGallery).performClick();
        assertEquals(chat.getString(R.string.send_image_after_become_friend), ShadowToast.getTextOfLatestToast());
        // No activity was started, so no picker opened.
        assertNull(shadowOf(chat).getNextStartedActivity());

        // once friends, the gallery opens (the friend state is checked when the chat resumes)
        ChatTestSupport.befriend(alice, bob);
        org.robolectric.shadows.ShadowApplication app = shadowOf(ChatTestSupport.app());
        // Storage access is READ_MEDIA_IMAGES from API 33 on and WRITE_EXTERNAL_STORAGE before; it
        // is granted up front so the tap can go straight to the picker.
        app.grantPermissions(android.os.Build.VERSION.SDK_INT >= 33
                ? android.Manifest.permission.READ_MEDIA_IMAGES : android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatDetailActivity friends = openChat(alice);
        // Waits for the gallery control to become fully opaque, which the test takes as the sign
        // that the friend state has been applied.
        ChatTestSupport.idleUntil(() -> friends.findViewById(R.id.layoutGallery).getAlpha() == 1f, "the gallery offered to a friend");
        friends.findViewById(R.id.layoutGallery).performClick();
        // The picker is started from the chat activity with ACTION_PICK.
        Intent picker = shadowOf(friends).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
    }

    @Test
    public void sendingWithTooFewCoinsOpensTheOutOfShellsSheet() {
        // Paid messaging on with no free messages a day; tearDown restores both values.
        rules.messageByCoinEnabled = true;
        rules.dailyFreeMessagesLimit = 0;
        aliceWritesToBob("hi");
        // The app's copy of the rules is loaded and awaited, so the chat opened next already knows
        // that messages cost coins.
        MessageConfigManager.load();
        ChatTestSupport.idleUntil(() -> MessageConfigManager.configs.isMessageByCoinEnabled(), "message rules");
        ChatDetailActivity chat = openChat(alice);
        ((EditText) chat.findViewById(R.id.etMessage)).setText("one more?");
        // Bob has been given no coins in this test, so his send is refused and the chat adds the
        // sheet under this tag.
        chat.findViewById(R.id.btnSend).performClick();
        ChatTestSupport.idleUntil(() -> chat.getSupportFragmentManager().findFragmentByTag("OutOfShellsBottomSheet") != null,
                "the out-of-shells sheet");
    }

    @Test
    public void aVoiceMessageThatDoesNotParseIgnoresTheTap() {
        aliceWritesToBob("hi");
        // the stored message turns into a voice message whose content does not parse
        ContentValues broken = new ContentValues();
        // Every message from Alice in Bob's store becomes an audio message with empty content.
        broken.put(ChatDbHelper.MSG_TYPE, "m.audio");
        broken.put(ChatDbHelper.CONTENT, "");
        ChatTestSupport.app().getContentResolver().update(MessageUris.contentUri, broken,
                ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.FROM_USER_ID + "=?",
                new String[]{String.valueOf(bob.uid), String.valueOf(alice.uid)});
        // Opened after the change, so the chat binds the altered row.
        ChatDetailActivity chat = openChat(alice);
        RecyclerView list = chat.findViewById(R.id.msgList);
        ChatTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2, "the message in the chat");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        // The row is now bound with the incoming audio holder.
        assertTrue(row instanceof MessageListAdapter.IncomingAudioHolder);
        // Tapping the voice layout must not start playback when the content cannot be parsed.
        row.itemView.findViewById(R.id.layoutVoice).performClick();
        assertFalse(((MessageListAdapter) list.getAdapter()).isAudioPlaying());
    }
}
