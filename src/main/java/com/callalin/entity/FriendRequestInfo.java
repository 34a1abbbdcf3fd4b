/*
 * Carries one received friend request between screens whole, using Java serialization. Every field
 * is a primitive or a String, which keeps the object serializable. Any new field must be
 * serializable too, or writing the extra fails.
 */
package com.callalin.entity;

import java.io.Serializable;

/**
 * A friend request received from fromUserId; resp is its state ("PROCESSING", "ACCEPT" or
 * "IGNORE"). Serializable because it travels in the "REQUEST_INFO" extra.
 */
public class FriendRequestInfo implements Serializable {
    /**
     * A long id for the request itself, separate from the sender's String id.
     */
    private long requestId;
    /**
     * A String id here, while NotifyInfo keeps the sender's id as a long, so passing ids between
     * the two needs a conversion.
     */
    private String fromUserId;
    private String fromUserNickname;
    private String fromUserAvatar;
    private String fromUserMotto;
    private int fromUserGender;
    private String fromRemark;
    /**
     * Compare with equals, not ==. The values named are "PROCESSING", "ACCEPT" and "IGNORE".
     */
    private String resp;

    public String getFromRemark() {
        return fromRemark;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public int getFromUserGender() {
        return fromUserGender;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserMotto() {
        return fromUserMotto;
    }

    public String getFromUserNickname() {
        return fromUserNickname;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getResp() {
        return resp;
    }

    public void setFromRemark(String fromRemark) {
        this.fromRemark = fromRemark;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public void setFromUserGender(int fromUserGender) {
        this.fromUserGender = fromUserGender;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserMotto(String fromUserMotto) {
        this.fromUserMotto = fromUserMotto;
    }

    public void setFromUserNickname(String fromUserNickname) {
        this.fromUserNickname = fromUserNickname;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    /**
     * Serialization through an extra makes a copy, so setting resp on one copy leaves the other
     * copies unchanged.
     */
    public void setResp(String resp) {
        this.resp = resp;
    }
}
