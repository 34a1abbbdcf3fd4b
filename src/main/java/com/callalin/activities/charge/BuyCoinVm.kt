/*
 * Loads the coin packages for sale and the coin balance, replaces server prices with store prices
 * from Google Play, and runs the order cycle: place an order, pay, then confirm the order's state
 * with the server. Every result goes to the UI as a Msg on liveData, keyed by a string such as
 * "GET_BUY_COIN_SET_SUCCESS" or "error". initPayHelper has to run before loadCoinList,
 * querySkuDetails, startPayment or endPayment, because they all use the lateinit payHelper. The
 * order id from placeOrder is kept in memory and in shared preferences, so queryOrderState can
 * still find it later. Each list is sorted by coin amount. Its cheapest package sets a
 * coin-to-money rate, and every package's savings are measured against that rate.
 */
package com.callalin.activities.charge

import android.text.TextUtils
import com.android.billingclient.api.SkuDetails
import com.callalin.activities.base.BaseVM
import com.callalin.application.SneakerApplication
import com.callalin.entity.BuyCoinInfo
import com.callalin.entity.request.ApiRequest
import com.callalin.entity.request.CoinTypeRequest
import com.callalin.entity.request.GoogleRestoreOrderRequest
import com.callalin.entity.request.PlaceCoinOrderRequest
import com.callalin.entity.request.QueryBuyCoinOrderStateRequest
import com.callalin.entity.response.PlaceOrderResp
import com.callalin.entity.response.QueryOrderResp
import com.callalin.interfaces.ActivityProvider
import com.callalin.manager.RedDotManager
import com.callalin.util.google.SkuDetailsQueryCallback
import com.callalin.util.pay.PayHelper
import com.callalin.util.pay.PayListener
import billing.GooglePurchaseBody
import ha.ApiException
import network.ApiClient
import network.ApiObserver
import ta.Analytics
import utils.AppUtils
import ta.SharedPrefsHelper
import java.util.HashMap

class BuyCoinVm : BaseVM() {

    /**
     * Set only by initPayHelper. Using it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var payHelper: PayHelper

    /**
     * The package chosen for purchase. It is reset to the first, smallest package each time a list
     * arrives.
     */
    var selectedCoin: BuyCoinInfo? = null
    /**
     * In-memory copy of the last placed order id. It is empty until placeOrder succeeds in this
     * instance.
     */
    private var unverifiedOrderId: String = ""
    var payType: String? = null
    var googlePurchaseBody: GooglePurchaseBody? = null

    companion object

    /**
     * Stays 0.0 until a list with a positive-amount first package arrives. While it is 0.0, no
     * savings are computed.
     */
    private var discountRate = 0.0 // 平台折算率 从低档位算折按 算 1 金币值多少真实金额


    /**
     * Changes the given objects in place and returns the same list, so callers and anything else
     * holding those objects see the new realMoneySaved.
     */
    private fun applyRealMoneySaved(buyCoinInfos: List<BuyCoinInfo>?): List<BuyCoinInfo>? {
        if (buyCoinInfos.isNullOrEmpty()) return buyCoinInfos
        if (discountRate == 0.0) return buyCoinInfos // 平台 折算率为 0 不计算
        buyCoinInfos.forEach {
            // The rate is taken from the cheapest package. With that package at 100 coins for 99,
            // the rate is 0.99. A 1000-coin package at 799 then gives (1000 × 0.99).toInt() − 799
            // = 990 − 799 = 191 saved. The first package itself always comes out at 0 or below.
            val realPayMaxDiscount = (it.coinAmount * discountRate).toInt() - it.discountPrice
            // Negative results are clamped to 0, so the adapter hides the savings line for that
            // package.
            it.realMoneySaved = if (realPayMaxDiscount > 0) realPayMaxDiscount else 0
        }
        return buyCoinInfos
    }


    /**
     * The in-memory value comes first, and the persisted one is the fallback. The value read from
     * preferences is not copied back into the field.
     */
    private fun getOrLoadUnverifiedOrderId(): String {
        if (!TextUtils.isEmpty(unverifiedOrderId)) return unverifiedOrderId
        return SharedPrefsHelper.readString("UNVERIFY_ORDER_ID")
    }

    private fun saveUnverifiedOrderId(value: String) {
        unverifiedOrderId = value
        SharedPrefsHelper.writeString("UNVERIFY_ORDER_ID", value)
    }

    private fun findCoinByProductId(productId: String, coinSet: List<BuyCoinInfo> ) : BuyCoinInfo? {
        // Returns the first package whose thirdPartyProductId matches, or null. TextUtils.equals
        // lets a null id on a package simply not match.
        return coinSet.firstOrNull { TextUtils.equals(productId, it.thirdPartyProductId) }
    }

    fun startPayment(payType: String, placeOrderResp: PlaceOrderResp, thirdPartyProductId: String) {
        payHelper.pay(payType, placeOrderResp, thirdPartyProductId, 5)
    }

    fun endPayment() {
        payHelper.release()
    }

    fun loadCoinList() {
        val request = CoinTypeRequest()
        request.platformType = "ANDROID"
        request.appPackageName = application.packageName
        AppUtils.prepareRequest(request)
        // Sorts the server list by coin amount, sets the rate from its first entry, fills in
        // savings and selects the first package. It then posts the list and asks Google Play for
        // local prices, which may post an updated list afterwards.
        ApiClient.getApi().getCoinBuyList(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<MutableList<BuyCoinInfo>>( { buyCoinInfoList: MutableList<BuyCoinInfo>? ->
                    buyCoinInfoList?.let {
                        // Sorting in place, ascending, puts the smallest package at index 0. Both
                        // discountRate and the default selectedCoin depend on that position.
                        if (buyCoinInfoList.size > 1) {
                            buyCoinInfoList.sortBy { it.coinAmount }
                        }
                        // 计算 贬值 X%
                        if (buyCoinInfoList.isNotEmpty()) {
                            val first = buyCoinInfoList[0]
                            if (first.coinAmount > 0) {
                                // The rate is price per coin of the smallest package, for example
                                // 99 / 100 = 0.99. A zero coin amount leaves the earlier rate in
                                // place and avoids dividing by zero.
                                discountRate = first.discountPrice * 1.0 / first.coinAmount
                            }
                        }
                    }
                    val list = applyRealMoneySaved(buyCoinInfoList)
                    if (!list.isNullOrEmpty()) {
                        selectedCoin = list[0]
                    }
                    liveData.value = Msg("GET_BUY_COIN_SET_SUCCESS", list)
                    // Passes the same objects that were just posted. querySkuDetails overwrites
                    // their currency and prices in place.
                    querySkuDetails(buyCoinInfoList ?: listOf())

                },
                { apiException : ApiException -> liveData.value = Msg("error", apiException) })
            )
    }

    fun loadCoinBalance() {
        val request = ApiRequest()
        AppUtils.prepareRequest(request)
        ApiClient.getApi().getCoinBalance(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<Int?>(
                { coinBalance: Int? -> liveData.setValue(Msg("GET_COIN_BALANCE_SUCCESS", coinBalance)) },
                { apiException : ApiException -> liveData.setValue(Msg("error", apiException)) })
            )
    }

    fun initPayHelper(payListener: PayListener) {
        val activityProvider =
            SneakerApplication.getSharedApplication() as ActivityProvider
        // The helper takes the application cast to ActivityProvider. The cast fails if the
        // application does not implement it.
        payHelper = PayHelper(activityProvider)
        payHelper.setPayListener(payListener)
    }

    /**
     * The server answers with a PlaceOrderResp, which the UI is expected to pass into
     * startPayment.
     */
    fun placeOrder(buyCoinInfo: BuyCoinInfo, payType: String) {
        val request = PlaceCoinOrderRequest()
        request.buyCoinId = buyCoinInfo.buyCoinId.toString()
        request.payType = payType
        request.deviceInfo = AppUtils.getDeviceInfo()
        AppUtils.prepareRequest(request)
        ApiClient.getApi().placeCoinOrder(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<PlaceOrderResp>({ placeOrderResp: PlaceOrderResp? ->
                saveUnverifiedOrderId(placeOrderResp?.orderId!!)
                // The order id is saved before the UI is told, so it is stored by the time payment
                // and the later state query begin.
                liveData.setValue(Msg("PLACE_ORDER_SUCCESS", placeOrderResp))
            }, { apiException : ApiException ->
                liveData.setValue(Msg("error", apiException))
                val code = AppUtils.getCodeFromThrowable(apiException)
                val msg = AppUtils.getMsgFromThrowable(apiException)
                // Failures here and in both verification calls are reported to analytics with
                // error type "fellow", along with the code and message taken from the exception.
                reportChargeFailure("fellow", code, msg)
            }))
    }

    /**
     * Sends the pending order id. For GOOGLEPLAY payments that have a purchase body, it also sends
     * that purchase's product id and token. An empty id is still sent when none was stored.
     */
    fun queryOrderState() {
        val request = QueryBuyCoinOrderStateRequest()
        request.orderId = getOrLoadUnverifiedOrderId()

        if (TextUtils.equals(payType, "GOOGLEPLAY")) {
            val googlePurchase = googlePurchaseBody
            if (googlePurchase != null) {
                request.productId = googlePurchase.productId
                request.purchaseToken = googlePurchase.purchaseToken
            }
        }

        AppUtils.prepareRequest(request)
        ApiClient.getApi().queryBuyCoinOrderState(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<QueryOrderResp>(
            { orderResp: QueryOrderResp? ->
                // 1. clear unverify orderId
                SharedPrefsHelper.writeString("UNVERIFY_ORDER_ID", "")
                // 2. notify ui
                liveData.setValue(Msg("QUERY_ORDER_STATE_SUCCESS", orderResp))
                // 3. refresh red dot notifications
                RedDotManager.getInstance().refreshUnReadNotify()
            }, { apiException : ApiException ->
                liveData.setValue(Msg("QUERY_ORDER_STATE_ERROR", apiException))
                val code = AppUtils.getCodeFromThrowable(apiException)
                val msg = AppUtils.getMsgFromThrowable(apiException)
                reportChargeFailure("fellow", code, msg)
            })
        )
    }

    /**
     * Confirms a Google purchase by product id and token alone, without an order id. It posts the
     * same success and error message keys as queryOrderState, so the UI handles both the same way.
     */
    fun restoreGooglePurchase(googlePurchaseBody: GooglePurchaseBody) {
        val request = GoogleRestoreOrderRequest()
        request.productId = googlePurchaseBody.productId
        request.purchaseToken = googlePurchaseBody.purchaseToken
        AppUtils.prepareRequest(request)
        ApiClient.getApi().restoreGoogleCoinOrder(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<QueryOrderResp?>(
            { orderResp: QueryOrderResp? ->
                // 1. clear unverify orderId
                SharedPrefsHelper.writeString("UNVERIFY_ORDER_ID", "")
                // 2. notify ui
                liveData.setValue(Msg("QUERY_ORDER_STATE_SUCCESS", orderResp))
                // 3. refresh red dot notifications
                RedDotManager.getInstance().refreshUnReadNotify()
            }, { apiException : ApiException ->
                liveData.setValue(Msg("QUERY_ORDER_STATE_ERROR", apiException))
                val code = AppUtils.getCodeFromThrowable(apiException)
                val msg = AppUtils.getMsgFromThrowable(apiException)
                reportChargeFailure("fellow", code, msg)
            })
        )
    }

    /**
     * Only packages that Google Play returns and that match a thirdPartyProductId end up in the
     * result. Packages the store does not know are left out of the list posted here.
     */
    fun querySkuDetails(coinSet: List<BuyCoinInfo>?) {

        // query details from google play server.
        payHelper.queryInAppProducts(coinSet ?: listOf(), object : SkuDetailsQueryCallback {
            override fun onSkuDetailsResponse(list: List<SkuDetails>?) {
                // Receives copies of the matched packages, so this list does not share objects
                // with the one from loadCoinList.
                val result: MutableList<BuyCoinInfo> = ArrayList()
                AppUtils.logDebug("BuyCoinVm", "onSkuDetailsResponse thread: " + Thread.currentThread().name)
                for (item in list!!) {
                    val productId = item.sku
                    val coinInfo = findCoinByProductId(productId, coinSet ?: listOf())
                    if (coinInfo != null) {
                        // Android需要用字符串，这里使用String.format生成字符串
                        val skuText = String.format("symbol %s title %s des %s", item.priceCurrencyCode, item.title, item.description)
                        AppUtils.logDebug("BuyCoinVm", skuText)
                        // 货币代码
                        coinInfo.currencyCode = item.priceCurrencyCode
                        AppUtils.logDebug("BuyCoinVm", "period " + item.subscriptionPeriod)
                        // 以微单位计价，这里除以一万
                        val discountPrice = (item.priceAmountMicros / 10000).toInt() // 原价按折扣价 2倍展示
                        coinInfo.discountPrice = discountPrice
                        coinInfo.originalPrice = (discountPrice * 2)
                        result.add(coinInfo.copy())
                    }
                }
                AppUtils.logDebug("BuyCoinVm", "post to main thread: " + Thread.currentThread().name)
                // sort by coin amount
                if (result.size > 1)  result.sortBy { it.coinAmount }
                if (result.isNotEmpty()) {
                    // 计算 贬值 X%
                    val first = result[0]
                    if (first.coinAmount > 0) {
                        discountRate = first.discountPrice * 1.0 / first.coinAmount
                    }
                }
                val applyCoins = applyRealMoneySaved(result)
                // The message is posted before selectedCoin is reset to the first priced package.
                liveData.setValue(Msg("UPDATE_COIN_PRICE_SUCCESS", applyCoins))
                if (!applyCoins.isNullOrEmpty()) {
                    selectedCoin = applyCoins[0]
                }
            }
            override fun onError(code: Int, message: String) {
                // Only the message string is posted under "error", unlike the other error paths,
                // which post the ApiException.
                liveData.setValue(Msg("error", message))
            }
        })
    }

    /**
     * Builds a string map of error type, code and message, and logs it as a "charge_fail"
     * analytics event.
     */
    fun reportChargeFailure(errorType: String, code: Int, msg: String) {
        val m: MutableMap<String, String> = HashMap()
        m["error_type"] = errorType
        m["code"] = code.toString()
        m["msg"] = msg
        Analytics.logEvent("charge_fail", application, m)
    }
}
