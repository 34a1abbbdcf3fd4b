/*
 * Describes one coin package for sale. It combines server values (id, coin count, prices), the
 * store's product id, the currency taken from the store and a saving computed on the client.
 * copy() gives a separate instance that can be adjusted while the original stays as received.
 */
package com.callalin.entity;

/**
 * A coin package for sale. Prices are in the currency's smallest unit (e.g. cents);
 * thirdPartyProductId is the store product id and currencyCode is set from the store's details.
 * realMoneySaved is worked out on the client against the smallest package.
 */
public class BuyCoinInfo {
    /**
     * A long id, unlike the int amounts and prices that follow.
     */
    private long buyCoinId;
    private int coinAmount;
    /**
     * Integers in the currency's smallest unit: 499 means 4.99 in a two-decimal currency. Pair
     * them with currencyCode before showing them.
     */
    private int originalPrice;
    private int discountPrice;
    private String currencyCode;
    /**
     * Also in smallest units. It is computed on the client against the smallest package, not
     * received with the other values.
     */
    private int realMoneySaved;
    private String thirdPartyProductId;

    /**
     * A new package with the same field values, so the copy can be changed without touching this
     * one.
     */
    public BuyCoinInfo copy() {
        // Copies field by field. Any field added to the class must also be added here, or the copy
        // leaves it at its default (0 or null). The Strings are shared, but Strings cannot change,
        // so editing one instance's fields never reaches the other.
        BuyCoinInfo info = new BuyCoinInfo();
        info.buyCoinId = buyCoinId;
        info.coinAmount = coinAmount;
        info.originalPrice = originalPrice;
        info.discountPrice = discountPrice;
        info.currencyCode = currencyCode;
        info.realMoneySaved = realMoneySaved;
        info.thirdPartyProductId = thirdPartyProductId;
        return info;
    }

    public long getBuyCoinId() {
        return buyCoinId;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getRealMoneySaved() {
        return realMoneySaved;
    }

    public String getThirdPartyProductId() {
        return thirdPartyProductId;
    }

    public void setBuyCoinId(long buyCoinId) {
        this.buyCoinId = buyCoinId;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setRealMoneySaved(int realMoneySaved) {
        this.realMoneySaved = realMoneySaved;
    }

    public void setThirdPartyProductId(String thirdPartyProductId) {
        this.thirdPartyProductId = thirdPartyProductId;
    }
}
