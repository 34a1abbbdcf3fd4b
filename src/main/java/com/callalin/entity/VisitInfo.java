/*
 * One profile visit, with the visitor's details, an int online flag and two long times. isOnline()
 * reads the flag the same way RankUserInfo does.
 */
package com.callalin.entity;

/**
 * A visit to the user's profile: the visitor, their online state and when they visited.
 */
public class VisitInfo {
    /**
     * A String id, unlike NotifyInfo's long fromUserId.
     */
    private String uid;
    private String nickName;
    private String avatarUrl;
    private String bio;
    private int gender;
    /**
     * There is no setter for this flag; when it is unset it stays 0 and isOnline() reports
     * offline.
     */
    private int isOnline;
    private long updatedTimeInMills;
    /**
     * When the visit happened; updatedTimeInMills is a separate value and does not stand in for
     * it.
     */
    private long visitTimeInMills;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBio() {
        return bio;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUid() {
        return uid;
    }

    public long getUpdatedTimeInMills() {
        return updatedTimeInMills;
    }

    public long getVisitTimeInMills() {
        return visitTimeInMills;
    }

    /**
     * The server flag counts as online only when it equals 1.
     */
    public boolean isOnline() {
        // A flag of 1 gives true; 0 or any other number gives false.
        return 1 == isOnline;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdatedTimeInMills(long updatedTimeInMills) {
        this.updatedTimeInMills = updatedTimeInMills;
    }

    public void setVisitTimeInMills(long visitTimeInMills) {
        this.visitTimeInMills = visitTimeInMills;
    }
}
