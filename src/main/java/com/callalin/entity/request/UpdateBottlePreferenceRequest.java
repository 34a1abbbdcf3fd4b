/*
 * Holds optional bottle preferences as boxed fields, so an unset value (null) differs from 0. The
 * chained setters let a caller build a partial update in one expression; for example, new
 * UpdateBottlePreferenceRequest().setMinAge(18).setMaxAge(30) holds only the age range.
 */
package com.callalin.entity.request;

/**
 * Changes some of the bottle preferences. Fields left unset stay null and Gson leaves them out of
 * the body, so only the preferences that were set are sent. The setters return this for chaining.
 */
public class UpdateBottlePreferenceRequest extends ApiRequest {
    private Long bottleLiveTime;
    private Integer maxAge;
    private Integer maxMatchTimes;
    private Integer minAge;
    private String sexualPreference;

    /**
     * The getters return boxed values that may be null, so unboxing one that was never set, as in
     * int a = getMaxAge(), throws NullPointerException.
     */
    public Long getBottleLiveTime() {
        return bottleLiveTime;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public Integer getMaxMatchTimes() {
        return maxMatchTimes;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public String getSexualPreference() {
        return sexualPreference;
    }

    /**
     * The setters take primitives and autobox them, so once a field is set it cannot be cleared
     * back to null through this class.
     */
    public UpdateBottlePreferenceRequest setBottleLiveTime(long bottleLiveTime) {
        this.bottleLiveTime = bottleLiveTime;
        return this;
    }

    public UpdateBottlePreferenceRequest setMaxAge(int maxAge) {
        this.maxAge = maxAge;
        return this;
    }

    public UpdateBottlePreferenceRequest setMaxMatchTimes(int maxMatchTimes) {
        this.maxMatchTimes = maxMatchTimes;
        return this;
    }

    public UpdateBottlePreferenceRequest setMinAge(int minAge) {
        this.minAge = minAge;
        return this;
    }

    public UpdateBottlePreferenceRequest setSexualPreference(String sexualPreference) {
        this.sexualPreference = sexualPreference;
        return this;
    }
}
