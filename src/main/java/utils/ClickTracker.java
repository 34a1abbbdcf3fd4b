/*
 * Keeps one lazily created, process-wide tracker. start() stamps the boot-relative clock and logs
 * a session-start event, and elapsed() measures from that stamp, so wall-clock changes never skew
 * the duration.
 */
package utils;

import android.os.SystemClock;

import com.callalin.application.SneakerApplication;

import ta.Analytics;

/**
 * Counts chat sessions for the analytics: start() marks the opening of one.
 */
public class ClickTracker {
    private static ClickTracker instance;
    /**
     * Zero until the first start(); elapsed() reads zero as never started.
     */
    private long startedAt;

    /**
     * Synchronized so threads racing on first use cannot create two trackers.
     */
    public static synchronized ClickTracker getInstance() {
        if (instance == null) {
            instance = new ClickTracker();
        }
        return instance;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
        Analytics.logEvent("chat_session_start", SneakerApplication.getSharedApplication());
    }

    /** Milliseconds since the last start(), or -1 before any. */
    public long elapsed() {
        return startedAt == 0 ? -1 : SystemClock.elapsedRealtime() - startedAt;
    }
}
