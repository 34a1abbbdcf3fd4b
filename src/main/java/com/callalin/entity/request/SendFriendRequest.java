/*
 * Copies the sender's avatar, gender, motto and nickname into the request, along with a remark and
 * the target id, so the sender's profile travels with the request.
 */
package com.callalin.entity.request;

/**
 * Sends a friend request to toUserId with the sender's profile and greeting.
 */
public class SendFriendRequest extends ApiRequest {
    /**
     * The target is named by a string id, while SendGiftRequest names its receiver by a long.
     */
    private String toUserId;
    private String fromUserAvatar;
    /**
     * The fromUserGender field is the only int here and reads 0 when unset, while the string
     * fields stay null.
     */
    private int fromUserGender;
    private String fromUserMotto;
    private String fromUserNickname;
    private String fromUserRemark;

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public int getFromUserGender() {
        return fromUserGender;
    }

    public String getFromUserMotto() {
        return fromUserMotto;
    }

    public String getFromUserNickname() {
        return fromUserNickname;
    }

    public String getFromUserRemark() {
        return fromUserRemark;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public void setFromUserGender(int fromUserGender) {
        this.fromUserGender = fromUserGender;
    }

    public void setFromUserMotto(String fromUserMotto) {
        this.fromUserMotto = fromUserMotto;
    }

    public void setFromUserNickname(String fromUserNickname) {
        this.fromUserNickname = fromUserNickname;
    }

    public void setFromUserRemark(String fromUserRemark) {
        this.fromUserRemark = fromUserRemark;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
