/*
 * Gives the wizard tests three helpers. signIn creates an account in the WhisperServer state,
 * opens a session for it and saves the same user into the app through UserHelper, so view models
 * then talk to that server as this user. Messages records every BaseVM.Msg a view model posts and
 * notes whether any of them arrived off the main looper. PNG and pngFile put a one-pixel image on
 * disk for upload tests. Waiting comes from the inherited TestWaits, whose waitFor first() feeds
 * with a supplier that gives null while nothing is recorded.
 */
package com.callalin.wizard;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.callalin.activities.base.BaseVM;
import com.callalin.entity.response.UserInfo;
import com.callalin.util.GsonUtil;
import com.callalin.util.UserHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** Signing a user in against the server stand-in, waiting for answers, and a small picture. */
final class WizardTestSupport extends com.callalin.TestWaits {
    private WizardTestSupport() {
    }

    /** Creates the account on the server with an empty profile, signs it in and stores it in the app. */
    static ServerState.User signIn(WhisperServer server, Context context, String account) {
        ServerState.User user;
        // Both calls run while holding the state object's monitor, so no other code that locks the
        // same object can act between creating the user and opening its session.
        synchronized (server.state()) {
            user = server.state().createUser(account);
            server.state().newSession(user);
        }
        // The server user becomes an app UserInfo by way of its JSON text and GsonUtil, so the app
        // stores the user in the same shape the server answers with.
        UserHelper.saveUserInfo(context, GsonUtil.fromJson(user.toUserInfo().toString(), UserInfo.class));
        return user;
    }

    /** Every message a view model posts from now on, with whether it arrived on the main thread. */
    static final class Messages implements Observer<BaseVM.Msg> {
        /**
         * Filled only from onChanged, in arrival order; tests read it after first() or settle().
         */
        final List<BaseVM.Msg> all = new ArrayList<>();
        /**
         * Only ever set to true, never cleared, so one stray delivery off the main thread stays
         * visible to the assertions.
         */
        boolean offMainThread;

        static Messages of(BaseVM vm) {
            Messages m = new Messages();
            // observeForever needs no lifecycle owner, so the observer stays registered for the
            // rest of the test and nothing removes it.
            vm.getLiveData().observeForever(m);
            return m;
        }

        @Override
        public void onChanged(BaseVM.Msg msg) {
            // A thread without a looper has a null myLooper, which also counts as off the main
            // thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                offMainThread = true;
            }
            all.add(msg);
        }

        BaseVM.Msg first() {
            // Returns the earliest message, not the newest, so a later second message cannot mask
            // the first result.
            return waitFor("a view model message", () -> all.isEmpty() ? null : all.get(0));
        }
    }

    /** A 1x1 PNG. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** The PNG written to a file in the cache. */
    static File pngFile(Context context, String name) throws IOException {
        // A file of the same name in the cache directory is overwritten, so tests can reuse a
        // name.
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(PNG);
        }
        return file;
    }
}
