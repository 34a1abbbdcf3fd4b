/*
 * Holds the bottle-matching preferences as independent fields, read and written through plain
 * accessors with no checks between fields.
 */
package com.callalin.entity;

/**
 * The user's bottle preferences: partner age range, whom to match, how long a thrown bottle lives
 * (ms) and how many times it may be picked (-1 = no limit).
 */
public class BottlePreferenceInfo {
    /**
     * A long because the value is in milliseconds: an int tops out at 2,147,483,647 ms, about 24.8
     * days, so a longer lifetime would overflow it.
     */
    private long bottleLiveTime;
    private int maxAge;
    /**
     * The value -1 means no limit, so callers must test for -1 before treating the value as a
     * count of picks.
     */
    private int maxMatchTimes;
    /**
     * Both bounds of the age range are stored exactly as given, with no comparison between minAge
     * and maxAge.
     */
    private int minAge;
    private String sexualPreference;

    public long getBottleLiveTime() {
        return bottleLiveTime;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMaxMatchTimes() {
        return maxMatchTimes;
    }

    public int getMinAge() {
        return minAge;
    }

    public String getSexualPreference() {
        return sexualPreference;
    }

    public void setBottleLiveTime(long bottleLiveTime) {
        this.bottleLiveTime = bottleLiveTime;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxMatchTimes(int maxMatchTimes) {
        this.maxMatchTimes = maxMatchTimes;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setSexualPreference(String sexualPreference) {
        this.sexualPreference = sexualPreference;
    }
}
