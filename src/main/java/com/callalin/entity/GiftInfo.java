/*
 * Describes one gift for sale. It implements Serializable through the fully qualified interface
 * name, so it can be passed whole.
 */
package com.callalin.entity;

/**
 * A gift for sale: its picture, its price in coins and the animation file played when it is given.
 */
public class GiftInfo implements java.io.Serializable {
    private long giftId;
    private String giftName;
    /**
     * The still picture of the gift; the animation is kept separately in playFileUrl.
     */
    private String giftUrl;
    /**
     * Price in coins as an int.
     */
    private int priceInCoin;
    private String playFileUrl;
    /**
     * Names the format of playFileUrl, not of giftUrl. GiftMessage keeps matching fields under
     * other names (imgUrl, coinCount, fileUrl).
     */
    private String fileType;

    public String getFileType() {
        return fileType;
    }

    public long getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getPlayFileUrl() {
        return playFileUrl;
    }

    public int getPriceInCoin() {
        return priceInCoin;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setPlayFileUrl(String playFileUrl) {
        this.playFileUrl = playFileUrl;
    }

    public void setPriceInCoin(int priceInCoin) {
        this.priceInCoin = priceInCoin;
    }
}
