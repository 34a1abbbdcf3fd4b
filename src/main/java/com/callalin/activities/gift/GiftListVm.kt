/*
 * Keeps who receives a gift, which category to list and which page opened the sheet, then runs two
 * API calls and posts their results as tagged Msg on liveData. parseArguments or setPeerUserId
 * sets the receiver, and setCategoryId sets the category. Both must be called before sendGift and
 * loadGiftList, because the requests read these fields when they are built. getEventName turns the
 * opening page into an event name.
 */
package com.callalin.activities.gift

import android.os.Bundle
import com.callalin.activities.base.BaseVM
import com.callalin.entity.request.QueryGiftRequest
import com.callalin.entity.request.SendGiftRequest
import network.ApiClient
import utils.AppUtils

/**
 * One gift category's gifts ("get_gift_list_success") and giving one of them to the peer user
 * ("send_gift_success"); failures come as "error".
 */
class GiftListVm : BaseVM() {
    private var peerUserId = 0L
    private var categoryId = 0L
    private var fromPage: String? = null

    /** "user_id": the user who receives the gift; "from_page": where the sheet was opened. */
    fun parseArguments(arguments: Bundle?) {
        val userId = arguments?.getString("user_id")
        if (!userId.isNullOrBlank()) {
            // A blank or non-numeric id keeps the earlier value. For example, " 42 " gives 42 and
            // "abc" changes nothing.
            peerUserId = userId.trim().toLongOrNull() ?: peerUserId
        }
        // This field is assigned even when the key is absent, so a missing "from_page" clears an
        // earlier value.
        fromPage = arguments?.getString("from_page")
    }

    /** 0 keeps the user read from the arguments. */
    fun setPeerUserId(peerUserId: Long) {
        if (peerUserId > 0) {
            this.peerUserId = peerUserId
        }
    }

    fun getPeerUserId(): Long {
        return peerUserId
    }

    fun setCategoryId(categoryId: Long) {
        this.categoryId = categoryId
    }

    fun getEventName(): String {
        // With "from_page" set to "chat" this returns "click_gift_chat"; without it,
        // "click_gift_unknown".
        return "click_gift_" + (fromPage ?: "unknown")
    }

    fun loadGiftList() {
        val request = QueryGiftRequest()
        request.giftCategoryId = categoryId
        AppUtils.prepareRequest(request)
        disposables.add(
            ApiClient.getApi().getGiftByCategory(request)
                .compose(ApiClient.applySchedulers())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // A missing list is posted as an empty list, so a success always carries a
                        // list.
                        liveData.value = Msg("get_gift_list_success", response.data ?: emptyList<Any>())
                    } else {
                        liveData.value = Msg("error", response.msg)
                    }
                }, { error -> liveData.value = Msg("error", error.message) })
        )
    }

    fun sendGift(giftId: Long) {
        val request = SendGiftRequest()
        request.giftId = giftId
        // The receiver is 0 unless parseArguments or setPeerUserId supplied a valid id.
        request.receiverUid = peerUserId
        AppUtils.prepareRequest(request)
        disposables.add(
            ApiClient.getApi().sendGift(request)
                .compose(ApiClient.applySchedulers())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // A send success carries no payload. Both calls share the "error" tag, so
                        // the tag alone doesn't show which one failed.
                        liveData.value = Msg("send_gift_success")
                    } else {
                        liveData.value = Msg("error", response.msg)
                    }
                }, { error -> liveData.value = Msg("error", error.message) })
        )
    }
}
