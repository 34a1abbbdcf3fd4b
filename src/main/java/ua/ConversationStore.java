package ua;

import com.tencent.imsdk.v2.V2TIMConversation;

import utils.AppUtils;

/**
 * Keeps what the app needs of an IM conversation outside the chat store: its unread count.
 */
public class ConversationStore {
    public static void saveConversation(V2TIMConversation conversation) {
        if (conversation == null || conversation.getUserID() == null) {
            return;
        }
        CacheManager.getInstance().setUnread(AppUtils.toRoomId(conversation.getUserID()),
                conversation.getUnreadCount());
    }
}
