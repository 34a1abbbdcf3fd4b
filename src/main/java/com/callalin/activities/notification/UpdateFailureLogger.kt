/*
 * Error handler for the mark-read request in NotificationListVm. It only writes a fixed log line
 * under that view model's class name.
 */
package com.callalin.activities.notification

import ha.ApiException
import utils.AppUtils

internal object UpdateFailureLogger : (ApiException) -> Unit {

    override fun invoke(error: ApiException) {
        logUpdateFailure(error)
    }

    private fun logUpdateFailure(throwable: ApiException) {
        AppUtils.log(TAG, "update fail")
    }

    private val TAG = NotificationListVm::class.java.simpleName
}
