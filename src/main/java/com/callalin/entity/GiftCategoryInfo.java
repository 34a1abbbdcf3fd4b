/*
 * A gift category with a numeric id and a display name.
 */
package com.callalin.entity;

/**
 * A category of gifts.
 */
public class GiftCategoryInfo {
    /**
     * A long id, so gift categories can be referred to by id, whereas GifCategoryInfo has only a
     * name.
     */
    private long giftCategoryId;
    private String giftCategoryName;

    public long getGiftCategoryId() {
        return giftCategoryId;
    }

    public String getGiftCategoryName() {
        return giftCategoryName;
    }

    public void setGiftCategoryId(long giftCategoryId) {
        this.giftCategoryId = giftCategoryId;
    }

    public void setGiftCategoryName(String giftCategoryName) {
        this.giftCategoryName = giftCategoryName;
    }
}
