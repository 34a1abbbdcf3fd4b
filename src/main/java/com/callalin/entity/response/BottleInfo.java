/*
 * A plain data holder: each field is set through its setter and read back unchanged through its
 * getter, with no checks. All fields are strings, ints, a long or a boolean, so default Java
 * serialization carries the whole bottle. A new field must be serializable too, or passing the
 * bottle as an argument will fail.
 */
package com.callalin.entity.response;

import java.io.Serializable;

/**
 * A bottle: its thrower, its type ("bottle_emoji" bottles show resUrl), the message and when it was
 * thrown. Serializable because it travels in the "bottle_message" argument.
 */
public class BottleInfo implements Serializable {
    private String messageId;
    /**
     * userId through isPremium describe the thrower as the server sent them.
     */
    private String userId;
    private String nickName;
    private String avatarUrl;
    private int age;
    /**
     * An int code, stored as received; no mapping happens here.
     */
    private int gender;
    /**
     * The bean property is premium: it is read with isPremium() and written with setPremium,
     * without the is prefix.
     */
    private boolean isPremium;
    /**
     * Free text rather than an enum, so an unknown type is kept as it is and readers decide what
     * to show.
     */
    private String bottleType;
    private String chatMsg;
    /**
     * Only read for bottles whose bottleType selects resUrl; for other types the value is left as
     * sent.
     */
    private String resUrl;
    private String location;
    /**
     * A long, so it holds the full time value the server sends.
     */
    private long timeStamp;

    public int getAge() {
        return age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBottleType() {
        return bottleType;
    }

    public String getChatMsg() {
        return chatMsg;
    }

    public int getGender() {
        return gender;
    }

    public String getLocation() {
        return location;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getResUrl() {
        return resUrl;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBottleType(String bottleType) {
        this.bottleType = bottleType;
    }

    public void setChatMsg(String chatMsg) {
        this.chatMsg = chatMsg;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPremium(boolean premium) {
        this.isPremium = premium;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
