/*
 * Wraps the Tencent IM SDK for one-to-one chat as a process-wide singleton that handles login,
 * sending, history, read state and conversation sync. init must run first: it keeps the
 * application context, starts the SDK, registers conversation and message listeners, then fetches
 * a server token and logs in with retries. An outgoing message is created through the SDK, saved
 * locally under a generated id, optionally censored and coin-checked, then sent. On success the
 * local row takes the server id; on failure it gets status -2. Incoming SDK events are stored
 * through ChatManager and passed to the registered ImEventListener list.
 */
package com.callalin.util.chat

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import ca.CensorHelper
import com.callalin.application.SneakerApplication
import com.callalin.censor.CensorCallBack
import com.callalin.entity.OfflineMessageBean
import com.callalin.entity.OfflineMessageContainerBean
import com.callalin.entity.message.CustomMessage
import com.callalin.entity.message.CustomTextInfo
import com.callalin.entity.message.MessagePreCheckResult
import com.callalin.entity.request.ApiRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.entity.response.BottleInfo
import com.callalin.entity.response.UserInfo
import com.callalin.entity.response.UserProfileInfo
import com.callalin.manager.RedDotManager
import com.callalin.util.GsonUtil
import com.callalin.util.UserHelper
import com.callalin.util.friend.FriendHelper
import com.garverix.whisper.R
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageManager
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import ia.ApiCallback
import ia.ImEventListener
import da.CursorMessageParser
import java.io.File
import java.nio.charset.StandardCharsets
import session.SessionManager
import session.UserProfileCallback
import network.ApiClient
import network.ApiObserver
import ta.Analytics
import utils.AppUtils
import ta.CoinConfigHelper
import ta.ForegroundMonitor
import ta.TextBottleStore
import ta.ThreadHelper
import ua.CacheManager
import ua.ConversationStore

/**
 * The constructor is private, so callers must use getInstance and all share one listener list,
 * login flag and retry counter.
 */
class TencentImHelper private constructor() {
    private val tag = "TencentImHelper"
    /**
     * Set only in init, so it is null until then. While it is null, the row updates and the push
     * info builder skip their work.
     */
    private var context: Context? = null
    /**
     * Set true only by a successful IM login and false only by a successful logout; failed logins
     * and logouts leave it unchanged.
     */
    @JvmField
    var loggedIn: Boolean = false
    /**
     * One counter serves both the token request and the IM login. It is reset to 0 when a token
     * arrives and when login succeeds, so the login stage starts its own retries from zero.
     */
    private var retryCount = 0
    /**
     * Because retries count from 0, each stage is tried at most four times. Failures at counts 0,
     * 1 and 2 retry, and the failure at count 3 is reported.
     */
    private val maxRetryCount = 3

    /**
     * Each SDK callback below walks this list in insertion order. addListener keeps entries
     * distinct, so a listener is notified once per event.
     */
    private val listeners = mutableListOf<ImEventListener>()
    /**
     * Compared against AppUtils.toRoomId of each incoming sender, so callers must pass the id in
     * that same room form, not the raw user id.
     */
    private var currentRoomId = ""

    companion object {
        // Tencent IM SDKAppID of the application
        private const val SDK_APP_ID = 0

        /**
         * Created lazily on the first getInstance call. The synchronized accessor keeps two
         * threads from each building an instance.
         */
        private var instance: TencentImHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): TencentImHelper {
            if (instance == null) {
                instance = TencentImHelper()
            }
            return instance!!
        }
    }

    /**
     * userId becomes the IM account id for fetchTokenAndLogin. Both listeners are registered
     * before login starts, so events produced during and right after login are not missed.
     */
    fun init(context: Context, userId: String?) {
        // Keeping the application context rather than the caller's keeps this long-lived singleton
        // from retaining an Activity.
        this.context = context.applicationContext
        val imSdkConfig = V2TIMSDKConfig()
        imSdkConfig.logLevel = 4
        V2TIMManager.getInstance()
            .initSDK(context, SDK_APP_ID, imSdkConfig, object : V2TIMSDKListener() {
                // Connect failure and success are forwarded to every registered listener;
                // onConnecting is only logged.
                override fun onConnectFailed(code: Int, error: String) {
                    AppUtils.logDebug(tag, " connecting failed")
                    for (listener in listeners) {
                        listener.onConnectFailed(code, error)
                    }
                }

                override fun onConnectSuccess() {
                    AppUtils.logDebug(tag, " connecting success")
                    for (listener in listeners) {
                        listener.onConnectSuccess()
                    }
                }

                override fun onConnecting() {
                    AppUtils.logDebug(tag, " connecting ")
                }

                override fun onKickedOffline() {
                    super.onKickedOffline()
                    AppUtils.logDebug(tag, " onKickedOffline ")
                    for (listener in listeners) {
                        listener.onKickedOffline()
                    }
                }

                // A self-profile update and an expired user signature both reach listeners as
                // onUserInfoChanged, so listeners cannot tell the two apart from this call.
                override fun onSelfInfoUpdated(info: V2TIMUserFullInfo) {
                    super.onSelfInfoUpdated(info)
                    AppUtils.logDebug(tag, " onKickedOffline ")
                    for (listener in listeners) {
                        listener.onUserInfoChanged()
                    }
                }

                override fun onUserSigExpired() {
                    super.onUserSigExpired()
                    for (listener in listeners) {
                        listener.onUserInfoChanged()
                    }
                }
            })
        registerConversationListener()
        registerMessageListener()
        // No extra listener is passed, so only the registered listeners hear the login outcome.
        fetchTokenAndLogin(userId, null)
    }

    /**
     * The optional callback runs after loggedIn is updated, so on success it already sees the flag
     * as false.
     */
    fun logout(callback: V2TIMCallback?) {
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {
                loggedIn = false
                AppUtils.logDebug(tag, "logout success ")
                callback?.onSuccess()
            }

            override fun onError(code: Int, desc: String) {
                AppUtils.logDebug(tag, "logout error code =$code desc =$desc")
                callback?.onError(code, desc)
            }
        })
    }

    /**
     * onCoinNotEnough is reached only when the server coin pre-check denies a send. onError covers
     * censorship, censor errors, SDK send errors, network errors and exceptions while building the
     * message.
     */
    interface SendMessageCallback {
        fun onSuccess()
        fun onCoinNotEnough()
        fun onError(throwable: Throwable?)
    }

    /**
     * Unlike sendImage, this adds no try/catch of its own; only the uncensored branch of
     * sendTextInternal catches exceptions.
     */
    fun sendText(
        text: String,
        roomId: String,
        isSayHi: Boolean,
        callback: SendMessageCallback?
    ) {
        sendTextInternal(text, roomId, isSayHi, callback)
    }

    fun sendImage(
        uri: Uri,
        roomId: String,
        isSayHi: Boolean,
        callback: SendMessageCallback?
    ) {
        // Any exception while resolving the path or building the message goes to callback.onError
        // instead of propagating.
        try {
            sendImageInternal(uri, roomId, isSayHi, callback)
        } catch (e: Exception) {
            callback?.onError(e)
        }
    }

    /**
     * A null message still sends, with the one-byte payload from toCustomBytes. The local row is
     * saved before any check, so later failures and the server id swap have a row to update.
     */
    fun sendCustom(
        roomId: String, message: CustomMessage?,
        callback: SendMessageCallback? = null, isSayHi: Boolean = false
    ) {
        val manager = V2TIMManager.getMessageManager()
        val customMessage = manager.createCustomMessage(toCustomBytes(message))
        val messageId = AppUtils.generateMessageId()
        AppUtils.logDebug(tag, " send custom messageId = $messageId")
        ChatManager.getInstance().saveMessage(customMessage, messageId, roomId, true)
        sendWithCoinCheck(
            customMessage, messageId, roomId, callback, null, null,
            "custom", isSayHi
        )
    }

    /**
     * Follows the same save-then-check-then-send path as sendCustom, but logs voice analytics
     * events and requires a callback.
     */
    fun sendAudio(
        audioFile: File, duration: Int, roomId: String,
        sendMessageCallback: SendMessageCallback, isSayHi: Boolean = false
    ) {
        val manager = V2TIMManager.getMessageManager()
        val audioMessage = manager.createSoundMessage(audioFile.absolutePath, duration)
        val messageId = AppUtils.generateMessageId()
        AppUtils.logDebug(tag, " send audio messageId = $messageId")
        ChatManager.getInstance().saveMessage(audioMessage, messageId, roomId, true)
        sendWithCoinCheck(
            audioMessage,
            messageId,
            roomId,
            sendMessageCallback,
            "send_voice_success",
            "send_voice_fail",
            "audio",
            isSayHi
        )
    }

    /**
     * The room whose chat is on screen ("" when none): its incoming messages are marked read as
     * they arrive.
     */
    fun setCurrentRoomId(roomId: String) {
        currentRoomId = roomId
    }

    /**
     * contains relies on the listener's equals, so two equal listener objects count as one.
     */
    fun addListener(imEventListener: ImEventListener) {
        if (!listeners.contains(imEventListener)) {
            listeners.add(imEventListener)
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    fun removeListener(imEventListener: ImEventListener) {
        listeners.remove(imEventListener)
    }

    /**
     * Changes the given bottleInfo in place by putting the room id before its messageId. For
     * example, room "r1" and id "42" become "r142". Calling this twice on the same object adds the
     * prefix twice.
     */
    fun addBottleMessage(roomId: String, bottleInfo: BottleInfo) {
        bottleInfo.messageId = roomId + bottleInfo.messageId
        ChatManager.getInstance().saveBottleMessage(bottleInfo, roomId)
    }

    /**
     * The optional listener is told the outcome in addition to the registered ones. It is passed
     * unchanged through every retry and into loginIm.
     */
    fun fetchTokenAndLogin(accountId: String?, listener: ImEventListener?) {
        // The login state is set to 1 on every attempt, including each retry.
        ForegroundMonitor.loginState.setState(1)
        AppUtils.prepareRequest(ApiRequest()).let {
            ApiClient.getApi().getTencentLoginToken(it)
                .enqueue(object : ApiCallback<ApiResponse<String>>() {
                    override fun onSuccess(response: ApiResponse<String>?) {
                        // 获取 token 的操作结果。
                        // 如果获取成功，使用获取到的 token 完成 IM 的登录。
                        AppUtils.logDebug(tag, " get token success ")
                        retryCount = 0
                        // A response without data ends the flow with no login, no retry and no
                        // failure callback to anyone.
                        val token = response?.data ?: return
                        loginIm(accountId, token, listener)
                    }

                    override fun onFailure(code: Int, errorMesg: String) {
                        AppUtils.logDebug(tag, " get token error $errorMesg")
                        // Retries happen immediately with no delay; once the count reaches 3 the
                        // failure is reported to listeners through onConnectFailed.
                        if (retryCount < maxRetryCount) {
                            retryCount++
                            fetchTokenAndLogin(accountId, listener)
                        } else {
                            for (l in listeners) {
                                l.onConnectFailed(code, errorMesg)
                            }
                            listener?.onConnectFailed(code, errorMesg)
                        }
                    }

                })
        }
    }

    /**
     * Logs in with the token from the last successful token request. The shared retry counter was
     * reset to 0 just before this call, and every retry reuses the same userId, token and
     * listener.
     */
    private fun loginIm(
        userId: String?,
        token: String,
        listener: ImEventListener?
    ) {
        V2TIMManager.getInstance().login(userId, token, object : V2TIMCallback {
            override fun onSuccess() {
                AppUtils.logDebug(tag, " login tencent success ")
                retryCount = 0
                loggedIn = true
                // The loop variable shadows the parameter, so the optional listener is called on
                // its own on the next line.
                for (listener in listeners) {
                    listener.onLoginSuccess()
                }
                listener?.onLoginSuccess()
            }

            override fun onError(code: Int, message: String) {
                AppUtils.logDebug(
                    tag,
                    " login tencent error =$code message =$message"
                )
                // Login retries reuse the same token; after 3 retries the error is reported to
                // listeners through onConnectFailed.
                if (retryCount < maxRetryCount) {
                    retryCount++
                    loginIm(userId, token, listener)
                } else {
                    for (l in listeners) {
                        l.onConnectFailed(code, message)
                    }
                    listener?.onConnectFailed(code, message)
                }
            }
        })
    }

    /**
     * Asks the SDK for one page of up to 100 messages with no anchor message and stores each under
     * its server msgID. Failures are only logged or reported to Bugly; nothing reaches the caller.
     */
    fun loadHistory(roomId: String?) {
        val peerUid = AppUtils.toUid(roomId)
        try {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(
                peerUid,
                100,
                null,
                object : V2TIMValueCallback<List<V2TIMMessage>> {
                    override fun onSuccess(v2TIMMessages: List<V2TIMMessage>) {
                        AppUtils.logDebug(tag, "onSuccess size " + v2TIMMessages.size)
                        for (message in v2TIMMessages) {
                            // Every SDK-delivered message in this class is saved with false; local
                            // sends save with true.
                            ChatManager.getInstance()
                                .saveMessage(message, message.msgID, roomId, false)
                        }
                    }

                    override fun onError(code: Int, desc: String) {
                        AppUtils.logDebug(
                            tag, String.format(
                                "get history error %s msg %s ",
                                code, desc
                            )
                        )
                    }
                })
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * The SDK read mark and the local unread clear are independent: the cache is cleared at once,
     * even if the SDK call later fails.
     */
    fun markAllAsRead(roomId: String?) {
        val peerUid = AppUtils.toUid(roomId)
        V2TIMManager.getMessageManager()
            .markC2CMessageAsRead(peerUid, object : V2TIMCallback {
                override fun onSuccess() {
                    AppUtils.logDebug(tag, " markAllAsRead success ")
                }

                override fun onError(code: Int, desc: String) {
                    AppUtils.logDebug(tag, " markAllAsRead error ")
                }
            })
        CacheManager.getInstance().clearUnread(roomId)
    }

    /**
     * Looks the message up by id, then revokes it through MessageRevokeCallback. If no message
     * matches, the caller's callback is never invoked.
     */
    fun revokeMessage(messageId: String, callback: V2TIMCallback?) {
        val ids: MutableList<String> = ArrayList<String>()
        ids.add(messageId)
        val manager = V2TIMManager.getMessageManager()
        manager.findMessages(ids, MessageRevokeCallback(manager, callback))
    }

    fun deleteConversation(userId: String?) {
        // The conversation id is "c2c_" followed by the uid. For example, uid "1001" gives
        // "c2c_1001".
        val conversationID = "c2c_" + AppUtils.toUid(userId)
        AppUtils.logDebug(tag, " conversationID $conversationID")
        V2TIMManager.getConversationManager()
            .deleteConversation(conversationID, object : V2TIMCallback {
                override fun onError(code: Int, desc: String) {
                    AppUtils.logDebug(
                        tag,
                        " deleteConversation error =$desc"
                    )
                }

                override fun onSuccess() {
                    AppUtils.logDebug(tag, " deleteConversation success ")
                    ChatManager.getInstance().deleteConversationData(userId)
                }
            })
        // Local unread and the cached conversation are cleared at once, whether or not the SDK
        // delete succeeds. ChatManager data is removed only in the success callback above.
        CacheManager.getInstance().clearUnread(userId)
        CacheManager.getInstance().removeConversation(userId)
        // markAllAsRead also sends the SDK read mark and clears unread a second time.
        markAllAsRead(userId)
    }

    /**
     * Finishes a new conversation once its peer profile arrives: ChatManager merges the profile
     * into the conversation, then ConversationStore persists it.
     */
    private class ConversationUserInfoCallback(private val conversation: V2TIMConversation) :
        UserProfileCallback {
        override fun onSuccess(userInfo: UserProfileInfo) {
            super.onSuccess(userInfo)
            ChatManager.getInstance().updateConversationUser(conversation, userInfo)
            ConversationStore.saveConversation(conversation)
        }

        override fun onStart() {
            super.onStart()
        }
    }

    /**
     * textMessage and messageId are created before the branch, but only the censor branch saves
     * and sends textMessage.
     */
    private fun sendTextInternal(
        text: String,
        roomId: String,
        isSayHi: Boolean,
        callback: SendMessageCallback?
    ) {
        val manager = V2TIMManager.getMessageManager()
        val textMessage = manager.createTextMessage(text)
        val messageId = AppUtils.generateMessageId()
        AppUtils.logDebug(tag, " send text messageId = $messageId")
        // With text censorship on, the plain SDK text message is saved first and goes to the coin
        // check only after the censor approves it. A rejection shows a toast and marks the row -2;
        // a censor error marks it -2 without a toast.
        if (TextBottleStore.isTextCensorEnabled()) {
            ChatManager.getInstance().saveMessage(textMessage, messageId, roomId, true)
            CensorHelper.censorText(text, object : CensorCallBack {
                override fun onSuccess() {
                    sendWithCoinCheck(
                        textMessage,
                        messageId,
                        roomId,
                        callback,
                        "send_msg_success",
                        "send_msg_fail",
                        "text",
                        isSayHi
                    )
                }

                override fun onCensored(code: Int, msg: String) {
                    scheduleStatusUpdate(messageId, -2)
                    AppUtils.showToast(context, msg)
                    callback?.onError(Exception(msg))
                }

                override fun onError(code: Int, msg: String) {
                    scheduleStatusUpdate(messageId, -2)
                    callback?.onError(Exception(msg))
                }
            })
        } else {
            // With censorship off, the text is wrapped as an "m.custom.text" custom message whose
            // content is CustomTextInfo JSON. sendCustom then saves and sends it under a new local
            // id of its own.
            try {
                val customMsg = CustomMessage()
                customMsg.setMsgType("m.custom.text")
                customMsg.setContent(GsonUtil.toJson(CustomTextInfo.createCustomText(text)))
                sendCustom(roomId, customMsg, callback, isSayHi)
            } catch (t: Exception) {
                scheduleStatusUpdate(messageId, -2)
                callback?.onError(t)
            }
        }
    }

    /**
     * The uri is resolved to a file path before the SDK message is built. If the image message is
     * null, the call ends without saving anything or calling the callback.
     */
    private fun sendImageInternal(
        uri: Uri, roomId: String, isSayHi: Boolean,
        callback: SendMessageCallback?
    ) {
        AppUtils.logDebug(tag, " send image uri $uri")
        val path = AppUtils.getRealPathFromUri(context, uri)
        AppUtils.logDebug(tag, " send image path $path")
        val fileExtension = AppUtils.getFileExtension(path)
        AppUtils.logDebug(tag, " format $fileExtension")
        val imageMessage = V2TIMManager.getMessageManager().createImageMessage(path)
        val messageId = AppUtils.generateMessageId()
        AppUtils.logDebug(tag, " send image messageId = $messageId")
        if (imageMessage == null) {
            return
        }
        ChatManager.getInstance().saveMessage(imageMessage, messageId, roomId, true)
        // With image censorship on, the SDK image message is sent. Otherwise the same file goes
        // out as a file message instead, under the local id already saved for the image.
        if (TextBottleStore.isImageCensorEnabled()) {
            sendCensoredImage(uri, roomId, messageId, imageMessage, isSayHi, callback)
        } else {
            sendCustomImageFile(path, roomId, messageId, isSayHi, callback)
        }
    }

    /**
     * Unlike the text censor path, a censor error here also shows a toast before the row is marked
     * -2.
     */
    private fun sendCensoredImage(
        uri: Uri, roomId: String, messageId: String,
        imageMessage: V2TIMMessage, isSayHi: Boolean, callback: SendMessageCallback?
    ) {
        CensorHelper.censorImage(uri, object : CensorCallBack {
            override fun onSuccess() {
                sendWithCoinCheck(
                    imageMessage, messageId, roomId, callback,
                    "send_tencent_msg_success", "send_tencent_msg_fail",
                    "image", isSayHi
                )
            }

            override fun onCensored(code: Int, msg: String) {
                scheduleStatusUpdate(messageId, -2)
                AppUtils.showToast(context, msg)
                callback?.onError(Exception(msg))
            }

            override fun onError(code: Int, msg: String) {
                scheduleStatusUpdate(messageId, -2)
                AppUtils.showToast(context, msg)
                callback?.onError(Exception(msg))
            }
        })
    }

    /**
     * The file name is the current time in milliseconds followed by ".whisper_custom_image". A
     * null file message returns without calling the callback and leaves the saved row as it is.
     */
    private fun sendCustomImageFile(
        path: String, roomId: String, messageId: String,
        isSayHi: Boolean, callback: SendMessageCallback?
    ) {
        val fileName = System.currentTimeMillis().toString() + ".whisper_custom_image"
        val fileMessage = V2TIMManager.getMessageManager().createFileMessage(path, fileName)
        if (fileMessage == null) {
            return
        }
        sendWithCoinCheck(
            fileMessage, messageId, roomId, callback,
            "send_tencent_msg_success", "send_tencent_msg_fail",
            "image", isSayHi
        )
    }

    private fun registerMessageListener() {
        // Receives every incoming message, read receipt and revoke notice from the SDK.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(object : V2TIMAdvancedMsgListener() {
            override fun onRecvNewMessage(msg: V2TIMMessage) {
                super.onRecvNewMessage(msg)
                // Steps run in a fixed order: map the sender to a room id, check friend and gift
                // events, store the message, mark the open room read, then notify listeners. An
                // exception stops the remaining steps and is reported to Bugly.
                try {
                    AppUtils.logDebug(tag, " onRecvNewMessage type =" + msg.elemType)
                    val userId = msg.getUserID()
                    val roomId = AppUtils.toRoomId(userId)
                    Analytics.logEvent("receive_tencent_msg", context)
                    // checkBecomeFriend catches its own errors, so a malformed custom payload does
                    // not stop the message from being stored.
                    checkBecomeFriend(msg)
                    ChatManager.getInstance()
                        .saveMessage(msg, msg.msgID, roomId, false)
                    if (roomId == currentRoomId) {
                        markAllAsRead(roomId)
                    }
                    for (listener in listeners) {
                        listener.onNewMessage(msg)
                    }
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                }
            }

            override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>) {
                super.onRecvC2CReadReceipt(receiptList)
                AppUtils.logDebug(
                    tag,
                    " onRecvC2CReadReceipt  =" + receiptList.size
                )
                ChatManager.getInstance().updateReadReceipts(receiptList)
            }

            // The one-argument revoke callback adds nothing to the base class; revokes are handled
            // in the overload that carries the operating user.
            override fun onRecvMessageRevoked(msgID: String) {
                super.onRecvMessageRevoked(msgID)
            }

            override fun onRecvMessageRevoked(
                msgID: String,
                operateUser: V2TIMUserFullInfo,
                reason: String
            ) {
                super.onRecvMessageRevoked(msgID, operateUser, reason)
                ChatManager.getInstance()
                    .onMessageRevoked(msgID, operateUser.getUserID())
            }
        })
    }

    /**
     * Status changes are posted through ThreadHelper instead of running on the SDK or censor
     * callback thread. Every caller in this class passes -2.
     */
    private fun scheduleStatusUpdate(messageId: String, newStatus: Int) {
        ThreadHelper.post(Runnable { doUpdateMessageStatus(messageId, newStatus) })
    }

    /**
     * Skipped when init has not stored a context. Provider errors are printed and reported, never
     * thrown.
     */
    private fun doUpdateMessageStatus(messageId: String, newStatus: Int) {
        try {
            val ctx = context ?: return
            CursorMessageParser.getInstance().updateMessageStatus(
                ctx.getContentResolver(), messageId, newStatus,
                true
            )
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * Arguments 0, 100 ask for the first 100 conversations from the start; the result goes through
     * the same path as change events.
     */
    private fun loadConversations() {
        V2TIMManager.getConversationManager().getConversationList(
            0, 100,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(result: V2TIMConversationResult) {
                    val conversations = result.getConversationList()
                    handleConversationChanged(conversations)
                }

                override fun onError(code: Int, desc: String) {
                    AppUtils.logDebug(
                        tag,
                        "loadConversation getConversationList error, code = $code, desc = $desc"
                    )
                }
            })
    }

    /**
     * successEvent and failEvent may be null, and then no analytics event is logged; messageType
     * only labels log lines.
     */
    private fun sendWithCoinCheck(
        message: V2TIMMessage,
        messageId: String,
        roomId: String,
        callback: SendMessageCallback?,
        successEvent: String?,
        failEvent: String?,
        messageType: String,
        isSayHi: Boolean
    ) {
        // Coin pre-check is skipped when coin messaging is off or the message is a say-hi;
        // otherwise the server must allow the send first. A denied check marks the local row
        // failed with -2 and reports onCoinNotEnough, while a network error shows a toast, marks
        // the row -2 and reports onError.
        if (!CoinConfigHelper.getConfig()
                .isMessageByCoinEnabled || isSayHi
        ) {
            sendMessageInternal(
                message,
                messageId,
                roomId,
                callback,
                successEvent,
                failEvent,
                messageType
            )
            return
        }
        // The check request holds only what prepareRequest adds to an empty ApiRequest, with no
        // message content. A null check result counts as denied, the same as allowed being false.
        val request = ApiRequest()
        AppUtils.prepareRequest(request)
        ApiClient.getApi().preSendCheck(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<MessagePreCheckResult?>({ checkResult ->
                if (checkResult != null && checkResult.allowed) {
                    sendMessageInternal(
                        message, messageId, roomId, callback,
                        successEvent, failEvent, messageType
                    )
                } else {
                    scheduleStatusUpdate(messageId, -2)
                    callback?.onCoinNotEnough()
                }
            }, { error ->
                AppUtils.showToast(context, AppUtils.getErrorMessage(error))
                scheduleStatusUpdate(messageId, -2)
                callback?.onError(error)
            }))
    }

    /**
     * Sends to the uid derived from roomId as a one-to-one message at default priority, not
     * limited to online users. The push info may be null.
     */
    private fun sendMessageInternal(
        message: V2TIMMessage, messageId: String, roomId: String,
        callback: SendMessageCallback?,
        successEvent: String?, failEvent: String?, messageType: String
    ) {
        var userId = AppUtils.toUid(roomId)
        val offlinePushInfo = buildOfflinePushInfo(message)
        V2TIMManager.getMessageManager().sendMessage(
            message, userId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
            false, offlinePushInfo, object : V2TIMSendCallback {
                override fun onSuccess(messageResult: V2TIMMessage?) {
                    // When the SDK returns the sent message, the local row's generated id is
                    // swapped for the server msgID. onSuccess still reaches the callback if the
                    // result is null.
                    if (messageResult != null) {
                        scheduleMessageIdUpdate(messageId, messageResult.msgID)
                    }
                    AppUtils.logDebug(
                        tag, "send " + messageType
                            + " success, messageId = " + messageResult?.msgID
                    )
                    if (successEvent != null) {
                        Analytics.logEvent(successEvent, context)
                    }
                    callback?.onSuccess()
                }

                override fun onError(code: Int, desc: String) {
                    AppUtils.logDebug(tag, "send $messageType error desc $desc")
                    scheduleStatusUpdate(messageId, -2)
                    if (failEvent != null) {
                        Analytics.logEvent(failEvent, context)
                    }
                    callback?.onError(Exception(desc))
                }

                override fun onProgress(progress: Int) {
                }
            })
    }

    /**
     * Only custom elements are checked. The payload is decoded from UTF-8 JSON into CustomMessage
     * and matched on its msgType.
     */
    private fun checkBecomeFriend(message: V2TIMMessage) {
        try {
            if (message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                val customElem = message.customElem
                AppUtils.logDebug(tag, " checkBecomeFriend ")
                val customContent: String = String(customElem.getData(), Charsets.UTF_8)
                AppUtils.logDebug(tag, "customContent $customContent")
                val customMessage: CustomMessage =
                    GsonUtil.fromJson(customContent, CustomMessage::class.java)!!
                AppUtils.logDebug(tag, "msgType " + customMessage.getMsgType())
                if (TextUtils.equals(
                        customMessage.getMsgType(),
                        "m.become.friend"
                    )
                ) {
                    Analytics.logEvent(
                        "become_friend",
                        SneakerApplication.getSharedApplication()
                    )
                    // For the sender's user id, friend info is refreshed first and then the new
                    // friend is announced.
                    FriendHelper.getInstance().refreshFriendInfo(message.getUserID(), null)
                    FriendHelper.getInstance().notifyFriendAdded(message.getUserID())
                } else if (TextUtils.equals(
                        customMessage.getMsgType(),
                        "m.custom.gift"
                    )
                ) {
                    RedDotManager.getInstance().refreshIfStale()
                }
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * Builds the push description. A null message or an unknown element type gives the generic
     * string. Text longer than 50 characters is cut to 50 plus "...", so a 60-character text
     * becomes 53 characters.
     */
    private fun getMessageSummary(message: V2TIMMessage?): String {
        if (message == null) {
            return context!!.getString(R.string.you_receive_a_message)
        }
        return when (message.getElemType()) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                var summary = message.getTextElem().getText()
                if (summary != null && summary.length > 50) {
                    summary = summary.substring(0, 50) + "..."
                }
                summary ?: context!!.getString(R.string.you_receive_a_text_message)
            }

            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE ->
                context!!.getString(R.string.you_receive_an_image_message)

            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND ->
                context!!.getString(R.string.you_receive_a_voice_message)

            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO ->
                context!!.getString(R.string.you_receive_a_video_message)

            V2TIMMessage.V2TIM_ELEM_TYPE_FILE ->
                context!!.getString(R.string.you_receive_a_file_message)

            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM ->
                getCustomMessageSummary(message)

            else ->
                context!!.getString(R.string.you_receive_a_message)
        }
    }

    /**
     * Missing data, null JSON, a null msgType or a parse error all fall back to the generic custom
     * string. Decrypted custom text is returned as is, without the 50-character cut used for plain
     * text.
     */
    private fun getCustomMessageSummary(message: V2TIMMessage): String {
        try {
            val customElem = message.customElem
            if (customElem == null || customElem.data == null) {
                return context!!.getString(R.string.you_receive_a_custom_message)
            }

            val customContent = String(customElem.data, StandardCharsets.UTF_8)
            val customMessage: CustomMessage? =
                GsonUtil.fromJson(customContent, CustomMessage::class.java)
            if (customMessage == null || customMessage.getMsgType() == null) {
                return context!!.getString(R.string.you_receive_a_custom_message)
            }

            when (customMessage.getMsgType()) {
                "m.custom.text" -> {
                    val content: String? = customMessage.getContent()
                    if (!TextUtils.isEmpty(content)) {
                        return try {
                            CustomTextInfo.getDecryptText(content)
                        } catch (e: Exception) {
                            context!!.getString(R.string.you_receive_a_text_message)
                        }
                    }
                    return context!!.getString(R.string.you_receive_a_text_message)
                }

                "m.custom.image" ->
                    return context!!.getString(R.string.you_receive_an_image_message)

                "m.custom.gift" ->
                    return context!!.getString(R.string.you_receive_a_gift_message)

                "m.become.friend" ->
                    return context!!.getString(R.string.you_receive_a_custom_message)

                else ->
                    return context!!.getString(R.string.you_receive_a_custom_message)
            }
        } catch (e: Exception) {
            AppUtils.logDebug(tag, "Parse custom message failed: " + e.message)
            return context!!.getString(R.string.you_receive_a_custom_message)
        }
    }

    /**
     * Returns null when init has not stored a context, and the send then goes ahead without push
     * info. The ext bytes are the UTF-8 JSON of a container wrapping the sender uid, summary,
     * nickname and avatar URL.
     */
    private fun buildOfflinePushInfo(message: V2TIMMessage): V2TIMOfflinePushInfo? {
        val ctx: Context = this.context ?: return null
        var contentStr = getMessageSummary(message)
        val messageContainer = OfflineMessageContainerBean()
        val bean = OfflineMessageBean()
        bean.content = contentStr
        bean.sender = UserHelper.getUid(ctx)
        val userInfo = UserHelper.getUserInfo(ctx)
        if (userInfo != null) {
            bean.nickname = userInfo.getNickName()
            bean.faceUrl = userInfo.getProfileUrl()
        }
        messageContainer.entity = bean
        val pushInfo = V2TIMOfflinePushInfo()
        val ext: String = GsonUtil.toJson(messageContainer)!!
        pushInfo.setExt(ext.toByteArray(Charsets.UTF_8))
        // Unlike the guarded read above, this one requires stored user info; if none is stored,
        // the non-null assertion throws.
        val info: UserInfo = UserHelper.getUserInfo(ctx)!!
        pushInfo.setTitle(info.getNickName())
        pushInfo.setDesc(contentStr)
        pushInfo.setAndroidOPPOChannelID("whisper")
        return pushInfo
    }

    /**
     * Posted with zero delay, so the id swap runs on ThreadHelper's queue rather than inside the
     * SDK send callback.
     */
    private fun scheduleMessageIdUpdate(oldId: String, newId: String) {
        ThreadHelper.postDelayed(
            Runnable { doUpdateMessageId(oldId, newId) }, 0
        )
    }

    /**
     * Skipped when no context is stored; provider errors are reported and swallowed.
     */
    private fun doUpdateMessageId(oldId: String, newId: String) {
        try {
            val ctx = context ?: return
            CursorMessageParser.getInstance().updateMessageId(
                ctx.getContentResolver(), oldId, newId, 0, true
            )
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * A null message yields one zero byte rather than an empty payload.
     */
    private fun toCustomBytes(message: CustomMessage?): ByteArray {
        if (message == null) {
            return byteArrayOf(0x00)
        }
        // Custom payloads are encoded as UTF-8, the charset their readers decode.
        return GsonUtil.toJson(message)!!.toByteArray(Charsets.UTF_8)
    }

    /**
     * Connects findMessages to revokeMessage. Lookup errors go to the caller's callback, and only
     * the first message found is revoked. The revoke result reaches that same callback through the
     * SDK.
     */
    private class MessageRevokeCallback(
        private val manager: V2TIMMessageManager,
        private val callback: V2TIMCallback?
    ) : V2TIMValueCallback<List<V2TIMMessage>> {
        override fun onSuccess(messages: List<V2TIMMessage>) {
            onMessagesFound(messages)
        }

        override fun onError(code: Int, desc: String) {
            callback?.onError(code, desc)
        }

        fun onMessagesFound(messages: List<V2TIMMessage>) {
            if (!messages.isEmpty()) {
                manager.revokeMessage(messages[0], callback)
            }
        }
    }

    /**
     * An empty list is ignored. Listeners are notified before ChatManager updates each
     * conversation in turn.
     */
    private fun handleConversationChanged(conversations: List<V2TIMConversation>) {
        if (AppUtils.isEmpty(conversations)) {
            return
        }
        for (listener in listeners) {
            listener.onConversationChanged(conversations)
        }
        AppUtils.logDebug(
            tag, " onConversationChanged size =" + conversations.size
        )
        for (conversation in conversations) {
            ChatManager.getInstance().updateConversation(conversation)
        }
    }

    /**
     * New conversations reach listeners through onConversationChanged, the same call used for
     * changes. Each peer profile is then requested separately, and each arrival is handled by
     * ConversationUserInfoCallback.
     */
    private fun handleNewConversation(conversations: List<V2TIMConversation>) {
        if (AppUtils.isEmpty(conversations)) {
            return
        }
        for (listener in listeners) {
            listener.onConversationChanged(conversations)
        }
        AppUtils.logDebug(tag, " onNewConversation  =" + conversations.size)
        for (conversation in conversations) {
            val userId = conversation.getUserID()
            SessionManager.getInstance().getUserProfile(
                userId,
                ConversationUserInfoCallback(conversation)
            )
        }
    }

    /**
     * Called from init before the token request and login start.
     */
    fun registerConversationListener() {
        V2TIMManager.getConversationManager().setConversationListener(object : V2TIMConversationListener() {
            override fun onNewConversation(conversations: MutableList<V2TIMConversation>) {
                super.onNewConversation(conversations)
                AppUtils.logDebug(tag, " onNewConversation ")
                handleNewConversation(conversations)
            }

            override fun onConversationChanged(conversations: MutableList<V2TIMConversation>) {
                super.onConversationChanged(conversations)
                AppUtils.logDebug(tag, " onConversationChanged ")
                handleConversationChanged(conversations)
            }

            override fun onSyncServerStart() {
                super.onSyncServerStart()
                AppUtils.logDebug(tag, " onSyncServerStart ")
            }

            // After each server sync finishes, the first page of conversations is reloaded so the
            // local store catches up with what was synced.
            override fun onSyncServerFinish() {
                super.onSyncServerFinish()
                AppUtils.logDebug(tag, " onSyncServerFinish ")
                loadConversations()
            }

            override fun onSyncServerFailed() {
                super.onSyncServerFailed()
                AppUtils.logDebug(tag, " onSyncServerFailed ")
            }
        })
    }
}
