/*
 * A plain holder for one stored chat row. Every field is set through its setter with no checks,
 * and the meaning of content depends on type, so content can be parsed only once type is known.
 */
package message;

/**
 * One row of the local "message" table. type is m.text, m.image, m.emote, m.audio, m.time,
 * m.become.friend, m.custom.gift or enable_notification_hint; content is plain text or the JSON of
 * the matching payload (ImageMessage, AudioMessage, GifMessage, GiftMessage). time is in ms.
 * sendState: 0 sent, -2 failed, 1 sending. readState (outgoing): 1 read by the peer, 0 not yet.
 */
public class ChatMessage {
    private String msgId;
    private String roomId;
    private String fromUserId;
    private String toUserId;
    /**
     * One of the type strings listed above. Nothing here ties it to content, so a row whose
     * content doesn't match its type is kept as it is.
     */
    private String type;
    private String content;
    /**
     * 0 until set.
     */
    private long time;
    /**
     * Defaults to 0, which the states above read as sent, so a message built without setSendState
     * counts as sent.
     */
    private int sendState;
    /**
     * Also defaults to 0, meaning not yet read by the peer, until setReadState(1) is called.
     */
    private int readState;
    /**
     * Defaults to false until set, like revoked below.
     */
    private boolean audioUnread;
    private boolean revoked;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public boolean isAudioUnread() {
        return audioUnread;
    }

    public void setAudioUnread(boolean audioUnread) {
        this.audioUnread = audioUnread;
    }

    public boolean isRevoked() {
        return revoked;
    }

    public void setRevoked(boolean revoked) {
        this.revoked = revoked;
    }
}
