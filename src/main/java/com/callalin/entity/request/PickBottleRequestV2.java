/*
 * Gathers the picker's own data (premium flag, age, gender) and the wanted match (sexual
 * preference, age range), together with the app package, the platform and the coin flag. Every
 * value is a plain field with a getter and a setter, and nothing is checked here.
 */
package com.callalin.entity.request;

/**
 * Picks a bottle matching the picker's profile and bottle preferences; useCoin pays with coins once
 * the free picks are used up. The device id is ApiRequest.deviceId.
 */
public class PickBottleRequestV2 extends ApiRequest {
    /**
     * The premium flag, age and gender are primitives, so any left unset are sent as false or 0.
     */
    private boolean premium;
    private int age;
    private int gender;
    private String sexualPreference;
    /**
     * The minAge and maxAge fields bound the wanted age range. Nothing here keeps minAge at or
     * below maxAge, so callers must set them in order, for example 18 and 30.
     */
    private int minAge;
    private int maxAge;
    private String packageName;
    private String appPlatform;
    /**
     * The useCoin flag defaults to false, so a pick only pays with coins when the caller sets it
     * to true.
     */
    private boolean useCoin;

    public int getAge() {
        return age;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public int getGender() {
        return gender;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean getPremium() {
        return premium;
    }

    public String getSexualPreference() {
        return sexualPreference;
    }

    public boolean getUseCoin() {
        return useCoin;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setSexualPreference(String sexualPreference) {
        this.sexualPreference = sexualPreference;
    }

    public void setUseCoin(boolean useCoin) {
        this.useCoin = useCoin;
    }
}
