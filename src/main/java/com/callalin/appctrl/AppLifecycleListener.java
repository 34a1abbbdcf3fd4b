/*
 * Tracks whether the app is in the foreground, driven by the lifecycle ON_STOP and ON_START
 * callbacks. A stop marks the app as backgrounded, records the time, locks the app through
 * AppLockManager and sends 0 to ForegroundMonitor. A start clears the flag and sends 1. The state
 * lives in static fields, so any code can read it.
 */
package com.callalin.appctrl;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.callalin.lock.app.AppLockManager;

import utils.AppUtils;
import ta.ForegroundMonitor;

public class AppLifecycleListener implements LifecycleObserver {
    private String logTag = "AppCtrl";

    /**
     * Starts true, so code that reads it before the first ON_START treats the app as backgrounded.
     */
    public static boolean inBackground = true;
    public static long backgroundSinceMillis;
    private Context context;

    public AppLifecycleListener(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        inBackground = true;
        AppUtils.logDebug(logTag, "app moved to background");
        backgroundSinceMillis = System.currentTimeMillis();
        AppLockManager.getInstance(context).lock();
        ForegroundMonitor.instance.dispatch(0);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        inBackground = false;
        ForegroundMonitor.instance.dispatch(1);
        AppUtils.logDebug(logTag, "app moved to foreground");
    }
}
