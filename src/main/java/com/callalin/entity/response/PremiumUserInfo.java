/*
 * Holds a user's premium status. premiumState is compared case-insensitively against the state
 * constants, and premiumType 2 marks a forever plan. isNewPremium combines a start-time check with
 * the VALID state check.
 */
package com.callalin.entity.response;

import utils.AppUtils;

public class PremiumUserInfo {
    public static final String STATE_VALID = "VALID";
    public static final String STATE_EXPIRE = "EXPIRED";
    public static final String STATE_NONE = "NONE";
    /**
     * Boundary date that isNewPremium compares startTime against, parsed with
     * AppUtils.DATE_PATTERN.
     */
    private final String DIVIDER_DATE = "";
    private String uid;
    private int premiumMonth;
    private int premiumType;
    private int premiumCountTimes;
    private String premiumState;
    private String startTime;
    private String endTime;

    public PremiumUserInfo() {
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPremiumCountTimes() {
        return premiumCountTimes;
    }

    public int getPremiumMonth() {
        return premiumMonth;
    }

    /**
     * @return VALID or EXPIRED or NONE
     */
    public String getPremiumState() {
        return premiumState;
    }

    /**
     * @return 2：Forever premium
     */
    public int getPremiumType() {
        return premiumType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUid() {
        return uid;
    }

    /**
     * @return true if current premium state is EXPIRED.
     */
    public boolean isExpired() {
        // equalsIgnoreCase makes "expired" match too; a null premiumState gives false.
        return STATE_EXPIRE.equalsIgnoreCase(premiumState);
    }

    public boolean isForever() {
        return premiumType == 2;
    }

    public boolean isNewPremium() {
        // True only when compareTime ranks startTime after the divider date and the state is
        // VALID; both times are parsed with the same DATE_PATTERN.
        return AppUtils.compareTime(startTime, AppUtils.DATE_PATTERN) > AppUtils.compareTime(DIVIDER_DATE, AppUtils.DATE_PATTERN) && isStateValid();
    }

    public boolean isStateValid() {
        // A null or NONE state returns false, as does EXPIRED.
        return STATE_VALID.equalsIgnoreCase(premiumState);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPremiumCountTimes(int premiumCountTimes) {
        this.premiumCountTimes = premiumCountTimes;
    }

    public void setPremiumMonth(int premiumMonth) {
        this.premiumMonth = premiumMonth;
    }

    public void setPremiumState(String premiumState) {
        this.premiumState = premiumState;
    }

    public void setPremiumType(int premiumType) {
        this.premiumType = premiumType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
