/*
 * Checks what the app does with answers from outside services, each test against a fresh
 * WhisperServer whose base URL the app is pointed at before the test and pointed away from after
 * it. A new push token must reach the server's push store under the signed-in user's uid. WeChat
 * auth answers are pushed through the SDK's message channel, and the entry screen they open must
 * turn them into the bind success or fail local broadcasts. A plain file standing where the app's
 * picture folder belongs must make saving the QR code show the failure toast.
 */
package com.callalin.extras;

import static com.callalin.extras.ExtrasTestSupport.signIn;
import static com.callalin.extras.ExtrasTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.callalin.activities.wx.WxEntryActivity;
import com.callalin.activities.wx.WxSubscribeActivity;
import com.callalin.thirdpush.GoogleFCMMsgService;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import config.UrlConfig;
import whisperserver.PushRoutes;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/**
 * What outside services hand the app: a new push token, WeChat's answer to a sign-in request, and
 * the WeChat account's QR code to save.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyCallbacksTest {
    private WhisperServer server;
    private Application app;
    private ServerState.User user;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        // UrlConfig.baseUrl is static and read by the app's requests, so this must be set before
        // signing in.
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Logging out first keeps sign-in state from an earlier test from leaking into this one.
        UserHelper.logout(app);
        // The returned user's uid is the key the push test later reads the token under.
        user = signIn(server, app, "push@example.com");
    }

    @After
    public void stop() {
        server.stop();
        // Without this reset, later tests would send requests to a server that has already
        // stopped.
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
    }

    @Test
    public void aNewPushTokenIsRegisteredForTheSignedInUser() {
        // The service is built and created through Robolectric so that onNewToken runs on a
        // service in its created state, as the system would call it.
        GoogleFCMMsgService service = Robolectric.buildService(GoogleFCMMsgService.class).create().get();
        service.onNewToken("fcm-token-1");
        // Fetches the server's push store, making an empty one through the factory if none exists
        // yet, so the lookup below never starts from a missing store.
        PushRoutes.PushStore pushes = server.state().store(PushRoutes.PushStore.class, PushRoutes.PushStore::new);
        assertEquals("fcm-token-1", waitFor("the token to reach the server", () -> pushes.tokens.get(user.uid)));
    }

    @Test
    public void weChatsAuthAnswerBecomesTheBindBroadcast() {
        // the account binder waits for these two actions (util.account.AccountManager)
        List<Intent> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.callalin.whisper.BIND_ACCOUNT_SUCCESS");
        filter.addAction("com.callalin.whisper.BIND_ACCOUNT_FAIL");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);

        // errCode 0 is the SDK's success code, so this answer should become the success broadcast
        // carrying the code.
        WxEntryActivity entry = deliver(authResp(0, "auth-code-1"));
        // The entry screen is expected to finish itself once it has handed the answer on.
        assertTrue(entry.isFinishing());
        deliver(authResp(-2, null)); // the user cancelled in WeChat
        // Broadcasts may arrive after deliver returns, so the test waits for the count to reach
        // two before it checks their order, success first and fail second.
        waitFor("both answers", () -> received.size() == 2);
        assertEquals("com.callalin.whisper.BIND_ACCOUNT_SUCCESS", received.get(0).getAction());
        assertEquals("auth-code-1", received.get(0).getStringExtra("code"));
        // The openid comes from the openId that authResp sets on every answer.
        assertEquals("openid-1", received.get(0).getStringExtra("openid"));
        assertEquals("com.callalin.whisper.BIND_ACCOUNT_FAIL", received.get(1).getAction());
    }

    @Test
    public void aQrCodeThatCannotBeSavedShowsTheFailure() throws Exception {
        // a file stands where the pictures folder of the app would be made
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The public pictures folder is made first so the plain file named Whisper can be created
        // inside it, where the app would create its folder.
        pictures.mkdirs();
        // createNewFile returns false if the name already exists, so the assertion proves the
        // blocking file is new.
        assertTrue(new File(pictures, "Whisper").createNewFile());
        WxSubscribeActivity screen = Robolectric.buildActivity(WxSubscribeActivity.class).setup().get();
        screen.findViewById(R.id.save_qr_code).performClick();
        waitFor("the failure toast", () -> screen.getString(R.string.image_save_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Only errCode and code vary between answers, while openId and state stay the same for both.
     */
    private static SendAuth.Resp authResp(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.openId = "openid-1";
        resp.state = "bind_account";
        return resp;
    }

    /** Sends the answer through the SDK's message channel, as WeChat does, and opens the entry screen it targets. */
    private WxEntryActivity deliver(SendAuth.Resp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields in the SDK's bundle format, which the entry screen
        // reads back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send returns false if the SDK could not start the target, which would leave no intent to
        // pick up below.
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric records started activities instead of launching them, so this takes the
        // intent the SDK built, and each call uses up one recorded start.
        Intent answer = shadowOf(app).getNextStartedActivity();
        // Building the entry screen with that intent and running setup makes it handle the answer
        // during its creation.
        return Robolectric.buildActivity(WxEntryActivity.class, answer).setup().get();
    }
}
