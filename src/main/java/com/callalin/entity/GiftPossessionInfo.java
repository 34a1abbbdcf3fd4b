/*
 * A received gift is identified here only by its picture URL together with a count; no gift id is
 * kept.
 */
package com.callalin.entity;

/**
 * A gift a user has received, with how many of it.
 */
public class GiftPossessionInfo {
    private String giftUrl;
    private int giftCount;

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }
}
