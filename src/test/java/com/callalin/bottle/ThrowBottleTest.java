package com.callalin.bottle;

import static com.callalin.bottle.BottleTestSupport.settle;
import static com.callalin.bottle.BottleTestSupport.signIn;
import static com.callalin.bottle.BottleTestSupport.store;
import static com.callalin.bottle.BottleTestSupport.user;
import static com.callalin.bottle.BottleTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.activities.chat.ThrowBottleMessageActivity;
import com.callalin.activities.emoji.EmojiFragment;
import com.callalin.activities.emoji.EmojiPagerActivity;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import config.UrlConfig;
import ta.CryptoUtils;
import whisperserver.BottleStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** Throwing a text bottle from the throw screen. */
@RunWith(RobolectricTestRunner.class)
public class ThrowBottleTest {
    private WhisperServer server;
    private Application app;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        ServerState.User alice = user(server, "alice@example.com", "Alice", 1, "1996-04-01");
        signIn(server, app, alice);
    }

    @After
    public void stop() {
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
        UserHelper.logout(app);
    }

    @Test
    public void aShortTextIsRefusedBeforeAnyRequestAndAThrownTextIsStoredEncrypted() throws Exception {
        ThrowBottleMessageActivity screen = Robolectric.buildActivity(ThrowBottleMessageActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.etContent);
        BottleStore store = store(server);

        input.setText("hey");
        screen.findViewById(R.id.btnThrow).performClick();
        assertEquals(screen.getString(R.string.msg_at_least_6), ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(store.bottles().isEmpty());
        assertTrue(!screen.isFinishing());

        String text = "A quiet evening by the sea";
        input.setText(text);
        screen.findViewById(R.id.btnThrow).performClick();
        waitFor("the throw screen to close", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        BottleStore.Bottle bottle = store.bottles().get(0);
        assertEquals("bottle_normal", bottle.bottleType);
        // the server keeps the text as the app sent it: encrypted with the bottle key
        assertNotEquals(text, bottle.chatMsg);
        assertEquals(text, CryptoUtils.decrypt(CryptoUtils.BOTTLE_KEY, bottle.chatMsg));
        assertEquals(store.throwsPerDay - 1, store.throwsLeft(server.state().user(bottle.senderUid)));
    }

    @Test
    public void anEmojiBottleCarriesTheEmojiPickedInThePicker() {
        ThrowBottleMessageActivity screen = Robolectric.buildActivity(ThrowBottleMessageActivity.class).setup().get();
        ViewGroup types = screen.findViewById(R.id.flexboxTypes);
        // the second type tag is the emoji bottle
        types.getChildAt(1).performClick();
        screen.findViewById(R.id.tvPickEmoji).performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EmojiPagerActivity.class.getName(), open.intent.getComponent().getClassName());

        EmojiPagerActivity picker = Robolectric.buildActivity(EmojiPagerActivity.class, open.intent).setup().get();
        RecyclerView grid = waitFor("the first emoji category", () -> {
            for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
                if (f instanceof EmojiFragment && f.getView() != null) {
                    RecyclerView list = f.requireView().findViewById(R.id.emojiRecyclerView);
                    if (list != null && list.getChildCount() > 0) {
                        return list;
                    }
                }
            }
            return null;
        });
        View first = grid.getChildAt(0);
        first.performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        String url = result.getStringExtra("bottle_res");
        assertTrue(url.startsWith("http"));

        shadowOf(screen).receiveResult(open.intent, Activity.RESULT_OK, result);
        screen.findViewById(R.id.btnThrow).performClick();
        waitFor("the throw screen to close", screen::isFinishing);
        BottleStore.Bottle bottle = store(server).bottles().get(0);
        assertEquals("bottle_emoji", bottle.bottleType);
        assertEquals(url, bottle.resUrl);
    }
}
