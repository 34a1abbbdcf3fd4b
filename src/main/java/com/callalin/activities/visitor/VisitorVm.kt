/*
 * Loads the visitor list page by page and reports to the server that the list was viewed. Each
 * load result is posted to BaseVM's liveData as a Msg tagged "load_list_success",
 * "load_list_more_success" or "error". pageIndex is shared across calls: a refresh resets it to 1
 * and a load-more moves it one page ahead. The failure path moves it back again.
 */
package com.callalin.activities.visitor

import androidx.compose.runtime.internal.StabilityInferred
import com.callalin.activities.base.BaseVM
import com.callalin.entity.VisitInfo
import com.callalin.entity.request.ApiRequest
import com.callalin.entity.request.PagingApiRequest
import network.ApiClient
import network.ApiObserver
import ta.Analytics
import utils.AppUtils

@StabilityInferred(parameters = 0)
class VisitorVm : BaseVM() {
    /**
     * One-based index of the most recently requested page.
     */
    private var pageIndex = 1
    private var pageSize = 20

    /**
     * loadMore=false requests page 1 and its result replaces the list; loadMore=true requests the
     * next page and its result is appended.
     */
    fun loadVisitors(loadMore: Boolean) {
        val request = PagingApiRequest()
        if (loadMore) {
            // The index is raised before the request and rolled back on failure, so a failed
            // load-more asks for the same page on the next attempt.
            pageIndex++
        } else {
            pageIndex = 1
        }
        Analytics.logEvent("get_visitor_list", application)
        // Records which page this request asked for, so the failure callback can tell whether
        // pageIndex has changed since.
        val requestedPage = pageIndex
        request.setPageIndex(pageIndex)
        request.setPageSize(pageSize)
        AppUtils.prepareRequest(request)
        ApiClient.getApi().getVisitorList(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<List<VisitInfo>?>({ list ->
                AppUtils.log("VisitorVm", "success")
                Analytics.logEvent("get_visitor_list_success", application)
                if (!loadMore) {
                    // LiveData.setValue must run on the main thread, so both callbacks depend on
                    // the observer being delivered there.
                    liveData.setValue(
                        BaseVM.Msg(
                            "load_list_success",
                            list
                        )
                    )
                } else {
                    liveData.setValue(
                        BaseVM.Msg(
                            "load_list_more_success",
                            list
                        )
                    )
                }
            }, { e ->
                e.printStackTrace()
                AppUtils.log("VisitorVm", "error happens")
                Analytics.logEvent("get_visitor_list_error", application)
                // The rollback only happens if no other load has moved the index since. For
                // example, pageIndex 2 becomes 3 and the request fails: it goes back to 2. If a
                // refresh reset it to 1 in the meantime, 1 differs from 3 and the index is left
                // alone.
                if (loadMore && pageIndex == requestedPage) {
                    pageIndex--
                }
                liveData.setValue(
                    BaseVM.Msg(
                        "error",
                        e
                    )
                )
            }))
    }

    // Tells the server that the visitor list has been viewed
    fun markVisitorsViewed(){
        val request = ApiRequest()
        AppUtils.prepareRequest(request)
        // Failures are only logged and no Msg is posted, so the screen shows no error for this
        // call.
        ApiClient.getApi().viewVisitorList(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<Any?>({
                AppUtils.log("VisitorVm", "success")
            }, { e ->
                e.printStackTrace()
                AppUtils.log("VisitorVm", "error happens")
            }))

    }

    companion object
}
