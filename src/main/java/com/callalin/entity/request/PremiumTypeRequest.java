/*
 * Adds only the platform name, which is called platform here but platformType in CoinTypeRequest.
 */
package com.callalin.entity.request;

/**
 * Asks for premium information for one platform (e.g. "ANDROID") and the app package in
 * ApiRequest.appPackageName.
 */
public class PremiumTypeRequest extends ApiRequest {
    private String platform;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
