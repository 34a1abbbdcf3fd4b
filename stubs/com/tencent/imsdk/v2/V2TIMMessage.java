// Stand-in for com.tencent.imsdk.v2.V2TIMMessage of the Tencent IM SDK (its native core cannot load
// here). A message made by V2TIMMessageManager and carried by LocalImRelay. For a C2C message
// getUserID() is the other party: the receiver on the sender's side, the sender on the receiver's.
package com.tencent.imsdk.v2;

import java.util.concurrent.atomic.AtomicLong;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final String msgID;
    private final int elemType;
    private final V2TIMTextElem textElem;
    private final V2TIMCustomElem customElem;
    // Image, sound and file messages: local path, duration in seconds, file name.
    private final String path;
    private final int duration;
    private final String fileName;

    // Filled in when the message is sent (LocalImRelay).
    private String userID;
    private String sender;
    private long timestamp;
    private V2TIMOfflinePushInfo offlinePushInfo;
    // Receiver's copy: whether the receiver marked the conversation read.
    private boolean read;

    V2TIMMessage(int elemType, V2TIMTextElem textElem, V2TIMCustomElem customElem,
                 String path, int duration, String fileName) {
        this.msgID = System.currentTimeMillis() + "-" + SEQUENCE.incrementAndGet();
        this.elemType = elemType;
        this.textElem = textElem;
        this.customElem = customElem;
        this.path = path;
        this.duration = duration;
        this.fileName = fileName;
    }

    /** A copy with the same msgID and content, as one side of the conversation stores it. */
    V2TIMMessage(V2TIMMessage other, String userID) {
        this.msgID = other.msgID;
        this.elemType = other.elemType;
        this.textElem = other.textElem;
        this.customElem = other.customElem;
        this.path = other.path;
        this.duration = other.duration;
        this.fileName = other.fileName;
        this.userID = userID;
        this.sender = other.sender;
        this.timestamp = other.timestamp;
        this.offlinePushInfo = other.offlinePushInfo;
        this.read = other.read;
    }

    public String getMsgID() {
        return msgID;
    }

    public int getElemType() {
        return elemType;
    }

    public String getUserID() {
        return userID;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    /** Image message: the picture's local path; null for other types. */
    public V2TIMImageElem getImageElem() {
        return elemType == V2TIM_ELEM_TYPE_IMAGE ? new V2TIMImageElem(path) : null;
    }

    /** Sound message: the recording's path and duration in seconds; null for other types. */
    public V2TIMSoundElem getSoundElem() {
        return elemType == V2TIM_ELEM_TYPE_SOUND ? new V2TIMSoundElem(path, duration) : null;
    }

    /** File message: the file's path and name; null for other types. */
    public V2TIMFileElem getFileElem() {
        return elemType == V2TIM_ELEM_TYPE_FILE ? new V2TIMFileElem(path, fileName) : null;
    }

    /** The sender's user id (set once the message is sent). */
    public String getSender() {
        return sender;
    }

    /** Send time in seconds, as the SDK reports it (0 before sending). */
    public long getTimestamp() {
        return timestamp / 1000;
    }

    void markSent(String sender, String userID, long timestamp, V2TIMOfflinePushInfo pushInfo) {
        this.sender = sender;
        this.userID = userID;
        this.timestamp = timestamp;
        this.offlinePushInfo = pushInfo;
    }

    String sender() {
        return sender;
    }

    /**
     * This is package-private here. The SDK's message exposes isRead publicly, along with isSelf
     * and isPeerRead, which this stub lacks.
     */
    boolean isRead() {
        return read;
    }

    void setRead(boolean read) {
        this.read = read;
    }
}
