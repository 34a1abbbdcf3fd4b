/*
 * Turns the two selection flags into a gender code, sends it to the server, and reports "success"
 * or "error" on the inherited liveData for GenderFragment.
 */
package com.callalin.activities.register

import androidx.databinding.ObservableField
import ia.ApiCallback
import com.callalin.activities.base.BaseVM
import com.callalin.entity.request.UpdateGenderRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.util.UserHelper
import com.garverix.whisper.R
import network.ApiClient
import utils.AppUtils

class GenderFragmentVm : BaseVM() {
    val firstOptionSelected: ObservableField<Boolean?> = ObservableField()
    val secondOptionSelected: ObservableField<Boolean?> = ObservableField()

    fun submitGender() {
        // If neither option is selected, an error Msg carrying the choose-gender string is sent
        // and no request is made.
        if (!firstOptionSelected.get()!! && !secondOptionSelected.get()!!) {
            liveData.setValue(
                Msg(
                    "error", application.getString(
                        R.string.please_choose_your_gender
                    )
                )
            )
            return
        }

        val request = UpdateGenderRequest()
        // 选中第一个选项时为 2，否则为 1
        val gender = if (firstOptionSelected.get()!!) {
            // Neither code is 0, the value CommunityRuleFragment treats as no gender, so a saved
            // choice stops routing back to this step.
            2
        } else {
            1
        }
        request.gender = gender
        AppUtils.prepareRequest(request)

        val call: retrofit2.Call<ApiResponse<*>> = ApiClient.getApi().updateGender(request)
        call.enqueue(object : ApiCallback<ApiResponse<*>>() {
            override fun handleResponse(response: ApiResponse<*>) {
                val userInfo = UserHelper.getUserInfo(application)
                if (userInfo != null) {
                    // The code sent to the server is also written to the cached user, so the next
                    // routing decision sees it.
                    userInfo.gender = gender
                    UserHelper.trySaveUserInfo(application, userInfo)
                }
                // This uses setValue, not postValue, so it relies on the callback being delivered
                // on the main thread.
                liveData.setValue(Msg("success"))
                AppUtils.log("BirthdayFragmentVm", "success =")
            }

            public override fun onSuccess(obj: Any) {
                handleResponse(obj as ApiResponse<*>)
            }

            protected override fun onFailure(errorCode: Int, msg: String) {
                liveData.setValue(Msg("error", msg))
            }
        })
    }

    companion object {
    }
}
