/*
 * Runs the account-deletion flow: sendDeleteCode asks the server for a deletion code,
 * verifyDeleteCode submits the code the user entered, and deleteAccount signs the user out
 * locally. Both network calls report only through the shared liveData, as a success/fail tag pair
 * ("send_*" or "check_*") with the error attached on failure, so the observer decides what happens
 * next. deleteAccount makes no network call.
 */
package com.callalin.activities.user

import com.callalin.activities.base.BaseVM
import com.callalin.entity.request.ApiRequest
import com.callalin.entity.request.UserDeleteRequest
import com.callalin.lock.app.AppLockManager
import com.callalin.util.UserHelper
import network.ApiClient
import network.ApiObserver
import utils.AppUtils
import ta.ImLoginHelper

class UserDeleteVm : BaseVM() {

    companion object

    fun verifyDeleteCode(code: String) {
        val request = UserDeleteRequest()
        request.checkCode = code
        // prepareRequest is called for its effect on the request; its return value is not used
        // here, while sendDeleteCode passes it straight to the API.
        AppUtils.prepareRequest(request)
        ApiClient.getApi().checkAccountDeleteCode(request)
                .compose(ApiClient.applySchedulers())
                .subscribe(ApiObserver({ t ->
                    AppUtils.logDebug("UserDeleteVm", "success ")
                    liveData.setValue(BaseVM.Msg("check_success"))
                }, { e ->
                    AppUtils.logDebug("UserDeleteVm", "yichang =" + e.message)
                    liveData.setValue(BaseVM.Msg("check_fail", e))
                }))
    }

    fun deleteAccount() {
       // The uid is read from UserHelper before UserHelper.logout runs on the next line, and the
       // app lock is reset last.
       ImLoginHelper.logout(application, UserHelper.getUid(application), null)
       UserHelper.logout(application)
        AppLockManager.getInstance().reset();
    }

    fun sendDeleteCode() {
        ApiClient.getApi().getAccountDeleteCode(AppUtils.prepareRequest(ApiRequest()))
                .compose(ApiClient.applySchedulers())
                .subscribe(ApiObserver({ t ->
                    AppUtils.logDebug("UserDeleteVm", "success ")
                    liveData.setValue(BaseVM.Msg("send_success"))
                }, { e ->
                    AppUtils.logDebug("UserDeleteVm", "yichang =" + e.message)
                    liveData.setValue(BaseVM.Msg("send_fail", e))
                }))
    }
}
