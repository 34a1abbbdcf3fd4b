/*
 * Checks how TencentImHelper.sendText reacts to the server's per-message coin rules. The test
 * edits the live MessageRules in the chat server's state and reloads them into
 * MessageConfigManager on the client. It then sends twice through one callback that counts
 * successes and refusals: once with no coins, and once after exactly one message's cost has been
 * added.
 */
package com.callalin.chat;

import static org.junit.Assert.assertEquals;

import com.callalin.util.chat.TencentImHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import message.ChatMessage;
import ta.MessageConfigManager;
import whisperserver.ChatRoutes;
import whisperserver.ChatStore;
import whisperserver.MeStore;
import whisperserver.ServerState;

/**
 * The coin pre-check before a message: with the day's free messages used and no coins the send is
 * refused (onCoinNotEnough, the chat then opens the out-of-shells sheet) and the message is marked
 * failed; with enough coins it goes out and costs them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCoinCheckTest {
    /**
     * The server's rules object, edited in place by the test.
     */
    private ChatStore.MessageRules rules;
    /**
     * The values from before the test, put back in tearDown so other tests see the original rules.
     */
    private boolean enabled;
    private int free;

    @Before
    public void setUp() {
        ChatTestSupport.setUpStore();
        ChatTestSupport.resetIm();
        rules = ChatRoutes.store(ChatTestSupport.server().state()).rules;
        enabled = rules.messageByCoinEnabled;
        free = rules.dailyFreeMessagesLimit;
    }

    @After
    public void tearDown() {
        rules.messageByCoinEnabled = enabled;
        rules.dailyFreeMessagesLimit = free;
    }

    @Test
    public void noFreeMessagesAndNoCoinsRefusesTheSendThenCoinsPayForIt() {
        rules.messageByCoinEnabled = true;
        rules.dailyFreeMessagesLimit = 0;
        rules.costPerMessageShells = 10;
        ServerState.User alice = ChatTestSupport.newUser("Alice");
        ServerState.User bob = ChatTestSupport.newUser("Bob");
        ChatTestSupport.imLogin(alice, true);
        // The client must have fetched the new rules before sending, so the wait holds until it
        // reports coin mode on.
        MessageConfigManager.load();
        ChatTestSupport.idleUntil(() -> MessageConfigManager.configs.isMessageByCoinEnabled(), "message rules");

        AtomicInteger notEnough = new AtomicInteger();
        AtomicInteger sent = new AtomicInteger();
        TencentImHelper.SendMessageCallback callback = new TencentImHelper.SendMessageCallback() {
            @Override
            public void onSuccess() {
                sent.incrementAndGet();
            }

            @Override
            public void onCoinNotEnough() {
                notEnough.incrementAndGet();
            }

            @Override
            public void onError(Throwable throwable) {
                // Any error fails the test; only the two counted outcomes are expected.
                throw new AssertionError(throwable);
            }
        };
        String room = ChatTestSupport.roomOf(bob);
        TencentImHelper.getInstance().sendText("are you there?", room, false, callback);
        ChatTestSupport.idleUntil(() -> notEnough.get() == 1, "the refusal");
        // The refused message still lands in Alice's local room as its first message, with send
        // state -2.
        ChatTestSupport.idleUntil(() -> ChatTestSupport.messages(alice, room).get(0).getSendState() == -2, "failed mark");
        assertEquals(0, sent.get());

        // 10 coins cover one message at a costPerMessageShells of 10, so after the send the
        // balance is 10 - 10 = 0.
        MeStore.of(ChatTestSupport.server().state()).addCoins(alice.uid, 10, MeStore.ACTION_BUY_COIN);
        TencentImHelper.getInstance().sendText("now?", room, false, callback);
        ChatTestSupport.idleUntil(() -> sent.get() == 1, "the paid send");
        assertEquals(0, MeStore.of(ChatTestSupport.server().state()).balance(alice.uid));
        List<ChatMessage> mine = ChatTestSupport.messages(alice, room);
        // Both messages remain: the refused one first and the paid one second.
        assertEquals(2, mine.size());
        assertEquals("now?", mine.get(1).getContent());
    }
}
