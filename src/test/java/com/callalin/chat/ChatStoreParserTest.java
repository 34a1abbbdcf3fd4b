/*
 * Writes one audio message into the chat store through CursorMessageParser and reads it back field
 * by field with ChatTestSupport.messages. It then swaps in the IM's id, marks the audio played and
 * checks that another owner's query sees nothing. setUp registers ChatProvider before the first
 * insert, because all storage goes through it.
 */
package com.callalin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callalin.util.chat.ChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import da.CursorMessageParser;
import message.ChatMessage;
import whisperserver.ServerState;

/** The local chat store: a message written through the parser reads back the same. */
@RunWith(RobolectricTestRunner.class)
public class ChatStoreParserTest {
    private ServerState.User me;
    private ServerState.User peer;

    @Before
    public void setUp() {
        ChatTestSupport.setUpStore();
        me = ChatTestSupport.newUser("Me");
        peer = ChatTestSupport.newUser("Peer");
        // Makes me the app's stored user before inserting, since the store is read per owner uid
        // and messages(me, ...) must find the row.
        ChatTestSupport.signIn(me);
    }

    @Test
    public void messageRoundTripsThroughTheStore() {
        ChatMessage message = new ChatMessage();
        message.setMsgId("local-1");
        message.setRoomId(ChatTestSupport.roomOf(peer));
        message.setFromUserId(String.valueOf(me.uid));
        message.setToUserId(String.valueOf(peer.uid));
        // Audio with the unread flag set, so the played mark below has something to clear.
        message.setType("m.audio");
        message.setContent("{\"url\":\"/tmp/v.amr\",\"duration\":3}");
        // A time with a millisecond part, to check the full value survives the round trip.
        message.setTime(1_700_000_000_123L);
        message.setSendState(1);
        message.setReadState(0);
        message.setAudioUnread(true);
        CursorMessageParser.getInstance().insertMessage(ChatTestSupport.app().getContentResolver(), message, true);

        List<ChatMessage> read = ChatTestSupport.messages(me, ChatTestSupport.roomOf(peer));
        assertEquals(1, read.size());
        ChatMessage back = read.get(0);
        assertEquals("local-1", back.getMsgId());
        assertEquals(ChatTestSupport.roomOf(peer), back.getRoomId());
        assertEquals(String.valueOf(me.uid), back.getFromUserId());
        assertEquals(String.valueOf(peer.uid), back.getToUserId());
        assertEquals("m.audio", back.getType());
        assertEquals("{\"url\":\"/tmp/v.amr\",\"duration\":3}", back.getContent());
        assertEquals(1_700_000_000_123L, back.getTime());
        assertEquals(1, back.getSendState());
        assertTrue(back.isAudioUnread());
        assertFalse(back.isRevoked());

        // the IM's id replaces the local one once sent; played audio is no longer unread
        CursorMessageParser.getInstance().updateMessageId(ChatTestSupport.app().getContentResolver(), "local-1", "im-9", 0, true);
        // Marked by the new id, so this must come after the id update; the 0 passed to
        // updateMessageId is the send state read back below.
        ChatManager.getInstance().markAudioPlayed("im-9", 1);
        back = ChatTestSupport.messages(me, ChatTestSupport.roomOf(peer)).get(0);
        assertEquals("im-9", back.getMsgId());
        assertEquals(0, back.getSendState());
        assertFalse(back.isAudioUnread());

        // another user's store on the same device does not see it
        assertTrue(ChatTestSupport.messages(peer, ChatTestSupport.roomOf(me)).isEmpty());
    }
}
