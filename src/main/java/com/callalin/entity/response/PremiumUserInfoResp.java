/*
 * Holds a user's premium membership record as plain fields with getters and setters, and derives
 * status checks from them. The state string is compared case-insensitively with VALID or EXPIRED,
 * a premiumType of 2 counts as forever, and a valid plan whose start time falls after a fixed
 * divider date counts as new.
 */
package com.callalin.entity.response;

import utils.AppUtils;

public class PremiumUserInfoResp {

    public static final String STATE_VALID = "VALID";
    public static final String STATE_EXPIRE = "EXPIRED";
    public static final String STATE_NONE = "NONE";

    /**
     * Cut-off date parsed with the same pattern as startTime, so the two values from compareTime
     * can be compared directly.
     */
    private final String DIVIDER_DATE = "2020-03-24";

    private String startTime;
    private String endTime;
    private String premiumState;
    private String uid;
    private int premiumType;
    private int premiumMonth;
    private int premiumCountTimes;

    public String getEndTime() {
        return endTime;
    }

    public int getPremiumCountTimes() {
        return premiumCountTimes;
    }

    public int getPremiumMonth() {
        return premiumMonth;
    }

    public String getPremiumState() {
        return premiumState;
    }

    public int getPremiumType() {
        return premiumType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUid() {
        return uid;
    }

    public boolean isExpired(){
        // A null state gives false rather than throwing, because equalsIgnoreCase is called on the
        // constant; "expired" and "Expired" both match.
        return STATE_EXPIRE.equalsIgnoreCase(premiumState);
    }

    public boolean isForever(){
        return premiumType == 2;
    }

    public boolean isNewPremium(){
        long start = AppUtils.compareTime(startTime, AppUtils.DATE_PATTERN);
        long newStart = AppUtils.compareTime(DIVIDER_DATE, AppUtils.DATE_PATTERN);

        // Strict greater-than, so a plan starting exactly on the divider date is not new, and a
        // non-VALID state fails even with a later start.
        return start > newStart && isStateValid();
    }

    public boolean isStateValid(){
        return STATE_VALID.equalsIgnoreCase(premiumState);
    }

    //---------------------- Setters ----------------------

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
