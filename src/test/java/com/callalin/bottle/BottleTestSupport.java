/*
 * Shared helpers for the bottle tests. They set up users and sessions in the server's state, copy
 * a user into the app's sign-in storage, and send requests as another device would. Every
 * server-side read or write holds the state's monitor, so it can't race the server's request
 * threads. waitFor drives the main looper in small steps until a condition holds, which is how
 * tests wait for asynchronous answers. open records each activity controller so closeAll can tear
 * them all down at the end of a test.
 */
package com.callalin.bottle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.callalin.entity.response.PremiumUserInfo;
import com.callalin.entity.response.UserInfo;
import com.callalin.util.GsonUtil;
import com.callalin.util.PremiumHelper;
import com.callalin.util.UserHelper;

import java.util.function.Supplier;

import whisperserver.BottleRoutes;
import whisperserver.BottleStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** Users with a complete profile on the server stand-in, signing them in on the app, waiting for answers. */
final class BottleTestSupport extends com.callalin.TestWaits {
    /** A 1x1 white PNG (an avatar). */
    static final byte[] PNG_1X1 = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC");

    private BottleTestSupport() {
    }

    /** A user with nickname, gender (1 female, 2 male), birthday and match gender on the server. */
    static ServerState.User user(WhisperServer server, String account, String nick, int gender, String birthDate) {
        // The user's fields, avatar file and session are all created in one locked block, so a
        // request can never see a half-built user.
        synchronized (server.state()) {
            ServerState.User u = server.state().createUser(account);
            u.nickName = nick;
            u.gender = gender;
            u.birthDate = birthDate;
            // The match gender is always the opposite one: gender 2 gives female, and any other
            // value, including 1, gives male.
            u.sexualPreference = gender == 2 ? "female" : "male";
            // The avatar path is keyed by uid, so each user gets their own file, and profileUrl is
            // the server's address for that file.
            String avatar = "avatars/" + u.uid + ".png";
            server.state().putFile(avatar, PNG_1X1, "image/png");
            u.profileUrl = server.fileUrl(avatar);
            // Creating the session here lets post send a sessionKey later without a login step.
            server.state().newSession(u);
            return u;
        }
    }

    /** Stores the user (as the server describes it) as the app's signed-in user. */
    static void signIn(WhisperServer server, Context context, ServerState.User user) {
        UserInfo info;
        synchronized (server.state()) {
            // The server's JSON form of the user is parsed into the app's UserInfo, so the app
            // stores the fields the server would send. Only the read of the user needs the lock.
            info = GsonUtil.fromJson(user.toUserInfo().toString(), UserInfo.class);
        }
        UserHelper.saveUserInfo(context, info);
    }

    static BottleStore store(WhisperServer server) {
        synchronized (server.state()) {
            return BottleRoutes.store(server.state());
        }
    }

    /** Makes the user premium for the server and for the app. */
    static void makePremium(WhisperServer server, Context context, ServerState.User user) {
        BottleStore store = store(server);
        // On the server, the premium check becomes true only for this user's uid; the app side is
        // set separately through the saved premium info.
        store.premium = u -> u.uid == user.uid;
        PremiumUserInfo info = new PremiumUserInfo();
        info.setPremiumState(PremiumUserInfo.STATE_VALID);
        PremiumHelper.savePremiumInfo(context, info);
    }

    /** Runs the main looper until the supplier gives a non-null, non-false value, or fails after the timeout. */
    public static <T> T waitFor(String what, Supplier<T> condition) {
        // The deadline is real wall time, while each pass also moves the looper's clock by 100 ms.
        // A condition that needs 2 s of posted delays is met after about 20 passes.
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            // advances the main looper's clock too, so postDelayed steps (animations) run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            T value = condition.get();
            // A Boolean false counts as not yet, so one helper serves both boolean conditions and
            // lookups that return null until something is found.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }

    /** The user throws a text bottle the way the app does (text encrypted with the bottle key). */
    static void throwBottle(WhisperServer server, ServerState.User user, String messageId, String text) {
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("messageId", messageId);
        body.addProperty("bottleType", "bottle_normal");
        try {
            body.addProperty("chatMsg", ta.CryptoUtils.encrypt(ta.CryptoUtils.BOTTLE_KEY, text));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        post(server, user, "sneaker/auth/chat/throwBottleV2.do", body);
    }

    /** The user checks in for today (as from another phone). */
    static void dailySign(WhisperServer server, ServerState.User user) {
        post(server, user, "sneaker/auth/coin/daily_sign.do", new com.google.gson.JsonObject());
    }

    /** POSTs the body with the user's session; fails unless the server answers code 0. */
    static void post(WhisperServer server, ServerState.User user, String path, com.google.gson.JsonObject body) {
        // The uid and session key are written into the caller's own body object, so that object
        // now carries this user's session.
        body.addProperty("uid", user.uid);
        body.addProperty("sessionKey", user.sessionKey);
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            String answer;
            // getInputStream throws for HTTP error statuses, and the catch below turns that into a
            // failed test as well.
            try (java.io.InputStream in = c.getInputStream()) {
                answer = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
            // Success is judged by finding the text "code":0 in the answer, not by parsing the
            // JSON.
            if (!answer.contains("\"code\":0")) {
                throw new AssertionError(path + " refused: " + answer);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * It is static, so it outlives a single test; closeAll empties it after each one.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Starts the activity (as Robolectric.buildActivity(..).setup()) and remembers it for closeAll. */
    static <A extends android.app.Activity> A open(Class<A> type) {
        org.robolectric.android.controller.ActivityController<A> c = org.robolectric.Robolectric.buildActivity(type).setup();
        opened.add(c);
        return c.get();
    }

    /** Destroys what open started, so its listeners on the app-wide helpers go away before the next test. */
    static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            try {
                // Each controller goes through pause, stop and destroy in order. One that is
                // already finished throws, and the loop moves on to the rest.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        opened.clear();
        // Runs whatever the teardown posted to the main looper before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
