// Stand-in for com.tencent.imsdk.v2.V2TIMManager of the Tencent IM SDK (its native core cannot load
// here). Holds the one logged-in user of this process; messages and conversations go through the
// in-process LocalImRelay, and every callback arrives on the Android main thread. Logging in again
// with another userID switches users (as the SDK does), so a test can play both sides of a chat.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    private volatile boolean initialized;
    private volatile String loginUser;

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    /** The relay is in-process, so the connection succeeds at once. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config,
                           V2TIMSDKListener listener) {
        initialized = true;
        if (listener != null) {
            LocalImRelay.post(listener::onConnecting);
            LocalImRelay.post(listener::onConnectSuccess);
        }
        return true;
    }

    /**
     * The user signature cannot be verified in-process; it must only be present. After success the
     * user's conversation listeners see onSyncServerStart/onSyncServerFinish, and messages that
     * reached the user while no listener was registered arrive through onRecvNewMessage.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            LocalImRelay.error(callback, LocalImRelay.ERR_SDK_NOT_INITIALIZED, "initSDK was not called");
            return;
        }
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            LocalImRelay.error(callback, LocalImRelay.ERR_INVALID_PARAMETERS, "userID and userSig are required");
            return;
        }
        loginUser = userID;
        LocalImRelay.success(callback);
        LocalImRelay.syncAfterLogin(userID);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        LocalImRelay.success(callback);
    }

    /** The logged-in user, or null. */
    String loginUser() {
        return loginUser;
    }
}
