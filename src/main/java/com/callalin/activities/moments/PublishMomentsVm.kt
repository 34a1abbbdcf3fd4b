/*
 * Publishes a post made of optional text and images. publish compresses each image on a
 * TaskExecutors thread, then passes the compressed paths to uploadMoments through a main-looper
 * handler. uploadMoments builds multipart parts for the uid, session, media type, visibility,
 * optional text and each image, then submits them with ApiClient. The result reaches observers on
 * liveData as a "submit_success" or "submit_error" message, and an analytics event is logged in
 * both cases. visibility is read when the upload is built, so it must be set before that happens.
 */
package com.callalin.activities.moments

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.callalin.activities.base.BaseVM
import com.callalin.application.SneakerApplication
import com.callalin.util.UserHelper
import ha.ApiException
import model.ImageItem
import network.ApiClient
import network.ApiObserver
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import utils.AppUtils
import ta.Analytics
import ta.ImageCompressor
import xa.TaskExecutors
import java.io.File

class PublishMomentsVm : BaseVM() {

    companion object

    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Defaults to 0 and is sent as its toString form, so a null value goes out as the text "null".
     */
    var visibility: Int? = 0

    fun publish(context: Context, text: String, imageItemList: List<ImageItem>) {
        // Images are compressed off the main thread, the upload starts back on the main thread
        TaskExecutors.getInstance().execute {
            // Stays empty when imageItemList is empty, which makes uploadMoments send a TEXT post.
            val compressedFiles = ArrayList<String>()
            if (!AppUtils.isEmpty(imageItemList)) {
                val compressor = ImageCompressor()
                var compressedFile: String
                for (imageItem in imageItemList) {
                    // Paths are added in input order, so each image keeps its position in the
                    // upload.
                    compressedFile = compressor.compress(context, imageItem.getPath())
                    AppUtils.log("PublishMomentsVm", "compress file $compressedFile")
                    compressedFiles.add(compressedFile)
                }
            }

            handler.post {
                uploadMoments(compressedFiles, text)
            }
        }
    }

    fun uploadMoments(pathList: ArrayList<String>, text: String) {
        // Only the presence of images decides the type, so a post with text and one image is
        // "IMAGE".
        val mediaType = if (!pathList.isEmpty()) "IMAGE" else "TEXT"
        val uid = MultipartBody.Part.createFormData("uid", UserHelper.getUid(SneakerApplication.getSharedApplication()))
        val session = MultipartBody.Part.createFormData("session", UserHelper.getSessionKey(SneakerApplication.getSharedApplication()))
        val media = MultipartBody.Part.createFormData("mediaType", mediaType)
        val visibility = MultipartBody.Part.createFormData("visibility", this.visibility.toString())
        // Stays null for empty text and is passed to submitPost as null.
        var postText: MultipartBody.Part? = null
        if (!TextUtils.isEmpty(text)) {
            postText = MultipartBody.Part.createFormData("text", text)
        }

        val imgBodyMap = ArrayList<MultipartBody.Part>()
        if (!AppUtils.isEmpty(pathList)) {
            // The counter is pre-incremented, so three images give parts named file1, file2 and
            // file3.
            var i = 0
            for (imageFileName in pathList) {
                AppUtils.log("PublishMomentsVm", "creating file part $imageFileName")
                val imageFile = File(imageFileName)
                // Each file is labelled image/jpeg, whatever format the compressor wrote.
                val requestBody = RequestBody
                        .create("image/jpeg".toMediaTypeOrNull(), imageFile)
                imgBodyMap.add(MultipartBody.Part
                        .createFormData(
                                "file" + ++i, imageFile.name,
                                requestBody))
            }
        }
        // submitPost only builds the observable, and the request is sent when it is subscribed
        // below.
        val observable = ApiClient.getApi().submitPost(uid,
                session, postText, media, visibility, imgBodyMap)
        observable
                .compose(ApiClient.applySchedulers())
                .subscribe(ApiObserver({ o ->
                    AppUtils.log("MyMomentsVm", "success ");
                    // Both callbacks write to liveData directly with setValue, which relies on
                    // ApiClient.applySchedulers() delivering results on the main thread.
                    Analytics.logEvent("send_moments_success", application);
                    // Observers tell the outcome apart by the key, and the payload is the response
                    // object o.
                    liveData.setValue(BaseVM.Msg("submit_success", o))
                }, { e: ApiException ->
                    AppUtils.log("MyMomentsVm", "异常 =" + e.message)
                    Analytics.logEvent("send_moments_error", application);
                    // The ApiException itself is the payload, so observers can read its message.
                    liveData.setValue(BaseVM.Msg("submit_error", e))
                }))

    }

}
