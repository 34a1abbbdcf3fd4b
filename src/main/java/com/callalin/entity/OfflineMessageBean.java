/*
 * Offline push content and its sender, as plain strings with no logic. It is nested inside
 * OfflineMessageContainerBean as its entity.
 */
package com.callalin.entity;

/**
 * Offline-push payload of a message: its summary and the sender.
 */
public class OfflineMessageBean {
    private String content;
    /**
     * Identifies the sender apart from the display name in nickname and the picture in faceUrl.
     */
    private String sender;
    private String nickname;
    private String faceUrl;

    public String getContent() {
        return content;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSender() {
        return sender;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
