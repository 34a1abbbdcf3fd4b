/*
 * Fetches pages of a user's received gifts and reports each result through liveData as a tagged
 * BaseVM.Msg. readArguments must run before loadGifts or isSelfGift, since both read userId.
 */
package com.callalin.activities.gift

import android.os.Bundle
import android.text.TextUtils
import com.callalin.activities.base.BaseVM
import com.callalin.application.SneakerApplication
import com.callalin.entity.request.QuerySomeoneRequest
import com.callalin.util.UserHelper
import network.ApiClient
import network.ApiObserver
import utils.AppUtils

class ReceivedGiftVm : BaseVM() {
    companion object

    /**
     * Pages are 1-based. loadGifts(false) asks for 1, then each loadGifts(true) asks for 2, 3, …;
     * the index is kept once the request succeeds.
     */
    private var pageIndex = 1
    /**
     * Every request asks for 20 items per page.
     */
    private var pageSize = 20
    private var userId: String = ""

    fun getUserId(): String {
        return userId
    }

    /**
     * Example: after page 1 loads, loadGifts(true) requests page 2. If that fails, pageIndex stays
     * 1, so the next load-more asks for page 2 again.
     */
    fun loadGifts(isMore: Boolean) {
        val request = QuerySomeoneRequest()
        val page = if (isMore) pageIndex + 1 else 1
        request.pageIndex = page
        request.pageSize = pageSize
        val uid = UserHelper.getUid(SneakerApplication.getSharedApplication())
        // An empty userId means the gifts of the logged-in user are queried
        if (userId == "") {
            // If there is no stored uid, queryUserId is left at the request's default.
            if (!TextUtils.isEmpty(uid)) request.queryUserId = uid.toLong()
        } else {
            // toLong throws NumberFormatException if userId is not numeric.
            request.queryUserId = userId.toLong()
        }
        AppUtils.prepareRequest(request)
        ApiClient.getApi().getReceivedGift(request).compose(ApiClient.applySchedulers())
                .subscribe(ApiObserver({
                    pageIndex = page
                    if (!isMore) liveData.value = BaseVM.Msg("get_gift_success", it) else liveData.value = BaseVM.Msg("more_gift_success", it)
                }, { liveData.value = BaseVM.Msg("error", it) }))
    }

    fun readArguments(args: Bundle?) {
        // The default is used when the key is absent; the next line covers a null args bundle.
        var peerUserId = args?.getString("user_id", UserHelper.getUid(SneakerApplication.getSharedApplication()))
        if (peerUserId == null) peerUserId = UserHelper.getUid(SneakerApplication.getSharedApplication())
        userId = peerUserId
    }

    /**
     * Also true when userId is empty, which matches loadGifts falling back to the logged-in user.
     */
    fun isSelfGift(): Boolean {
        if (TextUtils.isEmpty(userId)) return true
        val uid = UserHelper.getUid(SneakerApplication.getSharedApplication())
        return if (uid == userId) true else false
    }

}
