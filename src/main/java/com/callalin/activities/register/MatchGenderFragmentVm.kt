/*
 * Sends the chosen sexual preference to the server. On a successful reply it writes the same value
 * into the locally cached user info and then posts a "success" Msg on liveData. On failure it
 * posts an "error" Msg that carries the failure message. The callback runs after enqueue returns,
 * so callers learn the outcome only by observing liveData.
 */
package com.callalin.activities.register

import androidx.compose.runtime.internal.StabilityInferred
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVM.Msg
import com.callalin.entity.request.UpdateSexualPreferenceRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.util.UserHelper
import ia.ApiCallback
import network.ApiClient
import utils.AppUtils

@StabilityInferred(parameters = 1)
class MatchGenderFragmentVm: BaseVM() {

    companion object MatchGenderFragmentVmCompanion {

    }

    /**
     * 更新用户性向
     */
    fun updateSexualPreference(sexualPreference: String){
        val request = UpdateSexualPreferenceRequest()
        // Outside the callback, request construction does not check the value; an empty string is
        // sent as it is.
        request.sexualPreference = sexualPreference
        AppUtils.prepareRequest(request)
        val call = ApiClient.getApi().updateSexualPreference(request)
        call.enqueue(object : ApiCallback<ApiResponse<*>>(){
            override fun onFailure(code: Int, message: String?) {
                liveData.value = Msg("error",message)
            }
            override fun onSuccess(body: Any?) {
                // The body is cast to ApiResponse, so a body of any other type throws here instead
                // of reporting success.
                this.handleResponse(body as ApiResponse<*>)
            }

            override fun handleResponse(response: ApiResponse<*>) {
                // 把选择的性向保存到本地缓存
                val temp = UserHelper.getUserInfo(application)
                // When no user info is cached, the local update is skipped, but "success" is still
                // posted.
                if(temp != null) {
                    // sexualPreference is captured from the method parameter, so the cache stores
                    // exactly the value that was sent.
                    temp.sexualPreference = sexualPreference
                    UserHelper.trySaveUserInfo(application, temp)
                }
                liveData.value = Msg("success")
                AppUtils.logDebug("NicknameFragmentVm", "success =" )
            }
        })
    }
}
