/*
 * Adds one int gender, and an unset value reads 0, which lies outside 1 and 2.
 */
package com.callalin.entity.request;

/**
 * Sets the user's gender (1 or 2).
 */
public class UpdateGenderRequest extends ApiRequest {
    private int gender;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
