/*
 * Names the bottle whose reply is charged and carries a flag saying whether coins should really be
 * taken.
 */
package com.callalin.entity.request;

/**
 * Charges coins for replying to a picked bottle.
 */
public class DeductCoinRequest extends ApiRequest {
    private String bottleMessageId;
    /**
     * This is a primitive boolean, so an unset flag reads false instead of being absent.
     */
    private boolean shouldDeductCoin;

    public String getBottleMessageId() {
        return bottleMessageId;
    }

    public boolean getShouldDeductCoin() {
        return shouldDeductCoin;
    }

    public void setBottleMessageId(String bottleMessageId) {
        this.bottleMessageId = bottleMessageId;
    }

    public void setShouldDeductCoin(boolean shouldDeductCoin) {
        this.shouldDeductCoin = shouldDeductCoin;
    }
}
