/*
 * Backs the moments screens: it loads paged lists of posts for the signed-in user or for another
 * user, and deletes, likes or unlikes single posts. Every action builds a request object, passes
 * it through AppUtils.prepareRequest, calls the matching ApiClient endpoint through
 * ApiClient.applySchedulers, and reports the outcome by setting liveData to a Msg. The Msg's
 * string tag names the action and whether it succeeded. Observers tell results apart by these
 * tags, so a renamed tag must change where it is observed too. Both list loaders share one
 * pageIndex and pageSize. Call restoreUserId before isViewingSelf, since userId stays empty until
 * then.
 */
package com.callalin.activities.moments

import android.os.Bundle
import android.text.TextUtils

import com.callalin.activities.base.BaseVM
import com.callalin.application.SneakerApplication
import com.callalin.entity.PostResponseInfo
import com.callalin.entity.request.OperatePostRequest
import com.callalin.entity.request.PagingApiRequest
import com.callalin.entity.request.ViewPostRequest
import com.callalin.util.UserHelper

import network.ApiClient
import network.ApiObserver

import ta.Analytics
import utils.AppUtils

open class MomentsVm : BaseVM() {

    /**
     * Set only by restoreUserId; until then it is empty, which isViewingSelf reads as viewing
     * oneself.
     */
    var userId: String = ""
        private set
    /**
     * Pages start at 1. This counter is shared by loadMyMoments and loadUserMoments, so a
     * load-more continues from whichever list was loaded last.
     */
    private var pageIndex: Int = 1
    private var pageSize: Int = 10

    fun deletePost(postId: String) {
        // The attempt is logged before the request is sent, and the success and error paths each
        // log their own event as well.
        Analytics.logEvent("delete_moments", application)
        val request = OperatePostRequest()
        request.postId = postId
        AppUtils.prepareRequest(request)
        ApiClient.getApi()
            .deletePost(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<Any?>({ success ->
                AppUtils.logDebug("MyMomentsVm", "success ")
                Analytics.logEvent("delete_moments_success", application)
                liveData.value = Msg("delete_post_success", success)
            }, { exception ->
                AppUtils.logDebug("MyMomentsVm", "异常 =" + exception.message)
                Analytics.logEvent("delete_moments_error", application)
                liveData.value = Msg("delete_post_error", exception)
            }))
    }

    fun loadMyMoments(isLoadMore: Boolean) {
        // Load-more moves to the next page before the request is sent; a refresh restarts at page
        // 1. A failed load-more steps the index back, so the next call asks for that page again.
        if (isLoadMore) {
            pageIndex++
        } else
            pageIndex = 1

        Analytics.logEvent("get_my_moments", application)
        val request = PagingApiRequest()
        request.pageIndex = pageIndex
        request.pageSize = pageSize
        AppUtils.prepareRequest(request)
        ApiClient.getApi()
            .getMyPost(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<List<PostResponseInfo>>({ success ->
                AppUtils.logDebug("MyMomentsVm", "success ")
                Analytics.logEvent("get_my_moments_success", application)
                // A refresh and a load-more post different tags, so the observer can replace the
                // list on the first and append to it on the second.
                if (!isLoadMore) {
                    liveData.value = Msg("get_my_post_success", success)
                } else {
                    liveData.value = Msg("get_my_post_more_success", success)
                }
            }, { exception ->
                AppUtils.logDebug("MyMomentsVm", "异常 =" + exception.message)
                Analytics.logEvent("get_my_moments_error", application)
                // Example: pageIndex was 3, load-more raised it to 4 and the request failed; it
                // drops back to 3, so the next load-more asks for page 4 again.
                if (isLoadMore) {
                    pageIndex--
                }
                liveData.value = Msg("get_my_post_error", exception)
            }))
    }

    fun loadUserMoments(isLoadMore: Boolean, viewUserId: String) {
        if (isLoadMore) {
            pageIndex++
        } else
            pageIndex = 1

        Analytics.logEvent("get_other_moments", application)
        val request = ViewPostRequest()
        request.apply {
            // Qualified with this@MomentsVm because inside apply the request's own pageIndex and
            // pageSize members would otherwise shadow the view model's fields.
            pageIndex = this@MomentsVm.pageIndex
            pageSize = this@MomentsVm.pageSize
            // The this. is required: unqualified, viewUserId resolves to the function parameter
            // rather than the request property.
            this.viewUserId = viewUserId
        }
        AppUtils.prepareRequest(request)
        ApiClient.getApi()
            .getUserPost(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<List<PostResponseInfo>>({ success ->
                AppUtils.logDebug("MyMomentsVm", "success ")
                Analytics.logEvent("get_other_moments_success", application)
                if (!isLoadMore) {
                    liveData.value = Msg("get_user_post_success", success)
                } else {
                    liveData.value = Msg("get_user_post_more_success", success)
                }
            }, { exception ->
                AppUtils.logDebug("MyMomentsVm", "异常 =" + exception.message)
                Analytics.logEvent("get_other_moments_error", application)
                if (isLoadMore) {
                    pageIndex--
                }
                liveData.value = Msg("get_user_post_error", exception)
            }))

    }

    // Falls back to the signed-in user when no user id was passed in.
    fun restoreUserId(bundle: Bundle?) {
        // The default passed to getString covers a bundle without the key, and the elvis covers a
        // null bundle.
        userId = bundle?.getString(
            "user_id",
            UserHelper.getUid(SneakerApplication.getSharedApplication())
        )
            ?: UserHelper.getUid(SneakerApplication.getSharedApplication())
    }

    fun isViewingSelf(): Boolean {
        // An empty userId counts as self, in line with the fallback in restoreUserId.
        if (TextUtils.isEmpty(userId)) {
            return true
        }
        return UserHelper.getUid(SneakerApplication.getSharedApplication()) == userId
    }

    fun isSelf(targetUid: String): Boolean {
        // The same rule applies to any uid: an empty one is treated as the signed-in user.
        if (TextUtils.isEmpty(targetUid)) {
            return true
        }
        return UserHelper.getUid(SneakerApplication.getSharedApplication()) == targetUid
    }

    /**
     * Like and unlike skip the analytics logging that deletePost does; their results arrive only
     * as the like or unlike success and error tags.
     */
    fun likePost(postId: String) {
        val request = OperatePostRequest()
        request.postId = postId
        AppUtils.prepareRequest(request)
        ApiClient.getApi()
            .likePost(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<Any?>({ success ->
                AppUtils.logDebug("MyMomentsVm", "success ")
                liveData.value = Msg("like_post_success", success)
            }, { exception ->
                AppUtils.logDebug("MyMomentsVm", "异常 =" + exception.message)
                liveData.value = Msg("like_post_error", exception)
            }))
    }

    fun unlikePost(postId: String) {
        val request = OperatePostRequest()
        request.postId = postId
        AppUtils.prepareRequest(request)
        ApiClient.getApi()
            .unlikePost(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<Any?>({ success ->
                AppUtils.logDebug("MyMomentsVm", "success ")
                liveData.value = Msg("unlike_post_success", success)
            }, { exception ->
                AppUtils.logDebug("MyMomentsVm", "异常 =" + exception.message)
                liveData.value = Msg("unlike_post_error", exception)
            }))
    }

    companion object
}
