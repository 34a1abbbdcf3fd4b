package com.callalin.util.visitor

import com.callalin.application.SneakerApplication
import com.callalin.entity.RecentVisitResp
import ta.Analytics
import utils.AppUtils

/**
 * Passed as the success function of the ApiObserver built in requestRecentVisitors.
 */
internal object RecentVisitSuccessHandler : (
    RecentVisitResp?) -> Unit {
    override operator fun invoke(resp: RecentVisitResp?) {
        AppUtils.log("VisitorHelper", "success ")
        Analytics.logEvent("get_recentInfo_success", SneakerApplication.getSharedApplication())
        // Posted to the main looper, so callbacks run on the main thread whatever thread delivered
        // the response.
        VisitorHelper.mainHandler.post { notifyCallbacks(resp) }
    }

    private fun notifyCallbacks(resp: RecentVisitResp?) {
        for (vcb in VisitorHelper.callbacks) {
            // A null response or null visitorCount throws here, on the main thread, before any
            // later callback in the set is reached.
            vcb.onChange(resp?.visitorCount!!,
                resp.recentVisitors
            )
        }
    }
}
