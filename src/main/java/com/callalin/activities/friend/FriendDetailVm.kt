/*
 * Loads one user's profile and friendship state for a detail screen and runs friend actions on
 * that user, reporting every outcome as a keyed Msg posted to liveData. handleIntent has to run
 * first: it sets userId from the "user_id" extra, then requests the profile and the relation, and
 * the action methods assert userId with !!. The shared friendCallback stores the friend and
 * blackList flags and posts "get_friend_relation_success". A successful delete, blacklist or
 * unblacklist, and an already-friends reply to a request, all pass that same callback to
 * refreshFriendInfo so the flags follow the server.
 */
package com.callalin.activities.friend

import android.app.Activity
import android.content.Intent
import com.callalin.activities.base.BaseVM
import com.callalin.activities.user.OtherUserProfileVm
import com.callalin.entity.CheckFriendInfo
import com.callalin.entity.response.UserProfileInfo
import com.callalin.util.friend.FriendHelper
import com.callalin.util.report.ReportHelper
import com.garverix.whisper.R
import session.SessionManager
import session.UserProfileCallback

/**
 * 好友详情页
 */
class FriendDetailVm : BaseVM() {

    /**
     * Written only by handleIntent and null until then; every FriendHelper call below asserts it
     * non-null.
     */
    var userId: String? = null
        private set
    /**
     * Copied from the latest CheckFriendInfo; the screen can read it and blackList once it sees
     * "get_friend_relation_success".
     */
    var friend = false
    var blackList = false

    /**
     * One instance serves both the first check and each refresh after a change, so both paths post
     * the same key and update the same flags.
     */
    private val friendCallback = object : FriendHelper.CheckFriendCallBack {
        override fun onComplete(info: CheckFriendInfo?) {
            friend = info?.isFriend!!
            blackList = info.isBlackList
            liveData.value = Msg("get_friend_relation_success")
        }

        override fun onError(message: String?) {
            liveData.value = Msg("get_friend_relation_fail", message)
        }
    }


    private fun loadFriendRelation() {
        val friendHelper = FriendHelper.getInstance()
        friendHelper.checkFriend(userId!!, friendCallback)
    }

    private fun loadUserInfo() {
        // With no "user_id" extra no request is made, so neither user-info message is posted.
        if (userId != null) {
            SessionManager.getInstance().getUserProfile(userId!!, object : UserProfileCallback {
                override fun onSuccess(info: UserProfileInfo?) {
                    liveData.value = Msg("get_user_info_success", info)
                }

                override fun onFailure() {
                    super.onFailure()
                    // The failure message carries a local string saying the account was deleted,
                    // not any error text from the request.
                    liveData.value = Msg("get_user_info_fail", application.getString(R.string.this_user_has_delete_its_account))
                }
            })
        }
    }

    fun delete() {
        val friendHelper = FriendHelper.getInstance()
        friendHelper.deleteFriend(userId!!, object : FriendHelper.FriendOperationCallBack {
            override fun onSuccess() {
                liveData.value = Msg("delete_friend_success")
                // The relation is fetched again after deletion, so a relation message can follow
                // "delete_friend_success".
                FriendHelper.getInstance().refreshFriendInfo(userId!!, friendCallback)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                liveData.value = Msg("delete_friend_error", errorMsg)
            }
        })
    }

    fun sendFriendRequest(remark: String) {
        val friendHelper = FriendHelper.getInstance()
        friendHelper.sendFriendRequest(userId!!, remark, object : FriendHelper.FriendOperationCallBack {
            override fun onSuccess() {
                liveData.value = Msg("send_friend_success")
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                //-1076：已经是好友
                if (errorCode == OtherUserProfileVm.CODE_ALREADY_FRIENDS) {
                    // An already-friends error is shown as success under its own key, and the
                    // relation is refreshed because the stored flags may be out of date.
                    liveData.value = Msg("become_friends_success", errorMsg)
                    FriendHelper.getInstance().refreshFriendInfo(userId!!, friendCallback)
                } else {
                    liveData.value = Msg("send_friend_error", errorMsg)
                }
            }
        })
    }

    fun addToBlackList() {
        val friendHelper = FriendHelper.getInstance()
        friendHelper.addToBlackList(userId!!, object : FriendHelper.FriendOperationCallBack {
            override fun onSuccess() {
                liveData.value = Msg("black_list_success")
                FriendHelper.getInstance().refreshFriendInfo(userId!!, friendCallback)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                liveData.value = Msg("black_list_error", errorMsg)
            }
        })
    }

    fun handleIntent(intent: Intent) {
        userId = intent.getStringExtra("user_id")
        // The two loads report through different message keys, so the screen handles each result
        // on its own.
        loadUserInfo()
        loadFriendRelation()
    }

    fun removeFromBlackList() {
        val friendHelper = FriendHelper.getInstance()
        friendHelper.removeFromBlacklist(userId!!, object : FriendHelper.FriendOperationCallBack {
            override fun onSuccess() {
                liveData.value = Msg("un_black_list_success")
                FriendHelper.getInstance().refreshFriendInfo(userId!!, friendCallback)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                liveData.value = Msg("un_black_list_error", errorMsg)
            }
        })
    }

    fun reportUser(activity: Activity) {
        ReportHelper.reportActivity(activity, userId, 0)
    }

    companion object

}
