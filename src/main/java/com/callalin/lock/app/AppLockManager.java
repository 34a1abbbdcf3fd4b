package com.callalin.lock.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.callalin.application.SneakerApplication;

/**
 * The app lock: whether it is on, with which unlock (pattern, fingerprint), and whether the app is
 * locked now. lock() runs when the app goes to the background.
 */
public class AppLockManager implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private static final String FILE = "app_lock";
    private static final String KEY_ENABLED = "lock_enabled";
    private static final String KEY_FINGERPRINT = "fingerprint_enabled";
    private static final String KEY_PATTERN = "pattern";
    private static AppLockManager instance;

    private final Context context;
    private boolean locked;

    private AppLockManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppLockManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppLockManager(context);
        }
        return instance;
    }

    public static AppLockManager getInstance() {
        return getInstance(SneakerApplication.getSharedApplication());
    }

    SharedPreferences prefs() {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean isAppLockEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    public boolean isFingerprintEnabled() {
        return prefs().getBoolean(KEY_FINGERPRINT, false);
    }

    public boolean isPatternSet() {
        return prefs().getString(KEY_PATTERN, null) != null;
    }

    /** Locks the app if the lock is on; the next screen shown asks to unlock first. */
    public void lock() {
        locked = isAppLockEnabled();
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    // ---- chat (issue 4) ----

    /** Seconds in the background before the lock engages; 0 locks at once. */
    private int timeout;

    /**
     * Lengthens the grace time while a screen sends the user out briefly on purpose (the chat's
     * camera, gallery and recorder).
     */
    public void setTimeout(int seconds) {
        timeout = Math.max(0, seconds);
    }

    public void resetTimeout() {
        timeout = 0;
    }

    public int getTimeout() {
        return timeout;
    }
}
