/*
 * A thin front over AppLockManager: it reads the on state through the manager and writes the
 * fingerprint flag straight into the manager's preferences file, so both always see one stored
 * value.
 */
package com.callalin.lock.app;

/**
 * The user's lock choices as the settings screens change them: the lock is on when a pattern is
 * set or the fingerprint lock is on.
 */
public class AppLockSettings {
    private final AppLockManager manager;

    /**
     * Package-private: only AppLockManager creates it, one per manager.
     */
    AppLockSettings(AppLockManager manager) {
        this.manager = manager;
    }

    /**
     * Goes through the current application's manager, so it follows that manager whenever the
     * manager is replaced.
     */
    public static AppLockSettings getInstance() {
        return AppLockManager.getInstance().getLockSettings();
    }

    public boolean isLockEnabled() {
        return manager.isAppLockEnabled();
    }

    public void enableFingerprintLock() {
        manager.prefs().edit().putBoolean(AppLockManager.KEY_FINGERPRINT, true).apply();
    }

    /**
     * Turning fingerprint off leaves the lock on when a pattern is set.
     */
    public void disableFingerprintLock() {
        manager.prefs().edit().putBoolean(AppLockManager.KEY_FINGERPRINT, false).apply();
    }
}
