/*
 * Adds one numeric category id, which as a primitive long reads 0 when unset instead of being
 * missing.
 */
package com.callalin.entity.request;

/**
 * Body of the request for the gifts of one category.
 */
public class QueryGiftRequest extends ApiRequest {
    /** The category whose gifts are listed. */
    private long giftCategoryId;

    public long getGiftCategoryId() {
        return giftCategoryId;
    }

    public void setGiftCategoryId(long giftCategoryId) {
        this.giftCategoryId = giftCategoryId;
    }
}
