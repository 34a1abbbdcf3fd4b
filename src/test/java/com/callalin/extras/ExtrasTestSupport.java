/*
 * Shared sign-in for the extras tests: it creates the account and session on the server and saves
 * the user as the app's own, while waitFor comes from TestWaits.
 */
package com.callalin.extras;

import android.content.Context;

import com.callalin.entity.response.UserInfo;
import com.callalin.util.GsonUtil;
import com.callalin.util.UserHelper;

import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** Signing a user in against the server stand-in, and waiting for answers that arrive on other threads. */
final class ExtrasTestSupport extends com.callalin.TestWaits {
    private ExtrasTestSupport() {
    }

    /** Creates the account on the server, starts a session and stores it as the app's signed-in user. */
    static ServerState.User signIn(WhisperServer server, Context context, String account) {
        ServerState.User user;
        // Creation and session start are grouped under the lock on server.state(), so other code
        // synchronizing on that object cannot run between them.
        synchronized (server.state()) {
            user = server.state().createUser(account);
            server.state().newSession(user);
        }
        // The server user's JSON is parsed into the app's UserInfo and saved, which is what makes
        // the app treat this account as signed in.
        UserHelper.saveUserInfo(context, GsonUtil.fromJson(user.toUserInfo().toString(), UserInfo.class));
        return user;
    }

}
