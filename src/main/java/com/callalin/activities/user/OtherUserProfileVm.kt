/*
 * initFromIntent sets userId, and every fetch and action returns at once while it is null. Answers
 * from ApiClient and FriendHelper update four pieces of state: the cached profile, the friend
 * relation, the deleted-account flag and the pending-request flag. isActionAvailable,
 * isProfileHidden and isGiftRequired are derived from that state. Every outcome is posted to
 * liveData as a Msg whose tag tells the screen what changed. fetchFriendRelation and
 * refreshRelation share relationCallback, while delete and removeFromBlacklist re-read the
 * relation with their own callbacks so they can post their own success tags.
 */
package com.callalin.activities.user

import android.content.Intent
import android.text.TextUtils
import com.callalin.activities.base.BaseVM
import com.callalin.entity.CheckFriendInfo
import com.callalin.entity.request.QueryOnlineInfoRequest
import com.callalin.entity.request.UpdatePeerAliasRequest
import com.callalin.entity.request.ViewProfileRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.entity.response.OnlineInfoResp
import com.callalin.entity.response.UserProfileInfo
import com.callalin.util.UserHelper
import com.callalin.util.friend.FriendHelper
import ia.ApiCallback
import network.ApiClient
import network.ApiObserver
import utils.AppUtils

/**
 * Another user's profile page: the profile (viewing it records a visit), the friendship with the
 * signed-in user, the online state, and the actions on that user. Results reach the screen as
 * Msg tags on liveData.
 */
class OtherUserProfileVm : BaseVM() {
    companion object {
        /** The server's code for a user whose account is gone. */
        const val CODE_ACCOUNT_NOT_EXIST = -1030
        /** The server's code for a friend request to someone who is already a friend. */
        const val CODE_ALREADY_FRIENDS = -1076
        /** The server's code for a second request while the first is still unanswered. */
        const val CODE_REQUEST_PENDING = -1077
    }

    /**
     * Null until initFromIntent runs; all network methods do nothing while it is null.
     */
    private var userId: String? = null
    /**
     * The cache that lets fetchUserInfo answer without a request.
     */
    private var profileInfo: UserProfileInfo? = null
    /**
     * Null before the first check, which makes isFriend and isBlacklisted both false.
     */
    private var relation: CheckFriendInfo? = null
    /**
     * Set by the account-gone code, and cleared again by any successful profile load.
     */
    private var accountDeleted = false
    /**
     * Set when a request is sent or the server reports one pending; held only in this view model
     * and cleared once the relation shows a friendship.
     */
    private var requestPending = false

    /**
     * Shared by fetchFriendRelation and refreshRelation, so both post
     * "get_friend_relation_success" with the new relation.
     */
    private val relationCallback = object : FriendHelper.CheckFriendCallBack {
        override fun onComplete(checkFriendInfo: CheckFriendInfo?) {
            relation = checkFriendInfo
            // Once the users are friends, a pending request no longer matters, so isGiftRequired
            // turns false.
            if (isFriend()) {
                requestPending = false
            }
            liveData.value = Msg("get_friend_relation_success", checkFriendInfo)
        }

        override fun onError(errorMsg: String?) {
            liveData.value = Msg("error", errorMsg)
        }
    }

    fun initFromIntent(intent: Intent) {
        userId = intent.getStringExtra("user_id")
    }

    fun getUserId(): String? = userId

    fun getProfileInfo(): UserProfileInfo? = profileInfo

    fun isSelf(): Boolean = TextUtils.equals(userId, UserHelper.getUid(application))

    /** Friend, message and gift actions exist only for another user whose account still exists. */
    fun isActionAvailable(): Boolean = !TextUtils.isEmpty(userId) && !isSelf() && !accountDeleted

    /** The profile cannot be shown: the account is gone. */
    fun isProfileHidden(): Boolean = accountDeleted

    /**
     * True only when a relation is known and says friend.
     */
    fun isFriend(): Boolean = relation?.isFriend == true

    fun isBlacklisted(): Boolean = relation?.isBlackList == true

    /** A friend request is waiting for an answer: the way to reach the user now is a gift. */
    fun isGiftRequired(): Boolean = requestPending && !isFriend() && !isBlacklisted()

    /** Loads the profile; with force, even when it was loaded already (e.g. after a new alias). */
    fun fetchUserInfo(force: Boolean = false) {
        // Needs a userId; without one, no message is posted at all.
        val id = userId ?: return
        val loaded = profileInfo
        // A second call without force posts the cached profile at once and makes no request.
        if (!force && loaded != null) {
            liveData.value = Msg("get_user_info_success", loaded)
            return
        }
        val request = ViewProfileRequest()
        request.peerUid = id
        AppUtils.prepareRequest(request)
        ApiClient.getApi().viewOthersProfile(request).enqueue(object : ApiCallback<ApiResponse<UserProfileInfo>>() {
            override fun onSuccess(response: ApiResponse<UserProfileInfo>?) {
                // A response without data posts nothing and keeps the earlier cache.
                val info = response?.data ?: return
                profileInfo = info
                // A successful load shows the account exists, so the profile is no longer hidden.
                accountDeleted = false
                liveData.value = Msg("get_user_info_success", info)
            }

            override fun onFailure(code: Int, msg: String?) {
                // Code -1030 hides the profile and disables the actions through accountDeleted,
                // and posts a tag of its own instead of the plain error.
                if (code == CODE_ACCOUNT_NOT_EXIST) {
                    accountDeleted = true
                    liveData.value = Msg("account_does_not_exits", msg)
                } else {
                    liveData.value = Msg("error", msg)
                }
            }
        })
    }

    fun fetchFriendRelation() {
        val id = userId ?: return
        // Answers through relationCallback, which stores the relation and may clear the pending
        // flag.
        FriendHelper.getInstance().checkFriend(id, relationCallback)
    }

    /**
     * Used after the server reports the users are already friends, to pick up that relation.
     */
    private fun refreshRelation() {
        val id = userId ?: return
        FriendHelper.getInstance().refreshFriendInfo(id, relationCallback)
    }

    fun fetchOnlineStatus() {
        val id = userId ?: return
        val request = QueryOnlineInfoRequest()
        request.queryUid = id
        AppUtils.prepareRequest(request)
        ApiClient.getApi().queryOnlineState(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<OnlineInfoResp>({ info ->
                if (info != null) {
                    liveData.value = Msg("get_online_success", info)
                }
            }, { e ->
                AppUtils.logDebug("OtherUserProfileVm", "online state failed: " + e.message)
            }))
    }

    fun sendFriendRequest(remark: String) {
        val id = userId ?: return
        FriendHelper.getInstance().sendFriendRequest(id, remark, object : FriendHelper.FriendOperationCallBack {
            override fun onSuccess() {
                // From now on isGiftRequired is true until a relation shows a friendship or a
                // blacklist.
                requestPending = true
                liveData.value = Msg("send_friend_success")
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                // The error is always posted first; the two known codes then add a follow-up. For
                // example, -1076 re-reads the relation, which arrives as
                // "get_friend_relation_success", and -1077 marks the request pending and re-posts
                // the current relation so the screen can switch to the gift path.
                liveData.value = Msg("error", errorMsg)
                when (errorCode) {
                    CODE_ALREADY_FRIENDS -> refreshRelation()
                    CODE_REQUEST_PENDING -> {
                        requestPending = true
                        liveData.value = Msg("get_friend_relation_success", relation)
                    }
                }
            }
        })
    }

    fun updateAlias(alias: String) {
        val id = userId ?: return
        val request = UpdatePeerAliasRequest()
        request.peerUid = id
        request.peerAlias = alias
        AppUtils.prepareRequest(request)
        ApiClient.getApi().updatePeerAlias(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<Any?>({
                // Posts the alias that was sent, not a value read back from the server.
                liveData.value = Msg("update_alias_success", alias)
            }, { e ->
                liveData.value = Msg("error", e.message)
            }))
    }

    /** Ends the friendship; the screen hears of it once the new relation is known. */
    fun delete() {
        val id = userId ?: return
        FriendHelper.getInstance().deleteFriend(id, object : FriendHelper.FriendOperationCallBack {
            override fun onSuccess() {
                // The relation is re-read before the screen is told, so "delete_friend_success"
                // arrives with relation already updated; if the re-read fails, only an error is
                // posted.
                FriendHelper.getInstance().refreshFriendInfo(id, object : FriendHelper.CheckFriendCallBack {
                    override fun onComplete(checkFriendInfo: CheckFriendInfo?) {
                        relation = checkFriendInfo
                        liveData.value = Msg("delete_friend_success")
                    }

                    override fun onError(errorMsg: String?) {
                        liveData.value = Msg("error", errorMsg)
                    }
                })
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                liveData.value = Msg("error", errorMsg)
            }
        })
    }

    /**
     * Blacklists the user. With notify the screen is told (it then closes); without, it is done
     * quietly (after a report, which blacklists the reportee anyway).
     */
    fun addToBlacklist(notify: Boolean) {
        val id = userId ?: return
        FriendHelper.getInstance().addToBlackList(id, object : FriendHelper.FriendOperationCallBack {
            override fun onSuccess() {
                // Sets the relation locally right away, so isBlacklisted is true and isFriend
                // false before any server answer.
                relation = CheckFriendInfo().apply {
                    isFriend = false
                    isBlackList = true
                }
                // This refresh passes no callback, so the local relation set above stays as it is
                // here.
                refreshRelationQuietly(id)
                if (notify) {
                    liveData.value = Msg("add_to_black_success")
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                // Without notify, a failure is silent too.
                if (notify) {
                    liveData.value = Msg("error", errorMsg)
                }
            }
        })
    }

    fun removeFromBlacklist() {
        val id = userId ?: return
        FriendHelper.getInstance().removeFromBlacklist(id, object : FriendHelper.FriendOperationCallBack {
            override fun onSuccess() {
                // As in delete, the relation is re-read before "un_black_list_success" is posted,
                // and a failed re-read posts only an error.
                FriendHelper.getInstance().refreshFriendInfo(id, object : FriendHelper.CheckFriendCallBack {
                    override fun onComplete(checkFriendInfo: CheckFriendInfo?) {
                        relation = checkFriendInfo
                        liveData.value = Msg("un_black_list_success")
                    }

                    override fun onError(errorMsg: String?) {
                        liveData.value = Msg("error", errorMsg)
                    }
                })
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                liveData.value = Msg("error", errorMsg)
            }
        })
    }

    /** Brings FriendHelper's stored relation up to date without telling the screen. */
    private fun refreshRelationQuietly(id: String) {
        // A null callback means the refreshed relation goes to FriendHelper only, and nothing
        // reaches liveData.
        FriendHelper.getInstance().refreshFriendInfo(id, null)
    }
}
