/*
 * Shows a bottom-sheet list of coin packages in a two-column grid and lets the user buy one.
 * Buying is enabled only when the terms box is checked and a package is selected. startPayment
 * places an order through the view model. The PLACE_ORDER_SUCCESS result hands that order to the
 * payment helper, whose PayListener callbacks then start polling the order state. Every view model
 * result arrives through one LiveData observer keyed by tag, and queryState records which poll
 * attempt, normal or restore, the next result belongs to.
 */
package com.callalin.activities.charge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.pay.SelectPayTypeActivity
import com.callalin.entity.BuyCoinInfo
import com.callalin.entity.response.PlaceOrderResp
import com.callalin.entity.response.QueryOrderResp
import com.callalin.interfaces.ItemClickListener
import com.callalin.util.pay.PayListener
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityBuyCoinBinding
import billing.GooglePurchaseBody
import payment.PayResultInfo
import ta.AppConfig
import utils.AppUtils
import ta.Analytics

class BuyCoinActivity : BaseVmActivity(), PayListener {
    private lateinit var mBinding: ActivityBuyCoinBinding
    private lateinit var viewModel: BuyCoinVm
    private lateinit var buyCoinAdapter: BuyCoinAdapter
    /**
     * Set before each query or restore call so the observer can pass the right attempt number to
     * the retry logic. Cleared in onDestroy, so results that arrive later are ignored.
     */
    private var queryState: QueryState? = null
    /**
     * Retries are posted on the main looper one second apart. onDestroy removes them all.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Current order query attempt and whether it belongs to a restored Google purchase
    private data class QueryState(val queryCount: Int, val isRestore: Boolean)
    
    private val itemClickListener = ItemClickListener<BuyCoinInfo> { data, position ->
        onCoinItemClick(data, position)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = inflateBinding<ActivityBuyCoinBinding>(this, R.layout.activity_buy_coin)
            .apply { setActivity(this@BuyCoinActivity) }
        viewModel = getViewModel<BuyCoinVm>(this, BuyCoinVm::class.java)
        this.mBinding = binding

        // Full width, content height, pinned to the bottom with a transparent background, so the
        // activity looks like a sliding sheet.
        val window = window
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setWindowAnimations(R.style.share_anim)

        buyCoinAdapter = BuyCoinAdapter(this)
        buyCoinAdapter.setItemClickListener(itemClickListener)
        binding.rvCoinList.setAdapter(buyCoinAdapter)
        binding.rvCoinList.setLayoutManager(GridLayoutManager(this, 2))
        // The spinner stays up until the GET_BUY_COIN_SET_SUCCESS result hides it.
        binding.loadingView.setVisibility(View.VISIBLE)

        binding.tvChargeTerm.setMovementMethod(LinkMovementMethod.getInstance())

        // Sets the button state before any package is picked. The checkbox listener and the item
        // clicks keep it in sync afterwards.
        updateConfirmButton()
        binding.cbAgreeTerm.setOnCheckedChangeListener { _, _ ->
            updateConfirmButton()
        }

        binding.btnBuy.setOnClickListener {
            startPayment()
        }

        viewModel.initPayHelper(this)

        viewModel.loadCoinList()
        viewModel.loadCoinBalance()

        Analytics.logEvent("charge_page", this)

        observeViewModel()
    }
    
    private fun observeViewModel() {
        viewModel.liveData.observe(this, Observer { resultData ->
            when (resultData.tag) {
                "GET_BUY_COIN_SET_SUCCESS" -> {
                    mBinding.loadingView.setVisibility(View.GONE)
                    val coins = resultData.obj as List<BuyCoinInfo>
                    buyCoinAdapter.setItems(coins)
                    updateConfirmButton()
                }
                "UPDATE_COIN_PRICE_SUCCESS" -> {
                    val coins = resultData.obj as List<BuyCoinInfo>
                    buyCoinAdapter.setItems(coins)
                    updateConfirmButton()
                }
                "GET_COIN_BALANCE_SUCCESS" -> {
                    val coin = resultData.obj as Int
                    mBinding.tvCoinBalance.setText(coin.toString())
                }
                "error" -> {
                    showLoading(false)
                    AppUtils.handleError(this, resultData)
                }
                "QUERY_ORDER_STATE_SUCCESS" -> {
                    // With no queryState, for example after onDestroy, a late result is dropped.
                    queryState?.let { state ->
                        handleQueryResult(resultData.obj as QueryOrderResp, state.queryCount, state.isRestore)
                    }
                }
                "QUERY_ORDER_STATE_ERROR" -> {
                    queryState?.let { state ->
                        if (state.queryCount >= 3) {
                            showLoading(false)
                            AppUtils.handleError(mActivity, resultData)
                            return@Observer
                        }
                        handler.postDelayed(createRetryRunnable(state.queryCount, state.isRestore), 1000)
                    }
                }
                "PLACE_ORDER_SUCCESS" -> {
                    val orderData = resultData.obj as PlaceOrderResp
                    // payType was set in startPayment or onActivityResult just before placeOrder.
                    // The product id comes from the package the user selected.
                    val payType = viewModel.payType!!
                    val productId = viewModel.selectedCoin?.getThirdPartyProductId()!!
                    viewModel.startPayment(payType, orderData, productId)
                }
            }
        })
    }
    
    // Queries the order again; gives up after the third retry
    private fun createRetryRunnable(queryCount: Int, isRestore: Boolean): Runnable {
        return Runnable {
            // Because of this guard, a runnable built for attempt 3 does nothing. That lets
            // handleQueryResult post one after its last pending result without starting a fifth
            // query.
            if (queryCount < 3) {
                if (isRestore) {
                    restoreGooglePurchase(viewModel.googlePurchaseBody!!, queryCount + 1)
                } else {
                    queryOrder(queryCount + 1)
                }
            }
        }
    }
    
    private fun onCoinItemClick(data: BuyCoinInfo, position: Int) {
        viewModel.selectedCoin = data
        buyCoinAdapter.setSelectedPosition(position)
        updateConfirmButton()
    }
    
    /**
     * A successful order refreshes the balance and shows a dialog, and closing that dialog
     * finishes the screen with RESULT_OK. State "FAIL" shows a toast. Any other state is treated
     * as pending and retried after one second. For example, a pending result at attempt 3 hides
     * the spinner here, and the retry it posts does nothing, so polling stops without a message.
     */
    private fun handleQueryResult(orderResp: QueryOrderResp, queryCount: Int, isRestore: Boolean) {
        if (queryCount >= 3) {
            //如果到了第四次然后就关闭loading
            showLoading(false)
        }
        if (orderResp.isSuccess()) {
            showLoading(false)
            Analytics.logEvent("charge_success", mActivity)
            viewModel.loadCoinBalance()
            AppUtils.showDialog(this, getString(R.string.payment_success), getString(
                R.string.buy_coin_success, viewModel.selectedCoin?.getCoinAmount())) { _, _ ->
                    setResult(Activity.RESULT_OK)
                    finish()
                }
        } else if (TextUtils.equals("FAIL", orderResp.getState())) {
            showLoading(false)
            AppUtils.showToast(mActivity, R.string.payment_fail)
        } else {
            handler.postDelayed(createRetryRunnable(queryCount, isRestore), 1000)
        }
    }
    
    private fun queryOrder(queryCount: Int) {
        // Only the first attempt shows the spinner. Retries keep it visible until a final outcome
        // hides it.
        if (queryCount == 0) {
            showLoading(true)
        }
        // This must be stored before the view model call, so the observer reads this attempt's
        // count when the result comes back.
        queryState = QueryState(queryCount, false)
        viewModel.queryOrderState()
    }
    
    private fun restoreGooglePurchase(purchaseBody: GooglePurchaseBody, queryCount: Int) {
        if (queryCount == 0) {
            showLoading(true)
        }
        queryState = QueryState(queryCount, true)
        viewModel.restoreGooglePurchase(purchaseBody)
    }
    
    private fun updateConfirmButton() {
        // Both conditions must hold. Unchecking the box disables and dims the button again even
        // after a package was chosen.
        val canPay = mBinding.cbAgreeTerm.isChecked() && viewModel.selectedCoin != null
        mBinding.btnBuy.setEnabled(canPay)
        if (canPay) {
            mBinding.btnBuy.setAlpha(1.0f)
        } else {
            mBinding.btnBuy.setAlpha(0.5f)
        }
    }
    
    private fun startPayment() {
        // Checked again here in case a click arrives while the box is unchecked.
        if (!mBinding.cbAgreeTerm.isChecked()) {
            AppUtils.showToast(this, R.string.please_agree_charge_term)
            return
        }
        
        // Google Play builds skip the pay type picker and order directly. Other builds open
        // SelectPayTypeActivity with request code 101, and onActivityResult handles its reply.
        if (AppConfig.isGooglePlay(mActivity)) {
            showLoading(true)
            viewModel.payType = "GOOGLEPLAY"
            val info = viewModel.selectedCoin!!
            viewModel.placeOrder(info, "GOOGLEPLAY")
            return
        }
        
        startActivityForResult(Intent(mActivity, SelectPayTypeActivity::class.java), 101)
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or an empty pay type does nothing, so the spinner is never shown.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            val payType = data.getStringExtra("pay_type_key")
            if (!TextUtils.isEmpty(payType)) {
                showLoading(true)
                viewModel.payType = payType!!
                val info = viewModel.selectedCoin!!
                viewModel.placeOrder(info, payType)
            }
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Pending retries are cancelled so that no order query runs after the screen is gone.
        handler.removeCallbacksAndMessages(null)
        queryState = null
        viewModel.endPayment()
    }
    
    override fun onStartPay() {
        showLoading(true)
    }
    
    override fun onError(message: String?) {
        showLoading(false)
        AppUtils.showDialog(this, getString(R.string.important_note), message) { _, _ -> }
        // Any pay type other than "WX" is reported as "ZFB", including "GOOGLEPLAY".
        val payMethod = if (TextUtils.equals(viewModel.payType, "WX")) "WX" else "ZFB"
        viewModel.reportChargeFailure(payMethod, -138, message!!)
    }
    
    override fun onPurchaseSuccess(resultInfo: PayResultInfo) {
        (resultInfo.data as? GooglePurchaseBody)?.let {
            viewModel.googlePurchaseBody = it
        }
        // Keeps the Google purchase body when one is present, then starts a normal order query at
        // attempt 0.
        queryOrder(0)
    }
    
    override fun onRecoverySuccess(resultInfo: PayResultInfo) {
        (resultInfo.data as? GooglePurchaseBody)?.let {
            // A recovered purchase goes through the same polling, but with isRestore set. Its
            // retries therefore call restoreGooglePurchase instead of queryOrder.
            restoreGooglePurchase(it, 0)
        }
    }
    
    companion object
}
