/*
 * Keeps the signed-in user's friend relation with each peer and runs friend operations against the
 * API. checkFriend looks in an in-memory map first, then in JSON stored in preferences that counts
 * as fresh for an hour after its save time, and only then asks the server through
 * requestFriendInfo, which writes both layers before posting the result to the main thread. The
 * delete, blacklist, unblacklist, ignore and accept methods build a request, log analytics events
 * and, on success, tell every registered FriendShipListener. A user listener registered at
 * construction clears memory and zeroes stored save times whenever the signed-in uid changes.
 */
package com.callalin.util.friend

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.ArrayMap
import com.callalin.activities.user.OtherUserProfileVm
import com.callalin.application.SneakerApplication
import com.callalin.entity.CheckFriendInfo
import com.callalin.entity.FriendRequestInfo
import com.callalin.entity.request.FriendOperationRequest
import com.callalin.entity.request.ProcessFriendRequest
import com.callalin.entity.request.SendFriendRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.util.GsonUtil
import com.callalin.util.UserHelper
import ia.ApiCallback
import network.ApiClient
import network.ApiObserver
import ta.Analytics
import ta.AppPreferences
import utils.AppUtils

/**
 * Single shared instance: all callers see the same cache, listeners and owner uid.
 */
class FriendHelper private constructor() {
    companion object {
        private var instance: FriendHelper? = null

        /**
         * Synchronized so two threads asking at once cannot both create an instance, which would
         * register two user listeners and split the cache.
         */
        @Synchronized
        fun getInstance(): FriendHelper {
            instance = if (instance == null) FriendHelper() else instance
            return instance!!
        }
    }

    /**
     * Keyed by friendInfoKey(peer) rather than the raw peer id, the same key the JSON uses in
     * preferences.
     */
    private val infoCache = ArrayMap<String, CheckFriendInfo>()

    /**
     * A set, so adding the same listener object twice still notifies it once per event.
     */
    private val listeners = HashSet<FriendShipListener>()
    private val pendingIds = HashSet<String>()
    /**
     * Main-thread handler used both to deliver check results and to write the map after a
     * background parse.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The relations are the signed-in user's: when another user (or nobody) is signed in, the ones
     * in memory are dropped and the stored ones count as stale.
     */
    private var ownerUid: String? = null
    /**
     * Holds only peers stored or read from preferences since this instance was created; these are
     * the ones whose save time is zeroed when the signed-in user changes.
     */
    private val storedPeers = HashSet<String>()
    private val userListener = UserHelper.UserInfoListener { info ->
        val uid = info?.uid?.toString()
        // Any change counts, including to or from null. For example, if ownerUid is "42" and info
        // is null, the uid becomes null, so the cache is cleared and ownerUid becomes null.
        if (uid != ownerUid) {
            infoCache.clear()
            // A save time of 0 makes isCacheFresh false, so the old JSON stays in preferences but
            // is never used again and the next check goes to the server.
            storedPeers.forEach { AppPreferences.getInstance().putLong(saveTimeKey(it), 0) }
            storedPeers.clear()
            ownerUid = uid
        }
    }

    init {
        UserHelper.addListener(userListener)
    }

    /**
     * The same key names the memory entry and the stored JSON, so the two layers stay paired per
     * peer.
     */
    private fun friendInfoKey(peerUserId: String): String {
        return "friend_info_$peerUserId"
    }

    private fun saveTimeKey(peerUserId: String): String {
        return "save_time_$peerUserId"
    }


    // Stored friend info is considered valid for one hour.
    private fun isCacheFresh(peerUserId: String): Boolean {
        // A missing save time reads as 0 and so is always stale. With a save time T, a check at T
        // + 3,600,000 ms is still fresh because the comparison is <=, while T + 3,600,001 is
        // stale.
        return System.currentTimeMillis() - AppPreferences.getInstance()
            .getLong(saveTimeKey(peerUserId), 0) <= 1 * 60 * 60 * 1000L
    }


    private fun postCallback(
        back: CheckFriendCallBack?, checkFriendInfo: CheckFriendInfo
    ) {
        // Posting makes onComplete run on the main thread whatever thread produced the result.
        handler.post {
            back?.onComplete(checkFriendInfo)
        }
    }

    /**
     * Memory, the stored JSON and the save time are written together, so the one-hour freshness
     * check in checkFriend measures the age of this exact JSON.
     */
    private fun storeFriendInfo(peerUserId: String, info: CheckFriendInfo) {
        val friendInfoKey = friendInfoKey(peerUserId)
        infoCache[friendInfoKey] = info
        // Recorded so that a later user switch can invalidate this peer's stored copy.
        storedPeers.add(peerUserId)
        AppPreferences.getInstance().putString(friendInfoKey, GsonUtil.toJson(info))
        AppPreferences.getInstance().putLong(saveTimeKey(peerUserId), System.currentTimeMillis())
    }

    fun checkFriend(peerUserId: String, back: CheckFriendCallBack?) {
        // A memory hit calls onComplete synchronously on the caller's thread, unlike the stored
        // and network paths, which post to the main thread.
        val info = infoCache[friendInfoKey(peerUserId)]
        if (info != null) {
            back?.onComplete(info)
            return
        }
        val friendInfoKey = friendInfoKey(peerUserId)
        val json = AppPreferences.getInstance().getString(friendInfoKey)
        // Both conditions are needed: stored JSON without a fresh save time, or a fresh time
        // without JSON, falls through to the network.
        if (!TextUtils.isEmpty(json) && isCacheFresh(peerUserId)) {
            // Tracked before parsing so a user switch that happens during the parse still zeroes
            // this peer's save time.
            storedPeers.add(peerUserId)
            AsyncTask.execute {
                val checkFriendInfo = GsonUtil.fromJson(json, CheckFriendInfo::class.java)
                // The map write is posted to the main thread rather than done on the worker. Until
                // it runs, another checkFriend for the same peer misses memory and parses the JSON
                // again.
                handler.post { infoCache[friendInfoKey] = checkFriendInfo }
                postCallback(back, checkFriendInfo!!)
            }
            return
        }

        // Reached on a memory miss when the stored copy is empty or older than an hour.
        requestFriendInfo(peerUserId, back)


    }

    /**
     * Skips both cache layers and always asks the server. On success it overwrites the memory
     * entry, the JSON and the save time.
     */
    fun refreshFriendInfo(peerUserId: String, back: CheckFriendCallBack?) {
        requestFriendInfo(peerUserId, back)
    }

    private fun requestFriendInfo(peerUserId: String, back: CheckFriendCallBack?) {
        val request = FriendOperationRequest()
        request.peerUid = peerUserId
        AppUtils.prepareRequest(request)
        ApiClient.getApi().checkFriend(request).enqueue(object :
            ApiCallback<ApiResponse<CheckFriendInfo>>() {
            override fun onFailure(code: Int, errorMesg: String) {
                // On failure nothing is stored, so any cached relation stays as it was. onError is
                // called directly rather than posted through the handler.
                back?.onError(errorMesg)
            }

            override fun onSuccess(response: ApiResponse<CheckFriendInfo>?) {
                val data = response?.data
                // Data must be present in a successful response; it is stored before the callback
                // so a listener calling checkFriend from onComplete finds it cached.
                storeFriendInfo(peerUserId, data!!)
                postCallback(back, data)
            }
        })
    }

    fun addListener(friendShipChangeListener: FriendShipListener) {
        listeners.add(friendShipChangeListener)
    }

    fun removeListener(friendShipChangeListener: FriendShipListener) {
        listeners.remove(friendShipChangeListener)
    }

    /**
     * No operation method updates infoCache, so after an add, delete or blacklist, checkFriend can
     * return the old relation until it expires or refreshFriendInfo is called.
     */
    fun notifyFriendAdded(userId: String) {
        listeners.forEach { it.onFriendAdded(mutableListOf(userId)) }
    }

    /**
     * On success the order is caller callback, analytics, then each listener with a one-element
     * list holding userId. On error only the caller hears about it.
     */
    fun deleteFriend(userId: String, back: FriendOperationCallBack?) {
        AppUtils.log("FriendHelper", "deleteFriend success ")
        Analytics.logEvent("delete_friend", SneakerApplication.getSharedApplication())

        val request = FriendOperationRequest()
        request.peerUid = userId
        AppUtils.prepareRequest(request)
        ApiClient.getApi()
            .deleteFriend(request).compose(ApiClient.applySchedulers())
            .subscribe(
                ApiObserver({
                    AppUtils.log("FriendHelper", "success ")
                    back?.onSuccess()
                    Analytics.logEvent("delete_friend_success", SneakerApplication.getSharedApplication())
                    listeners.forEach { it.onFriendDeleted(mutableListOf(userId)) }
                }, {
                    AppUtils.log("FriendHelper", "yichang =${it.message}")
                    Analytics.logEvent("delete_friend_error", SneakerApplication.getSharedApplication())
                    back?.onError(AppUtils.getErrorCode(it), AppUtils.getErrorMessage(it))
                })
            )
    }

    /**
     * Same flow as deleteFriend, but listeners receive onUnblacklisted.
     */
    fun removeFromBlacklist(userId: String, back: FriendOperationCallBack?) {
        Analytics.logEvent("un_black_list_friend", SneakerApplication.getSharedApplication())

        val request = FriendOperationRequest()
        request.peerUid = userId
        AppUtils.prepareRequest(request)
        ApiClient.getApi()
            .removeFromBlacklist(request).compose(ApiClient.applySchedulers())
            .subscribe(
                ApiObserver({
                    AppUtils.log("FriendHelper", "success ")
                    back?.onSuccess()
                    Analytics.logEvent("un_black_list_friend_success", SneakerApplication.getSharedApplication())
                    listeners.forEach { it.onUnblacklisted(mutableListOf(userId)) }
                }, {
                    AppUtils.log("FriendHelper", "yichang =${it.message}")
                    Analytics.logEvent("un_black_list_friend_error", SneakerApplication.getSharedApplication())
                    back?.onError(AppUtils.getErrorCode(it), AppUtils.getErrorMessage(it))
                })
            )
    }

    /**
     * Same flow as deleteFriend, but listeners receive onBlacklisted.
     */
    fun addToBlackList(userId: String, back: FriendOperationCallBack?) {
        AppUtils.log("FriendHelper", "addToBlackList success ")

        Analytics.logEvent("black_list_friend", SneakerApplication.getSharedApplication())

        val request = FriendOperationRequest()
        request.peerUid = userId
        AppUtils.prepareRequest(request)
        ApiClient.getApi()
            .blackListPeople(request).compose(ApiClient.applySchedulers())
            .subscribe(
                ApiObserver({
                    AppUtils.log("FriendHelper", "success ")
                    back?.onSuccess()
                    Analytics.logEvent("black_list_friend_success", SneakerApplication.getSharedApplication())
                    listeners.forEach { it.onBlacklisted(mutableListOf(userId)) }
                }, {
                    AppUtils.log("FriendHelper", "yichang =${it.message}")
                    Analytics.logEvent("black_list_friend_error", SneakerApplication.getSharedApplication())
                    back?.onError(AppUtils.getErrorCode(it), AppUtils.getErrorMessage(it))
                })
            )
    }

    /**
     * Sender fields come from the locally stored user info. When there is none, avatar, motto and
     * nickname go as null and gender defaults to 2.
     */
    fun sendFriendRequest(userId: String, remark: String, back: FriendOperationCallBack?) {
        AppUtils.log("FriendHelper", "sendFriendApplication success ")

        Analytics.logEvent("send_friend_request", SneakerApplication.getSharedApplication())

        val request = SendFriendRequest()
        request.toUserId = userId
        val info = UserHelper.getUserInfo(SneakerApplication.getSharedApplication())
        request.fromUserAvatar = info?.profileUrl
        request.fromUserGender = info?.gender ?: 2
        request.fromUserMotto = info?.motto
        request.fromUserNickname = info?.nickName
        request.fromUserRemark = remark
        AppUtils.prepareRequest(request)
        ApiClient.getApi()
            .sendRequestToFriend(request).compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver({
                AppUtils.log("FriendHelper", "success ")
                Analytics.logEvent("send_friend_request_success", SneakerApplication.getSharedApplication())
                // Success means only that the request was sent, so listeners are not told of any
                // relation change here.
                back?.onSuccess()
            }, {
                // onError is always delivered first. The already-friends code is then also treated
                // as a friend being added, so listeners update even though the caller saw an
                // error.
                val code = AppUtils.getErrorCode(it)
                AppUtils.log("FriendHelper", "error code =$code")
                back?.onError(code, AppUtils.getErrorMessage(it))
                // -1076: the two users have become friends
                if (code == OtherUserProfileVm.CODE_ALREADY_FRIENDS) {
                    Analytics.logEvent("become_friend", SneakerApplication.getSharedApplication())
                    notifyFriendAdded(userId)
                } else {
                    Analytics.logEvent("send_friend_request_error", SneakerApplication.getSharedApplication())
                }
            })
            )
    }

    /**
     * Answers the request by its requestId. On success, listeners get the requester's fromUserId,
     * not the current user's id.
     */
    fun ignoreFriendRequest(friendRequestInfo: FriendRequestInfo, back: FriendOperationCallBack?) {
        Analytics.logEvent("ignore_friend_request", SneakerApplication.getSharedApplication())

        val request = ProcessFriendRequest()
        request.resp = "IGNORE"
        request.requestId = friendRequestInfo.requestId
        AppUtils.prepareRequest(request)
        ApiClient.getApi().processFriendRequest(request).compose(ApiClient.applySchedulers())
            .subscribe(
                ApiObserver({
                    AppUtils.log("FriendHelper", "success ")
                    back?.onSuccess()
                    Analytics.logEvent("ignore_friend_request_success", SneakerApplication.getSharedApplication())
                    listeners.forEach { it.onRequestIgnored(mutableListOf<String>(friendRequestInfo.fromUserId)) }
                }, {
                    AppUtils.log("FriendHelper", "yichang =${it.message}")
                    Analytics.logEvent("ignore_friend_request_error", SneakerApplication.getSharedApplication())
                    back?.onError(AppUtils.getErrorCode(it), AppUtils.getErrorMessage(it))
                })
            )
    }

    /**
     * Same request shape as ignoreFriendRequest but with resp "ACCEPT". On success the requester's
     * fromUserId goes to onFriendAdded through notifyFriendAdded.
     */
    fun acceptFriendApplication(
        friendRequestInfo: FriendRequestInfo, back: FriendOperationCallBack?
    ) {
        AppUtils.log("FriendHelper", "acceptFriendApplication success ")
        Analytics.logEvent("accept_friend_request", SneakerApplication.getSharedApplication())

        val request = ProcessFriendRequest()
        request.resp = "ACCEPT"
        request.requestId = friendRequestInfo.requestId
        AppUtils.prepareRequest(request)
        ApiClient.getApi().processFriendRequest(request).compose(ApiClient.applySchedulers())
            .subscribe(
                ApiObserver({
                    AppUtils.log("FriendHelper", "success ")
                    Analytics.logEvent("accept_friend_request_success", SneakerApplication.getSharedApplication())
                    back?.onSuccess()
                    notifyFriendAdded(friendRequestInfo.fromUserId)
                }, {
                    AppUtils.log("FriendHelper", "yichang =${AppUtils.getErrorMessage(it)}")
                    Analytics.logEvent("accept_friend_request_error", SneakerApplication.getSharedApplication())
                    back?.onError(AppUtils.getErrorCode(it), AppUtils.getErrorMessage(it))
                })
            )
    }

    /**
     * Every path in this class passes a non-null info to onComplete, even though the parameter is
     * nullable.
     */
    interface CheckFriendCallBack {
        fun onComplete(checkFriendInfo: CheckFriendInfo?)
        fun onError(errorMsg: String?)
    }

    /**
     * errorCode and errorMsg come from AppUtils.getErrorCode and getErrorMessage on the thrown
     * error, or from the server's already-friends code in sendFriendRequest.
     */
    interface FriendOperationCallBack {
        fun onSuccess()
        fun onError(errorCode: Int, errorMsg: String?)
    }

    /**
     * An abstract class with empty defaults, so a subclass overrides only the events it needs.
     * Every call made here passes a list with exactly one user id.
     */
    abstract class FriendShipListener {
        open fun onFriendDeleted(userIds: List<String>) {}
        open fun onFriendAdded(userIds: List<String>) {}
        open fun onBlacklisted(userIds: List<String>) {}
        open fun onUnblacklisted(userIds: List<String>) {}
        open fun onRequestIgnored(userIds: List<String>) {}
    }

    interface CheckFriendInfoChangeListener {
        fun onChanged(checkFriendInfo: CheckFriendInfo)
        fun onError(errorCode: String)
    }


}
