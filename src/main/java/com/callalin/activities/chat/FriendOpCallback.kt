/*
 * Logs the outcome of friend operations such as ChatListFragment's blacklist call, including the
 * error description on failure.
 */
package com.callalin.activities.chat

import com.callalin.util.friend.FriendHelper
import utils.AppUtils

internal class FriendOpCallback : FriendHelper.FriendOperationCallBack {
    override fun onError(code: Int, desc: String?) {
        AppUtils.logDebug("ChatListActivity", " onError = $desc")
    }

    override fun onSuccess() {
        AppUtils.logDebug("FriendRequestDetailVm", " blackListPeople success ")
    }

}
