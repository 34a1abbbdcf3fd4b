/*
 * Success handler for the mark-read request; it only logs, under NotificationListVm's class name.
 */
package com.callalin.activities.notification

import utils.AppUtils

internal object UpdateSuccessLogger : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        AppUtils.log(TAG, "update success")
    }

    private val TAG = NotificationListVm::class.java.simpleName


}
