/*
 * Wraps one int count of bottle replies left; it is 0 when unset.
 */
package com.callalin.entity;

/**
 * The bottle replies left.
 */
public class ReplyTimesInfo {
    private int replyTimes;

    public int getReplyTimes() {
        return replyTimes;
    }

    public void setReplyTimes(int replyTimes) {
        this.replyTimes = replyTimes;
    }
}
