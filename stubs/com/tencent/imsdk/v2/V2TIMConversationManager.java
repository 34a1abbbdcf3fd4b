// Stand-in for com.tencent.imsdk.v2.V2TIMConversationManager of the Tencent IM SDK (its native core
// cannot load here). The logged-in user's C2C conversations, held by the in-process LocalImRelay;
// callbacks arrive on the Android main thread.
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    /**
     * Sets the listener for the logged-in user (replacing that user's previous one); set while
     * nobody is logged in, it follows whoever is logged in when a conversation changes.
     */
    public void setConversationListener(V2TIMConversationListener listener) {
        // The listener is kept per user here; the SDK holds one conversation listener for the
        // manager as a whole.
        LocalImRelay.setConversationListener(V2TIMManager.getInstance().loginUser(), listener);
    }

    /** One page, latest activity first: nextSeq is the offset, count the page size. */
    public void getConversationList(long nextSeq, int count,
                                    V2TIMValueCallback<V2TIMConversationResult> callback) {
        String me = V2TIMManager.getInstance().loginUser();
        if (me == null) {
            LocalImRelay.notLoggedIn(callback);
            return;
        }
        LocalImRelay.conversations(me, nextSeq, count, callback);
    }

    /** conversationID is "c2c_" + peer userID; removes it and its messages for this user only. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().loginUser();
        if (me == null) {
            LocalImRelay.notLoggedIn(callback);
            return;
        }
        LocalImRelay.deleteConversation(me, conversationID, callback);
    }
}
