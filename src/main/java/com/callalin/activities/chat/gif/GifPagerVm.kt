/*
 * Requests the GIF categories and posts the outcome to liveData as a Msg; a server refusal and a
 * transport failure both give the error key, with the server's message or the exception's.
 */
package com.callalin.activities.chat.gif

import com.callalin.activities.base.BaseVM
import com.callalin.entity.request.ApiRequest
import network.ApiClient
import network.ApiObserver
import utils.AppUtils

/**
 * The GIF categories (one tab each): "get_category_success" with the list, or
 * "get_category_error" with the error.
 */
class GifPagerVm : BaseVM() {
    fun loadCategories() {
        val request = AppUtils.prepareRequest(ApiRequest())
        // The subscription is added to disposables, the view model's shared container.
        disposables.add(
            ApiClient.getApi().getEmojiCategory(request)
                .compose(ApiClient.applySchedulers())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // Missing data becomes an empty list, so observers never get null on
                        // success.
                        liveData.value = Msg("get_category_success", response.data ?: emptyList<Any>())
                    } else {
                        liveData.value = Msg("get_category_error", response.msg)
                    }
                }, { error -> liveData.value = Msg("get_category_error", error.message) })
        )
    }
}
