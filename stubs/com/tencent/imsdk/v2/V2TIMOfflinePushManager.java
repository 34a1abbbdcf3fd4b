// Stand-in for com.tencent.imsdk.v2.V2TIMOfflinePushManager of the Tencent IM SDK (its native core
// cannot load here). There is no push service in-process (a peer's messages wait in the relay), so
// switching to background or foreground only reports success on the main thread.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    V2TIMOfflinePushManager() {
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        LocalImRelay.success(callback);
    }

    public void doForeground(V2TIMCallback callback) {
        LocalImRelay.success(callback);
    }
}
