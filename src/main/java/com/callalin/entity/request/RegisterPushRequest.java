/*
 * Adds only the push token string to the common request fields, and it stays null until set.
 */
package com.callalin.entity.request;

/**
 * Body of the request for registering for push: the push service's token for this device.
 */
public class RegisterPushRequest extends ApiRequest {
    private String pushToken;

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
