/*
 * Runs the app's web screens against a fresh WhisperServer and a signed-in user. A page is stored
 * on the server, opened through AppUtils.openUrl and followed into WebViewActivity, whose
 * WebViewClient keeps http links and hands other schemes to another app. The second test starts
 * from HomeActivity's friends tab, finds the mini-game row by its label, and follows the started
 * intents from the loading screen to the game screen, checking the loaded address and that
 * GameConfigHelper records the game as played. Each step builds the next activity from the intent
 * Robolectric recorded, since nothing is launched for real.
 */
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
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callalin.activities.friend.FriendListFragment2;
import com.callalin.activities.operation.DianWanWebViewActivity;
import com.callalin.activities.operation.DianwanLoadingActivity;
import com.callalin.activities.sneaker.HomeActivity;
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
        // Every request from the app goes to this test's server until stop restores the default.
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Logging out first leaves the account saved by signIn as the only signed-in user.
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
        // The page goes straight into server state with an HTML content type; fileUrl then gives
        // the address the WebView is expected to load.
        server.state().putFile(path, "<html><title>Page</title></html>".getBytes(StandardCharsets.UTF_8),
                "text/html; charset=utf-8");
        return server.fileUrl(path);
    }

    @Test
    public void aServedPageLoadsInTheWebViewAndOtherSchemesGoToAnotherApp() {
        String url = servePage("pages/help.html");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // openUrl returns true here, and the screen it started is read back from the caller's
        // recorded starts.
        assertTrue(AppUtils.openUrl(caller, url));
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());

        // Built from the recorded intent, so the screen gets exactly the extras openUrl put in.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView webView = screen.findViewById(R.id.wv_web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // a link of another scheme is handed to another app, not loaded here
        String mail = "mailto:help@example.com";
        // The client is called directly: true means the WebView does not load the link, and the
        // screen starts a VIEW intent carrying it instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, mail));
        Intent out = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse(mail), out.getData());
        // an http link stays in the WebView
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
    }

    @Test
    public void aNewUsersFriendsTabOpensTheMiniGameFromTheServerAndMarksItPlayed() {
        // Worked out before the flow runs, then compared with what the game screen loads.
        String gameUrl = server.fileUrl("game/index.html"); // the page the server names as the game
        // A fresh user has not played yet; the last assertion checks that the flag flips.
        assertFalse(GameConfigHelper.getInstance().hasPlayedGame());

        // a new user's friends tab shows the game row; it opens the loading screen as a new task
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Index 2 is the friends tab; its fragment and list fill in later, so the row is polled
        // for.
        pager.setCurrentItem(2);
        View row = waitFor("the game row", () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // The pager holds several fragments; only a FriendListFragment2 whose view exists
                // is searched.
                RecyclerView list = f instanceof FriendListFragment2 && f.getView() != null ? f.requireView().findViewById(R.id.friendList) : null;
                // Position 1 is where the game row is expected; the name check below confirms it
                // is that row.
                RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(1);
                // Returning null keeps waitFor polling while the holder is missing or shows
                // another name.
                if (holder != null && app.getString(R.string.dianwan).contentEquals(holder.itemView.<TextView>findViewById(R.id.tvName).getText())) {
                    return holder.itemView.findViewById(R.id.layoutRoot);
                }
            }
            return null;
        });
        row.performClick();
        Intent load = shadowOf(home).getNextStartedActivity();
        assertEquals(DianwanLoadingActivity.class.getName(), load.getComponent().getClassName());
        DianwanLoadingActivity loading = Robolectric.buildActivity(DianwanLoadingActivity.class, load).setup().get();
        // The loading screen starts the game screen only after work that does not finish in setup,
        // so the start is polled; the loading screen then finishes itself.
        Intent game = waitFor("the game screen to open", () -> shadowOf(loading).getNextStartedActivity());
        assertEquals(DianWanWebViewActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        DianWanWebViewActivity screen = Robolectric.buildActivity(DianWanWebViewActivity.class, game).setup().get();
        assertNotNull(screen);
        // The loaded address must equal the server's file address, so the game page came from the
        // server.
        assertEquals(gameUrl, shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(GameConfigHelper.getInstance().hasPlayedGame());
    }
}
