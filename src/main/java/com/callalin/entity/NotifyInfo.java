/*
 * One notification record with the sender's details and, for likes, the post's id, text and
 * thumbnail. It is a plain accessor holder with no logic.
 */
package com.callalin.entity;

/**
 * A notification ("NOTIFY_LIKE", "NOTIFY_GIFT", "NOTIFY_SYSTEM", ...) from fromUserId; like
 * notifications name the post.
 */
public class NotifyInfo {
    /**
     * Compare with equals against the NOTIFY_ strings; the class comment leaves the list of types
     * open.
     */
    private String notifyType;
    private String notifyContent;
    /**
     * A long here, unlike CoinRecordInfo's text time, so it needs formatting before it is shown.
     */
    private long createdTime;
    /**
     * A long id here, while FriendRequestInfo and VisitInfo keep user ids as Strings.
     */
    private long fromUserId;
    private String fromUserNickName;
    private String fromUserAvatar;
    /**
     * The post fields apply to like notifications. When they are left unset, the id stays 0 and
     * the strings stay null.
     */
    private long notifyPostId;
    private String postText;
    private String postThumbnailUrl;

    public long getCreatedTime() {
        return createdTime;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public String getFromUserNickName() {
        return fromUserNickName;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public long getNotifyPostId() {
        return notifyPostId;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public String getPostText() {
        return postText;
    }

    public String getPostThumbnailUrl() {
        return postThumbnailUrl;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserNickName(String fromUserNickName) {
        this.fromUserNickName = fromUserNickName;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public void setNotifyPostId(long notifyPostId) {
        this.notifyPostId = notifyPostId;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public void setPostThumbnailUrl(String postThumbnailUrl) {
        this.postThumbnailUrl = postThumbnailUrl;
    }
}
