/*
 * Holds a user's account profile, session key and settings as plain fields, and is Serializable so
 * the object can go through Java serialization. getNickName is the one getter with logic: it
 * substitutes a formatted display name, while getRealNickName returns the stored value untouched.
 */
package com.callalin.entity.response;

import android.text.TextUtils;

import java.io.Serializable;

import utils.AppUtils;

public class UserInfo implements Serializable{
    /**
     * Marks an occupation that was never set; new objects start with it.
     */
    static final int OCCUPATION_DEFAULT = -1;
    private String createDate;
    private String account;
    /**
     * Kept as a plain non-transient field like sessionKey, so both are included whenever the
     * object is serialized.
     */
    private String password;
    private int confirmed;
    private long uid;
    private String motto;
    private String nickName;
    private String sessionKey;
    private String email;
    private String mobile;
    private int gender;
    private int hideOnlineStatus;
    private int joinDays;
    private String profileUrl;
    private String birthDate;
    private int occupation = OCCUPATION_DEFAULT;
    private String sexualPreference;
    private int userType;


    public String getAccount() {
        return account;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public int getConfirmed() {
        return confirmed;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public int getHideOnlineStatus() {
        return hideOnlineStatus;
    }

    public int getJoinDays() {
        return joinDays;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMotto() {
        return motto;
    }

    public String getNickName() {
        // TextUtils.isEmpty treats null and "" alike, so a missing nickname falls back to a
        // formatted account name; that fallback is returned without being stored.
        if (TextUtils.isEmpty(nickName)) {
            return AppUtils.formatNickName(account);
        } else if (AppUtils.isUnsafeNickName(nickName) || AppUtils.isIllegalNickName(nickName)) {
            // An unsafe or illegal nickname is overwritten in the field with its formatted form.
            // This getter therefore changes state, and getRealNickName afterwards returns the
            // formatted value too.
            nickName = AppUtils.formatNickName(nickName);
        }
        return nickName;
    }

    public int getOccupation() {
        return occupation;
    }

    public String getPassword() {
        return password;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    /**
     * Returns the stored nickname with no fallback or formatting, so it can be null or empty when
     * getNickName would not be.
     */
    public String getRealNickName() {
        return nickName;
    }

    public String getSessionKey() {
        return sessionKey;
    }


    public String getSexualPreference() {
        return sexualPreference;
    }

    public long getUid() {
        return uid;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isHideOnlineStatus() {
        // Only the value 1 counts as hidden; 0 and any other value read as visible.
        return hideOnlineStatus == 1;
    }


    public void setAccount(String account) {
        this.account = account;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setConfirmed(int confirmed) {
        this.confirmed = confirmed;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHideOnlineStatus(int hideOnlineStatus) {
        this.hideOnlineStatus = hideOnlineStatus;
    }

    public void setJoinDays(int joinDays) {
        this.joinDays = joinDays;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    /**
     * Stores the raw value; getNickName checks it again on each read.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOccupation(int occupation) {
        this.occupation = occupation;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSexualPreference(String sexual) {
        this.sexualPreference = sexual;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
