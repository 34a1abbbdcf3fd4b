/*
 * Holds one user comment as a plain mutable bean. It records who wrote it (uid, avatar, nickname),
 * whom it is addressed to, its text, creation date, like count and the resource id it belongs to.
 * Values are set through setters and read back unchanged, apart from the nickname.
 */
package com.callalin.entity;

import utils.AppUtils;

public class Comment {

    /**
     * Only commentId is private; the other fields are package-private. Classes in
     * com.callalin.entity can therefore read and write them directly, and a direct read of
     * fromUidNickName skips AppUtils.adjustText.
     */
    private int commentId;
    String content;
    /**
     * Kept as the string it was set with; nothing here parses or formats it.
     */
    String createdDate;
    int fromUid;
    String fromUidAvatar;
    String fromUidNickName;
    int likeCount;
    String resId;
    int toUid;


    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getFromUid() {
        return fromUid;
    }

    public String getFromUidAvatar() {
        return fromUidAvatar;
    }

    /**
     * Only the nickname passes through AppUtils.adjustText; the other getters return their
     * fields unchanged.
     */
    public String getFromUidNickName() {
        return AppUtils.adjustText(fromUidNickName);
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getResId() {
        return resId;
    }

    public int getToUid() {
        return toUid;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public void setFromUidAvatar(String fromUidAvatar) {
        this.fromUidAvatar = fromUidAvatar;
    }

    public void setFromUidNickName(String fromUidNickName) {
        this.fromUidNickName = fromUidNickName;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }
}
