// Stand-in for com.tencent.imsdk.v2.V2TIMConversationListener of the Tencent IM SDK (its native core
// cannot load here). Called on the main thread by LocalImRelay; onSyncServerStart/Finish follow a
// successful login, onSyncServerFailed never happens in-process.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onSyncServerStart() {
    }

    public void onSyncServerFinish() {
    }

    public void onSyncServerFailed() {
    }

    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
