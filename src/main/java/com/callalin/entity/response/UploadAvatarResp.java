/*
 * Holds the single avatarUrl value, stored and returned as given.
 */
package com.callalin.entity.response;

/**
 * URL of an uploaded avatar.
 */
public class UploadAvatarResp {
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
