/*
 * Three separate unread counters, each defaulting to 0. No total is kept, so a combined badge adds
 * them: 2 system, 1 gift and 4 likes make 7.
 */
package com.callalin.entity;

/**
 * Unread notification counts.
 */
public class UnReadNotifyInfo {
    private int systemUnReadCount;

    public int getSystemUnReadCount() {
        return systemUnReadCount;
    }

    public void setSystemUnReadCount(int systemUnReadCount) {
        this.systemUnReadCount = systemUnReadCount;
    }

    /** Unread gift and like notices (the notification center's other rows). */
    private int giftUnReadCount;
    private int likeUnReadCount;

    public int getGiftUnReadCount() {
        return giftUnReadCount;
    }

    public void setGiftUnReadCount(int giftUnReadCount) {
        this.giftUnReadCount = giftUnReadCount;
    }

    public int getLikeUnReadCount() {
        return likeUnReadCount;
    }

    public void setLikeUnReadCount(int likeUnReadCount) {
        this.likeUnReadCount = likeUnReadCount;
    }
}
