/*
 * Bundles everything needed to store a bottle. That covers the message with its id, type and chat
 * version; the thrower's profile (premium flag, age, gender, nickname, avatar and chat user id);
 * and the pick rules (sexual preference, age range, live time and match count). It also carries
 * the app package and platform, the coin flag and a resource URL. It is a plain holder with no
 * checks, so every field is sent exactly as the caller sets it.
 */
package com.callalin.entity.request;

/**
 * Throws a bottle: the encrypted message and its type, the thrower's profile and the bottle
 * preferences that decide who may pick it. The device id is ApiRequest.deviceId.
 */
public class ThrowBottleRequestV2 extends ApiRequest {
    private boolean premium;
    private int age;
    private int gender;
    /**
     * This class does not encrypt anything, so the caller must put the ciphertext in chatMsg
     * before sending.
     */
    private String chatMsg;
    /**
     * Other requests, such as UpdateReplyTimesRequest and DeductCoinRequest, also name a bottle by
     * a message id string.
     */
    private String messageId;
    private String nickName;
    private String avatarUrl;
    private String chatVersion;
    private String bottleType;
    private String chatUserId;
    /**
     * The minAge and maxAge fields bound who may pick the bottle. Nothing here checks that minAge
     * is at most maxAge, so a pair such as 30 and 18 would be sent as is.
     */
    private int minAge;
    private int maxAge;
    private String sexualPreference;
    /**
     * This field has the same long type that UpdateBottlePreferenceRequest uses as a boxed Long.
     * Copying its getBottleLiveTime() into setBottleLiveTime throws NullPointerException on
     * unboxing if that value was never set.
     */
    private long bottleLiveTime;
    /**
     * An unset maxMatchTimes reads 0, as does every int field here.
     */
    private int maxMatchTimes;
    private String packageName;
    private String appPlatform;
    /**
     * Like premium, useCoin is a primitive boolean and reads false unless set.
     */
    private boolean useCoin;
    /**
     * The resUrl field stays null unless set, and nothing in this class links it to bottleType.
     */
    private String resUrl;

    public int getAge() {
        return age;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getBottleLiveTime() {
        return bottleLiveTime;
    }

    public String getBottleType() {
        return bottleType;
    }

    public String getChatMsg() {
        return chatMsg;
    }

    public String getChatUserId() {
        return chatUserId;
    }

    public String getChatVersion() {
        return chatVersion;
    }

    public int getGender() {
        return gender;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMaxMatchTimes() {
        return maxMatchTimes;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getMinAge() {
        return minAge;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean getPremium() {
        return premium;
    }

    public String getResUrl() {
        return resUrl;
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

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBottleLiveTime(long bottleLiveTime) {
        this.bottleLiveTime = bottleLiveTime;
    }

    public void setBottleType(String bottleType) {
        this.bottleType = bottleType;
    }

    public void setChatMsg(String chatMsg) {
        this.chatMsg = chatMsg;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public void setChatVersion(String chatVersion) {
        this.chatVersion = chatVersion;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxMatchTimes(int maxMatchTimes) {
        this.maxMatchTimes = maxMatchTimes;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setSexualPreference(String sexualPreference) {
        this.sexualPreference = sexualPreference;
    }

    public void setUseCoin(boolean useCoin) {
        this.useCoin = useCoin;
    }
}
