/*
 * Walks the forgotten-pattern path against a local WhisperServer, started for each test on a free
 * port with UrlConfig.baseUrl pointed at it. From the pattern lock screen the test follows the
 * forget link to GetBackPatternActivity and requests a check code, which it reads from the server.
 * It shows a wrong code is refused and the right one accepted, then hands RESULT_OK back to the
 * lock screen and draws a new pattern twice in ManagerPatternActivity. Server answers arrive on
 * other threads, so those steps use waitFor instead of a single idle.
 */
package com.callalin.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.callalin.activities.lock.AppPatternLockActivity;
import com.callalin.lock.app.AppLockManager;
import com.callalin.lock.app.ManagerPatternActivity;
import com.callalin.lock.app.PatternPreferenceFragment;
import com.garverix.whisper.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.UrlConfig;
import whisperserver.WhisperServer;

/** Forgot pattern: the account is proven with a code from the server, then a new pattern is set. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPatternTest extends LockTestBase {
    private WhisperServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port.
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        // baseUrl is a static field, so it is set back after every test. Otherwise later tests
        // would keep calling a stopped server.
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
    }

    @Test
    public void theAccountCodeLetsANewPatternBeSet() {
        savePattern(PATTERN);
        AppPatternLockActivity lock = Robolectric.buildActivity(AppPatternLockActivity.class).setup().get();
        // Idled so everything posted while the lock screen was set up has run before the forget
        // link is clicked.
        idle();
        lock.findViewById(R.id.tv_forget_pwd).performClick();
        Intent forgot = shadowOf(lock).getNextStartedActivity();
        assertEquals(GetBackPatternActivity.class.getName(), forgot.getComponent().getClassName());

        GetBackPatternActivity check = Robolectric.buildActivity(GetBackPatternActivity.class, forgot).setup().get();
        EditText account = check.findViewById(R.id.et_account);
        // The account field must be read-only and already filled with the signed-in account from
        // LockTestBase, which ends in "@example.org".
        assertFalse(account.isEnabled());
        assertTrue(account.getText().toString().endsWith("@example.org"));
        Button verify = check.findViewById(R.id.btn_verify);

        check.findViewById(R.id.btn_send).performClick();
        String code = waitFor("the code", () -> server.lastCheckCode(ACCOUNT));

        // a wrong code is refused by the server
        EditText codeInput = check.findViewById(R.id.et_code);
        // Whatever code the server issued, the other of these two six-digit values is typed, so
        // this first try is always wrong.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        verify.performClick();
        TextInputLayout codeLayout = check.findViewById(R.id.layout_code);
        waitFor("the refusal", () -> codeLayout.getError() != null);
        assertFalse(check.isFinishing());

        // Read again after the refusal, taking the latest code the server holds for the account
        // instead of reusing the earlier value.
        code = waitFor("the code", () -> server.lastCheckCode(ACCOUNT));
        codeInput.setText(code);
        verify.performClick();
        waitFor("the check", check::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());

        // back on the lock screen the new pattern is asked for
        shadowOf(lock).receiveResult(forgot, Activity.RESULT_OK, null);
        Intent set = shadowOf(lock).getNextStartedActivity();
        assertEquals(ManagerPatternActivity.class.getName(), set.getComponent().getClassName());
        // The mode extra must be 0. The default of -1 makes a missing extra fail the assert.
        assertEquals(0, set.getIntExtra(PatternPreferenceFragment.EXTRA_MODE, -1));

        ManagerPatternActivity screen = Robolectric.buildActivity(ManagerPatternActivity.class, set).setup().get();
        // The screen must finish only after the same pattern has been drawn a second time.
        draw(screen.findViewById(R.id.pl_pattern), WRONG);
        draw(screen.findViewById(R.id.pl_pattern), WRONG);
        assertTrue(screen.isFinishing());
        // The new pattern replaces the old one: WRONG now checks true and PATTERN false.
        assertTrue(AppLockManager.getInstance().getPatternStore().checkPattern(app, cells(WRONG)));
        assertFalse(AppLockManager.getInstance().getPatternStore().checkPattern(app, cells(PATTERN)));
    }
}
