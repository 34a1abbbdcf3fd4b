/*
 * Asks the server how many premium times this app's package gets on Android and posts the count to
 * liveData as a Msg tagged "get_whisper_times_success", which the activity's observer reads.
 * Failures are only logged.
 */
package com.callalin.activities.premium

import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVM.Msg
import com.callalin.application.SneakerApplication
import com.callalin.entity.request.PremiumTypeRequest
import com.callalin.entity.response.PremiumTimesResp
import network.ApiClient
import network.ApiObserver
import utils.AppUtils

class WhisperPremiumVm : BaseVM() {
    companion object {
        private const val TAG: String = "WhisperPremiumVm"
    }

    fun fetchPremiumTimes() {
        val premiumTypeRequest = PremiumTypeRequest()
        premiumTypeRequest.appPackageName = SneakerApplication.getSharedApplication().packageName
        premiumTypeRequest.platform = "ANDROID"
        // Package name and platform are set before prepareRequest sees the request.
        AppUtils.prepareRequest(premiumTypeRequest)
        ApiClient.getApi().queryPremiumTimesCount(premiumTypeRequest)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<PremiumTimesResp?>({
                // A null response or count still posts a message, with a null obj.
                liveData.setValue(Msg("get_whisper_times_success", it?.premiumCountTimes))
            }, {
                // On error no message is posted, so the screen keeps showing its previous count.
                it.printStackTrace()
                AppUtils.log(TAG, "getOnlineInfo error")
            }))
    }
}
