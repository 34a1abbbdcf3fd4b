/*
 * Adds only the platform name to the common fields, because the app package travels in the
 * inherited field.
 */
package com.callalin.entity.request;

/**
 * Asks for the coin packages sold on one platform (e.g. "ANDROID") for the app package in
 * ApiRequest.appPackageName.
 */
public class CoinTypeRequest extends ApiRequest {
    /**
     * This field is null unless set.
     */
    private String platformType;

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }
}
