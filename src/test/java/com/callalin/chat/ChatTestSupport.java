/*
 * Static helpers shared by the chat tests. server() lazily starts one WhisperServer for the whole
 * run and points UrlConfig.baseUrl at it, so the app under test and direct HTTP calls reach the
 * same state. imLogin, resetIm and signIn move the app's stored user and the IM session between
 * users. idle and idleUntil advance Robolectric's main looper in small steps and sleep in real
 * time between them, so network and background threads can finish. messages, rooms and room read
 * the chat store through its content URIs in the order the screens use.
 */
package com.callalin.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.callalin.db.chat.ChatProvider;
import com.callalin.entity.response.UserInfo;
import com.callalin.util.GsonUtil;
import com.callalin.util.UserHelper;
import com.callalin.util.chat.TencentImHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import config.UrlConfig;
import da.ChatDbHelper;
import da.CursorMessageParser;
import dao.CursorConversationParser;
import fa.MessageUris;
import fa.RoomUris;
import ia.ImEventListener;
import message.ChatMessage;
import model.ConversationInfo;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/**
 * What the chat tests share: one server stand-in for the test run (users stay unique, as the IM
 * stand-in keeps its users for the whole run), signing a user in as the app does, switching the IM
 * between users, waiting for the main looper and background work, and reading the chat store.
 */
final class ChatTestSupport {
    /**
     * Started once and never stopped here, so its users and rules carry over from test to test.
     */
    private static WhisperServer server;
    /**
     * Numbers accounts within the run; together with System.nanoTime in the address, no two
     * accounts collide.
     */
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();

    private ChatTestSupport() {
    }

    /**
     * synchronized so that two first calls at once still start only one server.
     */
    static synchronized WhisperServer server() {
        if (server == null) {
            server = WhisperServer.start(0);
        }
        // Set on every call, so the app's requests go to this server whichever test asks first.
        UrlConfig.baseUrl = server.baseUrl();
        return server;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The chat store's provider (Robolectric does not start manifest providers by itself). */
    static void setUpStore() {
        Robolectric.setupContentProvider(ChatProvider.class, "com.garverix.whisper.chatProvider");
    }

    static ServerState.User newUser(String nickName) {
        ServerState state = server().state();
        // For example, the third account made in the run is named chat3_ followed by the nanoTime
        // reading and @example.com.
        ServerState.User user = state.createUser("chat" + ACCOUNTS.incrementAndGet() + "_" + System.nanoTime() + "@example.com");
        user.nickName = nickName;
        user.gender = 1;
        user.birthDate = "1996-03-04";
        // Gives the user a sessionKey, which post sends with each request.
        state.newSession(user);
        return user;
    }

    /**
     * A fresh start of the IM for a test: nobody logged in, so the helper's listeners (set up by
     * the next init) follow whoever logs in.
     */
    static void resetIm() {
        // Logs the IM out and clears the helper's own loggedIn flag to match.
        com.tencent.imsdk.v2.V2TIMManager.getInstance().logout(null);
        TencentImHelper.getInstance().loggedIn = false;
        idle(50);
    }

    /** The app's stored user becomes this one (as after a sign-in). */
    static void signIn(ServerState.User user) {
        // Round-trips the server's user JSON into the app's UserInfo type.
        UserInfo info = GsonUtil.fromJson(user.toUserInfo().toString(), UserInfo.class);
        UserHelper.saveUserInfo(app(), info);
    }

    /** Signs the user in to the app and to the IM (the first time through TencentImHelper.init). */
    static void imLogin(ServerState.User user, boolean first) {
        // Lets the previous step's work settle before the stored user changes.
        idle(200);
        signIn(user);
        AtomicBoolean done = new AtomicBoolean();
        // Only login success is awaited; a failed login ends in idleUntil's timeout.
        ImEventListener listener = new ImEventListener() {
            @Override
            public void onLoginSuccess() {
                done.set(true);
            }
        };
        TencentImHelper helper = TencentImHelper.getInstance();
        helper.addListener(listener);
        // The first login goes through init; later switches fetch a token and log in on the helper
        // that already exists.
        if (first) {
            helper.init(app(), String.valueOf(user.uid));
        } else {
            helper.fetchTokenAndLogin(String.valueOf(user.uid), null);
        }
        idleUntil(done::get, "IM login of " + user.uid);
        // Removed after use so that later logins no longer reach this listener.
        helper.removeListener(listener);
        idle(300);
    }

    /** Runs the main looper until the condition holds (network and background work in between). */
    static void idleUntil(BooleanSupplier condition, String what) {
        // A 10 s real-time deadline (10,000,000,000 ns), independent of the looper's virtual
        // clock.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // the main looper's clock moves on too, so delayed work (postDelayed) comes due
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // Checked after each looper step, so work posted by the step before has already run.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The real sleep lets network and background threads progress, which idling the
                // looper alone does not.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets queued main-looper and background work settle for a while. */
    static void idle(long millis) {
        // Real time again: idle(500) runs about 25 rounds, each moving the looper clock on by 20
        // ms.
        long end = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle() runs whatever is already due at the last clock value.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The owner's messages of the room, oldest first (as the chat screen's loader reads them). */
    static List<ChatMessage> messages(ServerState.User owner, String roomId) {
        List<ChatMessage> result = new ArrayList<>();
        // TIMESTAMP ASC, then _id ASC, so messages with the same time keep their insertion order.
        try (Cursor cursor = app().getContentResolver().query(MessageUris.contentUri, null,
                ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.ROOM_ID + "=?",
                new String[]{String.valueOf(owner.uid), roomId}, ChatDbHelper.TIMESTAMP + " ASC, _id ASC")) {
            while (cursor.moveToNext()) {
                result.add(CursorMessageParser.getInstance().parse(cursor));
            }
        }
        return result;
    }

    /** The owner's conversations, latest first (as the message tab's loader reads them). */
    static List<ConversationInfo> rooms(ServerState.User owner) {
        List<ConversationInfo> result = new ArrayList<>();
        // Latest LAST_TIME first, with _id DESC breaking ties.
        try (Cursor cursor = app().getContentResolver().query(RoomUris.contentUri, null,
                ChatDbHelper.OWNER_UID + "=?", new String[]{String.valueOf(owner.uid)},
                ChatDbHelper.LAST_TIME + " DESC, _id DESC")) {
            while (cursor.moveToNext()) {
                result.add(CursorConversationParser.getInstance().fromCursor(cursor));
            }
        }
        return result;
    }

    /**
     * Finds the owner's room whose id is the peer's uid string (see roomOf); it returns null when
     * there is none, which tests assert after a deletion.
     */
    static ConversationInfo room(ServerState.User owner, ServerState.User peer) {
        for (ConversationInfo room : rooms(owner)) {
            if (String.valueOf(peer.uid).equals(room.getRoomId())) {
                return room;
            }
        }
        return null;
    }

    /** A request to the server stand-in as the user (the app's envelope comes back). */
    static com.google.gson.JsonObject post(String path, ServerState.User user, com.google.gson.JsonObject body) {
        try {
            body.addProperty("uid", user.uid);
            body.addProperty("sessionKey", user.sessionKey);
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            // Codes of 400 and up are read from the error stream, since getInputStream throws for
            // them.
            try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(),
                        java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** a asks b to be friends and b accepts (the friend endpoints). */
    static void befriend(ServerState.User a, ServerState.User b) {
        com.google.gson.JsonObject ask = new com.google.gson.JsonObject();
        ask.addProperty("toUserId", String.valueOf(b.uid));
        ask.addProperty("fromUserRemark", "hi");
        post("sneaker/auth/friend/request/send.do", a, ask);
        com.google.gson.JsonArray requests = post("sneaker/auth/friend/request/list.do", b,
                new com.google.gson.JsonObject()).getAsJsonArray("data");
        com.google.gson.JsonObject accept = new com.google.gson.JsonObject();
        // Accepts the first listed request, which is the one just sent when the second user has no
        // other requests.
        accept.addProperty("requestId", requests.get(0).getAsJsonObject().get("requestId").getAsLong());
        accept.addProperty("resp", "ACCEPT");
        post("sneaker/auth/friend/request/process.do", b, accept);
    }

    /**
     * A chat room is keyed by the peer's uid as a string.
     */
    static String roomOf(ServerState.User peer) {
        return String.valueOf(peer.uid);
    }
}
