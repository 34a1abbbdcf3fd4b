/*
 * Holds only the avatar URL, with no id or name for the visitor.
 */
package com.callalin.entity;

/**
 * A recent visitor of the user's profile.
 */
public class RecentVisitorInfo {
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
