/*
 * Holds three independent daily counters, one each for picks, replies and throws, stored and
 * returned exactly as the server sends them.
 */
package com.callalin.entity.response;

/**
 * The picks, replies and throws left today.
 */
public class PickThrowLeftResponse {
    /**
     * No limits are enforced here; a value of 0 simply means none are left of that kind.
     */
    private int pickLeftTime;
    private int replyLeftTime;
    private int throwLeftTime;

    public int getPickLeftTime() {
        return pickLeftTime;
    }

    public int getReplyLeftTime() {
        return replyLeftTime;
    }

    public int getThrowLeftTime() {
        return throwLeftTime;
    }

    public void setPickLeftTime(int pickLeftTime) {
        this.pickLeftTime = pickLeftTime;
    }

    public void setReplyLeftTime(int replyLeftTime) {
        this.replyLeftTime = replyLeftTime;
    }

    public void setThrowLeftTime(int throwLeftTime) {
        this.throwLeftTime = throwLeftTime;
    }
}
