/*
 * Every call builds its request on the caller's coroutine, passes it through
 * AppUtils.prepareRequest and hands a call factory to execute. execute runs the blocking Retrofit
 * call on the IO dispatcher and folds HTTP, envelope and exception failures into one Result.
 * mapSkuDetails is the only synchronous part: it joins the server's plans with the store's
 * subscription, and the store's price and currency always win.
 */
package repository

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.SkuDetails
import com.callalin.application.SneakerApplication
import com.callalin.entity.PremiumTypeInfo
import com.callalin.entity.request.ApiRequest
import com.callalin.entity.request.GoogleRestoreOrderRequest
import com.callalin.entity.request.PlaceOrderRequest
import com.callalin.entity.request.PremiumTypeRequest
import com.callalin.entity.request.QueryOrderStateRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.entity.response.PlaceOrderResp
import com.callalin.entity.response.PremiumTypeResp
import com.callalin.entity.response.PremiumUserInfo
import com.callalin.entity.response.QueryPremiumOrderResp
import com.garverix.whisper.R
import ha.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient
import retrofit2.Call
import utils.AppUtils

/**
 * The premium endpoints (plans, orders and their states, restored Google purchases, the user's
 * premium info), each answered as a Result: the envelope's data, or an ApiException with the
 * server's code and message (code -1 for a transport failure).
 */
class PremiumRepository {

    suspend fun fetchPremiumTypes(): Result<PremiumTypeResp?> {
        val request = PremiumTypeRequest()
        request.platform = "ANDROID"
        AppUtils.prepareRequest(request)
        return execute { ApiClient.getApi().getPremiumTypes(request) }
    }

    suspend fun placeOrder(premiumTypeId: String, payType: String, deviceInfo: String?): Result<PlaceOrderResp?> {
        val request = PlaceOrderRequest()
        request.premiumTypeId = premiumTypeId
        request.payType = payType
        request.deviceInfo = deviceInfo
        AppUtils.prepareRequest(request)
        return execute { ApiClient.getApi().placePremiumOrder(request) }
    }

    suspend fun queryOrderState(orderId: String, productId: String?, purchaseToken: String?): Result<QueryPremiumOrderResp?> {
        val request = QueryOrderStateRequest()
        request.orderId = orderId
        request.productId = productId
        request.purchaseToken = purchaseToken
        AppUtils.prepareRequest(request)
        return execute { ApiClient.getApi().queryPremiumOrderState(request) }
    }

    /** Verifies a purchase the store still holds (no order id known on this side). */
    suspend fun queryRecoveryState(productId: String?, purchaseToken: String?, packageName: String?): Result<QueryPremiumOrderResp?> {
        val request = GoogleRestoreOrderRequest()
        request.productId = productId
        request.purchaseToken = purchaseToken
        request.packageName = packageName
        AppUtils.prepareRequest(request)
        return execute { ApiClient.getApi().queryRestoreOrderState(request) }
    }

    suspend fun fetchPremiumInfo(): Result<PremiumUserInfo?> {
        val request = ApiRequest()
        AppUtils.prepareRequest(request)
        return execute { ApiClient.getApi().queryPremiumUserInfo(request) }
    }

    /**
     * The plan the store's subscription stands for, priced as the store sells it (price in the
     * currency's smallest unit, the store's currency, the price per period and any free trial).
     * A subscription no plan names becomes a plan of its own.
     */
    fun mapSkuDetails(skuDetails: SkuDetails, plans: List<PremiumTypeInfo>, activity: Activity?): PremiumTypeInfo {
        // Without an activity, the application context supplies the strings and the locale, so
        // callers without a screen can still map plans.
        val context: Context = activity ?: SneakerApplication.getSharedApplication()
        // For example, P1M gives 1, P1Y gives 12 and P1Y6M gives 18.
        val months = periodMonths(skuDetails.subscriptionPeriod)
        // Micros divided by 10000 give hundredths: 9,990,000 micros (9.99) become 999, and any
        // remainder below a hundredth is dropped.
        val price = (skuDetails.priceAmountMicros / 10000).toInt()
        // A plan whose premiumTypeId equals the sku is used through copy(). When no plan matches,
        // every field comes from the store, so the original and discount prices start equal.
        val plan = plans.firstOrNull { it.premiumTypeId == skuDetails.sku }?.copy()
            ?: PremiumTypeInfo(
                premiumTypeId = skuDetails.sku,
                premiumType = PremiumTypeInfo.TYPE_SUBSCRIBE,
                premiumMonth = months,
                locale = context.resources.configuration.locales[0].toLanguageTag(),
                originalPrice = price,
                discountPrice = price,
                typeDesc = skuDetails.title,
                promoteDesc = skuDetails.description,
                currencyType = skuDetails.priceCurrencyCode,
                currencySymbol = "",
                state = PremiumTypeInfo.STATE_ENABLED
            )
        // The server's list price holds only in the store's currency and above the store's price.
        if (!plan.currencyType.equals(skuDetails.priceCurrencyCode, ignoreCase = true) || plan.originalPrice < price) {
            // Example: the server lists 1999 in USD and the store sells at 999 USD, so 1999 stays.
            // If the server listed it in EUR, or below 999, it becomes 999.
            plan.originalPrice = price
        }
        plan.discountPrice = price
        plan.currencyType = skuDetails.priceCurrencyCode
        plan.priceStr = skuDetails.price
        // Zero months, as for a weekly period, shows the bare price. 12 or 24 months use the
        // yearly string with 1 or 2 years, and 3 months uses the monthly string with 3.
        plan.priceStrWithPeriod = if (months <= 0) skuDetails.price else if (months % 12 == 0) {
            context.getString(R.string.premium_price_per_years, skuDetails.price, months / 12)
        } else {
            context.getString(R.string.premium_price_per_months, skuDetails.price, months)
        }
        // An empty trial period is stored as null, so callers only need to test for null.
        plan.freeTrialPeriod = skuDetails.freeTrialPeriod.ifEmpty { null }
        return plan
    }

    /** Months of an ISO-8601 period such as P1M, P3M, P1Y (0 when it has none). */
    private fun periodMonths(period: String?): Int {
        // The pattern is anchored at the start and both parts are optional. So "P1W" still matches
        // with empty groups and yields 0, while null, or text not starting with P, finds no match
        // and also yields 0.
        val match = Regex("^P(?:(\\d+)Y)?(?:(\\d+)M)?").find(period ?: "") ?: return 0
        val years = match.groupValues[1].toIntOrNull() ?: 0
        val months = match.groupValues[2].toIntOrNull() ?: 0
        return years * 12 + months
    }

    /**
     * The call factory runs inside the IO context, so even ApiClient.getApi(), which may rebuild
     * the client, stays off the caller's thread.
     */
    private suspend fun <T> execute(call: () -> Call<ApiResponse<T>>): Result<T?> = withContext(Dispatchers.IO) {
        try {
            val response = call().execute()
            val body = response.body()
            when {
                // An HTTP error or an empty body fails with the HTTP status code and reason
                // phrase, before the envelope is looked at.
                !response.isSuccessful || body == null ->
                    Result.failure(ApiException(response.code(), response.message()))
                // A successful envelope succeeds even when its data is null, hence the nullable
                // Result type.
                body.isSuccess -> Result.success(body.data)
                else -> Result.failure(ApiException(body.code, body.msg))
            }
        } catch (e: Exception) {
            // Network and parsing exceptions become a failed Result here instead of escaping to
            // the caller.
            Result.failure(ApiException(e))
        }
    }
}
