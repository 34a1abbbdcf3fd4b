/*
 * Single process-wide holder of the counts behind the app's red dots. Chat counts are pushed in
 * through onChatUnreadChanged, and notices are fetched from the server. Both are written to the
 * fields inside a main-thread post and then sent to every listener, so the state and the callbacks
 * stay on the main thread. The bottle counts are plain fields that no listener hears about.
 * refreshIfStale limits notice requests to about one a minute.
 */
package com.callalin.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.callalin.entity.UnReadNotifyInfo;
import com.callalin.entity.request.ApiRequest;
import com.callalin.entity.response.ApiResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ia.ApiCallback;
import network.ApiClient;
import utils.AppUtils;

/**
 * The red dots of the app: unread chat messages (from the IM conversations, see ua.CacheManager)
 * and unread notices (asked from the server); beside them the bottles the user may still pick
 * (messageCount) and throw (otherCount). Listeners are told on the main thread, and a new listener
 * gets the current counts at once.
 */
public class RedDotManager {
    /**
     * Minimum gap in refreshIfStale between notice requests: 60 000 ms, one minute.
     */
    private static final long STALE_MILLIS = 60_000L;
    private static RedDotManager instance;

    public interface RedDotChangeListener {
        /** conversationCount conversations, unreadCount unread messages in all of them. */
        void onMsgUnread(int conversationCount, int unreadCount);

        void onNotifyUnread(UnReadNotifyInfo unReadNotifyInfo);
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners while the loop is calling them.
     */
    private final List<RedDotChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int messageCount;
    private int otherCount;
    private int conversationCount;
    private int chatUnreadCount;
    private UnReadNotifyInfo notifyInfo;
    /**
     * elapsedRealtime at the start of the last notice request; it stays 0 until the first request.
     */
    private long lastNotifyRefresh;

    /**
     * Created on first use; synchronized so two threads cannot each build an instance.
     */
    public static synchronized RedDotManager getInstance() {
        if (instance == null) {
            instance = new RedDotManager();
        }
        return instance;
    }

    public void addListener(RedDotChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            // This replay runs right away on the caller's thread, not through mainHandler.
            listener.onMsgUnread(conversationCount, chatUnreadCount);
            if (notifyInfo != null) {
                listener.onNotifyUnread(notifyInfo);
            }
        }
    }

    public void removeListener(RedDotChangeListener listener) {
        listeners.remove(listener);
    }

    /** Bottles the user may still pick (shown beside the message dot). */
    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    /** Bottles the user may still throw. */
    public void setOtherCount(int otherCount) {
        this.otherCount = otherCount;
    }

    public int getChatUnreadCount() {
        return chatUnreadCount;
    }

    public UnReadNotifyInfo getNotifyInfo() {
        return notifyInfo;
    }

    /** Called by the unread cache whenever a conversation's unread count changes. */
    public void onChatUnreadChanged(int conversations, int unread) {
        mainHandler.post(() -> {
            conversationCount = conversations;
            chatUnreadCount = unread;
            for (RedDotChangeListener listener : listeners) {
                listener.onMsgUnread(conversations, unread);
            }
        });
    }

    /** Asks the server for the unread notices and tells the listeners. */
    public void refreshUnReadNotify() {
        // Stamped when the request starts, so a failing or slow request also holds off
        // refreshIfStale for a minute.
        lastNotifyRefresh = SystemClock.elapsedRealtime();
        ApiRequest request = AppUtils.prepareRequest(new ApiRequest());
        ApiClient.getApi().getUnReadNotifyInfo(request).enqueue(new ApiCallback<ApiResponse<UnReadNotifyInfo>>() {
            @Override
            protected void onSuccess(ApiResponse<UnReadNotifyInfo> response) {
                UnReadNotifyInfo info = response.getData();
                mainHandler.post(() -> {
                    // A null data field is stored and sent as it is, and addListener then replays
                    // no notice info.
                    notifyInfo = info;
                    for (RedDotChangeListener listener : listeners) {
                        listener.onNotifyUnread(info);
                    }
                });
            }

            @Override
            protected void onFailure(int code, String msg) {
                // A failure is only logged, and listeners keep the last notice info.
                AppUtils.logDebug("RedDotManager", "unread notify error " + msg);
            }
        });
    }

    /** Refreshes the notices unless that was done within the last minute. */
    public void refreshIfStale() {
        // Example: last request at 100 000 ms and now 150 000 ms gives a gap of 50 000, which is
        // not over 60 000, so nothing is sent. At 160 001 ms a request is sent.
        if (lastNotifyRefresh == 0 || SystemClock.elapsedRealtime() - lastNotifyRefresh > STALE_MILLIS) {
            refreshUnReadNotify();
        }
    }
}
