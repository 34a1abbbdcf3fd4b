/*
 * Base class for signed API calls. Subclasses add request fields and callers fill the common
 * fields through setters. generateSign then serializes the whole object to JSON and stores the
 * resulting signature in sign.
 */
package com.callalin.entity.request;

import com.callalin.util.GsonUtil;

import org.json.JSONObject;

import utils.AppUtils;

public class ApiRequest {
    private int appType;
    private int appVersion;
    private long nonce;
    private String appPackageName;
    /**
     * Protected so subclasses can read the uid directly.
     */
    protected long uid;
    private String deviceId;
    private String sessionKey;
    private String locale;
    /**
     * Has no getter or setter; only generateSign assigns it.
     */
    private String sign;

    /**
     * The signature is computed from the object's current JSON, so set every other field first; a
     * setter called afterwards leaves sign out of step. Any exception is printed and sign keeps
     * its previous value.
     */
    public void generateSign() {
        try {
            String reqJson = GsonUtil.toJson(this);
            AppUtils.log("ApiRequest", sign = AppUtils.generateSignature(new JSONObject(reqJson)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public String getAppPackageName() {
        return appPackageName;
    }

    public int getAppType() {
        return appType;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLocale() {
        return locale;
    }

    public long getNonce() {
        return nonce;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public long getUid() {
        return uid;
    }


    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setNonce(long nonce) {
        this.nonce = nonce;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
