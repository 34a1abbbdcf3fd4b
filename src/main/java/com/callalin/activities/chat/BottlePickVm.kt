/*
 * Requests the remaining pick counts and performs bottle picks over the network. Each outcome is
 * reported as a Msg with a string tag, posted to the inherited liveData for an observer to switch
 * on. loadLeftTimes uses an ApiCallback that already separates success from failure codes.
 * pickBottle builds a PickBottleRequestV2 from the stored user info, premium state and bottle
 * preferences, then hands the raw Retrofit response to PickBottleCallback, which maps server codes
 * to tags. The use_shell_key preference, written by CoinAndProHintFragment's checkbox, forces coin
 * use whatever the caller passes.
 */
package com.callalin.activities.chat

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import com.callalin.activities.base.BaseVM
import com.callalin.application.SneakerApplication
import com.callalin.entity.request.ApiRequest
import com.callalin.entity.request.PickBottleRequestV2
import com.callalin.entity.response.ApiResponse
import com.callalin.entity.response.PickBottleResponse
import com.callalin.entity.response.PickThrowLeftResponse
import com.callalin.entity.response.UserInfo
import com.callalin.util.PremiumHelper
import com.callalin.util.UserHelper
import com.callalin.util.bottle.BottlePreferenceHelper
import com.garverix.whisper.R
import ia.ApiCallback
import network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ta.Analytics
import ta.AppPreferences
import utils.AppUtils

@StabilityInferred(parameters = 1)
class BottlePickVm : BaseVM() {

    fun loadLeftTimes() {
        val application: Application = SneakerApplication.getSharedApplication()
        ApiClient.getApi().getLeftTimes(AppUtils.prepareRequest(ApiRequest()))
            .enqueue(object : ApiCallback<ApiResponse<PickThrowLeftResponse>>() {
                override fun onSuccess(data: ApiResponse<PickThrowLeftResponse>?) {
                    onLoaded(data)
                }

                // Code -1005 is reported as session_expire; every other failure code goes out
                // under the generic error tag with its message.
                override fun onFailure(code: Int, message: String?) {
                    if (code == -1005) {
                        liveData.setValue(Msg("session_expire", message))
                    } else {
                        liveData.setValue(Msg("error", message))
                    }
                }

                // The payload is cast to PickThrowLeftResponse; a null response still posts the
                // tag, with null data.
                protected fun onLoaded(response: ApiResponse<*>?) {
                    liveData.setValue(
                        Msg(
                            "pick_throw_times_left",
                            if (response != null) response.getData() as PickThrowLeftResponse? else null
                        )
                    )
                }
            })
    }

    /**
     * Returns without posting anything when no UserInfo is stored, so an observer waiting for a
     * result gets no message in that case.
     */
    fun pickBottle(useCoin: Boolean) {
        val application: Application = SneakerApplication.getSharedApplication()
        val userInfo: UserInfo? = UserHelper.getUserInfo(application)
        if (userInfo == null) {
            return
        }
        val request: PickBottleRequestV2 = PickBottleRequestV2()
        request.premium = PremiumHelper.isPremium(application)
        val gender: Int = userInfo.gender
        // Age is derived from the stored birth date, while the age range and sexual preference
        // come from BottlePreferenceHelper.
        request.age = AppUtils.getAgeFromBirthDate(userInfo.birthDate)
        request.gender = gender
        request.deviceId = AppUtils.getDeviceId(application)
        request.sexualPreference =
            BottlePreferenceHelper.getInstance().getSexualPreference()
        request.minAge = BottlePreferenceHelper.getInstance().getMinAge()
        request.maxAge = BottlePreferenceHelper.getInstance().getMaxAge()
        request.packageName = application.packageName
        request.appPlatform = "ANDROID"
        // When the stored flag is true, useCoin is forced on; for example, pickBottle(false) still
        // sends useCoin = true.
        if (AppPreferences.getInstance().getBoolean(R.string.use_shell_key, false)) {
            request.useCoin = true
        } else {
            request.useCoin = useCoin
        }
        // The request passes through prepareRequest before pickBottleV2, so any fields it fills
        // are in the sent body.
        AppUtils.prepareRequest(request)
        val call: Call<ApiResponse<PickBottleResponse>> = ApiClient.getApi().pickBottleV2(request)
        call.enqueue(PickBottleCallback(application, this))
    }

    /**
     * Holds the application for analytics and the view model for posting. An HTTP failure, a
     * failure code in the body and success each end in exactly one liveData message.
     */
    private class PickBottleCallback(
        private val application: Application,
        private val vm: BottlePickVm
    ) : Callback<ApiResponse<PickBottleResponse>> {
        override fun onResponse(call: Call<ApiResponse<PickBottleResponse>>, response: Response<ApiResponse<PickBottleResponse>>) {
            // An unsuccessful HTTP response posts pick_bottle_fail with an empty message, since no
            // server message is read here.
            if (!AppUtils.isResponseSuccess(response)) {
                Analytics.logEvent("pick_bottle_fail", application)
                AppUtils.log("BottlePickVm", "not success")
                vm.liveData.setValue(Msg("pick_bottle_fail", ""))
                return
            }
            val apiResponse: ApiResponse<*>? = response.body() as ApiResponse<*>?
            if (!apiResponse!!.isSuccess) {
                // Logged for every body failure before the code switch, so -1036 records both
                // pick_bottle_fail and pick_bottle_out.
                Analytics.logEvent("pick_bottle_fail", application)
                AppUtils.log("BottlePickVm", "not success ")
                when (apiResponse.getCode()) {
                    -1093 -> vm.liveData.setValue(
                        Msg(
                            "pro_pick_time_out",
                            apiResponse.getMsg()
                        )
                    )

                    -1086 -> vm.liveData.setValue(
                        Msg(
                            "coin_not_enough",
                            apiResponse.getMsg()
                        )
                    )

                    -1072 -> vm.liveData.setValue(
                        Msg(
                            "need_bind_account",
                            apiResponse.getMsg()
                        )
                    )

                    -1036 -> {
                        Analytics.logEvent("pick_bottle_out", application)
                        vm.liveData.setValue(Msg("pick_time_out", apiResponse.getMsg()))
                    }

                    -1005 -> {
                        // Session expiry posts the generic failure tag first, then hands off to
                        // handleSessionExpired.
                        vm.liveData.setValue(Msg("pick_bottle_fail", apiResponse.getMsg()))
                        AppUtils.handleSessionExpired()
                    }

                    else -> vm.liveData.setValue(
                        Msg(
                            "pick_bottle_fail",
                            apiResponse.getMsg()
                        )
                    )
                }
                return
            }
            // Reached only when both the HTTP status and the body's isSuccess pass.
            vm.liveData.setValue(Msg("pick_bottle_success", apiResponse.getData()))
        }

        /**
         * Transport failures post pick_bottle_fail with an empty message and, unlike server
         * failures, log no analytics event.
         */
        override fun onFailure(call: Call<ApiResponse<PickBottleResponse>>, t: Throwable) {
            vm.liveData.setValue(Msg("pick_bottle_fail", ""))
        }
    }

    companion object {
    }
}
