package com.callalin.activities.register

import com.callalin.activities.base.BaseVM
import com.callalin.entity.response.UploadAvatarResp
import com.callalin.entity.response.UserInfo
import com.callalin.util.UserHelper

/**
 * Success callback: stores the new avatar URL in the saved user info and tells the fragment.
 */
class UploadSuccessHandler(val vm: UploadAvatarFragmentVm) :
    (UploadAvatarResp?) -> Unit {

    private fun onUploaded(it: UploadAvatarResp?) {
        val userInfo: UserInfo? = UserHelper.getUserInfo(vm.application)
        if (userInfo != null) {
            // A null response sets profileUrl to null and still saves it.
            userInfo.profileUrl = it?.avatarUrl
            UserHelper.trySaveUserInfo(vm.application, userInfo)
        }
        // A null response sends no message, so the loading overlay stays visible.
        it?.let { it1 -> vm.liveData.value =  BaseVM.Msg("success", it1) }
    }


    override fun invoke(it: UploadAvatarResp?) {
        return onUploaded(it);
    }

}
