/*
 * Fetches the coin balance and pages of consumption records through ApiClient. It reports each
 * outcome on the inherited liveData as a BaseVM.Msg whose tag is "get_coin_balance_success",
 * "load_record_success", "load_more_record_success" or "error". page is the only state kept
 * between calls: a refresh resets it to 1 and a load-more moves it forward.
 */
package com.callalin.activities.user.coin

import com.callalin.activities.base.BaseVM
import com.callalin.entity.CoinRecordInfo
import com.callalin.entity.request.ApiRequest
import com.callalin.entity.request.PagingApiRequest

import network.ApiClient
import network.ApiObserver

import utils.AppUtils

class CoinBalanceVm : BaseVM() {
    /**
     * 1-based index of the page most recently requested. Pages are always 20 records.
     */
    private var page = 1
    private var pageSize = 20

    fun loadRecords(more: Boolean) {
        val request = PagingApiRequest()
        if (more) {
            // The page advances before the request is sent and is rolled back on error, so a
            // failed load-more retries that page on the next attempt.
            page++
        } else {
            // A refresh starts over. For example, after pages 1 to 3 have loaded, a refresh asks
            // for page 1, and the next load-more asks for page 2.
            page = 1
        }
        request.pageIndex = page
        request.pageSize = pageSize

        AppUtils.prepareRequest(request)
        ApiClient.getApi().getConsumeRecord(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<List<CoinRecordInfo>>({
                AppUtils.logDebug("CoinBalanceVm", "success")
                // The tag tells the observer whether to replace the list or append to it.
                if (!more) {
                    liveData.value = 
                        BaseVM.Msg("load_record_success", it)
                } else {
                    liveData.value = 
                        BaseVM.Msg("load_more_record_success", it)
                }
            }, {
                it.printStackTrace()
                AppUtils.logDebug("CoinBalanceVm", "error happens")
                // The rollback happens only while page still equals the index this request sent.
                // If another call has moved page in the meantime, the counter is left as it is.
                // For example, a failed page 3 sets page back to 2.
                if (more && page == request.pageIndex) page--
                liveData.value = 
                    BaseVM.Msg("error", it)
            }))
    }

    fun loadBalance() {
        val request = ApiRequest()
        AppUtils.prepareRequest(request)
        ApiClient.getApi().getCoinBalance(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<Int>({
                // The observing fragment casts obj to Int, so the balance is posted unchanged.
                liveData.value = BaseVM.Msg("get_coin_balance_success", it)
            }, {
                liveData.value = 
                    BaseVM.Msg("error", it)
            }))
    }
}
