/*
 * Receives Huawei HMS push callbacks, and each one writes a debug log line. An arriving message
 * also records a "receive_hw_push" analytics event. A new token goes to the shared
 * PushTokenManager and is synced, the same hand-off the Firebase and Xiaomi receivers make.
 */
package com.callalin.thirdpush;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import pushtoken.PushTokenManager;

import ta.Analytics;
import utils.DebugLogger;

public class HUAWEIHmsMessageService extends HmsMessageService {
    private static final String TAG = HUAWEIHmsMessageService.class.getSimpleName();

    @Override
    public void onMessageDelivered(String msgId, Exception exc) {
        DebugLogger.log(TAG, "onMessageDelivered msgId=" + msgId);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        DebugLogger.log(TAG, "onMessageReceived message=" + message);
        Analytics.logEvent("receive_hw_push", this);
    }

    @Override
    public void onMessageSent(String msgId) {
        DebugLogger.log(TAG, "onMessageSent msgId=" + msgId);
    }

    @Override
    public void onNewToken(String token) {
        DebugLogger.log(TAG, "onNewToken token=" + token);

        // The token is stored first and the sync follows, so syncToken runs after the new value is
        // set.
        PushTokenManager.getInstance().setToken(token);
        PushTokenManager.getInstance().syncToken();

    }

    @Override
    public void onSendError(String msgId, Exception exc) {
        DebugLogger.log(TAG, "onSendError msgId=" + msgId);
    }

    @Override
    public void onTokenError(Exception exc) {
        // Token failures are only logged, and nothing is passed to PushTokenManager here.
        DebugLogger.log(TAG, "onTokenError exception=" + exc);
    }

}
