/*
 * Uploads a picked avatar. startUpload moves the work to AsyncTask's background executor, where
 * performUpload reads the image as Base64, adds its file extension as the format and sends the
 * request. The response goes to UploadSuccessHandler or UploadErrorHandler, which report "success"
 * or "error" on liveData.
 */
package com.callalin.activities.register

import android.net.Uri
import android.os.AsyncTask
import androidx.databinding.ObservableField
import com.callalin.activities.base.BaseVM
import com.callalin.application.SneakerApplication
import com.callalin.entity.request.UploadImageRequest
import com.garverix.whisper.R
import network.ApiClient
import network.ApiObserver
import utils.AppUtils

class UploadAvatarFragmentVm : BaseVM() {
    companion object {

        private fun performUpload(it: Uri, viewModel: UploadAvatarFragmentVm) {
            // The format is the text after the last dot in the path, so "/pics/me.jpg" gives
            // "jpg". With no dot, lastIndexOf returns -1 and substring(0) yields the whole path. A
            // null path gives a null format.
            var format = it.path.let { format ->
                val index = format?.let { path -> path.lastIndexOf(".") }
                format?.substring(index!! + 1)
            }

            val req = UploadImageRequest()
            try {
                req.base64 = AppUtils.uriToBase64(it)
            } catch (e: Exception) {
                // This runs on the background thread, so the result is posted to the main thread;
                // without image data there is nothing to upload.
                viewModel.liveData.postValue(BaseVM.Msg(
                    "error",
                    SneakerApplication.getSharedApplication().getString(R.string.message_failed_to_upload)
                ))
                return
            }
            req.format = format
            AppUtils.prepareRequest(req)
            ApiClient.getApi()
                .uploadAvatar(req)
                .compose(ApiClient.applySchedulers())
                .subscribe(
                    ApiObserver(
                        UploadSuccessHandler(
                            viewModel
                        ), UploadErrorHandler(viewModel)
                    )
                )
        }
    }

    private val avatarState: ObservableField<Any> = ObservableField()


    fun startUpload(uri: Uri) {
        AsyncTask.execute {
            performUpload(uri, this)
        }

    }
}
