/*
 * Test helpers for talking to the test server as a signed-in user. signIn creates an account and
 * session in the server's shared state and saves that user as the app's signed-in user. post then
 * sends a JSON request carrying the uid and session key read from such a user, and returns the
 * parsed reply.
 */
package com.callalin.me;

import android.content.Context;

import com.callalin.entity.response.UserInfo;
import com.callalin.util.GsonUtil;
import com.callalin.util.UserHelper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** Signing a user in against the server stand-in, and waiting for its answers. */
final class MeTestSupport extends com.callalin.TestWaits {
    private MeTestSupport() {
    }

    /** Creates the account on the server, starts a session and stores it as the app's signed-in user. */
    static ServerState.User signIn(WhisperServer server, Context context, String account) {
        ServerState.User user;
        // Both steps run under the state's lock, so no other holder of that lock sees the new user
        // without its session.
        synchronized (server.state()) {
            user = server.state().createUser(account);
            server.state().newSession(user);
        }
        // The server's user is turned into the app's UserInfo type by a JSON round trip, and
        // UserHelper saves it on the given context.
        UserHelper.saveUserInfo(context, GsonUtil.fromJson(user.toUserInfo().toString(), UserInfo.class));
        return user;
    }

    /** Posts to the server as the user (uid + session key added to the fields) and returns the envelope. */
    static JsonObject post(WhisperServer server, ServerState.User user, String path, String fields) {
        // Example: uid 7, key k and fields "\"a\":1" give {"uid":7,"sessionKey":"k","a":1}; empty
        // fields drop the comma. The fields are pasted in raw, so they must already be valid JSON
        // members.
        String body = "{\"uid\":" + user.uid + ",\"sessionKey\":\"" + user.sessionKey + "\""
                + (fields.isEmpty() ? "" : "," + fields) + "}";
        try {
            HttpResponse<String> r = HttpClient.newHttpClient().send(
                    HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                            .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                    HttpResponse.BodyHandlers.ofString());
            return JsonParser.parseString(r.body()).getAsJsonObject();
        } catch (Exception e) {
            // Any failure to send or parse, including a reply that is not a JSON object, fails the
            // test and names the path.
            throw new AssertionError("request to " + path + " failed", e);
        }
    }
}
