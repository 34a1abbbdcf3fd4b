/*
 * Calls the server's HTTP endpoints directly with the JDK HttpClient, without Android, and checks
 * them against data seeded through MeStore. It covers the coin balance and ledger paging, refused
 * overspending, gifts received counted per kind, the hide-online flag, and the loss of coins and
 * gifts when a user is deleted. Each test creates one user with a session on a fresh server. post
 * wraps every request body in that user's uid and session key.
 */
package com.callalin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import whisperserver.ApiError;
import whisperserver.MeStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** The server stand-in's me endpoints: coin ledger, gifts received, hiding the online state. */
public class MeServerTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private WhisperServer server;
    private ServerState.User user;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        // Creating the user and its session while holding the state's monitor keeps the two steps
        // together with respect to other code locking the same object.
        synchronized (server.state()) {
            user = server.state().createUser("me@example.com");
            server.state().newSession(user);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String path, String fields) throws Exception {
        // Builds the body by string concatenation: uid and sessionKey always, then the extra
        // fields after a comma when fields is not empty. For example, "\"pageIndex\":1" gives
        // {"uid":…,"sessionKey":"…","pageIndex":1}. Nothing is escaped, so callers must pass ready
        // JSON fragments.
        String body = "{\"uid\":" + user.uid + ",\"sessionKey\":\"" + user.sessionKey + "\"" + (fields.isEmpty() ? "" : "," + fields) + "}";
        HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
        // The body is parsed as a JSON object whatever the HTTP status, so refusals are read from
        // its "code" field.
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    @Test
    public void balanceIsTheLedgerSumAndTheLedgerPagesNewestFirst() throws Exception {
        MeStore store = MeStore.of(server.state());
        assertEquals(0, post("sneaker/auth/coin/balance.do", "").get("data").getAsInt());
        store.addCoins(user.uid, 30, MeStore.ACTION_DAILY_SIGN);
        store.spendCoins(user.uid, 10, MeStore.ACTION_SEND_MESSAGE);
        // 30 added minus 10 spent leaves 20, so the balance follows the ledger entries.
        assertEquals(20, post("sneaker/auth/coin/balance.do", "").get("data").getAsInt());

        // With a page size of 1, page 1 holds only the newest entry (the spend), page 2 holds the
        // earlier add, and page 3 is past the end and empty.
        JsonArray page1 = post("sneaker/auth/coin/record/list.do", "\"pageIndex\":1,\"pageSize\":1").getAsJsonArray("data");
        assertEquals(1, page1.size());
        JsonObject newest = page1.get(0).getAsJsonObject();
        assertEquals(MeStore.ACTION_SEND_MESSAGE, newest.get("actionType").getAsString());
        assertEquals(MeStore.FLOW_SUB, newest.get("flowType").getAsString());
        assertEquals(10, newest.get("amount").getAsInt());
        JsonArray page2 = post("sneaker/auth/coin/record/list.do", "\"pageIndex\":2,\"pageSize\":1").getAsJsonArray("data");
        assertEquals(MeStore.FLOW_ADD, page2.get(0).getAsJsonObject().get("flowType").getAsString());
        assertEquals(0, post("sneaker/auth/coin/record/list.do", "\"pageIndex\":3,\"pageSize\":1").getAsJsonArray("data").size());
    }

    @Test
    public void spendingMoreThanTheBalanceIsRefusedAndLeavesNoEntry() {
        MeStore store = MeStore.of(server.state());
        store.addCoins(user.uid, 5, MeStore.ACTION_DAILY_SIGN);
        try {
            // MeStore throws ApiError directly here, with no HTTP in between.
            store.spendCoins(user.uid, 6, MeStore.ACTION_PICK_BOTTLE);
            fail("spent more than the balance");
        } catch (ApiError e) {
            assertEquals(MeStore.COIN_NOT_ENOUGH, e.code());
        }
        assertEquals(5, store.balance(user.uid));
        // The refused spend left no entry; only the earlier add of 5 is recorded.
        assertEquals(1, store.records(user.uid, 1, 20).size());
    }

    @Test
    public void giftsReceivedAreCountedPerKindMostFirst() throws Exception {
        MeStore store = MeStore.of(server.state());
        store.addReceivedGift(user.uid, "http://127.0.0.1/rose.png", 1);
        store.addReceivedGift(user.uid, "http://127.0.0.1/car.png", 2);
        store.addReceivedGift(user.uid, "http://127.0.0.1/car.png", 1);
        JsonArray gifts = post("sneaker/auth/gift/received/list.do", "\"queryUserId\":" + user.uid).getAsJsonArray("data");
        assertEquals(2, gifts.size());
        // The car arrived in two grants totalling 3, so it sorts ahead of the rose's 1.
        assertEquals("http://127.0.0.1/car.png", gifts.get(0).getAsJsonObject().get("giftUrl").getAsString());
        assertEquals(3, gifts.get(0).getAsJsonObject().get("giftCount").getAsInt());
        // queryUserId 0: the signed-in user's own gifts
        assertEquals(2, post("sneaker/auth/gift/received/list.do", "\"queryUserId\":0").getAsJsonArray("data").size());
        // A uid that names no existing user is refused with BAD_REQUEST inside the response body.
        assertEquals(ApiError.BAD_REQUEST, post("sneaker/auth/gift/received/list.do", "\"queryUserId\":424242").get("code").getAsInt());
    }

    @Test
    public void hidingTheOnlineStateIsKeptOnTheUser() throws Exception {
        JsonObject r = post("sneaker/auth/online/info/online_status/hide.do", "\"hideOnlineStatus\":1");
        assertEquals(0, r.get("code").getAsInt());
        // With hiding turned on, the reply reports the user as offline.
        assertEquals(0, r.getAsJsonObject("data").get("isOnline").getAsInt());
        assertEquals(1, user.hideOnlineStatus);
        // 7 is refused while 1 and 0 are accepted, and the refusal leaves the flag at 1 until the
        // next call.
        assertEquals(ApiError.BAD_REQUEST, post("sneaker/auth/online/info/online_status/hide.do", "\"hideOnlineStatus\":7").get("code").getAsInt());
        post("sneaker/auth/online/info/online_status/hide.do", "\"hideOnlineStatus\":0");
        assertEquals(0, user.hideOnlineStatus);
    }

    @Test
    public void aDeletedUserLeavesNoCoinsOrGifts() {
        MeStore store = MeStore.of(server.state());
        store.addCoins(user.uid, 9, MeStore.ACTION_DAILY_SIGN);
        store.addReceivedGift(user.uid, "http://127.0.0.1/rose.png", 1);
        server.state().deleteUser(user);
        // After deleteUser, the old uid reads as a zero balance and an empty gift list rather than
        // its earlier data.
        assertEquals(0, store.balance(user.uid));
        assertTrue(store.receivedGifts(user.uid, 1, 20).isEmpty());
    }
}
