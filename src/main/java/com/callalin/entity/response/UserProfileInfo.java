/*
 * A plain holder filled through setters. The viewer-specific peerAlias sits beside the user's own
 * nickName, so a reader can choose which name to show.
 */
package com.callalin.entity.response;

/**
 * Another user's public profile, with the alias the viewer gave them.
 */
public class UserProfileInfo {
    /**
     * The profile owner's id, as sent by the server.
     */
    private String uid;
    private String nickName;
    /**
     * Set per viewer, so two viewers can see different aliases for the same uid.
     */
    private String peerAlias;
    private String avatarUrl;
    private String motto;
    /**
     * age, gender and joinDays are ints stored as received; gender is a code and is not mapped
     * here.
     */
    private int age;
    private int gender;
    /**
     * A count of days, not a date.
     */
    private int joinDays;

    public int getAge() {
        return age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getJoinDays() {
        return joinDays;
    }

    public String getMotto() {
        return motto;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPeerAlias() {
        return peerAlias;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setJoinDays(int joinDays) {
        this.joinDays = joinDays;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPeerAlias(String peerAlias) {
        this.peerAlias = peerAlias;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
