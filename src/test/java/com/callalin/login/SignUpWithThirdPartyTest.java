/*
 * Drives the third-party sign-up screen under Robolectric. It taps the Google button and then the
 * WeChat button, checking the toast each one shows. It then checks that the two taps together
 * started no activity and left the screen open. Koin is reset before the class and after each
 * test, so no container state from another test class carries into this one.
 */
package com.callalin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.callalin.activities.register.SignUpWithThirdPartyActivity;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Third-party sign-up: without Google Play services Google sign-in is not available, and WeChat is
 * not installed; each says so and nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpWithThirdPartyTest {
    /**
     * Runs once before any test here, so a Koin instance left started by an earlier test class
     * cannot affect the activity's setup.
     */
    @BeforeClass
    public static void noKoinLeftOver() {
        LoginTestSupport.resetKoin();
    }

    @After
    public void stopKoin() {
        LoginTestSupport.resetKoin();
    }

    @Test
    public void googleAndWechatSayTheyAreNotAvailable() {
        SignUpWithThirdPartyActivity activity = Robolectric.buildActivity(SignUpWithThirdPartyActivity.class).setup().get();
        View google = activity.findViewById(R.id.googleSignUp);
        View wechat = activity.findViewById(R.id.wechatSignUp);
        google.performClick();
        // A click's work can be posted to the main looper, so the looper is idled before the toast
        // is read; otherwise the latest toast could still be the previous one or null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.google_sign_in_unavailable), ShadowToast.getTextOfLatestToast());

        wechat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());

        // This checks both taps together: getNextStartedActivity returns null only when no start
        // intent was recorded at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
