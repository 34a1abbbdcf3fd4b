/*
 * Stores the uploaded avatar URL in the saved user info when one exists, then posts "success" with
 * the response for UploadAvatarFragment.
 */
package com.callalin.activities.register

import com.callalin.activities.base.BaseVM
import com.callalin.entity.response.UploadAvatarResp
import com.callalin.entity.response.UserInfo
import com.callalin.util.UserHelper

class UploadSuccessHandler(val vm: UploadAvatarFragmentVm) :
    (UploadAvatarResp?) -> Unit {

    private fun onUploaded(response: UploadAvatarResp?) {
        val userInfo: UserInfo? = UserHelper.getUserInfo(vm.application)
        if (userInfo != null) {
            userInfo.profileUrl = response?.avatarUrl
            UserHelper.trySaveUserInfo(vm.application, userInfo)
        }
        // Only a non-null response is posted, which lets the fragment cast obj to UploadAvatarResp
        // without a null check.
        response?.let { vm.liveData.value =  BaseVM.Msg("success", it) }
    }


    override fun invoke(response: UploadAvatarResp?) {
        return onUploaded(response);
    }

}
