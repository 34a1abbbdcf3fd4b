package com.callalin.activities.user

import com.callalin.activities.base.BaseVM
import com.callalin.entity.request.HideOnlineInfoRequest
import com.callalin.entity.response.OnlineInfoResp
import com.callalin.util.UserHelper

import network.ApiClient
import network.ApiObserver

import utils.AppUtils

class MyUserFragmentVm : BaseVM() {

    /**
     * Checked sends 1 to hide online status, unchecked sends 0; once the server accepts it the
     * stored user carries the new state. The result is logged and no state is posted.
     */
    fun setOnlineVisibility(isChecked: Boolean) {
        val request = HideOnlineInfoRequest()
        request.setHideOnlineStatus(if (isChecked) 1 else 0)
        AppUtils.prepareRequest(request)
        ApiClient.getApi()
            .hideOnlineState(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<OnlineInfoResp?>(
                success = {
                    AppUtils.log("OtherUserProfileVm", "hideOnlineState success")
                    val user = UserHelper.getUserInfo(application)
                    if (user != null) {
                        user.hideOnlineStatus = if (isChecked) 1 else 0
                        UserHelper.trySaveUserInfo(application, user)
                    }
                },
                failure = { e ->
                    e.printStackTrace()
                    AppUtils.log("OtherUserProfileVm", "hideOnlineState error")
                }
            ))
    }

}
