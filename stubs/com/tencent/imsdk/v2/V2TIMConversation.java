// Stand-in for com.tencent.imsdk.v2.V2TIMConversation of the Tencent IM SDK (its native core cannot
// load here). A snapshot of one C2C conversation ("c2c_" + peer id) as LocalImRelay holds it.
package com.tencent.imsdk.v2;

/**
 * Only C2C conversations exist here; the SDK class also has getType, getGroupID and getShowName,
 * which this stub lacks.
 */
public class V2TIMConversation {
    private final String conversationID;
    private final String userID;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;

    V2TIMConversation(String userID, int unreadCount, V2TIMMessage lastMessage) {
        this.conversationID = LocalImRelay.C2C_PREFIX + userID;
        this.userID = userID;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
    }

    public String getConversationID() {
        return conversationID;
    }

    public String getUserID() {
        return userID;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** The latest message, or null for an empty conversation. */
    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
