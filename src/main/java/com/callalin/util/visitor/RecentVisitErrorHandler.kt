/*
 * Reacts to a failed recent-visitors request by logging it and recording an analytics event. It
 * then reports the error code and message to every registered VisitorHelper callback.
 */
package com.callalin.util.visitor

import com.callalin.application.SneakerApplication
import ha.ApiException
import ta.Analytics
import utils.AppUtils

internal object RecentVisitErrorHandler : (
    ApiException) -> Unit {
    override operator fun invoke(e: ApiException) {
        AppUtils.log("VisitorHelper",
            "异常 =" + e.message)
        Analytics.logEvent("get_recentInfo_error",
            SneakerApplication.getSharedApplication())
        // Delivery is posted to the main looper, so each onError runs on the main thread.
        VisitorHelper.mainHandler.post { notifyErrors(e) }
    }

    private fun notifyErrors(e: ApiException) {
        for (vcb in VisitorHelper.callbacks) {
            vcb.onError(
                AppUtils.getErrorCode(e),
                AppUtils.getErrorMessage(e)
            )
        }
    }
}
