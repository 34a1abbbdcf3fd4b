/*
 * Holds the friend request being viewed and the sender's friend and blacklist status, and runs the
 * request actions through FriendHelper. loadRequestFromIntent reads the request and immediately
 * asks for the relation. checkFriendCallback stores the answer in friend and blackList and posts
 * GET_RELATION_SUCCESS. Accept, blacklist and unblacklist post their own tag and then refresh the
 * relation through the same callback, so a second message with updated flags follows. Results are
 * posted as Msg values on liveData, tagged with companion constants and carrying any error
 * description as obj.
 */
package com.callalin.activities.friend

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import com.callalin.activities.base.BaseVM
import com.callalin.application.SneakerApplication
import com.callalin.entity.CheckFriendInfo
import com.callalin.entity.FriendRequestInfo
import com.callalin.entity.message.CustomMessage
import com.callalin.util.chat.TencentImHelper
import com.callalin.util.friend.FriendHelper
import com.callalin.util.report.ReportHelper
import com.garverix.whisper.R
import utils.AppUtils

@StabilityInferred(parameters = 0)
class FriendRequestDetailVm : BaseVM() {

    /**
     * Set only by loadRequestFromIntent. Any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var friendRequestInfo: FriendRequestInfo
    /**
     * Both flags stay false until the first relation result arrives.
     */
    var friend = false
    var blackList = false

    /**
     * These tags are the strings the activity's handleViewEvent matches on.
     */
    companion object{
        const val GET_RELATION_SUCCESS = "get_friend_relation_success"
        const val GET_RELATION_ERROR = "get_friend_relation_fail"
        const val ACCEPT_SUCCESS = "accept_success"
        const val ACCEPT_ERROR = "accept_fail"
        const val IGNORE_SUCCESS = "ignore_success"
        const val IGNORE_ERROR = "ignore_fail"
        const val BLACK_LIST_SUCCESS = "black_list_success"
        const val BLACK_LIST_ERROR = "black_list_error"
        const val UN_BLACK_LIST_SUCCESS = "un_black_list_success"
        const val UN_BLACK_LIST_ERROR = "un_black_list_error"
    }

    /**
     * Shared by the initial check and every refresh after accept, blacklist and unblacklist.
     * LiveData.setValue must run on the main thread, so these callbacks have to arrive there.
     */
    private val checkFriendCallback=object : FriendHelper.CheckFriendCallBack{
        override fun onComplete(checkFriend: CheckFriendInfo?) {
            // The !! requires a non-null result; a null one throws instead of posting a message.
            friend=checkFriend!!.isFriend
            blackList=checkFriend.isBlackList
            liveData.value = Msg(GET_RELATION_SUCCESS)
        }

        override fun onError(errm: String?) {
            liveData.value=Msg(GET_RELATION_ERROR,errm)
        }
    }


    /**
     * 检查好友关系
     */
    private fun checkFriendRelation() {
        FriendHelper.getInstance()
            .checkFriend(friendRequestInfo.fromUserId,
                checkFriendCallback)
    }

    private fun sendBecomeFriendMessage() {
        val message = CustomMessage()
        // The custom message type is "m.become.friend", and its content is the app's notification
        // string.
        message.setMsgType("m.become.friend")
        message.setContent(SneakerApplication.getSharedApplication()
            .getString(R.string.notification))

        val userId = AppUtils.toRoomId(friendRequestInfo.fromUserId)
        TencentImHelper.getInstance()
            .sendCustom(userId!!, message)
    }

    /**同意申请*/
    fun acceptFriendRequest() {
        FriendHelper.getInstance()
            .acceptFriendApplication(friendRequestInfo, object : FriendHelper.FriendOperationCallBack {
                    override fun onSuccess() {
                        // ACCEPT_SUCCESS is posted before the relation refresh starts. The view
                        // therefore shows the snackbar first and switches buttons when
                        // GET_RELATION_SUCCESS follows.
                        liveData.value = Msg(ACCEPT_SUCCESS)
                        FriendHelper.getInstance().refreshFriendInfo(friendRequestInfo.fromUserId, checkFriendCallback)
                        //发送成为好友的消息
                        sendBecomeFriendMessage()
                    }
                    override fun onError(errorCode: Int, errorDesc: String?) {
                        liveData.value = Msg(ACCEPT_ERROR, errorDesc)
                    }
                })
    }

    /**忽略申请*/
    fun ignoreFriendRequest() {
        FriendHelper.getInstance()
            .ignoreFriendRequest(friendRequestInfo, object : FriendHelper.FriendOperationCallBack {
                    // Ignoring does not refresh the relation, so friend and blackList keep their
                    // previous values.
                    override fun onSuccess() {
                        liveData.value = Msg(IGNORE_SUCCESS)
                    }
                    override fun onError(errorCode: Int, errorDesc: String?) {
                        liveData.value = Msg(IGNORE_ERROR, errorDesc)
                    }
                })
    }

    fun loadRequestFromIntent(intent: Intent) {
        // The non-null cast throws if the REQUEST_INFO extra is missing or is not a
        // FriendRequestInfo.
        friendRequestInfo = intent
            .getSerializableExtra("REQUEST_INFO") as FriendRequestInfo
        checkFriendRelation()
    }

    fun reportUser(activity: Activity) {
        //举报
        ReportHelper.reportActivity(activity,
            friendRequestInfo.fromUserId,
            0)
    }

    fun addToBlackList() {
        FriendHelper.getInstance().addToBlackList(friendRequestInfo.fromUserId,
            object : FriendHelper.FriendOperationCallBack {
                override fun onSuccess() {
                    liveData.value = (Msg(BLACK_LIST_SUCCESS))
                    // The refresh updates blackList, so the activity swaps the blacklist and
                    // unblacklist links on the GET_RELATION_SUCCESS that follows.
                    FriendHelper.getInstance().refreshFriendInfo(friendRequestInfo.fromUserId, checkFriendCallback)
                }

                override fun onError(errorCode: Int, errorDesc: String?) {
                    liveData.value = (Msg(BLACK_LIST_ERROR, errorDesc))
                }
            })
    }

    fun removeFromBlackList() {
        FriendHelper.getInstance().removeFromBlacklist(friendRequestInfo.fromUserId,
            object : FriendHelper.FriendOperationCallBack {
                override fun onSuccess() {
                    liveData.value = (Msg(UN_BLACK_LIST_SUCCESS))
                    // As with blacklisting, the refresh drives the link swap; the UN_BLACK_LIST
                    // tags on their own only clear the loading.
                    FriendHelper.getInstance().refreshFriendInfo(friendRequestInfo.fromUserId, checkFriendCallback)
                }

                override fun onError(errorCode: Int, errorDesc: String?) {
                    liveData.value = (Msg(UN_BLACK_LIST_ERROR, errorDesc))
                }
            })
    }

}
