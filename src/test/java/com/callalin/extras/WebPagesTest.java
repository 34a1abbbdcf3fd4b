package com.callalin.extras;

import static com.callalin.extras.ExtrasTestSupport.signIn;
import static com.callalin.extras.ExtrasTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.callalin.activities.operation.DianWanWebViewActivity;
import com.callalin.activities.operation.DianwanLoadingActivity;
import com.callalin.activities.web.WebViewActivity;
import com.callalin.util.UserHelper;
import com.callalin.util.game.GameConfigHelper;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import config.UrlConfig;
import utils.AppUtils;
import whisperserver.WhisperServer;

/** The in-app web pages: a served page in WebViewActivity, and the mini-game fetched from the server. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private WhisperServer server;
    private Application app;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        UserHelper.logout(app);
        signIn(server, app, "web@example.com");
    }

    @After
    public void stop() {
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
    }

    /** Serves a small page and returns its address. */
    private String servePage(String path) {
        server.state().putFile(path, "<html><title>Page</title></html>".getBytes(StandardCharsets.UTF_8),
                "text/html; charset=utf-8");
        return server.fileUrl(path);
    }

    @Test
    public void aServedPageLoadsInTheWebViewAndOtherSchemesGoToAnotherApp() {
        String url = servePage("pages/help.html");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AppUtils.openUrl(caller, url));
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());

        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView webView = screen.findViewById(R.id.wv_web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // a link of another scheme is handed to another app, not loaded here
        String mail = "mailto:help@example.com";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, mail));
        Intent out = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse(mail), out.getData());
        // an http link stays in the WebView
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
    }

    @Test
    public void theMiniGameComesFromTheServerAndIsMarkedPlayed() {
        String gameUrl = server.fileUrl("game/index.html"); // the page the server names as the game
        assertFalse(GameConfigHelper.getInstance().hasPlayedGame());

        // the friends tab's game row opens the loading screen as a new task
        Intent load = new Intent(app, DianwanLoadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DianwanLoadingActivity loading = Robolectric.buildActivity(DianwanLoadingActivity.class, load).setup().get();
        Intent game = waitFor("the game screen to open", () -> shadowOf(loading).getNextStartedActivity());
        assertEquals(DianWanWebViewActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        DianWanWebViewActivity screen = Robolectric.buildActivity(DianWanWebViewActivity.class, game).setup().get();
        assertNotNull(screen);
        assertEquals(gameUrl, shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(GameConfigHelper.getInstance().hasPlayedGame());
    }
}
