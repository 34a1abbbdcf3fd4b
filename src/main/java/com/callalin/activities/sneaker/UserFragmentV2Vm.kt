/*
 * Asks the API for the coin balance and hands the outcome to observers through the shared
 * liveData. A success is posted as a Msg tagged "get_coin_balance" with the balance, and a failure
 * as a Msg tagged "error" with the exception.
 */
package com.callalin.activities.sneaker

import com.callalin.activities.base.BaseVM
import com.callalin.entity.request.ApiRequest

import network.ApiClient
import network.ApiObserver

import utils.AppUtils

class UserFragmentV2Vm : BaseVM() {

    fun fetchCoinBalance() {
        val param = ApiRequest()
        AppUtils.prepareRequest(param)
        ApiClient.getApi().getCoinBalance(param)
            .compose(ApiClient.applySchedulers())
            .subscribe(
                ApiObserver(
                    success = { balance ->
                        liveData.value = Msg("get_coin_balance", balance)
                    },
                    failure = { exception ->
                        liveData.value = Msg("error", exception)
                    }
                )
            )
    }

    companion object

}
