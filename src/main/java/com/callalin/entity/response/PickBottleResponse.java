/*
 * Returned after a pick. The pick and reply counters are separate numbers and are never derived
 * from one another.
 */
package com.callalin.entity.response;

/**
 * Result of picking a bottle: the bottle (null when none was found), the picks and replies left,
 * and whether replying costs coins.
 */
public class PickBottleResponse {
    /**
     * Readers must test this for null before touching any of the bottle's fields.
     */
    private BottleInfo bottleInfo;
    private int timesLeft;
    /**
     * Counts replies, independently of timesLeft, which counts picks.
     */
    private int replyLeftTime;
    /**
     * Boolean fields carry an is prefix, while their setters drop it (setShouldDeductCoin,
     * setUserOnline).
     */
    private boolean isShouldDeductCoin;
    /**
     * Stored as sent and read back through isUserOnline.
     */
    private boolean isUserOnline;

    public BottleInfo getBottleInfo() {
        return bottleInfo;
    }

    public int getReplyLeftTime() {
        return replyLeftTime;
    }

    public int getTimesLeft() {
        return timesLeft;
    }

    public boolean isShouldDeductCoin() {
        return isShouldDeductCoin;
    }

    public boolean isUserOnline() {
        return isUserOnline;
    }

    public void setBottleInfo(BottleInfo bottleInfo) {
        this.bottleInfo = bottleInfo;
    }

    public void setReplyLeftTime(int replyLeftTime) {
        this.replyLeftTime = replyLeftTime;
    }

    public void setShouldDeductCoin(boolean shouldDeductCoin) {
        this.isShouldDeductCoin = shouldDeductCoin;
    }

    public void setTimesLeft(int timesLeft) {
        this.timesLeft = timesLeft;
    }

    public void setUserOnline(boolean userOnline) {
        this.isUserOnline = userOnline;
    }
}
