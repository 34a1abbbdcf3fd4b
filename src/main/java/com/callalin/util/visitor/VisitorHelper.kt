/*
 * Fetches recent visitors and passes the result to registered listeners. requestRecentVisitors
 * builds and prepares a request, records an analytics event and subscribes an ApiObserver wired to
 * the success and error handler objects. Those handlers read callbacks and mainHandler from here
 * and post every notification to the main thread. Callers register with addCallback before
 * requesting and leave with removeCallback.
 */
package com.callalin.util.visitor

import android.os.Handler
import android.os.Looper
import com.callalin.application.SneakerApplication
import com.callalin.entity.RecentVisitorInfo
import com.callalin.entity.request.ApiRequest
import network.ApiClient
import network.ApiObserver
import ta.Analytics
import utils.AppUtils

object VisitorHelper {

    /**
     * Requests the recent visitors and notifies the registered callbacks
     *
     */
    fun requestRecentVisitors() {
        val apiRequest = ApiRequest()
        AppUtils.prepareRequest(apiRequest)
        Analytics.logEvent("get_recentInfo", SneakerApplication.getSharedApplication())
        // The call returns at once, and the outcome arrives later only through
        // RecentVisitSuccessHandler or RecentVisitErrorHandler, never as a return value.
        ApiClient.getApi().getRecentVisitors(apiRequest)
            .compose(ApiClient.applySchedulers()).subscribe(
                ApiObserver(RecentVisitSuccessHandler,
                    RecentVisitErrorHandler))
    }

    /**
     * Handler of the main thread
     *
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Registered RecentVisitor callbacks
     *
     */
    val callbacks = HashSet<VisitorCallBack>()


    /**
     * RecentVisitor callback
     *
     */
    interface VisitorCallBack {
        /**
         * change callback
         */
        fun onChange(newCount: Int, newVisitors: List<RecentVisitorInfo?>)

        /**
         * error callback
         */
        fun onError(errorCode: Int, tips: String)
    }

    /**
     * addCallback
     *
     * @param callBack
     */
    fun addCallback(callBack: VisitorCallBack) {
        // Because callbacks is a HashSet, adding the same callback twice still gives one
        // notification per result.
        callbacks.add(callBack)
    }

    /**
     * remove callback
     *
     * @param callBack
     */
    fun removeCallback(callBack: VisitorCallBack) {
        // Removing a callback that was never added leaves the set unchanged.
        callbacks.remove(callBack)
    }


}
