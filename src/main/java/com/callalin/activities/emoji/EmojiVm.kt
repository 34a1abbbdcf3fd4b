/*
 * Requests one page of emoji for the current category through ApiClient and posts the outcome as a
 * Msg on liveData. The page counter moves forward only after a successful reply, so a failed
 * "more" request can be repeated with the same page number.
 */
package com.callalin.activities.emoji

import com.callalin.activities.base.BaseVM
import com.callalin.entity.GifCategoryInfo
import com.callalin.entity.request.EmojiQueryRequest
import network.ApiClient
import utils.AppUtils

/**
 * The emoji of one category for a bottle, a page at a time: "get_emoji_success" (first page),
 * "get_emoji_more_success" (next page) or "get_emoji_error".
 */
class EmojiVm : BaseVM() {
    private var page = 1
    private var pageSize = 12
    private var category: GifCategoryInfo? = null

    fun setCategory(category: GifCategoryInfo?) {
        this.category = category
    }

    fun loadEmojis(more: Boolean) {
        // For example, with page at 3, a "more" call asks for page 4, while a fresh call asks for
        // page 1; page becomes 4 or 1 only on success.
        val next = if (more) page + 1 else 1
        val request = EmojiQueryRequest()
        // With no category set, the request carries a null name.
        request.categoryName = category?.categoryName
        request.pageIndex = next
        request.pageSize = pageSize
        AppUtils.prepareRequest(request)
        // The subscription goes into disposables, so the base view model can cancel it.
        disposables.add(
            ApiClient.getApi().getEmojiByCategory(request)
                .compose(ApiClient.applySchedulers())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        page = next
                        // A successful reply with null data still reports success, with an empty
                        // list.
                        val list = response.data ?: emptyList()
                        liveData.value = Msg(if (more) "get_emoji_more_success" else "get_emoji_success", list.toMutableList())
                    } else {
                        liveData.value = Msg("get_emoji_error", response.msg)
                    }
                }, { error -> liveData.value = Msg("get_emoji_error", error.message) })
        )
    }

    companion object
}
