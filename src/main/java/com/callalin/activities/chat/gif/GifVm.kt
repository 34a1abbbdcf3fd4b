/*
 * Loads one category's GIFs a page at a time through the API and posts each result to liveData as
 * a tagged Msg. setCategory has to come before loadEmojis, because the request reads the stored
 * category. pageIndex keeps the last page that loaded, so a "more" load asks for the page after
 * it.
 */
package com.callalin.activities.chat.gif

import com.callalin.activities.base.BaseVM
import com.callalin.entity.GifCategoryInfo
import com.callalin.entity.request.EmojiQueryRequest
import network.ApiClient
import utils.AppUtils

/**
 * The GIFs of one category, a page at a time: "get_emoji_success" (first page),
 * "get_emoji_more_success" (next page) or "get_emoji_error".
 */
class GifVm : BaseVM() {
    private var category: GifCategoryInfo? = null
    private var pageIndex = 1

    fun setCategory(category: GifCategoryInfo?) {
        this.category = category
    }

    fun loadEmojis(more: Boolean) {
        // A refresh always asks for page 1. After page 3 has loaded, a more-load asks for page 4.
        val page = if (more) pageIndex + 1 else 1
        val request = EmojiQueryRequest()
        request.categoryName = category?.categoryName
        request.pageIndex = page
        request.pageSize = PAGE_SIZE
        AppUtils.prepareRequest(request)
        disposables.add(
            ApiClient.getApi().getEmojiByCategory(request)
                .compose(ApiClient.applySchedulers())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // pageIndex changes only on success, so the next more-load asks for a
                        // failed page again.
                        pageIndex = page
                        // A missing data list is posted as an empty list, never as null.
                        val list = response.data ?: emptyList()
                        liveData.value = Msg(if (more) "get_emoji_more_success" else "get_emoji_success", list.toMutableList())
                    } else {
                        liveData.value = Msg("get_emoji_error", response.msg)
                    }
                }, { error -> liveData.value = Msg("get_emoji_error", error.message) })
        )
    }

    companion object {
        private const val PAGE_SIZE = 24
    }
}
