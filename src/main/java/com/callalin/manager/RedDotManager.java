package com.callalin.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.callalin.entity.UnReadNotifyInfo;
import com.callalin.entity.request.ApiRequest;
import com.callalin.entity.response.ApiResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import ia.ApiCallback;
import network.ApiClient;
import utils.AppUtils;

/**
 * The app's badge counts: unread chat messages (messageCount, set by the chat side), another
 * count beside it (otherCount) and the unread system notices the server reports. Listeners are
 * told on the main thread, and a new listener gets the current counts at once.
 */
public class RedDotManager {
    /** refreshIfStale asks the server again only when the last answer is older than this. */
    static final long STALE_MILLIS = 60 * 1000L;

    public interface RedDotChangeListener {
        void onMsgUnread(int otherCount, int messageCount);

        void onNotifyUnread(UnReadNotifyInfo unReadNotifyInfo);
    }

    private static RedDotManager instance;
    private final Set<RedDotChangeListener> listeners = new LinkedHashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int messageCount;
    private int otherCount;
    private UnReadNotifyInfo notifyInfo;
    private long lastRefresh = -1;

    public static synchronized RedDotManager getInstance() {
        if (instance == null) {
            instance = new RedDotManager();
        }
        return instance;
    }

    public void addListener(RedDotChangeListener listener) {
        onMain(() -> {
            if (listeners.add(listener)) {
                listener.onMsgUnread(otherCount, messageCount);
                if (notifyInfo != null) {
                    listener.onNotifyUnread(notifyInfo);
                }
            }
        });
    }

    public void removeListener(RedDotChangeListener listener) {
        onMain(() -> listeners.remove(listener));
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int count) {
        onMain(() -> {
            messageCount = Math.max(0, count);
            dispatchCounts();
        });
    }

    public void setOtherCount(int count) {
        onMain(() -> {
            otherCount = Math.max(0, count);
            dispatchCounts();
        });
    }

    /** Asks the server for the unread system notices. */
    public void refreshUnReadNotify() {
        ApiClient.getApi().getUnReadNotifyInfo(AppUtils.prepareRequest(new ApiRequest()))
                .enqueue(new ApiCallback<ApiResponse<UnReadNotifyInfo>>() {
                    @Override
                    protected void onSuccess(ApiResponse<UnReadNotifyInfo> response) {
                        UnReadNotifyInfo info = response.getData();
                        onMain(() -> {
                            lastRefresh = SystemClock.elapsedRealtime();
                            notifyInfo = info;
                            for (RedDotChangeListener l : new ArrayList<>(listeners)) {
                                l.onNotifyUnread(info);
                            }
                        });
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        AppUtils.logDebug("RedDotManager", "unread notify failed " + code + " " + msg);
                    }
                });
    }

    public void refreshIfStale() {
        if (lastRefresh < 0 || SystemClock.elapsedRealtime() - lastRefresh > STALE_MILLIS) {
            refreshUnReadNotify();
        }
    }

    private void dispatchCounts() {
        for (RedDotChangeListener l : new ArrayList<>(listeners)) {
            l.onMsgUnread(otherCount, messageCount);
        }
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
