/*
 * A single instance per application, driven by the activity lifecycle. lock() stamps lockedAt, and
 * each resume runs mustUnlock, which compares the time away with the largest of the lock gap, the
 * lock delay and the timeout. Settings live in the private "app_lock" preferences file, which
 * AppLockSettings also writes through prefs(). Only onActivityResumed acts; the other lifecycle
 * and memory callbacks do nothing. Once any check lets the user through, locked is cleared and
 * stays cleared until the next lock().
 */
package com.callalin.lock.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.callalin.activities.disguise.FlabbyBirdActivity;
import com.callalin.activities.lock.AppFingerprintLockActivity;
import com.callalin.activities.lock.AppPatternLockActivity;
import com.callalin.activities.sneaker.SplashActivity2;
import com.callalin.application.SneakerApplication;
import com.callalin.lock.GetBackPatternActivity;
import com.callalin.util.UserHelper;

import ta.AppPreferences;

/**
 * The app lock: whether it is on, with which unlock (pattern, fingerprint), and whether the app is
 * locked now. lock() runs when the app goes to the background; when one of the app's screens comes
 * back while the app is locked, the unlock screen opens over it. The lock waits for the lock gap
 * (settings) or a screen's lock delay, whichever is longer, before it takes hold.
 */
public class AppLockManager implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private static final String FILE = "app_lock";
    /**
     * Package-visible so that classes in this package can read and write the same keys.
     */
    static final String KEY_FINGERPRINT = "fingerprint_enabled";
    static final String KEY_PATTERN = "pattern";
    private static final String KEY_LOCK_GAP = "lock_gap_millis";
    /** Where the unlock screens keep the time of their last success (in AppPreferences). */
    private static final String KEY_SUCCESS_TIME = "success_time";
    /** The unlock screens let the user straight in within this time of a success; so does the lock. */
    private static final long RECENT_UNLOCK_MILLIS = 3000;
    /**
     * Replaced in getInstance whenever the application context changes.
     */
    private static AppLockManager instance;

    /**
     * Always the application context, so the long-lived singleton holds no screen.
     */
    private final Context context;
    private final PatternStore patternStore;
    private final AppLockSettings lockSettings;
    private boolean locked;
    /**
     * Stamped on every lock(), even when locked stays false.
     */
    private long lockedAt;
    /**
     * Loaded in the constructor, changed in memory by setLockGapMillis, and written to disk only
     * by saveConfig.
     */
    private long lockGapMillis;
    /**
     * Kept in memory only, so it is 0 for every new manager.
     */
    private long lockDelayMillis;

    private AppLockManager(Context context) {
        this.context = context.getApplicationContext();
        this.patternStore = new PatternStore(prefs());
        this.lockSettings = new AppLockSettings(this);
        this.lockGapMillis = prefs().getLong(KEY_LOCK_GAP, 0L);
    }

    /** The manager of the running application (a new application gets a new one). */
    public static synchronized AppLockManager getInstance(Context context) {
        // Compared by reference, so an unchanged application context keeps the existing manager.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppLockManager(context);
        }
        return instance;
    }

    public static AppLockManager getInstance() {
        return getInstance(SneakerApplication.getSharedApplication());
    }

    /**
     * Fetched on every call instead of cached. Because apply() updates memory first, writes made
     * elsewhere through this file are seen at once.
     */
    SharedPreferences prefs() {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The lock is on when a pattern is set or the fingerprint lock is on. */
    public boolean isAppLockEnabled() {
        return isPatternSet() || isFingerprintEnabled();
    }

    public boolean isFingerprintEnabled() {
        return prefs().getBoolean(KEY_FINGERPRINT, false);
    }

    public boolean isPatternSet() {
        return patternStore.hasPattern();
    }

    public PatternStore getPatternStore() {
        return patternStore;
    }

    public AppLockSettings getLockSettings() {
        return lockSettings;
    }

    /** Locks the app if the lock is on; the next screen shown asks to unlock first. */
    public void lock() {
        // locked mirrors isAppLockEnabled at this moment, so locking with no pattern and no
        // fingerprint leaves the app open.
        locked = isAppLockEnabled();
        lockedAt = System.currentTimeMillis();
    }

    public boolean isLocked() {
        return locked;
    }

    public void unlock() {
        locked = false;
    }

    /**
     * How long the app may stay in the background before it locks (from the settings). False for a
     * negative time; saveConfig keeps it.
     */
    public boolean setLockGapMillis(long millis) {
        // Example: 60000 returns true and allows one minute in the background; -1 returns false
        // and keeps the old gap.
        if (millis < 0) {
            return false;
        }
        lockGapMillis = millis;
        return true;
    }

    public void saveConfig() {
        prefs().edit().putLong(KEY_LOCK_GAP, lockGapMillis).apply();
    }

    /**
     * A screen that sends the user out of the app for a while (a payment, a recording) lets the app
     * stay unlocked that many seconds in the background, until clearLockDelay.
     */
    public void setLockDelay(int seconds) {
        // Negative values become 0, and the product is a long: 30 gives 30000 ms and -5 gives 0.
        lockDelayMillis = Math.max(0, seconds) * 1000L;
    }

    public void clearLockDelay() {
        // Must be called when the outside trip ends, or the longer grace applies to every later
        // background.
        lockDelayMillis = 0;
    }

    /** Forgets the pattern, the fingerprint lock and the lock gap (the account is gone). */
    public void reset() {
        // The whole app_lock file is emptied, and the memory fields are zeroed as well; otherwise
        // lockGapMillis would keep the old gap until a new manager reloads it.
        prefs().edit().clear().apply();
        locked = false;
        lockGapMillis = 0;
        lockDelayMillis = 0;
    }

    /** The screens that unlock, or lead to the unlock, themselves. */
    private static boolean isLockScreen(Activity activity) {
        // Resuming any of these never opens the unlock screen. Without the two lock activities
        // here, the unlock screen's own resume would start another copy over itself.
        return activity instanceof AppPatternLockActivity
                || activity instanceof AppFingerprintLockActivity
                || activity instanceof GetBackPatternActivity
                || activity instanceof ManagerPatternActivity
                || activity instanceof PatternUnlockActivity
                || activity instanceof SplashActivity2
                || activity instanceof FlabbyBirdActivity;
    }

    /**
     * True while the app must still be unlocked: it was locked, no unlock succeeded since (or just
     * before), the lock is on for a signed-in user and the app stayed away longer than allowed.
     */
    private boolean mustUnlock(Context context) {
        if (!locked) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Written by the unlock screens; 0 when none has ever succeeded, which is earlier than any
        // lockedAt.
        long successTime = AppPreferences.getInstance().getLong(KEY_SUCCESS_TIME, 0L);
        // Any one condition lets the user in. Example: with a gap of 60000, a delay of 0 and a
        // timeout of 10, the limit is max(60000, max(0, 10000)) = 60000. A resume 30 s after
        // lockedAt clears the lock, while one after 90 s keeps it. With all three at 0 the time
        // test never passes, so the lock holds at once.
        if (successTime >= lockedAt || now - successTime < RECENT_UNLOCK_MILLIS
                || !isAppLockEnabled() || !UserHelper.isLoggedIn(context)
                || now - lockedAt < Math.max(lockGapMillis, Math.max(lockDelayMillis, timeout * 1000L))) {
            // Cleared for good, so later resumes skip the unlock until lock() runs again.
            locked = false;
        }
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
        if (isLockScreen(activity) || !mustUnlock(activity)) {
            return;
        }
        // The fingerprint screen opens only when fingerprint is on and no pattern is set; with
        // both on, the pattern screen is used.
        Intent intent = new Intent(activity, isFingerprintEnabled() && !isPatternSet()
                ? AppFingerprintLockActivity.class : AppPatternLockActivity.class);
        // Back on the unlock screen goes to the launcher and leaves the app covered.
        intent.putExtra("is_going_home", true);
        // Started from the resumed screen, so it opens on top of that screen.
        activity.startActivity(intent);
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

    /** Seconds in the background before the lock engages; 0 locks at once. */
    private int timeout;

    /**
     * Lengthens the grace time while a screen sends the user out briefly on purpose (the chat's
     * camera, gallery and recorder).
     */
    public void setTimeout(int seconds) {
        // Negative seconds become 0. mustUnlock uses timeout * 1000L, a long product, so large
        // values do not overflow an int.
        timeout = Math.max(0, seconds);
    }

    public void resetTimeout() {
        // Like clearLockDelay, this must be called once the outside trip is over, or the grace
        // stays in effect.
        timeout = 0;
    }

    public int getTimeout() {
        return timeout;
    }
}
