/*
 * One ranked user. No ordering is defined here, so the order comes from the list as received.
 */
package com.callalin.entity;

/**
 * A user in a gift ranking with the coins of the gifts counted for the ranking.
 */
public class RankUserInfo {
    private String nickName;
    private String avatarUrl;
    private int gender;
    /**
     * The total, in coins, of the gifts counted for the ranking, as an int.
     */
    private int giftCoinCount;
    /**
     * An int flag read through isOnline(). There is no setter, so when it is unset it stays 0,
     * which reads as offline.
     */
    private int isOnline;
    private long updatedTimeInMills;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getGiftCoinCount() {
        return giftCoinCount;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUpdatedTimeInMills() {
        return updatedTimeInMills;
    }

    /**
     * The server flag counts as online only when it equals 1.
     */
    public boolean isOnline() {
        // A flag of 1 gives true, while 0, 2 or any other value gives false.
        return 1 == isOnline;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGiftCoinCount(int giftCoinCount) {
        this.giftCoinCount = giftCoinCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUpdatedTimeInMills(long updatedTimeInMills) {
        this.updatedTimeInMills = updatedTimeInMills;
    }
}
