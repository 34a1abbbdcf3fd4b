/*
 * Adds one birthday string, and its date format is not checked here.
 */
package com.callalin.entity.request;

/**
 * Sets the user's birthday.
 */
public class UpdateBirthdayRequest extends ApiRequest {
    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
