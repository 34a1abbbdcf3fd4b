/*
 * One instance owns at most one running check, held in cancellationSignal, and startListening
 * cancels the old check before starting a new one. Sensor outcomes become
 * FingerprintHelper.AuthCallback calls: a success, a non-match with the tries left, a temporary
 * lockout, or a failure flagged as permanent or not. A missing service or a SecurityException is
 * treated as having no sensor rather than thrown to the caller.
 */
package com.callalin.lock.app;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import fingerprint.FingerprintHelper;

/**
 * The device's fingerprint sensor through FingerprintManager: whether there is one with fingers
 * enrolled, and one check at a time whose outcome goes to a FingerprintHelper.AuthCallback.
 */
@SuppressWarnings("deprecation")
public class FingerprintUtil {
    /** The sensor locks itself after this many unrecognised fingers. */
    private static final int MAX_ATTEMPTS = 5;

    private final FingerprintManager manager;
    private CancellationSignal cancellationSignal;
    /**
     * Counts non-matches since the last success. startListening does not clear it, so the count
     * spans checks.
     */
    private int failedAttempts;

    public FingerprintUtil(Context context) {
        FingerprintManager fm = null;
        try {
            // Any RuntimeException leaves manager null, which the checks below treat as no sensor.
            fm = context.getApplicationContext().getSystemService(FingerprintManager.class);
        } catch (RuntimeException e) {
            // no fingerprint service on this device
        }
        this.manager = fm;
    }

    public boolean isHardwareDetected() {
        try {
            // A SecurityException also reads as no sensor.
            return manager != null && manager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean hasEnrolledFingerprints() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Starts a check (ending one still running); without a usable sensor it fails at once. */
    public void startListening(final FingerprintHelper.AuthCallback callback) {
        stopListening();
        if (!isHardwareDetected() || !hasEnrolledFingerprints()) {
            // false means this is not a permanent lockout, only no usable sensor or no enrolled
            // finger.
            callback.onFailed(false);
            return;
        }
        // Kept in a local variable as well as the field, so the callbacks test their own check's
        // signal and not a later check's.
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        // No crypto object and flags of 0: the check only asks whether an enrolled finger matches.
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                failedAttempts = 0;
                callback.onFingerprintSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                failedAttempts++;
                // Example: the third miss in a row gives onNotMatch(2); from the fifth miss on,
                // the value stays 0.
                callback.onNotMatch(Math.max(0, MAX_ATTEMPTS - failedAttempts));
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Errors after stopListening, or the system's own cancel, are dropped, so ending a
                // check never reads as a failure.
                if (signal.isCanceled() || errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                }
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                    callback.onDeviceLocked();
                } else {
                    // true only for a permanent lockout; every other error passes false.
                    callback.onFailed(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
                }
            }
        }, null);
    }

    /** Ends the running check, if any; its callback hears nothing more. */
    public void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Nulling the field makes a second stopListening call do nothing.
            cancellationSignal = null;
        }
    }
}
