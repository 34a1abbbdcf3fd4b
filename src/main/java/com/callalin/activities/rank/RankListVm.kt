/*
 * Loads the received and sent rankings and reports them to observers through liveData as tagged
 * Msg values. Each fetch first checks rankCache and, if a response is stored, posts it at once
 * without a request. Otherwise it requests page pageIndex of pageSize entries and posts success or
 * error when the call completes. Only successful responses are cached, and nothing here clears the
 * cache, so within one instance each ranking is requested from the network until one load
 * succeeds.
 */
package com.callalin.activities.rank

import network.ApiClient
import api.CrossFadeFactory
import com.callalin.activities.base.BaseVM
import com.callalin.entity.request.PagingApiRequest
import utils.AppUtils

class RankListVm : BaseVM() {
    /**
     * Maps a fixed key for each ranking to its last successful response. The cached path posts the
     * same object the network path posted, so observers cannot tell the two apart.
     */
    private val rankCache = HashMap<String, Any>()
    private var pageIndex: Int = 1
    private var pageSize: Int = 100

    fun fetchReceivedRanking() {
        if (rankCache["receive_rank_cache_key"] != null) {
            liveData.value = BaseVM.Msg("rank_receive_success", rankCache["receive_rank_cache_key"])
            return
        }
        val request = PagingApiRequest()
        request.pageIndex = pageIndex
        request.pageSize = pageSize
        AppUtils.prepareRequest(request)

        ApiClient.getApi().getReceiveRankList(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(CrossFadeFactory(
                    {
                        // A response that arrives but reports failure posts its msg text, while a
                        // transport error below posts the Throwable itself, so observers of error
                        // receive either type.
                        if (it!!.isSuccess) {
                            AppUtils.log("RankListVm", "success ")
                            liveData.value = BaseVM.Msg("rank_receive_success", it)
                            rankCache["receive_rank_cache_key"] = it
                        } else {
                            liveData.value = BaseVM.Msg("error", it.msg)
                        }
                    },
                    {
                        AppUtils.log("RankListVm", "异常 =" + it.message)
                        liveData.value = BaseVM.Msg("error", it)
                    }
            ))
    }

    fun fetchSentRanking() {
        if (rankCache["send_rank_cache_key"] != null) {
            liveData.value = BaseVM.Msg("rank_send_success", rankCache["send_rank_cache_key"])
            return
        }
        // The request has the same shape as in fetchReceivedRanking. pageIndex and pageSize never
        // change in this class, so both fetches always ask for page 1 of 100 entries.
        val request = PagingApiRequest()
        request.pageIndex = pageIndex
        request.pageSize = pageSize
        AppUtils.prepareRequest(request)

        ApiClient.getApi().getSendRankList(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(CrossFadeFactory(
                    {
                        AppUtils.log("RankListVm", "success ")
                        if (it!!.isSuccess) {
                            liveData.value = BaseVM.Msg("rank_send_success", it)
                            rankCache["send_rank_cache_key"] = it
                        } else {
                            liveData.value = BaseVM.Msg("error", it.msg)
                        }
                    },
                    {
                        AppUtils.log("RankListVm", "异常 =" + it.message)
                        liveData.value = BaseVM.Msg("error", it)
                    }
            ))
    }

    companion object
}
