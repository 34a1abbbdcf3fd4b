/*
 * Robolectric test that takes every activity the app's manifest declares and drives each one
 * through setup, a main-looper drain, then pause, stop and destroy, signed in as a user of a local
 * WhisperServer. Each launch gets the bundle that extras() maps to its class name, so screens that
 * read required extras don't fail for lack of them. Failures are collected, not thrown, so one
 * broken screen does not hide the others, and one assertion reports them all.
 */
package com.callalin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.callalin.entity.FriendRequestInfo;
import com.callalin.entity.MediaInfo;
import com.callalin.entity.response.UserInfo;
import com.callalin.util.GsonUtil;
import com.callalin.util.UserHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.UrlConfig;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/**
 * Opens every activity the manifest declares once, signed in against the server stand-in and with
 * the extras its callers pass, and fails on a crash or a missing resource.
 */
@RunWith(RobolectricTestRunner.class)
public class AllActivitiesTest {
    /**
     * JUnit makes a new instance per test method, so each test starts its own server.
     */
    private final WhisperServer server = WhisperServer.start(0);

    @After
    public void stopServer() {
        // Signing out and restoring the default URL keep static state from leaking into later
        // tests in the same JVM.
        UserHelper.logout(RuntimeEnvironment.getApplication());
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
        server.stop();
    }

    /** The extras each activity's callers hand it (activities not named here get none). */
    private static Map<String, Bundle> extras(ServerState.User peer) {
        // The keys must match ActivityInfo.name, the fully qualified class name, or the bundle is
        // never used.
        Map<String, Bundle> m = new HashMap<>();
        String uid = String.valueOf(peer.uid);
        FriendRequestInfo request = new FriendRequestInfo();
        request.setRequestId(1);
        request.setFromUserId(uid);
        request.setFromUserNickname("Peer");
        Bundle b = new Bundle();
        b.putSerializable("REQUEST_INFO", request);
        m.put("com.callalin.activities.friend.FriendRequestDetailActivity", b);
        b = new Bundle();
        b.putString("user_id", uid);
        m.put("com.callalin.activities.friend.FriendDetailActivity", b);
        b = new Bundle();
        b.putString("chat_id", uid);
        m.put("com.callalin.activities.user.UserProfileActivity", b);
        b = new Bundle();
        b.putString("image_path", "file:///none.png");
        m.put("com.callalin.activities.image.ImageDetailActivity", b);
        MediaInfo picture = new MediaInfo();
        picture.setMediaUrl("file:///none.png");
        b = new Bundle();
        b.putParcelableArrayList("media_list", new ArrayList<>(java.util.Collections.singletonList(picture)));
        m.put("com.callalin.activities.moments.MomentsPreviewActivity", b);
        b = new Bundle();
        b.putString("SCREENSHOT_PATH", RuntimeEnvironment.getApplication().getCacheDir() + "/screenshot.png");
        b.putString("REPORT_USER_ID", uid);
        m.put("com.callalin.activities.report.ViolationReportActivity", b);
        return m;
    }

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        UrlConfig.baseUrl = server.baseUrl();
        ServerState.User me;
        ServerState.User peer;
        // Holding the state's lock while the users and the session are created keeps server
        // threads from reading them half made.
        synchronized (server.state()) {
            me = server.state().createUser("all-activities@example.com");
            peer = server.state().createUser("peer@example.com");
            server.state().newSession(me);
        }
        // The server's user record is turned into JSON and parsed back into the app's UserInfo, so
        // the app starts already signed in as that user.
        UserHelper.saveUserInfo(RuntimeEnvironment.getApplication(), GsonUtil.fromJson(me.toUserInfo().toString(), UserInfo.class));
        Map<String, Bundle> extras = extras(peer);
        List<String> failures = new ArrayList<>();
        for (ActivityInfo a : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (a.targetActivity != null) {
                continue; // an alias opens its target, which is opened itself
            }
            Intent intent = new Intent();
            if (extras.containsKey(a.name)) {
                intent.putExtras(extras.get(a.name));
            }
            try {
                ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity(Class.forName(a.name).asSubclass(Activity.class), intent).setup();
                // Draining the main looper runs work the screen posted, so crashes in it surface
                // inside this try.
                shadowOf(Looper.getMainLooper()).idle();
                controller.pause().stop().destroy();
            } catch (Throwable t) {
                failures.add(a.name + ": " + t);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
