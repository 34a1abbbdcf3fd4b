/*
 * Adapts an API failure into an "error" message on the upload view model's liveData, carrying the
 * ApiException for the fragment to display.
 */
package com.callalin.activities.register

import com.callalin.activities.base.BaseVM
import ha.ApiException

class UploadErrorHandler(val vm: UploadAvatarFragmentVm) : (ApiException) -> Unit {
    private fun onFailed(apiException: ApiException) {
        vm.liveData.value =  BaseVM.Msg("error", apiException)
    }

    override fun invoke(apiException: ApiException) {
        return onFailed(apiException);
    }

}
