/*
 * Reports app background and foreground changes, taken from the ON_STOP and ON_START lifecycle
 * events, to the Tencent IM offline push manager. This happens only while TencentImHelper reports
 * a login. Going to the background passes the badge count from CacheManager. Going to the
 * foreground also calls ChatRefreshHelper.refresh. Both paths add messageListener to
 * TencentImHelper when it is non-null. The SDK callbacks only log the result, so a failed call
 * changes no state here.
 */
package com.callalin.util.chat;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import ia.MessageListener;

import utils.AppUtils;
import ta.ChatRefreshHelper;

import ua.CacheManager;

public class ChatAppLifecycleListener implements LifecycleObserver {
    private String tag = "ChatAppLifecycleListener";

    private MessageListener messageListener;

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        AppUtils.logDebug(tag, "application enter background");
        // When not logged in, the method returns before any push call and before the listener is
        // added.
        if (!TencentImHelper.getInstance().loggedIn) {
           return ;
        }
        // The badge count is read at the moment of stopping and handed to doBackground.
        int total_badge_count = CacheManager.getInstance().getBadgeCount();

        V2TIMManager.getOfflinePushManager().doBackground(total_badge_count, new V2TIMCallback() {
            @Override
            public void onError(int code, String errorMessage) {
                AppUtils.logDebug(tag, "doBackground err = " + code + ", desc = " + errorMessage);
            }
            @Override
            public void onSuccess() {
                AppUtils.logDebug(tag, "doBackground success");
            }
        });

        // The listener, when one is kept, stays added in the background and the foreground.
        if (messageListener != null) {
            TencentImHelper.getInstance().addListener(messageListener);
        }

        AppUtils.logDebug(tag, "app moved to background");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        AppUtils.logDebug(tag, "application enter foreground");
        if (!TencentImHelper.getInstance().loggedIn) {
            return ;
        }

        // 通知腾讯IM应用切在到了前台
        V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
            @Override
            public void onError(int code, String errorMessage) {
                AppUtils.logDebug(tag, "doForeground err = " + code + ", desc = " + errorMessage);
            }
            @Override
            public void onSuccess() {
                AppUtils.logDebug(tag, "doForeground success");
            }
        });

        // The chat refresh runs before the listener is added back, and only on the logged-in path.
        ChatRefreshHelper.getInstance().refresh();
        if (messageListener != null) {
            TencentImHelper.getInstance().addListener(messageListener);
        }

        AppUtils.logDebug(tag, "app moved to foreground");
    }
}
