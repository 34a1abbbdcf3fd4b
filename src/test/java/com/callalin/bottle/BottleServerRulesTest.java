/*
 * Plain JUnit tests, without Robolectric, that post JSON to the bottle endpoints of a local
 * WhisperServer and check the codes and data returned. Between calls they change the BottleStore's
 * daily limits, premium rule, coins and clock directly. setUp starts a server per test and three
 * signed-in users with a gender and a preference set. post adds uid and sessionKey to every body.
 * Replies are read from the input stream below status 400 and from the error stream otherwise, so
 * error answers still give their JSON code.
 */
package com.callalin.bottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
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
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;

import whisperserver.BottleRoutes;
import whisperserver.BottleStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** The bottle endpoints of the server stand-in, over HTTP with the app's JSON. */
public class BottleServerRulesTest {
    private WhisperServer server;
    private BottleStore store;
    private ServerState.User alice;
    private ServerState.User bob;
    private ServerState.User carol;

    @Before
    public void setUp() {
        server = WhisperServer.start(0);
        // The store is taken from the routes for this server's state, so changes the test makes
        // are the ones the endpoints see.
        store = BottleRoutes.store(server.state());
        alice = user("alice@example.com", "Alice", 1, "male");
        bob = user("bob@example.com", "Bob", 2, "female");
        carol = user("carol@example.com", "Carol", 1, "male");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ServerState.User user(String account, String nick, int gender, String pref) {
        ServerState.User u = server.state().createUser(account);
        u.nickName = nick;
        u.gender = gender;
        u.birthDate = "1995-05-05";
        u.sexualPreference = pref;
        // Opening a session gives the user the sessionKey that post sends.
        server.state().newSession(u);
        return u;
    }

    private JsonObject post(String path, ServerState.User u, JsonObject body) throws Exception {
        // addProperty replaces an existing key, so a body reused for several posts always carries
        // this user's credentials.
        body.addProperty("uid", u.uid);
        body.addProperty("sessionKey", u.sessionKey);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws from getInputStream on a 4xx or 5xx status, so those answers
        // are read from the error stream.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private JsonObject throwText(ServerState.User u, String id, String msg) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("messageId", id);
        b.addProperty("bottleType", "bottle_normal");
        b.addProperty("chatMsg", msg);
        return post("sneaker/auth/chat/throwBottleV2.do", u, b);
    }

    private JsonObject pick(ServerState.User u, boolean useCoin) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("useCoin", useCoin);
        return post("sneaker/auth/chat/pickBottleV2.do", u, b);
    }

    /**
     * get returns null when bottleInfo is absent and JsonNull when it is sent as null, which is
     * why callers accept either.
     */
    private static JsonElement bottleOf(JsonObject resp) {
        return resp.getAsJsonObject("data").get("bottleInfo");
    }

    @Test
    public void aBottleReachesAnotherUserOfTheWantedGenderButNeverItsSender() throws Exception {
        // Code 0 is taken as success throughout these tests.
        assertEquals(0, throwText(alice, "m1", "cipher-text").get("code").getAsInt());

        // the sender does not pick her own bottle
        JsonElement own = bottleOf(pick(alice, false));
        assertTrue(own == null || own.isJsonNull());
        // carol is a woman: alice (who looks for men) did not throw it to her
        JsonElement other = bottleOf(pick(carol, false));
        assertTrue(other == null || other.isJsonNull());

        JsonObject got = pick(bob, false);
        JsonObject info = bottleOf(got).getAsJsonObject();
        assertEquals("m1", info.get("messageId").getAsString());
        assertEquals("cipher-text", info.get("chatMsg").getAsString());
        assertEquals(String.valueOf(alice.uid), info.get("userId").getAsString());
        assertEquals("Alice", info.get("nickName").getAsString());
        // One pick uses one of the day's free picks, so timesLeft is picksPerDay minus 1.
        assertEquals(store.picksPerDay - 1, got.getAsJsonObject("data").get("timesLeft").getAsInt());
        // picked once per picker
        JsonElement again = bottleOf(pick(bob, false));
        assertTrue(again == null || again.isJsonNull());
    }

    @Test
    public void pickAndThrowLimitsPerDayThenCoins() throws Exception {
        // With one free throw a day, the second throw gets THROW_TIME_OUT.
        store.throwsPerDay = 1;
        assertEquals(0, throwText(alice, "a1", "x").get("code").getAsInt());
        assertEquals(BottleRoutes.THROW_TIME_OUT, throwText(alice, "a2", "x").get("code").getAsInt());
        // paying: not enough coins, then enough
        JsonObject paid = new JsonObject();
        paid.addProperty("messageId", "a3");
        paid.addProperty("bottleType", "bottle_normal");
        paid.addProperty("chatMsg", "x");
        paid.addProperty("useCoin", true);
        // A paid throw with a zero balance is refused with COIN_NOT_ENOUGH.
        assertEquals(BottleRoutes.COIN_NOT_ENOUGH, post("sneaker/auth/chat/throwBottleV2.do", alice, paid).get("code").getAsInt());
        // Adding exactly coinCost and seeing 0 left after the paid throw shows it was charged
        // once, at exactly that price.
        store.addCoins(alice.uid, store.coinCost, "TEST");
        paid.addProperty("messageId", "a4");
        assertEquals(0, post("sneaker/auth/chat/throwBottleV2.do", alice, paid).get("code").getAsInt());
        assertEquals(0, store.coinBalance(alice.uid));

        store.picksPerDay = 1;
        assertNotNull(bottleOf(pick(bob, false)).getAsJsonObject());
        assertEquals(BottleRoutes.PICK_TIME_OUT, pick(bob, false).get("code").getAsInt());
        // The premium rule compares object identity, so only bob counts as premium; with premium
        // picks also set to 1, his one pick today uses that limit up as well.
        store.premium = u -> u == bob;
        store.premiumPicksPerDay = 1;
        assertEquals(BottleRoutes.PREMIUM_TIME_OUT, pick(bob, false).get("code").getAsInt());

        // the next day counts afresh
        store.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1));
        JsonObject left = post("sneaker/auth/chat/times/left.do", bob, new JsonObject()).getAsJsonObject("data");
        assertEquals(1, left.get("pickLeftTime").getAsInt());
    }

    @Test
    public void freeRepliesThenPaidReplies() throws Exception {
        // Two bottles are thrown so bob can pick twice, but only the first reply of the day is
        // free.
        store.freeRepliesPerDay = 1;
        throwText(alice, "r1", "x");
        throwText(alice, "r2", "x");
        JsonObject first = pick(bob, false).getAsJsonObject("data");
        assertFalse(first.get("isShouldDeductCoin").getAsBoolean());
        JsonObject reply = new JsonObject();
        reply.addProperty("messageId", "r1");
        // After the free reply, no free replies are left today.
        assertEquals(0, post("sneaker/auth/chat/times/reply/update.do", bob, reply).getAsJsonObject("data").get("replyTimes").getAsInt());

        JsonObject second = pick(bob, false).getAsJsonObject("data");
        assertTrue(second.get("isShouldDeductCoin").getAsBoolean());
        JsonObject deduct = new JsonObject();
        deduct.addProperty("bottleMessageId", "r2");
        deduct.addProperty("shouldDeductCoin", true);
        // A charged reply with a zero balance is refused.
        assertEquals(BottleRoutes.COIN_NOT_ENOUGH, post("sneaker/auth/chat/deductCoinAmount.do", bob, deduct).get("code").getAsInt());
        // Adding exactly replyCoinCost and seeing a zero balance afterwards shows one reply costs
        // exactly that.
        store.addCoins(bob.uid, store.replyCoinCost, "TEST");
        assertEquals(0, post("sneaker/auth/chat/deductCoinAmount.do", bob, deduct).get("code").getAsInt());
        assertEquals(0, store.coinBalance(bob.uid));
        // paid once per bottle
        assertEquals(0, post("sneaker/auth/chat/deductCoinAmount.do", bob, deduct).get("code").getAsInt());
        // The balance stays at zero, so the repeated request took no coins.
        assertEquals(0, store.coinBalance(bob.uid));
    }

    @Test
    public void votesOncePerPickedBottle() throws Exception {
        throwText(alice, "v1", "x");
        JsonObject vote = new JsonObject();
        vote.addProperty("messageId", "v1");
        vote.addProperty("vote", 1);
        // not picked yet
        assertEquals(-1000, post("sneaker/auth/bottle/vote.do", bob, vote).get("code").getAsInt());
        pick(bob, false);
        assertEquals(0, post("sneaker/auth/bottle/vote.do", bob, vote).get("code").getAsInt());
        // A second vote on the same bottle is refused even with the opposite value, so the counts
        // stay at one like and no dislikes.
        vote.addProperty("vote", -1);
        assertEquals(-1000, post("sneaker/auth/bottle/vote.do", bob, vote).get("code").getAsInt());
        assertEquals(1, store.bottle("v1").likes());
        assertEquals(0, store.bottle("v1").dislikes());
    }

    @Test
    public void preferencesArePremiumOnlyAndFilterThePick() throws Exception {
        JsonObject update = new JsonObject();
        update.addProperty("minAge", 40);
        update.addProperty("maxAge", 50);
        assertEquals(BottleRoutes.PREMIUM_REQUIRED, post("sneaker/auth/preference/bottle/update.do", bob, update).get("code").getAsInt());
        store.premium = u -> u == bob;
        assertEquals(0, post("sneaker/auth/preference/bottle/update.do", bob, update).get("code").getAsInt());
        JsonObject saved = post("sneaker/auth/preference/bottle/query.do", bob, new JsonObject()).getAsJsonObject("data");
        assertEquals(40, saved.get("minAge").getAsInt());
        assertEquals(50, saved.get("maxAge").getAsInt());
        // The update sent only ages, so the stored preference stays the female bob was created
        // with.
        assertEquals("female", saved.get("sexualPreference").getAsString());

        throwText(alice, "p1", "x"); // alice is about 30: outside bob's 40..50
        JsonElement none = bottleOf(pick(bob, false));
        assertTrue(none == null || none.isJsonNull());
        // The body still holds maxAge 50, so the range widens to 18..50, which includes alice.
        update.addProperty("minAge", 18);
        post("sneaker/auth/preference/bottle/update.do", bob, update);
        assertEquals("p1", bottleOf(pick(bob, false)).getAsJsonObject().get("messageId").getAsString());
    }

    @Test
    public void censorRefusesShortTextsAndContactDetails() throws Exception {
        JsonObject t = new JsonObject();
        t.addProperty("text", "hey");
        assertEquals(-1000, post("sneaker/auth/censor/bottleText.do", alice, t).get("code").getAsInt());
        t.addProperty("text", "call me at 555 123 4567");
        assertEquals(BottleRoutes.TEXT_REJECTED, post("sneaker/auth/censor/bottleText.do", alice, t).get("code").getAsInt());
        t.addProperty("text", "A quiet evening by the sea");
        assertEquals(0, post("sneaker/auth/censor/bottleText.do", alice, t).get("code").getAsInt());
    }

    @Test
    public void checkInOnceADayGrantsCoins() throws Exception {
        JsonObject first = post("sneaker/auth/coin/daily_sign.do", alice, new JsonObject());
        assertEquals(0, first.get("code").getAsInt());
        // The first check-in grants signRewards[0]; a second one the same day gets ALREADY_SIGNED.
        assertEquals(store.signRewards[0], store.coinBalance(alice.uid));
        assertEquals(BottleRoutes.ALREADY_SIGNED, post("sneaker/auth/coin/daily_sign.do", alice, new JsonObject()).get("code").getAsInt());
        // A clock fixed one day ahead makes the next check-in a new day. It grants signRewards[1]
        // on top, so rewards of 5 and 10 would give a balance of 15.
        store.clock = Clock.fixed(Instant.now().plus(Duration.ofDays(1)), ZoneId.systemDefault());
        assertEquals(0, post("sneaker/auth/coin/daily_sign.do", alice, new JsonObject()).get("code").getAsInt());
        assertEquals(store.signRewards[0] + store.signRewards[1], store.coinBalance(alice.uid));
    }
}
