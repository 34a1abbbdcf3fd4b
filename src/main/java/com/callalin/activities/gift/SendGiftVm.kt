/*
 * Loads the gift categories and the coin balance through two independent API calls. Each posts a
 * tagged Msg on the shared liveData, so the calls can be made, and can answer, in either order.
 */
package com.callalin.activities.gift

import com.callalin.activities.base.BaseVM
import com.callalin.entity.request.ApiRequest
import com.callalin.entity.request.QueryGiftCategoryRequest
import network.ApiClient
import utils.AppUtils

/**
 * The gift sheet's data: the gift categories ("get_gift_category_success") and the user's coin
 * balance ("get_coin_balance_success", an Int); failures come as "error".
 */
class SendGiftVm : BaseVM() {
    fun loadGiftCategories() {
        // prepareRequest returns the request it prepared, so the result is used directly as the
        // call's argument.
        val request = AppUtils.prepareRequest(QueryGiftCategoryRequest())
        disposables.add(
            ApiClient.getApi().getGiftCategory(request)
                .compose(ApiClient.applySchedulers())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // A missing category list is posted as an empty list.
                        liveData.value = Msg("get_gift_category_success", response.data ?: emptyList<Any>())
                    } else {
                        liveData.value = Msg("error", response.msg)
                    }
                }, { error -> liveData.value = Msg("error", error.message) })
        )
    }

    fun loadCoinBalance() {
        val request = AppUtils.prepareRequest(ApiRequest())
        disposables.add(
            ApiClient.getApi().getCoinBalance(request)
                .compose(ApiClient.applySchedulers())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // A missing balance is posted as 0 rather than as an error.
                        liveData.value = Msg("get_coin_balance_success", response.data ?: 0)
                    } else {
                        liveData.value = Msg("error", response.msg)
                    }
                }, { error -> liveData.value = Msg("error", error.message) })
        )
    }
}
