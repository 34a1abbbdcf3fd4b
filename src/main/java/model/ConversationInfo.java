/*
 * A plain holder for one conversation row, filled through setters with no checks. The room id and
 * the peer id are separate fields, so both must be set for a row to name its room and its other
 * user.
 */
package model;

/**
 * One row of the local "room" table: a conversation of the signed-in user with one peer.
 * lastTime is in ms.
 */
public class ConversationInfo {
    private String roomId;
    private String peerId;
    private String roomName;
    private String avatarUrl;
    /**
     * Text of the last message. It is set apart from lastTime, so updating one doesn't change the
     * other.
     */
    private String lastMessage;
    private long lastTime;
    /**
     * Starts at 0. Nothing here adds to it or clears it, so callers set the whole count.
     */
    private int unreadCount;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
