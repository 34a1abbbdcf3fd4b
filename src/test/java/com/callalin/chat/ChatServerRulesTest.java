/*
 * Calls the chat-related endpoints of an in-process WhisperServer over real HTTP, posting JSON as
 * the app does and reading back its response envelope. Each test gets its own server in setUp and
 * stops it in tearDown, so tests change store.rules without restoring them. Users are created
 * directly in the server state with a session, and post signs every request with that user's uid
 * and sessionKey. The tests walk coin-paid messaging, gifts and their notices, ad rewards, peer
 * status and IM login signatures.
 */
package com.callalin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import whisperserver.ChatRoutes;
import whisperserver.ChatStore;
import whisperserver.MeStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** The chat endpoints of the server stand-in, over HTTP with the app's JSON. */
public class ChatServerRulesTest {
    private WhisperServer server;
    /**
     * The server's chat store, whose rules fields the tests set directly before making requests.
     */
    private ChatStore store;
    private ServerState.User alice;
    private ServerState.User bob;

    @Before
    public void setUp() {
        // A new server per test, always reached through baseUrl(), so the tests never depend on
        // which port it took.
        server = WhisperServer.start(0);
        store = ChatRoutes.store(server.state());
        alice = user("alice@example.com", "Alice");
        bob = user("bob@example.com", "Bob");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Creates the account and a session, so the user carries the uid and sessionKey that post
     * sends.
     */
    private ServerState.User user(String account, String nick) {
        ServerState.User u = server.state().createUser(account);
        u.nickName = nick;
        server.state().newSession(u);
        return u;
    }

    /**
     * Adds uid and sessionKey to the caller's body object itself, then POSTs it as UTF-8 JSON.
     */
    private JsonObject post(String path, ServerState.User u, JsonObject body) throws Exception {
        body.addProperty("uid", u.uid);
        body.addProperty("sessionKey", u.sessionKey);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For codes of 400 and up the body is read from the error stream, because getInputStream
        // throws for those, so failures still come back as a parsed envelope.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Returns only the data part of the pre-send check: allowed, and on refusal the reason and
     * coinBalance.
     */
    private JsonObject preSend(ServerState.User u) throws Exception {
        return post("sneaker/auth/message/preSendCheck.do", u, new JsonObject()).getAsJsonObject("data");
    }

    @Test
    public void messagesAreFreeForTheDayThenCostCoinsThenAreRefused() throws Exception {
        // One free message a day, then 10 coins per message.
        store.rules.messageByCoinEnabled = true;
        store.rules.dailyFreeMessagesLimit = 1;
        store.rules.costPerMessageShells = 10;
        MeStore coins = MeStore.of(server.state());

        // The first message of the day is free.
        assertTrue(preSend(alice).get("allowed").getAsBoolean());
        // free message used: no coins, so refused and nothing taken
        JsonObject refused = preSend(alice);
        // Alice has no coins, so the refusal reports a balance of 0 and nothing is deducted.
        assertFalse(refused.get("allowed").getAsBoolean());
        assertEquals("coin_not_enough", refused.get("reason").getAsString());
        assertEquals(0, refused.get("coinBalance").getAsInt());
        // with coins a message costs 10
        coins.addCoins(alice.uid, 15, MeStore.ACTION_BUY_COIN);
        // 15 coins cover one paid message: 15 - 10 leaves 5, which the response reports.
        JsonObject paid = preSend(alice);
        assertTrue(paid.get("allowed").getAsBoolean());
        assertEquals(5, paid.get("coinBalance").getAsInt());
        // 5 is below the cost of 10, so the next message is refused.
        assertFalse(preSend(alice).get("allowed").getAsBoolean());
        // the rules as the app reads them
        JsonObject config = post("sneaker/auth/config/message.do", alice, new JsonObject()).getAsJsonObject("data");
        // The config endpoint reports the same rules the store was given.
        assertTrue(config.get("isMessageByCoinEnabled").getAsBoolean());
        assertEquals(10, config.getAsJsonObject("messagingRules").get("costPerMessageShells").getAsInt());
    }

    @Test
    public void aGiftCostsItsPriceGoesToThePeerAndLeavesANotice() throws Exception {
        // Takes the first category and the first gift in it, whatever its price.
        JsonArray categories = post("sneaker/auth/giftCategory/get.do", alice, new JsonObject()).getAsJsonArray("data");
        long categoryId = categories.get(0).getAsJsonObject().get("giftCategoryId").getAsLong();
        JsonObject query = new JsonObject();
        query.addProperty("giftCategoryId", categoryId);
        JsonObject gift = post("sneaker/auth/gift/get.do", alice, query).getAsJsonArray("data").get(0).getAsJsonObject();
        int price = gift.get("priceInCoin").getAsInt();

        JsonObject give = new JsonObject();
        give.addProperty("giftId", gift.get("giftId").getAsLong());
        give.addProperty("receiverUid", bob.uid);
        // Alice starts with no coins, so giving fails with MeStore.COIN_NOT_ENOUGH in the
        // envelope's code.
        assertEquals(MeStore.COIN_NOT_ENOUGH, post("sneaker/auth/gift/give.do", alice, give).get("code").getAsInt());

        // Exactly the price is added, so a successful gift leaves her balance at 0.
        MeStore.of(server.state()).addCoins(alice.uid, price, MeStore.ACTION_BUY_COIN);
        give = new JsonObject();
        give.addProperty("giftId", gift.get("giftId").getAsLong());
        give.addProperty("receiverUid", bob.uid);
        assertEquals(0, post("sneaker/auth/gift/give.do", alice, give).get("code").getAsInt());
        assertEquals(0, MeStore.of(server.state()).balance(alice.uid));
        // Bob's received gifts show a count of 1 for the gift.
        assertEquals(1, MeStore.of(server.state()).receivedGifts(bob.uid, 1, 10).get(0).giftCount);

        // The gift also leaves Bob one unread gift notice.
        JsonObject unread = post("sneaker/auth/notify/unread.do", bob, new JsonObject()).getAsJsonObject("data");
        assertEquals(1, unread.get("giftUnReadCount").getAsInt());
        JsonObject list = new JsonObject();
        list.addProperty("notifyType", ChatStore.NOTIFY_GIFT);
        JsonObject notice = post("sneaker/auth/notify/list.do", bob, list).getAsJsonArray("data").get(0).getAsJsonObject();
        // The notice names Alice as its sender.
        assertEquals(alice.uid, notice.get("fromUserId").getAsLong());
        JsonObject read = new JsonObject();
        read.addProperty("notifyType", ChatStore.NOTIFY_GIFT);
        // Marking gift notices read brings the unread count back to 0.
        post("sneaker/auth/notify/readState/update.do", bob, read);
        assertEquals(0, post("sneaker/auth/notify/unread.do", bob, new JsonObject()).getAsJsonObject("data")
                .get("giftUnReadCount").getAsInt());
    }

    @Test
    public void adRewardsStopAtTheHourlyCapAndThePeerStateIsReported() throws Exception {
        // At most one rewarded ad per hour, paying 20 coins.
        store.rules.maxRewardAdPerHour = 1;
        store.rules.rewardPerAdShells = 20;
        assertEquals(0, post("sneaker/auth/rewards/claimAd.do", alice, new JsonObject()).get("code").getAsInt());
        assertEquals(20, MeStore.of(server.state()).balance(alice.uid));
        // A second claim within the hour is refused with ChatRoutes.AD_LIMIT.
        assertEquals(ChatRoutes.AD_LIMIT, post("sneaker/auth/rewards/claimAd.do", alice, new JsonObject()).get("code").getAsInt());

        JsonObject peer = new JsonObject();
        // peerUid is sent as a string.
        peer.addProperty("peerUid", String.valueOf(bob.uid));
        JsonObject state = post("sneaker/auth/user/chat/status.do", alice, peer).getAsJsonObject("data");
        assertFalse(state.get("isPeerNotExist").getAsBoolean());
        assertFalse(state.get("isPeerBlackList").getAsBoolean());
        // A suspended peer is reported through isPeerBlackList.
        store.setSuspended(bob.uid, true);
        state = post("sneaker/auth/user/chat/status.do", alice, peer).getAsJsonObject("data");
        assertTrue(state.get("isPeerBlackList").getAsBoolean());
        peer = new JsonObject();
        // A uid the test expects no user to have is reported through isPeerNotExist.
        peer.addProperty("peerUid", "987654");
        assertTrue(post("sneaker/auth/user/chat/status.do", alice, peer).getAsJsonObject("data")
                .get("isPeerNotExist").getAsBoolean());
    }

    @Test
    public void theImTokenIsTheUsersOwnAndProfilesAreFoundByImId() throws Exception {
        // The login endpoint's data is the IM signature: the same for one user across calls and
        // different between users.
        String sig = post("sneaker/auth/chat/tencent/login.do", alice, new JsonObject()).get("data").getAsString();
        assertEquals(sig, post("sneaker/auth/chat/tencent/login.do", alice, new JsonObject()).get("data").getAsString());
        assertFalse(sig.equals(post("sneaker/auth/chat/tencent/login.do", bob, new JsonObject()).get("data").getAsString()));
        JsonObject byId = new JsonObject();
        // The chat id is the uid as a string, the same form roomOf uses.
        byId.addProperty("chatId", String.valueOf(bob.uid));
        JsonObject profile = post("sneaker/auth/chat/profile/view_by_chat_id.do", alice, byId).getAsJsonObject("data");
        assertEquals("Bob", profile.get("nickName").getAsString());
        assertEquals(String.valueOf(bob.uid), profile.get("uid").getAsString());
    }
}
