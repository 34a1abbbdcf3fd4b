/*
 * Holds one count, premiumCountTimes, which is stored and returned as the server sent it.
 */
package com.callalin.entity.response;

/**
 * How many bottles a premium user may pick or throw.
 */
public class PremiumTimesResp {
    private int premiumCountTimes;

    public int getPremiumCountTimes() {
        return premiumCountTimes;
    }

    public void setPremiumCountTimes(int premiumCountTimes) {
        this.premiumCountTimes = premiumCountTimes;
    }
}
