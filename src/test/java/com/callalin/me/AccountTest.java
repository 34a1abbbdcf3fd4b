/*
 * Tests the account screens against a local WhisperServer: changing the account through a code
 * sent to the new address, and deleting the account through a code. Each test points the static
 * UrlConfig.baseUrl at the server and signs a fresh user in through MeTestSupport. It then drives
 * the activity through its data binding and polls with waitFor until the asynchronous result
 * appears on the server's user record, in UserHelper's stored user or on screen. The base URL is
 * put back after each test, because every later test reads the same static field.
 */
package com.callalin.me;

import static com.callalin.me.MeTestSupport.signIn;
import static com.callalin.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callalin.activities.sneaker.EntranceActivity;
import com.callalin.activities.user.UpdateUsernameActivity;
import com.callalin.activities.user.UserDeleteActivity;
import com.callalin.lock.app.AppLockManager;
import com.callalin.util.UserHelper;
import com.garverix.whisper.databinding.ActivityAccountDeleteBinding;
import com.garverix.whisper.databinding.ActivityUsernameUpdateBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import config.UrlConfig;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** Changing my account by code, and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private WhisperServer server;
    private Application app;
    private ServerState.User user;

    @Before
    public void start() {
        // Port 0 lets the server take any free port, so the real address is only known from
        // baseUrl().
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Clears any user a previous test left stored, so signIn starts from a signed-out app.
        UserHelper.logout(app);
        user = signIn(server, app, "me@example.com");
    }

    @After
    public void stop() {
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
    }

    /**
     * Takes the binding of the layout root, which is the first child of the content frame. The
     * return type is whatever the caller assigns, so naming the wrong binding class fails with a
     * ClassCastException at the call site.
     */
    static <T extends androidx.databinding.ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.findBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** A code of the same length that is not the one sent. */
    static String wrong(String code) {
        // Only the first character changes: a leading '1' becomes '2', and anything else becomes
        // '1'. For example, "123456" becomes "223456" and "987654" becomes "187654". The length
        // stays the same, so only the value is wrong. An empty code would throw here.
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    @Test
    public void changingTheAccountByCodeSignsTheUserOut() {
        UpdateUsernameActivity screen = Robolectric.buildActivity(UpdateUsernameActivity.class).setup().get();
        ActivityUsernameUpdateBinding b = binding(screen);
        // With nothing typed yet, the send button must start disabled.
        assertFalse(b.sendCodeButton.isEnabled());

        b.usernameInput.setText("new@example.com");
        b.sendCodeButton.performClick();
        // The code is read from what the server recorded for the new address, never from the UI,
        // so the test types exactly what was sent.
        String code = waitFor("the code for the new account", () -> server.lastCheckCode("new@example.com"));

        // a wrong code is refused: still signed in, account unchanged
        b.checkCodeInput.setText(wrong(code));
        b.submitButton.performClick();
        // The refusal counts as done once submit is enabled again and some toast has appeared;
        // either condition alone could still be true from before the tap.
        waitFor("the refusal", () -> b.submitButton.isEnabled() && ShadowToast.getLatestToast() != null);
        assertNotNull(UserHelper.getUserInfo(app));
        // user is the server's own record, so this is the server's view of the account, not the
        // app's.
        assertEquals("me@example.com", user.account);

        b.checkCodeInput.setText(code);
        b.submitButton.performClick();
        waitFor("the sign-out", () -> UserHelper.getUserInfo(app) == null);
        assertEquals("new@example.com", user.account);
        // A null session key shows that the server ended the session, not only the app.
        assertNull(user.sessionKey);

        // Advances the main looper clock by 200 ms, so navigation posted with a delay has run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSameAccountIsRefusedBeforeSending() {
        UpdateUsernameActivity screen = Robolectric.buildActivity(UpdateUsernameActivity.class).setup().get();
        ActivityUsernameUpdateBinding b = binding(screen);
        b.usernameInput.setText("me@example.com");
        b.sendCodeButton.performClick();
        MeTestSupport.settle();
        // No recorded code for the same address means the request never reached the server.
        assertNull(server.lastCheckCode("me@example.com"));
        assertEquals(screen.getString(com.garverix.whisper.R.string.please_input_new_account), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheAccountNeedsTheRightCode() {
        UserDeleteActivity screen = Robolectric.buildActivity(UserDeleteActivity.class).setup().get();
        ActivityAccountDeleteBinding b = binding(screen);
        // opening the screen sends the code to the account
        String code = waitFor("the deletion code", () -> server.lastCheckCode("me@example.com"));
        // the title and the field the code is typed into are shown (issue 17)
        assertEquals(screen.getString(com.garverix.whisper.R.string.settings_delete_account), b.titleText.getText().toString());
        // isShown is true only when the view and all of its ancestors are visible, so a hidden
        // parent would fail this too.
        assertTrue(b.codeEditText.isShown());

        b.codeEditText.setText(wrong(code));
        b.submitButton.performClick();
        // Submit being enabled again marks the refusal; the following checks show that nothing was
        // deleted on either side.
        waitFor("the refusal", () -> b.submitButton.isEnabled());
        assertNotNull(server.state().user(user.uid));
        assertNotNull(UserHelper.getUserInfo(app));
        assertFalse(screen.isFinishing());

        b.codeEditText.setText(code);
        b.submitButton.performClick();
        MaterialDialog confirm = waitFor("the last confirmation", () ->
                ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                        ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        // The account is already gone on the server while the dialog is still open, so its
        // positive button only finishes the app side.
        assertNull(server.state().user(user.uid));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNull(UserHelper.getUserInfo(app));
        // Deleting the account also leaves the app lock switched off.
        assertFalse(AppLockManager.getInstance().isAppLockEnabled());
    }
}
