/*
 * Helpers for the social tests that seed accounts into a WhisperServer's state, make one of them
 * the app's signed-in user, reach activity bindings and RecyclerView rows, write a PNG to the
 * cache dir, and post JSON to the server as a user. createUser has to run before signInAs or post,
 * because both read the uid it gives and post also sends the sessionKey that newSession sets. The
 * PNG bytes from SocialServerRulesTest.PNG serve both as the avatar stored on the server and as
 * the cache file.
 */
package com.callalin.social;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.entity.response.UserInfo;
import com.callalin.util.GsonUtil;
import com.callalin.util.UserHelper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** Users on the server stand-in, switching the app's signed-in user, and waiting for answers. */
final class SocialTestSupport extends com.callalin.TestWaits {
    private SocialTestSupport() {
    }

    /** An account on the server with a live session and a name. */
    static ServerState.User createUser(WhisperServer server, String account, String nickName, int gender) {
        // All field writes and the new session happen under one lock on the state object, so code
        // that synchronizes on the same object sees the user only once it is complete.
        synchronized (server.state()) {
            ServerState.User user = server.state().createUser(account);
            user.nickName = nickName;
            user.gender = gender;
            user.birthDate = "1998-04-01";
            // The avatar path is keyed by uid, so each user gets its own file: uid 7 gives
            // avatars/7.png, and fileUrl turns that into the profileUrl.
            String avatar = "avatars/" + user.uid + ".png";
            server.state().putFile(avatar, SocialServerRulesTest.PNG, "image/png");
            user.profileUrl = server.fileUrl(avatar);
            server.state().newSession(user);
            return user;
        }
    }

    /** Makes the user the app's signed-in user. */
    static void signInAs(Context context, ServerState.User user) {
        UserHelper.logout(context);
        // Round-trips the server's JSON form of the user through Gson into the app's UserInfo, so
        // the app holds the same fields the server has.
        UserHelper.saveUserInfo(context, GsonUtil.fromJson(user.toUserInfo().toString(), UserInfo.class));
    }

    /** The data binding of an activity's content. */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T binding(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // This assumes the root layout is the content frame's first child and was inflated through
        // data binding; if it was not, the caller gets null.
        return (T) DataBindingUtil.getBinding(content.getChildAt(0));
    }

    /** Lays the list out so its rows exist, and returns the row view at position. */
    static View row(RecyclerView list, int position) {
        // Forces a measure and layout at a fixed 1080 by 4000 size so the adapter binds rows. Only
        // positions that fit in that height get a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the position is out of range or fell outside the laid-out area.
        // Failing here names the position instead of leaving a later NullPointerException.
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    /** A small real PNG file (a 1x1 picture) in the app's cache dir. */
    static File pngFile(Context context, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        // Overwrites any file of the same name, and try-with-resources closes the stream even if
        // the write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(SocialServerRulesTest.PNG);
        }
        return file;
    }

    /** Posts to the server as the user (uid + session key added to the fields) and returns the envelope. */
    static JsonObject post(WhisperServer server, ServerState.User user, String path, String fields) {
        // The body is built by hand, and fields must be raw JSON members because they are not
        // escaped. For example, uid 5, key k and fields "a":1 give
        // {"uid":5,"sessionKey":"k","a":1}, and empty fields leave only uid and sessionKey.
        String body = "{\"uid\":" + user.uid + ",\"sessionKey\":\"" + user.sessionKey + "\""
                + (fields.isEmpty() ? "" : "," + fields) + "}";
        try {
            // A leading slash is stripped before the path is joined to baseUrl, so /x and x
            // produce the same URL.
            HttpResponse<String> r = HttpClient.newHttpClient().send(
                    HttpRequest.newBuilder(URI.create(server.baseUrl() + path.replaceFirst("^/", "")))
                            .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                    HttpResponse.BodyHandlers.ofString());
            // The reply is parsed whatever its HTTP status, and a body that is not a JSON object
            // throws and is reported below.
            return JsonParser.parseString(r.body()).getAsJsonObject();
        } catch (Exception e) {
            // Any network or parse failure becomes an AssertionError that names the path, so the
            // calling test fails there.
            throw new AssertionError("request to " + path + " failed", e);
        }
    }
}
