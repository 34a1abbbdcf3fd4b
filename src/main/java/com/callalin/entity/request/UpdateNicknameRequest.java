/*
 * Adds only the nickname string, which stays null until set, to the common request fields.
 */
package com.callalin.entity.request;

/**
 * Sets the user's nickname.
 */
public class UpdateNicknameRequest extends ApiRequest {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
