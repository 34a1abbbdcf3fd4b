/*
 * Gift content carried inside a message. It keeps no gift id, so the message holds everything it
 * shows by itself.
 */
package com.callalin.entity.message;

/**
 * Content of a gift message: the gift's name, picture, price in coins and animation file.
 */
public class GiftMessage {
    private String giftName;
    private String imgUrl;
    /**
     * The gift's price in coins as an int.
     */
    private int coinCount;
    private String fileUrl;
    /**
     * Names the format of fileUrl, the animation, not of imgUrl.
     */
    private String fileType;

    public int getCoinCount() {
        return coinCount;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
