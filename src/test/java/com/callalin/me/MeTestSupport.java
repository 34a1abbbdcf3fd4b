package com.callalin.me;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.callalin.entity.response.UserInfo;
import com.callalin.util.GsonUtil;
import com.callalin.util.UserHelper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.Supplier;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** Signing a user in against the server stand-in, and waiting for its answers. */
final class MeTestSupport {
    static final long TIMEOUT_MILLIS = 10_000;

    private MeTestSupport() {
    }

    /** Creates the account on the server, starts a session and stores it as the app's signed-in user. */
    static ServerState.User signIn(WhisperServer server, Context context, String account) {
        ServerState.User user;
        synchronized (server.state()) {
            user = server.state().createUser(account);
            server.state().newSession(user);
        }
        UserHelper.saveUserInfo(context, GsonUtil.fromJson(user.toUserInfo().toString(), UserInfo.class));
        return user;
    }

    /** Runs the main looper until the supplier gives a non-null, non-false value, or fails after the timeout. */
    static <T> T waitFor(String what, Supplier<T> condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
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

    /** Lets any request that was (wrongly) sent come back before asserting that nothing happened. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts to the server as the user (uid + session key added to the fields) and returns the envelope. */
    static JsonObject post(WhisperServer server, ServerState.User user, String path, String fields) {
        String body = "{\"uid\":" + user.uid + ",\"sessionKey\":\"" + user.sessionKey + "\""
                + (fields.isEmpty() ? "" : "," + fields) + "}";
        try {
            HttpResponse<String> r = HttpClient.newHttpClient().send(
                    HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                            .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                    HttpResponse.BodyHandlers.ofString());
            return JsonParser.parseString(r.body()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError("request to " + path + " failed", e);
        }
    }
}
