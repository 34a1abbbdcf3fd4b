/*
 * Runs several chat features with two users from ChatTestSupport, switching the logged-in user to
 * check what each side sees. Messages are sent either through TencentImHelper with a counting
 * callback or by driving real views. Those views are the thumbnail and pager activities, the gift
 * sheet and notification center, and the emoji, GIF and voice panels of ChatDetailActivity.
 * RecyclerViews are laid out by hand before cells are clicked. The checks read each user's stored
 * messages per room, along with their type and send state.
 */
package com.callalin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callalin.activities.chat.ChatDetailActivity;
import com.callalin.activities.chat.ChatImagePagerActivity;
import com.callalin.activities.chat.ChatImageThumbnailActivity;
import com.callalin.activities.gift.PlayGiftActivity;
import com.callalin.activities.gift.SendGiftActivity;
import com.callalin.activities.notification.NotificationCenterActivity;
import com.callalin.activities.notification.NotificationListActivity;
import com.callalin.util.chat.TencentImHelper;
import com.callalin.widget.recorder.AudioRecorderView;
import com.garverix.whisper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import message.ChatMessage;
import whisperserver.MeStore;
import whisperserver.ServerState;

/**
 * The chat's other screens and panels: the room's pictures (pager and thumbnails), a gift sent
 * from the gift sheet (paid, delivered as a gift message, noticed by the peer in the notification
 * center), the emoji and GIF panels, and a voice message from the recorder.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatExtrasTest {
    private ServerState.User alice;
    private ServerState.User bob;

    @Before
    public void setUp() {
        ChatTestSupport.setUpStore();
        ChatTestSupport.resetIm();
        alice = ChatTestSupport.newUser("Alice");
        bob = ChatTestSupport.newUser("Bob");
    }

    /**
     * Gives the list an exact 1080 by 1920 size and lays it out, so
     * findViewHolderForAdapterPosition has bound holders to return. Tests call it again after a
     * click changes the cells.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Counts successful sends. A coin refusal or an error fails the test, since these sends are
     * not meant to cost coins.
     */
    private TencentImHelper.SendMessageCallback counting(AtomicInteger sent) {
        return new TencentImHelper.SendMessageCallback() {
            @Override
            public void onSuccess() {
                sent.incrementAndGet();
            }

            @Override
            public void onCoinNotEnough() {
                throw new AssertionError("messages are free here");
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        };
    }

    @Test
    public void theRoomsPicturesPageAndTheGridReturnsThePickedPosition() throws IOException {
        ChatTestSupport.imLogin(alice, true);
        AtomicInteger sent = new AtomicInteger();
        for (int i = 0; i < 2; i++) {
            // Each file gets a different last byte, so the two pictures differ.
            File picture = new File(ChatTestSupport.app().getCacheDir(), "pic" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            }
            // Alice sends both pictures to Bob's room.
            TencentImHelper.getInstance().sendImage(Uri.fromFile(picture), ChatTestSupport.roomOf(bob), true, counting(sent));
        }
        ChatTestSupport.idleUntil(() -> sent.get() == 2, "two pictures");
        // Bob then logs in and must receive both pictures before his screens are opened.
        ChatTestSupport.imLogin(bob, false);
        ChatTestSupport.idleUntil(() -> ChatTestSupport.messages(bob, ChatTestSupport.roomOf(alice)).size() == 2, "B's pictures");

        // The grid is opened on Bob's room with Alice.
        Intent grid = new Intent(ChatTestSupport.app(), ChatImageThumbnailActivity.class).putExtra("room_id", ChatTestSupport.roomOf(alice));
        ChatImageThumbnailActivity thumbnails = Robolectric.buildActivity(ChatImageThumbnailActivity.class, grid).setup().get();
        RecyclerView cells = thumbnails.findViewById(R.id.recyclerView);
        ChatTestSupport.idleUntil(() -> cells.getAdapter().getItemCount() == 2, "two thumbnails");
        layout(cells);
        cells.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(thumbnails).getResultCode());
        // Tapping the second cell returns its position, 1, under target_pos.
        assertEquals(1, shadowOf(thumbnails).getResultIntent().getIntExtra("target_pos", -1));
        assertTrue(thumbnails.isFinishing());

        Intent pages = new Intent(ChatTestSupport.app(), ChatImagePagerActivity.class).putExtra("room_id", ChatTestSupport.roomOf(alice));
        ChatImagePagerActivity pager = Robolectric.buildActivity(ChatImagePagerActivity.class, pages).setup().get();
        RecyclerView list = pager.findViewById(R.id.recyclerView);
        // The pager for the same room lists the same two pictures.
        ChatTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2, "two pages");
    }

    @Test
    public void aGiftFromTheSheetIsPaidDeliveredAndNoticed() {
        ChatTestSupport.imLogin(bob, true);
        MeStore coins = MeStore.of(ChatTestSupport.server().state());
        // Bob starts with 100 coins, which the sheet must show before a gift is chosen.
        coins.addCoins(bob.uid, 100, MeStore.ACTION_BUY_COIN);

        Intent intent = new Intent(ChatTestSupport.app(), SendGiftActivity.class)
                .putExtra("user_id", String.valueOf(alice.uid)).putExtra("from_page", "chat");
        SendGiftActivity sheet = Robolectric.buildActivity(SendGiftActivity.class, intent).setup().get();
        ViewPager tabs = sheet.findViewById(R.id.pager);
        // The sheet is ready once its pager has its two gift categories.
        ChatTestSupport.idleUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2, "gift categories");
        ChatTestSupport.idleUntil(() -> "100".equals(((TextView) sheet.findViewById(R.id.coinBalance)).getText().toString()), "the balance");
        RecyclerView gifts = findGiftList(sheet);
        ChatTestSupport.idleUntil(() -> gifts.getAdapter().getItemCount() > 0, "the first category's gifts");
        layout(gifts);
        // The first tap selects the gift and its send button shows afterwards, so the list is laid
        // out again before the holder is looked up.
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChatTestSupport.idle(100);
        layout(gifts);
        View send = gifts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSend);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        ChatTestSupport.idleUntil(sheet::isFinishing, "the sheet closing");
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        assertNotNull(shadowOf(sheet).getResultIntent().getSerializableExtra("gift_info"));
        // The gift cost 10: 100 coins before, 90 after.
        assertEquals(90, coins.balance(bob.uid));
        ChatTestSupport.idleUntil(() -> {
            List<ChatMessage> mine = ChatTestSupport.messages(bob, ChatTestSupport.roomOf(alice));
            // Send state 0 marks a sent message, unlike the -2 of a refused one in
            // ChatCoinCheckTest.
            return mine.size() == 1 && "m.custom.gift".equals(mine.get(0).getType()) && mine.get(0).getSendState() == 0;
        }, "the gift message sent");

        // A gets it: the gift message in the chat and a gift notice in the notification center
        ChatTestSupport.imLogin(alice, false);
        ChatTestSupport.idleUntil(() -> ChatTestSupport.messages(alice, ChatTestSupport.roomOf(bob)).size() == 1, "A's gift message");
        // The received gift message names the gift, Rose, the first gift of the first category.
        assertTrue(ChatTestSupport.messages(alice, ChatTestSupport.roomOf(bob)).get(0).getContent().contains("Rose"));
        NotificationCenterActivity center = Robolectric.buildActivity(NotificationCenterActivity.class).setup().get();
        TextView unread = center.findViewById(R.id.tv_gift_unread);
        // The center shows one unread gift, and its summary names the gift.
        ChatTestSupport.idleUntil(() -> unread.getVisibility() == View.VISIBLE && "1".equals(unread.getText().toString()), "the gift's unread mark");
        ChatTestSupport.idleUntil(() -> ((TextView) center.findViewById(R.id.tv_gift_summary)).getText().toString().contains("Rose"), "the gift notice");
        // Opening the gift row starts the notification list for gifts with a count of 1.
        center.findViewById(R.id.layout_gift).performClick();
        Intent list = shadowOf(center).getNextStartedActivity();
        assertEquals(NotificationListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("NOTIFY_GIFT", list.getStringExtra("NOTIFY_TYPE"));
        assertEquals(1, list.getIntExtra("NOTIFY_COUNT", 0));

        // with nothing to play the gift player closes
        PlayGiftActivity player = Robolectric.buildActivity(PlayGiftActivity.class, new Intent()).setup().get();
        assertTrue(player.isFinishing());
    }

    /**
     * Returns the RecyclerView of the first attached fragment whose view contains one, which the
     * test treats as the first category's gift list; fails if there is none.
     */
    private static RecyclerView findGiftList(Activity activity) {
        List<androidx.fragment.app.Fragment> fragments =
                ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (androidx.fragment.app.Fragment f : fragments) {
            if (f.getView() != null && f.getView().findViewById(R.id.recyclerView) != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no gift list");
    }

    @Test
    public void emojiGoIntoTheInputAndAGifAndAVoiceMessageAreSent() {
        ChatTestSupport.imLogin(alice, true);
        ChatTestSupport.befriend(alice, bob);
        // Granted before the chat opens, so the recorder has the audio permission when held.
        shadowOf(ChatTestSupport.app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ChatDetailActivity.Companion.start(ChatTestSupport.app(), String.valueOf(bob.uid));
        Intent open = shadowOf(ChatTestSupport.app()).getNextStartedActivity();
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        // Lets the chat finish its first loading.
        ChatTestSupport.idle(300);

        // emoji: the first cell of the first tab goes into the input
        chat.findViewById(R.id.ivEmoji).performClick();
        ChatTestSupport.idle(300);
        ChatTestSupport.idleUntil(() -> {
            RecyclerView shown = chat.findViewById(R.id.emojiList);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0;
        }, "the emoji");
        RecyclerView emoji = chat.findViewById(R.id.emojiList);
        layout(emoji);
        emoji.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The emoji only goes into the input field and is not sent, so the room is still empty
        // when the GIF is sent next.
        assertEquals("😀", ((EditText) chat.findViewById(R.id.etMessage)).getText().toString());

        // GIF: the first one of the first category is sent as m.emote
        chat.findViewById(R.id.layoutGif).performClick();
        ChatTestSupport.idleUntil(() -> {
            RecyclerView shown = chat.findViewById(R.id.emojiRecyclerView);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0;
        }, "the GIFs");
        RecyclerView gifs = chat.findViewById(R.id.emojiRecyclerView);
        layout(gifs);
        // A tapped GIF is sent at once as m.emote, the first message in the room.
        gifs.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChatTestSupport.idleUntil(() -> {
            List<ChatMessage> mine = ChatTestSupport.messages(alice, ChatTestSupport.roomOf(bob));
            return mine.size() == 1 && "m.emote".equals(mine.get(0).getType()) && mine.get(0).getSendState() == 0;
        }, "the GIF sent");

        // voice: hold the button for two seconds
        chat.findViewById(R.id.layoutVoice).performClick();
        AudioRecorderView recorder = chat.findViewById(R.id.audioRecorderView);
        assertEquals(View.VISIBLE, recorder.getVisibility());
        View hold = recorder.findViewById(R.id.recorderButton);
        // Down and up share one down time t, and the main looper's clock moves two seconds between
        // them, so the recording lasts 2000 ms.
        long t = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 10, 0));
        ChatTestSupport.idleUntil(() -> {
            List<ChatMessage> mine = ChatTestSupport.messages(alice, ChatTestSupport.roomOf(bob));
            return mine.size() == 2 && "m.audio".equals(mine.get(1).getType()) && mine.get(1).getSendState() == 0;
        }, "the voice message sent");
        // 2000 ms of holding shows up as a duration of 2 in the message's JSON content.
        assertTrue(ChatTestSupport.messages(alice, ChatTestSupport.roomOf(bob)).get(1).getContent().contains("\"duration\":2"));
    }
}
