/*
 * Pages through notifications of one type and marks that type read on the server. readIntentExtras
 * must run first, because it sets the type sent with every request and the count that decides
 * whether markNotifyRead sends anything. Pages reach liveData through NotifyListCallback, and
 * failures post an "error" message.
 */
package com.callalin.activities.notification

import android.content.Intent
import com.callalin.activities.base.BaseVM
import com.callalin.entity.NotifyInfo
import com.callalin.entity.request.NotifyRequest
import com.callalin.entity.request.UpdateNotifyRequest
import ha.ApiException
import network.ApiClient
import network.ApiObserver
import utils.AppUtils

class NotificationListVm : BaseVM() {
    private var notifyType: String? = ""

    /**
     * The page number starts at 1. A refresh resets it to 1, and each loadMore advances it before
     * the request is built.
     */
    private var pageIndex = 1
    private var pageSize = 20
    private var notifyCount = 0

    fun getNotifyType(): String? {
        return notifyType
    }


    fun loadNotifyList(loadMore: Boolean) {
        val request = NotifyRequest()
        if (loadMore) {
            pageIndex++
        } else {
            pageIndex = 1
        }
        request.notifyType = this.notifyType
        request.pageIndex = pageIndex
        request.pageSize = pageSize
        AppUtils.prepareRequest(request)
        // A failed loadMore steps pageIndex back, so if page 3 fails the next loadMore asks for
        // page 3 again. The equality check skips this step if a later call has already changed
        // pageIndex.
        ApiClient.getApi().getNotifyList(request).compose(ApiClient.applySchedulers()).subscribe(ApiObserver<List<NotifyInfo>>(
            NotifyListCallback(loadMore,this),
                { e: ApiException -> if (loadMore && pageIndex == request.pageIndex) pageIndex--; onLoadError(e) }))
    }

    private fun onLoadError(apiException: ApiException) {
        liveData.setValue(BaseVM.Msg("error", apiException))
    }

    fun readIntentExtras(intent: Intent) {
        this.notifyType = intent.getStringExtra("NOTIFY_TYPE")
        this.notifyCount = intent.getIntExtra("NOTIFY_COUNT", 0)
    }

    fun markNotifyRead() {

        // Zero means there is nothing to mark; it is also the default when the intent had no
        // count.
        if (notifyCount == 0) {
            return
        }
        val request = UpdateNotifyRequest()
        request.notifyType = this.notifyType
        AppUtils.prepareRequest(request)
        ApiClient.getApi().updateNotifyState(request).compose(ApiClient.applySchedulers()).subscribe(ApiObserver(UpdateSuccessLogger,
                UpdateFailureLogger))
    }
}
