/*
 * Drives a premium-upgrade screen: it loads plans from PremiumRepository, refines them with store
 * SKU details, places a server order for the chosen plan and hands payment to PayHelper. PayHelper
 * reports back through payListener, whose success callbacks start polling of order or recovery
 * state, at most MAX_SIZE queries one second apart, and a SUCCESS state triggers
 * refreshPremiumInfo. The orderId field, backed by the "order_id" preference, carries the order
 * from purchase to the listener. The UI reads plans, selection, premium status and a
 * loading/error/success state from the exposed StateFlows.
 */
package com.callalin.activities.premium

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.GooglePurchaseBody
import com.android.billingclient.api.SkuDetails
import com.callalin.activities.pay.SelectPayTypeActivity
import com.callalin.application.SneakerApplication
import com.callalin.entity.PremiumTypeInfo
import com.callalin.entity.response.PremiumUserInfo
import com.callalin.util.PremiumHelper
import com.callalin.util.google.SkuDetailsQueryCallback
import com.callalin.util.pay.PayHelper
import com.callalin.util.pay.PayListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.PayResultInfo
import repository.PremiumRepository
import ta.AppConfig
import utils.AppUtils
import ta.SharedPrefsHelper

open class UpgradeViewModel(
    private val repository: PremiumRepository,
    private val payHelper: PayHelper
) : ViewModel() {

    /**
     * Plan list shown to the user; it is replaced wholesale by populateTypes and never set to an
     * empty list after construction.
     */
    private val _plansFlow = MutableStateFlow<List<PremiumTypeInfo>>(emptyList())
    val plansFlow: StateFlow<List<PremiumTypeInfo>> = _plansFlow.asStateFlow()

    /**
     * Single UI state updated with copy, so each update keeps the fields it does not name.
     */
    private val _payUiStateFlow = MutableStateFlow(PayUiState())
    val payUiStateFlow: StateFlow<PayUiState> = _payUiStateFlow.asStateFlow()

    /**
     * Plan that onPayTypeResult buys; populateTypes resets it to the first plan on every non-empty
     * load.
     */
    private val _selectedPlanFlow = MutableStateFlow<PremiumTypeInfo?>(null)
    val selectedPlanFlow: StateFlow<PremiumTypeInfo?> = _selectedPlanFlow.asStateFlow()

    /**
     * Seeded from stored premium data at construction and recomputed after each successful
     * refreshPremiumInfo.
     */
    private val _premiumStateFlow = MutableStateFlow(
        PremiumHelper.isPremium(SneakerApplication.getSharedApplication())
    )
    val premiumStateFlow: StateFlow<Boolean> = _premiumStateFlow.asStateFlow()

    private val _premiumUserInfoFlow = MutableStateFlow<PremiumUserInfo?>(
        PremiumHelper.getPremiumUserInfo(SneakerApplication.getSharedApplication())
    )
    val premiumUserInfoFlow: StateFlow<PremiumUserInfo?> = _premiumUserInfoFlow.asStateFlow()

    /**
     * Empty until purchase receives an order; onPurchaseSuccess treats empty as missing and falls
     * back to the stored "order_id".
     */
    private var orderId = ""

    /**
     * Registered with payHelper in init, so payment outcomes reach this instance only after
     * construction.
     */
    private val payListener = object : PayListener {
        override fun onError(message: String?) {
            AppUtils.dismissProgress()
            _payUiStateFlow.update { it.copy(isLoading = false, error = message) }
        }

        // Needs an order id from memory or preferences; without one it reports failure instead of
        // polling.
        override fun onPurchaseSuccess(payResultInfo: PayResultInfo) {
            _payUiStateFlow.update { it.copy(isLoading = false) }
            
            if (TextUtils.isEmpty(orderId)) {
                orderId = SharedPrefsHelper.readString("order_id")
            }
            
            if (!TextUtils.isEmpty(orderId)) {
                if (payResultInfo.data is GooglePurchaseBody) {
                    val googlePurchaseBody = payResultInfo.data as GooglePurchaseBody
                    // A non-null order id from the Google purchase replaces the server one, e.g. a
                    // stored id is dropped in favour of the body's id.
                    orderId = googlePurchaseBody.orderId ?: orderId
                    pollOrderStatus(orderId, googlePurchaseBody, 0)
                } else {
                    pollOrderStatus(orderId, null, 0)
                }
            } else {
                _payUiStateFlow.update { it.copy(isLoading = false, error = "Payment failed") }
            }
        }

        // Only GooglePurchaseBody data carries the product id and token that recovery polling
        // needs; other data just ends loading.
        override fun onRecoverySuccess(payResultInfo: PayResultInfo) {
            _payUiStateFlow.update { it.copy(isLoading = false) }
            
            if (payResultInfo.data is GooglePurchaseBody) {
                val googlePurchaseBody = payResultInfo.data as GooglePurchaseBody
                pollRecoveryStatus(googlePurchaseBody, 0)
            } else {
                _payUiStateFlow.update { it.copy(isLoading = false) }
            }
        }

        override fun onStartPay() {
            _payUiStateFlow.update { it.copy(isLoading = true) }
        }
    }

    /**
     * Loading starts a coroutine, while listener registration happens at once in this same block.
     */
    init {
        loadPremiumTypes()
        setupPayListener()
    }

    private fun setupPayListener() {
        payHelper.setPayListener(payListener)
    }

    private fun loadPremiumTypes() {
        viewModelScope.launch {
            try {
                val result = repository.fetchPremiumTypes()
                val premiumTypes = result.getOrNull()?.premiumTypeInfoList.orEmpty()
                
                // A successful result with no plans is handled like a failure, with a null error
                // when no exception exists.
                if (result.isSuccess && premiumTypes.isNotEmpty()) {
                    populateTypes(premiumTypes)
                    // Server plans are shown first; the store query may later replace them with
                    // the SKU-mapped list.
                    payHelper.querySubscriptionProducts(premiumTypes, object : SkuDetailsQueryCallback {
                        override fun onError(errorCode: Int, message: String) {
                            _payUiStateFlow.update { it.copy(isLoading = false, error = message) }
                        }

                        // One plan is built per returned SkuDetails, so plans without store
                        // details drop out of the second list; a null or empty response leaves the
                        // server list in place.
                        override fun onSkuDetailsResponse(skuDetails: List<SkuDetails>?) {
                            skuDetails?.let {
                                val mergedStore = it.map { skuDetail ->
                                    repository.mapSkuDetails(skuDetail, premiumTypes, payHelper.getCurrentActivity())
                                }
                                populateTypes(mergedStore)
                            }
                        }
                    })
                } else {
                    val error = result.exceptionOrNull()?.message
                    _payUiStateFlow.update { it.copy(isLoading = false, error = error) }
                }
            } catch (e: Exception) {
                _payUiStateFlow.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    /**
     * Null or empty input is ignored, keeping the previous plans and selection.
     */
    private fun populateTypes(types: List<PremiumTypeInfo>?) {
        AppUtils.logDebug("UpgradeViewModel", "populateTypes $types")
        if (!types.isNullOrEmpty()) {
            _plansFlow.value = types.toList()
            _selectedPlanFlow.value = types.first()
        }
    }

    fun purchase(selectedPlanInfo: PremiumTypeInfo, payType: String = "GOOGLEPLAY") {
        try {
            // The "WX" pay type is refused up front when isWxInstalled is false, before any order
            // is placed.
            if (payType == "WX" && !AppUtils.isWxInstalled(SneakerApplication.getSharedApplication())) {
                _payUiStateFlow.update { it.copy(isLoading = false, error = "请先安装微信") }
                return
            }

            // The outer try only covers the check and the launch; errors inside the coroutine are
            // caught and published by the inner try.
            viewModelScope.launch {
                try {
                    _payUiStateFlow.update { it.copy(isLoading = true, error = null) }
                    
                    val premiumTypeId = selectedPlanInfo.premiumTypeId
                    val deviceInfo = AppUtils.getDeviceInfo()
                    
                    val result = repository.placeOrder(premiumTypeId, payType, deviceInfo)
                    AppUtils.logDebug("UpgradeViewModel", result.toString())
                    
                    if (result.isSuccess) {
                        val orderInfo = result.getOrNull()
                        // Stored before pay so payListener can read the order id when the purchase
                        // completes.
                        orderId = orderInfo?.orderId ?: ""

                        orderInfo?.let {
                            // Persisted copy lets onPurchaseSuccess recover the order id when the
                            // field is empty.
                            SharedPrefsHelper.writeString("order_id", it.orderId)
                            payHelper.pay(
                                payType = payType,
                                paymentPrice = it,
                                premiumTypeId = selectedPlanInfo.premiumTypeId,
                                premiumType = selectedPlanInfo.premiumType
                            )
                        }
                    } else {
                        val error = result.exceptionOrNull()?.message
                        _payUiStateFlow.update { it.copy(isLoading = false, error = error) }
                    }
                } catch (e: Exception) {
                    _payUiStateFlow.update { it.copy(isLoading = false, error = e.message) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each retry launches a new coroutine with currentCount + 1; with MAX_SIZE 3, counts 0, 1 and
     * 2 query and count 3 stops with loading cleared and no error.
     */
    private fun pollOrderStatus(orderId: String, googlePurchaseBody: GooglePurchaseBody?, currentCount: Int) {
        viewModelScope.launch {
            try {
                if (currentCount >= Companion.MAX_SIZE) {
                    _payUiStateFlow.update { it.copy(isLoading = false, error = null) }
                    return@launch
                }
                
                _payUiStateFlow.update { it.copy(isLoading = true, error = null) }
                
                val result = repository.queryOrderState(
                    orderId = orderId,
                    productId = googlePurchaseBody?.productId,
                    purchaseToken = googlePurchaseBody?.purchaseToken
                )
                
                if (result.isSuccess) {
                    val orderStateInfo = result.getOrNull()
                    // A state outside these cases, including null, ends polling without touching
                    // the UI state.
                    when (orderStateInfo?.state) {
                        "SUCCESS" -> {
                            _payUiStateFlow.update { it.copy(isLoading = false) }
                            refreshPremiumInfo()
                        }
                        "FAIL", "USED" -> {
                            _payUiStateFlow.update { it.copy(isLoading = false, error = orderStateInfo?.stateDesc) }
                        }
                        "PENDING" -> {
                            // Continue polling after 1 second
                            kotlinx.coroutines.delay(1000)
                            pollOrderStatus(orderId, googlePurchaseBody, currentCount + 1)
                        }
                    }
                } else {
                    // Retry after 1 second if failed
                    kotlinx.coroutines.delay(1000)
                    pollOrderStatus(orderId, googlePurchaseBody, currentCount + 1)
                }
            } catch (e: Exception) {
                // The error is shown, but the retry below clears it again by setting loading and a
                // null error.
                _payUiStateFlow.update { it.copy(isLoading = false, error = e.message) }
                // Retry after 1 second
                if (currentCount < Companion.MAX_SIZE) {
                    kotlinx.coroutines.delay(1000)
                    pollOrderStatus(orderId, googlePurchaseBody, currentCount + 1)
                }
            }
        }
    }

    /**
     * Unlike pollOrderStatus, this keeps the loading flag unchanged while querying, ends without
     * retry when the result is a failure, and retries after exceptions without showing an error.
     */
    private fun pollRecoveryStatus(googlePurchaseBody: GooglePurchaseBody, currentCount: Int) {
        viewModelScope.launch {
            try {
                if (currentCount >= Companion.MAX_SIZE) {
                    _payUiStateFlow.update { it.copy(isLoading = false) }
                    return@launch
                }
                
                // The app's own package name is sent with the purchase token and product id.
                val result = repository.queryRecoveryState(
                    productId = googlePurchaseBody.productId,
                    purchaseToken = googlePurchaseBody.purchaseToken,
                    packageName = SneakerApplication.getSharedApplication().packageName
                )
                
                if (result.isSuccess) {
                    val orderStateInfo = result.getOrNull()
                    when (orderStateInfo?.state) {
                        "SUCCESS" -> {
                            _payUiStateFlow.update { it.copy(isLoading = false) }
                            refreshPremiumInfo()
                        }
                        "FAIL", "USED" -> {
                            _payUiStateFlow.update { it.copy(isLoading = false, error = orderStateInfo?.stateDesc) }
                        }
                        "PENDING" -> {
                            // Continue polling after 1 second
                            kotlinx.coroutines.delay(1000)
                            pollRecoveryStatus(googlePurchaseBody, currentCount + 1)
                        }
                    }
                }
            } catch (e: Exception) {
                // Retry after 1 second
                if (currentCount < Companion.MAX_SIZE) {
                    kotlinx.coroutines.delay(1000)
                    pollRecoveryStatus(googlePurchaseBody, currentCount + 1)
                }
            }
        }
    }

    /**
     * Called only after a SUCCESS state; the plan purchase is reported as successful even if the
     * returned info is null.
     */
    private fun refreshPremiumInfo() {
        viewModelScope.launch {
            val result = repository.fetchPremiumInfo()
            if (result.isSuccess) {
                val premiumInfo = result.getOrNull()
                premiumInfo?.let {
                    PremiumHelper.savePremiumInfo(premiumUserInfo = it)
                    // Premium status is read back through PremiumHelper after saving, not taken
                    // from the returned object.
                    _premiumStateFlow.value = PremiumHelper.isPremium(SneakerApplication.getSharedApplication())
                    _premiumUserInfoFlow.value = it
                }
                // isSuccess is set here only; the failure branch sets an error and leaves loading
                // as it is.
                _payUiStateFlow.update { it.copy(isSuccess = true, error = null) }
            } else {
                val error = result.exceptionOrNull()?.message
                _payUiStateFlow.update { it.copy(error = error) }
            }
        }
    }

    /**
     * Google Play builds buy at once with the default pay type; other builds ask for a pay type
     * first and finish in onPayTypeResult.
     */
    fun selectPlan(plan: PremiumTypeInfo) {
        _selectedPlanFlow.value = plan
        if (AppConfig.isGooglePlay(SneakerApplication.getSharedApplication())) {
            purchase(plan)
        } else {
            // 非google市场应用
            payHelper.getCurrentActivity()?.let { activity ->
                val intent = Intent(activity, SelectPayTypeActivity::class.java)
                // Request code 101 must match the check in onPayTypeResult; nothing opens when
                // payHelper has no current activity.
                activity.startActivityForResult(
                    intent, 101
                )
            }
        }
    }

    /**
     * Must be called by the hosting activity's result handler; it buys whatever plan is selected
     * at that moment, using the "pay_type_key" extra as pay type.
     */
    fun onPayTypeResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 101 
            && resultCode == Activity.RESULT_OK 
            && data != null) {
            val payType = data.getStringExtra("pay_type_key")
            payType?.let {
                _selectedPlanFlow.value?.let { plan ->
                    purchase(plan, it)
                }
            }
        }
    }

    /**
     * Sets loading before querying; only the catch here and payListener callbacks clear it.
     */
    fun restorePurchases() {
        viewModelScope.launch {
            try {
                _payUiStateFlow.update { it.copy(isLoading = true, error = null) }
                payHelper.queryPurchases()
            } catch (e: Exception) {
                _payUiStateFlow.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    companion object {
        /**
         * Number of state queries per polling run, counted from zero.
         */
        private const val MAX_SIZE = 3 // 轮询查询次数
    }
}
