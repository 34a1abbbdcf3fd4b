/*
 * Holds the mini-game page address and the platform's contact details. All fields are Strings, so
 * the whole object serializes for the extra.
 */
package com.callalin.entity;

import java.io.Serializable;

/**
 * The H5 mini-game: its page and the platform's contact details. Serializable because it travels
 * in the "game_info" extra.
 */
public class GameInfo implements Serializable {
    private String platformName;
    /**
     * contactType tells how to read contactInfo, so the two are meaningful only together.
     */
    private String contactType;
    private String contactInfo;
    /**
     * The page address loaded as the H5 game.
     */
    private String webUrl;

    public String getContactInfo() {
        return contactInfo;
    }

    public String getContactType() {
        return contactType;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
