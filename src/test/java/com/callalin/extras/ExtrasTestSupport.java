package com.callalin.extras;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.callalin.entity.response.UserInfo;
import com.callalin.util.GsonUtil;
import com.callalin.util.UserHelper;

import java.util.function.Supplier;

import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** Signing a user in against the server stand-in, and waiting for answers that arrive on other threads. */
final class ExtrasTestSupport {
    private ExtrasTestSupport() {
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

    /** Runs the main looper until the supplier gives a non-null, non-false value, or fails after 10 s. */
    static <T> T waitFor(String what, Supplier<T> condition) {
        long end = System.currentTimeMillis() + 10_000;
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
}
