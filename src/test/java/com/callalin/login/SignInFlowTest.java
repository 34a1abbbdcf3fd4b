/*
 * Tests code sign-up and sign-in through SignInAndRegisterActivity's account fragment and code
 * fragment against a local WhisperServer. The server is started for each test on a free port, with
 * UrlConfig.baseUrl pointed at it and restored afterwards, and Koin is stopped around every test.
 * Helpers type the account and press next, wait for the code fragment and submit a code, read the
 * latest check code the server issued, and assert that HomeActivity opened with the activity
 * finishing on RESULT_OK. The tests cover a new account, an existing account from the entrance, a
 * wrong code, an unknown account, malformed input and the sixty-second resend timer.
 * server.state() is used both to seed users and to confirm what the server stored.
 */
package com.callalin.login;

import static com.callalin.login.LoginTestSupport.fragment;
import static com.callalin.login.LoginTestSupport.settle;
import static com.callalin.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.activities.login.AccountInputFragment;
import com.callalin.activities.login.AccountVerifyFragment;
import com.callalin.activities.login.SignInAndRegisterActivity;
import com.callalin.activities.sneaker.EntranceActivity;
import com.callalin.activities.sneaker.HomeActivity;
import com.callalin.activities.sneaker.SplashActivity2;
import com.callalin.entity.response.UserInfo;
import com.callalin.util.UserHelper;
import com.callalin.widget.PrivacyHelper;
import com.garverix.whisper.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import config.UrlConfig;
import whisperserver.WhisperServer;

/**
 * Sign in / sign up with a code, through SignInAndRegisterActivity's two fragments, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {
    private WhisperServer server;
    private Application app;

    @Before
    public void startServer() {
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Logged out so each test starts without a saved user, whatever an earlier test left
        // behind.
        UserHelper.logout(app);
    }

    @BeforeClass
    public static void noKoinLeftOver() {
        LoginTestSupport.resetKoin();
    }

    @After
    public void stopServer() {
        LoginTestSupport.resetKoin();
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
    }

    private SignInAndRegisterActivity open(boolean register) {
        // "IS_REGISTER" true opens sign-up and false opens log-in; the tests below use both.
        Intent intent = new Intent(app, SignInAndRegisterActivity.class).putExtra("IS_REGISTER", register);
        return Robolectric.buildActivity(SignInAndRegisterActivity.class, intent).setup().get();
    }

    /** Types the account and taps next on the first screen. */
    private static AccountInputFragment typeAccount(SignInAndRegisterActivity activity, String account) {
        AccountInputFragment input = fragment(activity, AccountInputFragment.class);
        // Asserted so that a missing first screen fails with a clear message and not a
        // NullPointerException.
        assertNotNull(input);
        ((EditText) input.requireView().findViewById(R.id.et_account)).setText(account);
        input.requireView().findViewById(R.id.tvNext).performClick();
        return input;
    }

    /** Waits for the code screen and types the code there. */
    private static AccountVerifyFragment typeCode(SignInAndRegisterActivity activity, String code) {
        // waitFor keeps polling fragment(...) until it returns non-null, because the code screen
        // appears only after the account step completes.
        AccountVerifyFragment verify = waitFor("the code screen", () -> fragment(activity, AccountVerifyFragment.class));
        ((EditText) verify.requireView().findViewById(R.id.etCode)).setText(code);
        View next = verify.requireView().findViewById(R.id.tvNext);
        // Typing a code must turn next on. The wrong-code test also uses this check to show the
        // button is usable again.
        assertTrue(next.isEnabled());
        next.performClick();
        return verify;
    }

    private String waitForCode(String account) {
        return waitFor("a check code for " + account, () -> server.lastCheckCode(account));
    }

    private static void assertOpensHome(Activity activity) {
        // waitFor returns the first non-null intent. getNextStartedActivity consumes it, so later
        // checks see only starts made after this one.
        Intent next = waitFor("HomeActivity", () -> shadowOf(activity).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void newAccountSignsUpWithACodeAndGoesHome() {
        String account = "new.user@example.com";
        SignInAndRegisterActivity activity = open(true);

        typeAccount(activity, account);
        String code = waitForCode(account);
        AccountVerifyFragment verify = waitFor("the code screen", () -> fragment(activity, AccountVerifyFragment.class));
        // The hint must name the account the code was sent to, formatted through code_send_to.
        assertEquals(activity.getString(R.string.code_send_to, account),
                ((TextView) verify.requireView().findViewById(R.id.tv_hint)).getText().toString());
        typeCode(activity, code);

        assertOpensHome(activity);
        UserInfo user = UserHelper.getUserInfo(app);
        assertNotNull(user);
        assertEquals(account, user.getAccount());
        assertTrue(UserHelper.isLoggedIn(app));
        assertNotNull(server.state().userByAccount(account));
    }

    @Test
    public void existingAccountLogsInFromTheEntranceAndTheNextStartGoesStraightHome() {
        String account = "old.user@example.com";
        // Seeded on the server so the log-in path finds an existing user; its uid is compared with
        // the saved user's below.
        server.state().createUser(account);
        // Agreement is stored first, so the entrance must show the terms box already ticked.
        PrivacyHelper.setAgreed(true, app);

        // Entrance: terms ticked, "log in"; no one-key login here, so the code sign-in opens.
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        assertTrue(((CheckBox) entrance.findViewById(R.id.cb_checked)).isChecked());
        entrance.findViewById(R.id.btn_login).performClick();
        Intent signIn = shadowOf(entrance).getNextStartedActivity();
        assertEquals(SignInAndRegisterActivity.class.getName(), signIn.getComponent().getClassName());
        // The default is true, so the extra must be present and false: the entrance opens log-in,
        // not sign-up.
        assertFalse(signIn.getBooleanExtra("IS_REGISTER", true));

        SignInAndRegisterActivity activity = Robolectric.buildActivity(SignInAndRegisterActivity.class, signIn).setup().get();
        typeAccount(activity, account);
        typeCode(activity, waitForCode(account));
        assertOpensHome(activity);
        assertEquals(account, UserHelper.getUserInfo(app).getAccount());
        // The saved uid must equal the seeded server user's uid, tying the session to the existing
        // account.
        assertEquals(server.state().userByAccount(account).uid, UserHelper.getUserInfo(app).getUid());

        // The next start: splash, then home.
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStaysOnTheCodeScreen() {
        String account = "wrong.code@example.com";
        SignInAndRegisterActivity activity = open(true);
        typeAccount(activity, account);
        String code = waitForCode(account);
        // Always a wrong six-digit code: "000000" unless that is the issued one, in which case
        // "111111".
        String wrong = code.equals("000000") ? "111111" : "000000";

        AccountVerifyFragment verify = typeCode(activity, wrong);

        // The toast must carry the server's message text; waitFor polls until a toast exists.
        assertEquals("The verification code is incorrect",
                waitFor("the error toast", ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertTrue(verify.isAdded());
        assertFalse(UserHelper.isLoggedIn(app));
        // the button is usable again and the right code still works
        assertTrue(verify.requireView().findViewById(R.id.tvNext).isEnabled());
        typeCode(activity, code);
        assertOpensHome(activity);
    }

    @Test
    public void loginOfAnUnknownAccountAsksToSignUpFirst() {
        String account = "nobody@example.com";
        SignInAndRegisterActivity activity = open(false);
        typeAccount(activity, account);
        // The code request still succeeds for an unknown account, so the refusal comes only at
        // verification.
        typeCode(activity, waitForCode(account));

        assertEquals("This account is not registered yet, please sign up first",
                waitFor("the error toast", ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(UserHelper.isLoggedIn(app));
        // The failed log-in must not have created a user on the server.
        assertNull(server.state().userByAccount(account));
    }

    @Test
    public void emptyOrMalformedAccountsAreRefusedWithoutARequest() {
        SignInAndRegisterActivity activity = open(true);
        AccountInputFragment input = fragment(activity, AccountInputFragment.class);
        View next = input.requireView().findViewById(R.id.tvNext);
        TextInputLayout layout = input.requireView().findViewById(R.id.rl_account);

        // Empty, blank, no "@", nothing after "@", digits only: each must get the format error, no
        // code screen and no code on the server.
        for (String bad : new String[]{"", "   ", "not-an-email", "name@", "12345678"}) {
            typeAccount(activity, bad);
            settle();
            // Only the empty account must also leave next disabled; every case must show the
            // format error.
            if (bad.isEmpty()) {
                assertFalse("next is off for an empty account", next.isEnabled());
            }
            assertEquals(bad, activity.getString(R.string.email_format_error), String.valueOf(layout.getError()));
            assertNull(bad, fragment(activity, AccountVerifyFragment.class));
            // The lookup uses the trimmed account, so the blank case is checked under the empty
            // key.
            assertNull(bad, server.lastCheckCode(bad.trim()));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resendSendsANewCodeAndRestartsTheSixtySecondTimer() {
        String account = "resend@example.com";
        SignInAndRegisterActivity activity = open(true);
        typeAccount(activity, account);
        waitForCode(account);
        AccountVerifyFragment verify = waitFor("the code screen", () -> fragment(activity, AccountVerifyFragment.class));
        TextView resend = verify.requireView().findViewById(R.id.tv_resend);
        String hint = activity.getString(R.string.code_interval_hint);

        // counting from 60 s: resend is off
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(resend.isEnabled());
        // Right after the code screen appears, resend is off and the hint shows 60.
        assertEquals(String.format(hint, 60), resend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(resend.isEnabled());
        // 30 + 31 = 61 s in total, just past the sixty-second count, after which resend must be
        // enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(resend.isEnabled());
        // Once enabled, the text must match none of the countdown strings for 0 to 60 seconds.
        for (int s = 0; s <= 60; s++) {
            assertNotEquals(String.format(hint, s), resend.getText().toString());
        }

        ((EditText) verify.requireView().findViewById(R.id.etCode)).setText("123");
        resend.performClick();
        assertEquals("", ((EditText) verify.requireView().findViewById(R.id.etCode)).getText().toString());
        waitFor("the timer to restart", () -> !resend.isEnabled());
        assertEquals(String.format(hint, 60), resend.getText().toString());
        // Read after the timer restarts; the latest code for the account is the one the sign-in
        // below must accept.
        String second = server.lastCheckCode(account);
        assertNotNull(second);

        // the newest code signs in
        typeCode(activity, second);
        assertOpensHome(activity);
    }
}
