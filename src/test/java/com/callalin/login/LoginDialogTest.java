/*
 * Tests LoginDialog against a local WhisperServer. Each test starts the server on a free port,
 * points UrlConfig.baseUrl at it and logs out. Afterwards Koin and the server are stopped and the
 * default URL restored. The main path types an account, reads the issued code from the server and
 * verifies it. It then checks the "login_info" user in the result intent, the saved user, the
 * logged-in flag and the first history account. The second test expects malformed input to be
 * refused on the device, with a toast or a field error, and the dialog left open.
 */
package com.callalin.login;

import static com.callalin.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.activities.login.LoginDialog;
import com.callalin.entity.response.UserInfo;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import config.UrlConfig;
import utils.AppUtils;
import whisperserver.WhisperServer;

/** LoginDialog: the dialog form of the code login; it returns the signed-in user as its result. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    private WhisperServer server;
    private Application app;

    @Before
    public void startServer() {
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Logged out before each test so a user saved by an earlier test cannot make these asserts
        // pass.
        UserHelper.logout(app);
    }

    @BeforeClass
    public static void noKoinLeftOver() {
        // Runs once before the class in case another class left Koin running. The @After call
        // covers the tests inside this class.
        LoginTestSupport.resetKoin();
    }

    @After
    public void stopServer() {
        LoginTestSupport.resetKoin();
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
    }

    @Test
    public void codeLoginReturnsTheUserAndRemembersTheAccount() {
        String account = "dialog.user@example.com";
        LoginDialog dialog = Robolectric.buildActivity(LoginDialog.class).setup().get();
        TextView send = dialog.findViewById(R.id.btnSend);

        ((EditText) dialog.findViewById(R.id.etAccount)).setText(account);
        send.performClick();
        // The server holds the code it issued for the account, and waitFor polls until it appears,
        // since the request runs off the main thread.
        String code = waitFor("a check code", () -> server.lastCheckCode(account));
        // The send button must turn off for its countdown, which shows only after the answer has
        // been handled on the main thread.
        waitFor("the send countdown", () -> !send.isEnabled());

        ((EditText) dialog.findViewById(R.id.etCode)).setText(code);
        // Checked before clicking so the test fails here, and not later, if the typed code does
        // not enable verify.
        assertTrue(dialog.findViewById(R.id.btnVerify).isEnabled());
        dialog.findViewById(R.id.btnVerify).performClick();

        waitFor("the dialog to finish", dialog::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The result intent carries the user as a Serializable extra under "login_info".
        UserInfo result = (UserInfo) shadowOf(dialog).getResultIntent().getSerializableExtra("login_info");
        assertNotNull(result);
        assertEquals(account, result.getAccount());
        assertEquals(account, UserHelper.getUserInfo(app).getAccount());
        assertTrue(UserHelper.isLoggedIn(app));
        // The account just used must be first in the history list.
        assertEquals(account, AppUtils.getHistoryAccounts().get(0));
    }

    @Test
    public void malformedAccountOrCodeIsRefusedWithoutARequest() {
        LoginDialog dialog = Robolectric.buildActivity(LoginDialog.class).setup().get();
        ((EditText) dialog.findViewById(R.id.etAccount)).setText("not-an-email");
        dialog.findViewById(R.id.btnSend).performClick();
        // The toast is checked right after the click, with no waiting, so the refusal happens on
        // the device.
        assertEquals(dialog.getString(R.string.email_format_error), ShadowToast.getTextOfLatestToast());
        LoginTestSupport.settle();
        // After settle(), send is still enabled, which shows no countdown was started.
        assertTrue(dialog.findViewById(R.id.btnSend).isEnabled());

        ((EditText) dialog.findViewById(R.id.etAccount)).setText("someone@example.com");
        ((EditText) dialog.findViewById(R.id.etCode)).setText("12");
        dialog.findViewById(R.id.btnVerify).performClick();
        LoginTestSupport.settle();
        assertFalse(dialog.isFinishing());
        assertEquals(dialog.getString(R.string.regist_view_verification_code_prompt_text),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.layoutCode)).getError()));
    }
}
