/*
 * Drives one direct chat between two fresh users through TencentImHelper, switching which user is
 * signed in to the IM with ChatTestSupport.imLogin and polling each user's local store until the
 * expected state appears. The steps share the two users made in setUp and the room ids derived
 * from them, and must run in this order: the sends, then B's delivery and unread count, then the
 * read receipt seen by A, then the recall seen on both sides, then B's deletion. Each step waits
 * with idleUntil rather than asserting at once, because sends, syncs and receipts finish on
 * callbacks.
 */
package com.callalin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.callalin.util.chat.ChatManager;
import com.callalin.util.chat.TencentImHelper;
import com.tencent.imsdk.v2.V2TIMCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import db.CrossFadeFactory;
import message.ChatMessage;
import model.ConversationInfo;
import whisperserver.ServerState;

/**
 * Two users through the app's IM helper and the IM stand-in: A sends B a text and a picture, B's
 * store lists the room with two unread and shows both (as A's), B reads them and A gets the read
 * receipt, A recalls the text and it is recalled on both sides, B deletes the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTwoUsersTest {
    private ServerState.User alice;
    private ServerState.User bob;

    @Before
    public void setUp() {
        // Store and IM are prepared before any user is made, so both users are created against
        // that prepared state.
        ChatTestSupport.setUpStore();
        ChatTestSupport.resetIm();
        alice = ChatTestSupport.newUser("Alice");
        bob = ChatTestSupport.newUser("Bob");
    }

    @Test
    public void textAndPictureReachThePeerWhoReadsThemAndTheTextIsRecalledOnBothSides() throws IOException {
        TencentImHelper im = TencentImHelper.getInstance();
        // Each room id comes from the peer: A's store keeps the chat with B under bobRoom, and B's
        // store keeps it under aliceRoom.
        String bobRoom = ChatTestSupport.roomOf(bob);
        String aliceRoom = ChatTestSupport.roomOf(alice);

        // A sends a text and a picture
        ChatTestSupport.imLogin(alice, true);
        // Both sends share this one callback, so the wait below passes only when the count reaches
        // 2.
        AtomicInteger sent = new AtomicInteger();
        TencentImHelper.SendMessageCallback callback = new TencentImHelper.SendMessageCallback() {
            @Override
            public void onSuccess() {
                sent.incrementAndGet();
            }

            @Override
            public void onCoinNotEnough() {
                // Throwing here fails the test at once if a send takes the coin path, instead of
                // leaving the counter short and the wait to time out.
                throw new AssertionError("messages are free here");
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        };
        im.sendText("hello Bob", bobRoom, false, callback);
        // sendImage takes a Uri, so a real file is written to the app cache; its name is later
        // checked in B's message content.
        File picture = new File(ChatTestSupport.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The bytes are arbitrary; the test only checks that the file name travels, not the
            // image itself.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        im.sendImage(Uri.fromFile(picture), bobRoom, false, callback);
        ChatTestSupport.idleUntil(() -> sent.get() == 2, "both sends");
        // Success callbacks are not enough: A's copies are polled until the first no longer has a
        // local id and both have send state 0, which the id comparison with B's copy relies on.
        ChatTestSupport.idleUntil(() -> {
            List<ChatMessage> mine = ChatTestSupport.messages(alice, bobRoom);
            return mine.size() == 2 && !mine.get(0).getMsgId().startsWith("local") && mine.get(0).getSendState() == 0
                    && mine.get(1).getSendState() == 0;
        }, "A's copies sent with the IM's ids");
        List<ChatMessage> aliceSide = ChatTestSupport.messages(alice, bobRoom);
        assertEquals("m.text", aliceSide.get(0).getType());
        assertEquals("hello Bob", aliceSide.get(0).getContent());
        assertEquals(String.valueOf(alice.uid), aliceSide.get(0).getFromUserId());
        assertEquals("m.image", aliceSide.get(1).getType());

        // B signs in: the room is listed with two unread, both messages are A's, in order
        ChatTestSupport.imLogin(bob, false);
        // The null check comes first because B's room may not exist yet while the sync is still
        // running.
        ChatTestSupport.idleUntil(() -> {
            ConversationInfo room = ChatTestSupport.room(bob, alice);
            return room != null && room.getUnreadCount() == 2 && ChatTestSupport.messages(bob, aliceRoom).size() == 2;
        }, "B's room with two unread");
        List<ChatMessage> bobSide = ChatTestSupport.messages(bob, aliceRoom);
        assertEquals("m.text", bobSide.get(0).getType());
        assertEquals("hello Bob", bobSide.get(0).getContent());
        assertEquals(String.valueOf(alice.uid), bobSide.get(0).getFromUserId());
        assertEquals(String.valueOf(bob.uid), bobSide.get(0).getToUserId());
        assertEquals("m.image", bobSide.get(1).getType());
        assertTrue(bobSide.get(1).getContent().contains("photo.png"));
        // The id is the same on both sides, so the id A recalls later also names B's copy.
        assertEquals(aliceSide.get(0).getMsgId(), bobSide.get(0).getMsgId());

        // B reads the chat: unread goes to 0 on B's side ...
        im.markAllAsRead(aliceRoom);
        // This runs while B is the signed-in IM user, so the unread count that drops is B's.
        ChatTestSupport.idleUntil(() -> ChatTestSupport.room(bob, alice).getUnreadCount() == 0, "B's unread cleared");

        // ... and A, back in, sees both read
        ChatTestSupport.imLogin(alice, false);
        // A must sign in again to get the receipt; read state 1 on both copies shows the receipt
        // covered the picture as well.
        ChatTestSupport.idleUntil(() -> {
            List<ChatMessage> mine = ChatTestSupport.messages(alice, bobRoom);
            return mine.get(0).getReadState() == 1 && mine.get(1).getReadState() == 1;
        }, "A's read receipts");

        // A recalls the text (as the chat's menu does): recalled on A's side ...
        String textId = ChatTestSupport.messages(alice, bobRoom).get(0).getMsgId();
        // Set only after the local recall has run, so the wait below also covers the store update.
        AtomicBoolean recalled = new AtomicBoolean();
        im.revokeMessage(textId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The stored copy is changed inside the success callback, so it changes only once
                // the IM has accepted the revoke.
                ChatManager.getInstance().recallMessage(textId, bobRoom);
                recalled.set(true);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        ChatTestSupport.idleUntil(recalled::get, "the recall");
        ChatMessage recalledText = ChatTestSupport.messages(alice, bobRoom).get(0);
        assertTrue(recalledText.isRevoked());
        assertEquals("", recalledText.getContent());

        // ... and on B's
        ChatTestSupport.imLogin(bob, false);
        // B's copy changes only after B signs in again and the recall reaches B; the picture at
        // index 1 must stay as it was.
        ChatTestSupport.idleUntil(() -> ChatTestSupport.messages(bob, aliceRoom).get(0).isRevoked(), "B's copy recalled");
        assertEquals("", ChatTestSupport.messages(bob, aliceRoom).get(0).getContent());
        assertFalse(ChatTestSupport.messages(bob, aliceRoom).get(1).isRevoked());

        // B deletes the conversation (as the message tab does): gone from B's list, A keeps it
        CrossFadeFactory.create().deleteConversation(ChatTestSupport.app().getContentResolver(), aliceRoom,
                String.valueOf(bob.uid), true);
        // Both the stored conversation and the IM conversation are removed for B.
        im.deleteConversation(aliceRoom);
        // A fixed idle instead of a poll, because the checks that follow include that A's room
        // stays, which a poll cannot wait for.
        ChatTestSupport.idle(300);
        assertNull(ChatTestSupport.room(bob, alice));
        assertTrue(ChatTestSupport.messages(bob, aliceRoom).isEmpty());
        // Deleting on B's side must leave A's room with B in place.
        assertNotNull(ChatTestSupport.room(alice, bob));
    }
}
