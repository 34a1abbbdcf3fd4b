/*
 * Loads one post for the detail screen and reports the outcome through the liveData it inherits
 * from MomentsVm. loadFromIntent reads and stores "post_id" from the intent and passes it to
 * requestPostDetail, which wraps it in an OperatePostRequest and sends it through ApiClient. The
 * result is posted as a Msg tagged "get_detail_success" with the response or "get_detail_error"
 * with the error, and the activity's observer reacts to both tags. isOwnPost tells the activity
 * whether the signed-in user wrote the post.
 */
package com.callalin.activities.moments

import android.content.Intent

import com.callalin.activities.base.BaseVM
import com.callalin.entity.request.OperatePostRequest
import com.callalin.util.UserHelper

import network.ApiClient
import network.ApiObserver

import utils.AppUtils

class MomentsDetailVm : MomentsVm() {
    /**
     * Stays 0 when the intent has no "post_id" extra, and that 0 is still requested as "0".
     */
    private var postId: Long = 0

    fun requestPostDetail(postId: String?) {
        val idRequest = OperatePostRequest()
        idRequest.postId = postId
        // The request is prepared through AppUtils.prepareRequest before it is handed to the API
        // call.
        AppUtils.prepareRequest(idRequest)
        ApiClient.getApi().getPostDetail(idRequest)
            .compose(ApiClient.applySchedulers())
            .subscribe(
                ApiObserver(
                    { response ->
                        AppUtils.log("MomentsDetailVm", "success ")
                        // The response object itself becomes the message payload, and the activity
                        // casts it to PostResponseInfo.
                        liveData.setValue(
                            BaseVM.Msg(
                                "get_detail_success",
                                response
                            )
                        )
                    },
                    { error ->
                        AppUtils.log("MomentsDetailVm", "异常 =" + error.message)
                        liveData.setValue(
                            BaseVM.Msg(
                                "get_detail_error",
                                error
                            )
                        )
                    }
                )
            )
    }

    fun loadFromIntent(intent: Intent) {
        postId = intent.getLongExtra("post_id", 0)
        requestPostDetail(postId.toString())
    }

    fun isOwnPost(uid: Long): Boolean {
        val currentUserId = UserHelper.getUid(application)
        // The uid is compared as a string against the stored user id, so uid 42 matches only "42";
        // if the stored id is null, the result is false.
        return currentUserId == uid.toString()
    }

    companion object
}
