// Stand-in for com.tencent.imsdk.v2.V2TIMMessageManager of the Tencent IM SDK (its native core cannot
// load here). C2C messages of the logged-in user go through the in-process LocalImRelay; callbacks
// arrive on the Android main thread.
package com.tencent.imsdk.v2;

import java.io.File;
import java.util.List;

public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    private static String loginUser() {
        return V2TIMManager.getInstance().loginUser();
    }

    private static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text), null,
                null, 0, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, null, new V2TIMCustomElem(data),
                null, 0, null);
    }

    /** Null when imagePath is not a readable file. */
    public V2TIMMessage createImageMessage(String imagePath) {
        if (!isFile(imagePath)) {
            return null;
        }
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, null, null, imagePath, 0, null);
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, null, null, soundPath, duration,
                null);
    }

    /** Null when filePath is not a readable file. */
    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        if (!isFile(filePath)) {
            return null;
        }
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_FILE, null, null, filePath, 0, fileName);
    }

    /**
     * C2C only (groupID must be empty). Returns the message's msgID. Priority does not matter
     * in-process; the push info travels with the message, as the peer's side always holds it.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback callback) {
        String me = loginUser();
        if (me == null) {
            LocalImRelay.notLoggedIn(callback);
            return message == null ? null : message.getMsgID();
        }
        // Group messages are refused here, unlike the SDK, which sends to a group when groupID is
        // set.
        if (message == null || receiver == null || receiver.isEmpty()
                || (groupID != null && !groupID.isEmpty())) {
            LocalImRelay.error(callback, LocalImRelay.ERR_INVALID_PARAMETERS,
                    "a message and a C2C receiver are required (no groups in-process)");
            return message == null ? null : message.getMsgID();
        }
        LocalImRelay.send(me, message, receiver, onlineUserOnly, offlinePushInfo, callback);
        return message.getMsgID();
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = loginUser();
        if (me == null) {
            LocalImRelay.notLoggedIn(callback);
            return;
        }
        if (userID == null || userID.isEmpty()) {
            LocalImRelay.error(callback, LocalImRelay.ERR_INVALID_PARAMETERS, "userID is required");
            return;
        }
        LocalImRelay.history(me, userID, count, lastMsg, callback);
    }

    /** Marks the conversation with userID read; if anything was unread the peer gets a receipt. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String me = loginUser();
        if (me == null) {
            LocalImRelay.notLoggedIn(callback);
            return;
        }
        if (userID == null || userID.isEmpty()) {
            LocalImRelay.error(callback, LocalImRelay.ERR_INVALID_PARAMETERS, "userID is required");
            return;
        }
        LocalImRelay.markRead(me, userID, callback);
    }

    /** The logged-in user's stored messages with these ids; ids not found are left out. */
    public void findMessages(List<String> messageIDList,
                             V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = loginUser();
        if (me == null) {
            LocalImRelay.notLoggedIn(callback);
            return;
        }
        if (messageIDList == null) {
            LocalImRelay.error(callback, LocalImRelay.ERR_INVALID_PARAMETERS, "messageIDList is required");
            return;
        }
        LocalImRelay.find(me, messageIDList, callback);
    }

    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        String me = loginUser();
        if (me == null) {
            LocalImRelay.notLoggedIn(callback);
            return;
        }
        if (msg == null) {
            LocalImRelay.error(callback, LocalImRelay.ERR_INVALID_PARAMETERS, "msg is required");
            return;
        }
        LocalImRelay.revoke(me, msg, callback);
    }

    /**
     * Registers the listener for the logged-in user; added while nobody is logged in, it follows
     * whoever is logged in when a message arrives.
     */
    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        // This stub has no removeAdvancedMsgListener, unlike the SDK, so a registered listener
        // cannot be taken off.
        if (listener != null) {
            LocalImRelay.addMsgListener(loginUser(), listener);
        }
    }
}
