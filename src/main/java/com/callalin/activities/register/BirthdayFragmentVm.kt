/*
 * Sends the chosen birthday to the server and reports the outcome on the inherited liveData as a
 * Msg tagged "success" or "error", the two tags BirthdayFragment handles.
 */
package com.callalin.activities.register

import ia.ApiCallback
import com.callalin.activities.base.BaseVM
import com.callalin.entity.request.UpdateBirthdayRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.util.UserHelper
import network.ApiClient
import utils.AppUtils

class BirthdayFragmentVm : BaseVM() {
    fun updateBirthday(birthday: String) {
        val request = UpdateBirthdayRequest()
        request.birthday = birthday
        AppUtils.prepareRequest(request)

        val call: retrofit2.Call<ApiResponse<*>> = ApiClient.getApi().updateBirthday(request)
        call.enqueue(object : ApiCallback<ApiResponse<*>>() {
            override fun handleResponse(response: ApiResponse<*>) {
                // Writing the new birthDate into the cached user stops
                // CommunityRuleFragment.navigateToNextStep from routing back to the birthday step.
                // If there is no cached info, only the success message is sent.
                val userInfo = UserHelper.getUserInfo(application)
                if (userInfo != null) {
                    userInfo.birthDate = birthday
                    UserHelper.trySaveUserInfo(application, userInfo)
                }
                liveData.setValue(Msg("success"))
                AppUtils.log("BirthdayFragmentVm", "success =")
            }

            public override fun onSuccess(obj: Any) {
                handleResponse(obj as ApiResponse<*>)
            }

            protected override fun onFailure(errorCode: Int, msg: String?) {
                // msg may be null here, and it is passed on as the text BirthdayFragment shows.
                liveData.setValue(Msg("error", msg))
            }
        })
    }

    companion object {
    }
}
