/*
 * Reacts to a successful recent-visitors response by logging it and recording an analytics event.
 * It then gives the visitor count and visitor list to every registered VisitorHelper callback.
 */
package com.callalin.util.visitor

import com.callalin.application.SneakerApplication
import com.callalin.entity.RecentVisitResp
import ta.Analytics
import utils.AppUtils

internal object RecentVisitSuccessHandler : (
    RecentVisitResp?) -> Unit {
    override operator fun invoke(resp: RecentVisitResp?) {
        AppUtils.log("VisitorHelper", "success ")
        Analytics.logEvent("get_recentInfo_success", SneakerApplication.getSharedApplication())
        // Posting keeps each onChange on the main thread. A null response is still logged and
        // counted above, but it reaches no callback.
        VisitorHelper.mainHandler.post { notifyCallbacks(resp) }
    }

    private fun notifyCallbacks(resp: RecentVisitResp?) {
        // A null response notifies no callback.
        if (resp == null) return
        for (vcb in VisitorHelper.callbacks) {
            vcb.onChange(resp.visitorCount,
                resp.recentVisitors
            )
        }
    }
}
