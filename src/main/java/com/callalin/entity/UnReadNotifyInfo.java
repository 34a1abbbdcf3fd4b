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
}
