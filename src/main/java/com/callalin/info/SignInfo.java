/*
 * All values are fixed at construction and no setters exist, so an instance never changes once
 * built.
 */
package com.callalin.info;

/**
 * One day of the daily check-in: its date (AppUtils.DATE_PATTERN), its place in the streak
 * (1..7), the coins it grants and whether it is checked in.
 */
public class SignInfo {
    private String date;
    private int day;
    private int shellCount;
    private boolean signed;

    /**
     * Example: day 3 with shellCount 10 and signed true is the third day of the streak, granting
     * 10 and already checked in.
     */
    public SignInfo(String date, int day, int shellCount, boolean signed) {
        this.date = date;
        this.day = day;
        this.shellCount = shellCount;
        this.signed = signed;
    }

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getShellCount() {
        return shellCount;
    }

    public boolean isSigned() {
        return signed;
    }
}
