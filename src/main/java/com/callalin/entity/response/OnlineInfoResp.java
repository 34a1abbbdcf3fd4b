/*
 * Holds two server values: an int online flag, exposed only as the boolean isOnline(), and the
 * time of the last change.
 */
package com.callalin.entity.response;

/**
 * A user's online state and when it last changed.
 */
public class OnlineInfoResp {
    /**
     * Kept as the raw int; readers go through isOnline() rather than this value.
     */
    private int isOnline;
    private long updatedTimeInMills;

    public long getUpdatedTimeInMills() {
        return updatedTimeInMills;
    }

    /**
     * The server flag counts as online only when it equals 1.
     */
    public boolean isOnline() {
        return 1 == isOnline;
    }

    public void setUpdatedTimeInMills(long updatedTimeInMills) {
        this.updatedTimeInMills = updatedTimeInMills;
    }
}
