/*
 * Checks fingerprint unlocking against Robolectric's ShadowFingerprintManager. One test leaves the
 * shadow at its defaults and expects FingerprintUtil to report neither hardware nor enrolled
 * fingers. The other turns both on and enables the fingerprint lock before building the lock
 * screen. It then fires a failed and a successful authentication, reading the state text, the
 * finishing flag and the result code after each.
 */
package com.callalin.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.TextView;

import com.callalin.activities.lock.AppFingerprintLockActivity;
import com.callalin.lock.app.AppLockManager;
import com.callalin.lock.app.FingerprintUtil;
import com.garverix.whisper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

/** The fingerprint unlock, with Robolectric's fingerprint manager as the sensor. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLockTest extends LockTestBase {

    @Test
    public void withoutASensorThereIsNoFingerprint() {
        // The shadow is left untouched, so it reports no hardware and no fingerprints, and both
        // answers must be false.
        FingerprintUtil util = new FingerprintUtil(app);
        assertFalse(util.isHardwareDetected());
        assertFalse(util.hasEnrolledFingerprints());
    }

    @Test
    public void anEnrolledFingerUnlocksAndAStrangeOneDoesNot() {
        // Shadow.extract returns the shadow behind the same system service the activity will
        // query, so these settings are what the lock screen sees.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // Enabled before the activity is built so the lock screen starts with fingerprint lock on.
        // The next line checks that the manager now counts the app lock as enabled.
        AppLockManager.getInstance().getLockSettings().enableFingerprintLock();
        assertTrue(AppLockManager.getInstance().isAppLockEnabled());

        AppFingerprintLockActivity lock = Robolectric.buildActivity(AppFingerprintLockActivity.class).setup().get();
        TextView state = lock.findViewById(R.id.tv_state);

        // The shadow reports a failure to the pending authentication callback, and idle() then
        // runs whatever that callback posted to the main looper.
        sensor.authenticationFails();
        idle();
        // The expected text is finger_not_match formatted with the argument "4". After a failed
        // attempt the screen must show it and stay open.
        assertEquals(lock.getString(R.string.finger_not_match, "4"), state.getText().toString());
        assertFalse(lock.isFinishing());

        sensor.authenticationSucceeds();
        // 500 ms of virtual time, rather than a bare idle, so that work posted with a delay of up
        // to that length also runs before the finish is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }
}
