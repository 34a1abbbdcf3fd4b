/*
 * Sends the entered nickname to the server. On a successful reply it writes the nickname into the
 * locally cached user info and posts a "success" Msg on liveData. A failure posts an "error" Msg
 * holding the failure message. Everything after enqueue happens asynchronously, and the fragment
 * sees the result only through liveData.
 */
package com.callalin.activities.register

import androidx.compose.runtime.internal.StabilityInferred
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVM.Msg
import com.callalin.entity.request.UpdateNicknameRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.util.UserHelper
import ia.ApiCallback
import network.ApiClient
import utils.AppUtils

@StabilityInferred(parameters = 1)
class NicknameFragmentVm: BaseVM() {

    companion object NicknameFragmentVmCompanion {

    }

    /**
     * 更新用户昵称
     */
    fun updateNickname(nickName: String){
        val request = UpdateNicknameRequest()
        request.nickName = nickName
        AppUtils.prepareRequest(request)
        val call = ApiClient.getApi().updateNickname(request)
        call.enqueue(object : ApiCallback<ApiResponse<*>>(){
            override fun onFailure(code: Int, message: String?) {
                liveData.value = Msg("error",message)
            }

            override fun onSuccess(body: Any?) {
                // The cast throws if the body is not an ApiResponse, so success is then never
                // posted.
                this.handleResponse(body as ApiResponse<*>)
            }

            override fun handleResponse(response: ApiResponse<*>) {
                // 把输入的姓名保存到本地缓存
                val temp = UserHelper.getUserInfo(application)
                // With no cached user info, the local write is skipped, but success is still
                // reported.
                if(temp != null) {
                    // nickName comes from the enclosing method's parameter, so the cache gets
                    // exactly the string that was sent.
                    temp.nickName = nickName
                    UserHelper.trySaveUserInfo(application, temp)
                }
                liveData.value = Msg("success")
                AppUtils.logDebug("NicknameFragmentVm", "success =" )
            }
        })
    }
}
