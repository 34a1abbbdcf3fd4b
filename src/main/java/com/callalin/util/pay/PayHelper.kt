/*
 * Routes a placed order to its payment channel and turns each channel's answer into PayListener
 * calls (onStartPay, onPurchaseSuccess, onRecoverySuccess, onError). Google Play work goes through
 * one lazily built GooglePlayPurchaseHelper, which calls back into this object as its
 * PurchaseListener. WeChat's answer arrives as a local broadcast, caught by a receiver registered
 * for each payment. Alipay's SDK runs on a worker thread, and its result is posted back to the
 * main looper. Every failure path goes through fail, which logs and forwards a readable message.
 * After release, the old listener hears nothing more.
 */
package com.callalin.util.pay

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import billing.GooglePurchaseBody
import com.alipay.sdk.app.PayTask
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.callalin.application.SneakerApplication
import com.callalin.entity.BuyCoinInfo
import com.callalin.entity.PremiumTypeInfo
import com.callalin.entity.response.PlaceOrderResp
import com.callalin.interfaces.ActivityProvider
import com.callalin.util.google.GooglePlayPurchaseHelper
import com.callalin.util.google.PurchaseListener
import com.callalin.util.google.SkuDetailsQueryCallback
import com.garverix.whisper.R
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import payment.PayResultInfo
import ta.AppConfig
import utils.AppUtils

/**
 * Pays a placed order through its channel and reports to the PayListener: Google Play Billing on
 * the Google Play build ("GOOGLEPLAY"), WeChat ("WX") or Alipay ("ZFB") on the others. A reported
 * purchase is only the channel's word: the server decides whether the order is paid.
 */
class PayHelper(private val activityProvider: ActivityProvider) : PurchaseListener {
    /**
     * Brings Alipay's result from its worker thread back to the main thread before the listener
     * hears it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Null until setPayListener, and null again after release. Every report goes through ?., so
     * answers that come with no listener set are dropped.
     */
    private var payListener: PayListener? = null
    /**
     * Created on first use by google() and cleared by release.
     */
    private var googleHelper: GooglePlayPurchaseHelper? = null
    /**
     * The one WeChat receiver waiting for an answer, or null. registerWxReceiver replaces it, so
     * only the latest WeChat payment is heard.
     */
    private var wxReceiver: BroadcastReceiver? = null

    /**
     * The application context is used, so getString and broadcast registration work even when no
     * Activity is current.
     */
    private val context: Context
        get() = SneakerApplication.getSharedApplication()

    fun setPayListener(listener: PayListener?) {
        payListener = listener
    }

    fun getCurrentActivity(): Activity? = activityProvider.currentActivity

    /**
     * Pays the order. premiumTypeId is the store product (the coin package's third-party product
     * id, or the premium plan id); premiumType 5 (PremiumTypeInfo.TYPE_INAPP) is a coin package,
     * bought again and again, any other type a premium subscription.
     */
    fun pay(payType: String, paymentPrice: PlaceOrderResp, premiumTypeId: String, premiumType: Int) {
        // An unknown channel only reports the generic failure; nothing is started and onStartPay
        // is not called.
        when (payType) {
            PAY_TYPE_GOOGLE -> payWithGoogle(premiumTypeId, premiumType)
            PAY_TYPE_WX -> payWithWeChat(paymentPrice)
            PAY_TYPE_ZFB -> payWithAlipay(paymentPrice)
            else -> fail(context.getString(R.string.pay_failed))
        }
    }

    /** Asks the store for its prices of the coin packages (Google Play only; other builds keep the server's). */
    fun queryInAppProducts(coins: List<BuyCoinInfo>, callback: SkuDetailsQueryCallback) {
        // Off Google Play the callback is never called, neither with a result nor with an error,
        // so the caller keeps the server's prices.
        if (!AppConfig.isGooglePlay(context)) {
            return
        }
        // Packages without a store product id are skipped. The ids are registered with
        // addConsumableProducts before the query.
        val ids = coins.mapNotNull { it.thirdPartyProductId }
        google().addConsumableProducts(ids)
        google().queryInAppSkuDetails(ids, explained(callback))
    }

    /** Asks the store for its subscriptions of the premium plans (Google Play only). */
    fun querySubscriptionProducts(plans: List<PremiumTypeInfo>, callback: SkuDetailsQueryCallback) {
        if (!AppConfig.isGooglePlay(context)) {
            return
        }
        // Each plan's premiumTypeId is the subscription's store product id.
        google().querySubscriptionSkuDetails(plans.map { it.premiumTypeId }, explained(callback))
    }

    /** Restores the purchases the store holds (Google Play only). */
    fun queryPurchases() {
        // Unlike the two queries, which return silently, a restore off Google Play reports an
        // error so the user learns why nothing happened.
        if (!AppConfig.isGooglePlay(context)) {
            fail(context.getString(R.string.pay_restore_google_only))
            return
        }
        google().queryPurchaseHistory()
    }

    /**
     * Destroys the helper, unregisters any pending WeChat receiver and drops the listener. An
     * Alipay payment that is still running will still post its result, but it finds no listener.
     */
    fun release() {
        googleHelper?.destroy()
        googleHelper = null
        unregisterWxReceiver()
        payListener = null
    }

    // ---- Google Play ----

    private fun google(): GooglePlayPurchaseHelper {
        // Builds the single helper on first use and registers this object as its listener, so
        // every Google callback lands in the overrides below. After release, the next call builds
        // a fresh helper.
        return googleHelper ?: GooglePlayPurchaseHelper(context).also {
            it.setPurchaseListener(this)
            googleHelper = it
        }
    }

    private fun payWithGoogle(productId: String, premiumType: Int) {
        // With no current Activity to host the store's purchase screen, the payment fails at once.
        val activity = getCurrentActivity() ?: return fail(context.getString(R.string.pay_failed))
        val helper = google()
        // Coin packages (TYPE_INAPP) are registered as consumable and bought as INAPP; every other
        // premiumType is bought as SUBS. For example, premiumType 5 gives INAPP and 2 gives SUBS.
        val skuType = if (premiumType == PremiumTypeInfo.TYPE_INAPP) {
            helper.addConsumableProducts(listOf(productId))
            BillingClient.SkuType.INAPP
        } else {
            BillingClient.SkuType.SUBS
        }
        helper.startPurchase(activity, productId, skuType, premiumType)
    }

    /**
     * The helper has started connecting to the store, so the listener is told that the payment has
     * begun.
     */
    override fun onStartConnect() {
        payListener?.onStartPay()
    }

    /**
     * Store errors reach the listener only as text, made readable by explain.
     */
    override fun onError(responseCode: Int, msg: String?) {
        fail(explain(responseCode, msg))
    }

    /** The store's answer as the user reads it. */
    private fun explain(responseCode: Int, msg: String?): String = when (responseCode) {
        // The three connection problems share one message, and a user cancel has its own; for
        // these, msg is ignored. Any other code shows msg, or the generic failure when msg is null
        // or empty.
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> context.getString(R.string.pay_store_unavailable)
        BillingClient.BillingResponseCode.USER_CANCELED -> context.getString(R.string.pay_cancelled)
        else -> if (TextUtils.isEmpty(msg)) context.getString(R.string.pay_failed) else msg!!
    }

    /** The callback with the store's errors explained. */
    private fun explained(callback: SkuDetailsQueryCallback) = object : SkuDetailsQueryCallback {
        // Results pass through unchanged, including a null list.
        override fun onSkuDetailsResponse(skuDetailsList: List<SkuDetails>?) {
            callback.onSkuDetailsResponse(skuDetailsList)
        }

        // Only the message is translated; the caller still gets the original responseCode.
        override fun onError(responseCode: Int, msg: String?) {
            callback.onError(responseCode, explain(responseCode, msg))
        }
    }

    /** The store's purchase, consumed or acknowledged: the server verifies it next. */
    override fun onPurchaseAcknowledged(transRes: GooglePurchaseBody) {
        // Only the store's side is finished here. PayResultInfo carries the purchase body so the
        // server can verify it.
        payListener?.onPurchaseSuccess(PayResultInfo(PAY_TYPE_GOOGLE, transRes))
    }

    /**
     * A purchase found again by the store is reported apart from a new one, through
     * onRecoverySuccess.
     */
    override fun onRecoverySuccess(transRes: GooglePurchaseBody) {
        payListener?.onRecoverySuccess(PayResultInfo(PAY_TYPE_GOOGLE, transRes))
    }

    override fun onProductQueried() {
    }

    // ---- WeChat ----

    private fun payWithWeChat(order: PlaceOrderResp) {
        // The order's appId is used when present. If it is null or empty, the built-in WeChat app
        // id is used instead.
        val appId = if (TextUtils.isEmpty(order.appId)) AppConfig.getWeChatAppId() else order.appId
        val api = WXAPIFactory.createWXAPI(context, appId)
        // Without the WeChat app there is nothing to send to. The failure comes before any
        // receiver is registered and before onStartPay.
        if (!api.isWXAppInstalled) {
            return fail(context.getString(R.string.pay_wx_not_installed))
        }
        api.registerApp(appId)
        // Every field is copied unchanged from the server's order, including its sign.
        val req = PayReq()
        req.appId = appId
        req.partnerId = order.partnerId
        req.prepayId = order.prepayId
        req.nonceStr = order.nonceStr
        req.timeStamp = order.timeStamp
        req.packageValue = order.packageValue
        req.sign = order.sign
        // The receiver is registered before sendReq, so that an answer cannot arrive before anyone
        // is listening.
        registerWxReceiver(order.orderId)
        payListener?.onStartPay()
        // false means WeChat never took the request. The receiver is dropped so that it cannot
        // pick up an answer meant for a later payment.
        if (!api.sendReq(req)) {
            unregisterWxReceiver()
            fail(context.getString(R.string.pay_failed))
        }
    }

    /** WxPayEntryActivity broadcasts WeChat's answer: WX_PAY_SUCCESS, or WX_PAY_FAIL with fail_reason. */
    private fun registerWxReceiver(orderId: String?) {
        // Any earlier receiver is removed first, so two WeChat payments never both answer.
        unregisterWxReceiver()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                // One answer per payment: the receiver removes itself before it reports.
                unregisterWxReceiver()
                if (intent.action == ACTION_WX_PAY_SUCCESS) {
                    // Success carries the order's orderId, which may be null, for the server to
                    // check.
                    payListener?.onPurchaseSuccess(PayResultInfo(PAY_TYPE_WX, orderId))
                } else {
                    // Any action other than success, which here means WX_PAY_FAIL, fails with the
                    // broadcast's fail_reason. If there is none, the generic failure is used.
                    fail(intent.getStringExtra("fail_reason") ?: context.getString(R.string.pay_failed))
                }
            }
        }
        val filter = IntentFilter(ACTION_WX_PAY_SUCCESS)
        filter.addAction(ACTION_WX_PAY_FAIL)
        // With LocalBroadcastManager, only broadcasts sent inside this app's process reach the
        // receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        wxReceiver = receiver
    }

    private fun unregisterWxReceiver() {
        // Does nothing when no receiver is registered.
        wxReceiver?.let { LocalBroadcastManager.getInstance(context).unregisterReceiver(it) }
        wxReceiver = null
    }

    // ---- Alipay ----

    /** Alipay's SDK blocks while it pays, so it runs off the main thread; the answer comes back on it. */
    private fun payWithAlipay(order: PlaceOrderResp) {
        // PayTask needs an Activity; if there is none, the payment fails before onStartPay.
        val activity = getCurrentActivity() ?: return fail(context.getString(R.string.pay_failed))
        payListener?.onStartPay()
        Thread {
            val result = PayTask(activity).payV2(order.orderInfo, true)
            mainHandler.post {
                // Only resultStatus "9000" counts as paid. Any other status, or a missing one, is
                // logged with its memo and reported as not completed.
                if (result["resultStatus"] == "9000") {
                    payListener?.onPurchaseSuccess(PayResultInfo(PAY_TYPE_ZFB, order.orderId))
                } else {
                    AppUtils.log(TAG, "alipay: " + result["resultStatus"] + " " + result["memo"])
                    fail(context.getString(R.string.pay_not_completed))
                }
            }
        }.start()
    }

    /**
     * Every failure ends here: it is logged, then sent to the listener if one is set.
     */
    private fun fail(message: String) {
        AppUtils.log(TAG, "payment failed: $message")
        payListener?.onError(message)
    }

    companion object {
        private const val TAG = "PayHelper"
        /**
         * The channel codes that pay() accepts and that PayResultInfo carries.
         */
        const val PAY_TYPE_GOOGLE = "GOOGLEPLAY"
        const val PAY_TYPE_WX = "WX"
        const val PAY_TYPE_ZFB = "ZFB"
        /**
         * The actions WeChat's answer must be broadcast with for registerWxReceiver's filter to
         * catch it.
         */
        const val ACTION_WX_PAY_SUCCESS = "com.callalin.WX_PAY_SUCCESS"
        const val ACTION_WX_PAY_FAIL = "com.callalin.WX_PAY_FAIL"
    }
}
