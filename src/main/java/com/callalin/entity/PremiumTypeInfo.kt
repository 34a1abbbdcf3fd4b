/*
 * Models one purchasable membership product, whose prices are stored in the currency's smallest
 * unit, such as cents for usd. The helper methods classify the product by premiumMonth and turn
 * the prices into display text through AppUtils. The symbol that getCurrencySymbol returns is
 * looked up from currencyType on every call.
 */
package com.callalin.entity

import utils.AppUtils

data class PremiumTypeInfo(
    var premiumTypeId: String,     //商品id
    @JvmField var premiumType: Int,      //商品类型：1 月度会员；2 永久会员；3 体验会员；4 订阅会员；5 应用内购
    @JvmField var premiumMonth: Int,      //跟随商品的“月度属性”，1 为月度会员（或订阅），3 为季度会员（或订阅），12 为年度会员（或订阅）
    var locale: String,
    var originalPrice: Int,    //商品原价，注意是价格的最小单位，usd的话就是“分”
    @JvmField var discountPrice: Int,    //商品折扣价，也是价格的最小单位，usd的话就是“分”
    @JvmField var typeDesc: String,      //商品类型描述：月度、年度、季度......（属于商品类型描述）
    var promoteDesc: String,    //商品推广描述
    var currencyType: String,// 如 "usd" 或 "cny" 等
    private var currencySymbol: String,// 如 "$" 或 "¥" 等，读取时通过 AppUtils.getCurrencySymbolByCode(currencyType) 获取
    var state: String,
    var premiumCountTimes: Int = 0,
    var priceStrWithPeriod: String? = null,  // 带周期后缀的价格文案，如 "¥6.00/月" 或 "¥6.00 / month"
    var freeTrialPeriod: String? = null,     // 免费试用时长；有值时表示该订阅支持试用
) {
    companion object {
        const val STATE_ENABLED = "enabled";
        const val STATE_DISABLED = "disable";
        const val TYPE_MONTH = 1                //月会员
        const val TYPE_FOREVER = 2              //永久会员
        const val TYPE_TRIAL = 3                //体验会员
        const val TYPE_SUBSCRIBE = 4            //订阅会员
        const val TYPE_INAPP = 5                //应用内购
    }

    var priceStr: String? = null

    /**
     * Only premiumMonth values 1, 3 and 12 are recognised by these three checks, so any other
     * value, such as 6, makes all three return false.
     */
    fun isMonthly(): Boolean {
        return premiumMonth == 1
    }

    fun isQuarterly(): Boolean {
        return premiumMonth == 3
    }

    fun isYearly(): Boolean {
        return premiumMonth == 12
    }

    // 获取商品原价，以元为单位的字符串，例如 12.00
    fun getOrgPriceYuan(): String {
        return AppUtils.getYuanFromFen(originalPrice)
    }

    // 获取商品折扣价，以元为单位的字符串，例如 12.00
    fun getDiscountPriceYuan(): String {
        return AppUtils.getYuanFromFen(discountPrice, 2)
    }

    // 根据商品的货币类型获取对应的货币符号，例如 "$" 或 "¥"
    fun getCurrencySymbol(): String {
        // The result depends only on currencyType, so changing currencyType changes the symbol
        // shown by getDetailDesc.
        return AppUtils.getCurrencySymbolByCode(currencyType)
    }

    fun setCurrencySymbol(currencySymbol: String) {
        // Only the stored currencySymbol field changes here.
        this.currencySymbol = currencySymbol
    }

    // ¥30  ¥50 年度会员
    fun getDetailDesc(): String = "${getCurrencySymbol()}${getDiscountPriceYuan()}  ${getCurrencySymbol()}${getOrgPriceYuan()} $typeDesc"
}
