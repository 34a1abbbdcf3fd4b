/*
 * An immutable pair of display strings: both are set once in the constructor and there are no
 * setters. They are plain text, not resource ids as in PriviledgeInfo.
 */
package com.callalin.entity;

/**
 * One premium benefit shown on the "me" page: a title and a line explaining it.
 */
public class PremiumHintInfo {
    private String title;
    private String subtitle;

    public PremiumHintInfo(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
