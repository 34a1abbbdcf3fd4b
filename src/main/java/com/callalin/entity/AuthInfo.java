/*
 * Holds a third-party sign-in result, set and read through plain accessors that never check
 * anything. How authId is read depends on authType, so the two belong together.
 */
package com.callalin.entity;

import java.io.Serializable;

/**
 * A third-party sign-in result: authType is "GOOGLE" or "WECHAT", authId the Google e-mail or the
 * WeChat authorization code. Serializable because it travels in the "AUTH_INFO" extra.
 */
public class AuthInfo implements Serializable {
    private String authType;
    /**
     * Read through authType: an e-mail address for GOOGLE, an authorization code for WECHAT.
     */
    private String authId;
    private String nickName;
    private String avatarUrl;

    public String getAuthId() {
        return authId;
    }

    public String getAuthType() {
        return authType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * No validation; the id keeps its meaning only if setAuthType is given the matching type.
     */
    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
