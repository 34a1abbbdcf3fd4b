/*
 * Shows a one-to-one chat: it reads the room id, peer user id, display name and a paid-by-coin
 * flag from the launching intent, then runs two cursor loaders, one for the room's messages that
 * feeds the list adapter and one for conversation details that fills in the title and avatar when
 * no name was passed. Every outgoing text, image, audio clip, GIF and gift resend goes through the
 * IM helper singleton with one shared send callback, which clears the paid flag after a successful
 * send and opens the out-of-shells sheet when coins run short. The input bar switches between the
 * keyboard, an emoji panel, a GIF panel and an audio recorder by flipping view visibilities.
 * Camera and gallery sends depend on a friend check that is refreshed on each resume.
 * bindListeners, reached from initView, starts the loaders and server checks that read roomId and
 * chatUserId, so initData must fill those fields first.
 */
package com.callalin.activities.chat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.camera.CameraActivity
import com.callalin.activities.chat.emoji.ChatEmojiPagerFragment
import com.callalin.activities.chat.emoji.OnEmojiClickListener
import com.callalin.activities.chat.gif.GifClickListener
import com.callalin.activities.chat.gif.GifPagerFragment
import com.callalin.activities.gift.PlayGiftActivity
import com.callalin.activities.gift.SendGiftActivity
import com.callalin.activities.image.ImageDetailActivity
import com.callalin.activities.user.OtherUserProfileActivity
import com.callalin.entity.ChatUserStateInfo
import com.callalin.entity.CheckFriendInfo
import com.callalin.entity.GifInfo
import com.callalin.entity.message.AudioMessage
import com.callalin.entity.message.CustomMessage
import com.callalin.entity.message.GifMessage
import com.callalin.entity.message.GiftMessage
import com.callalin.entity.message.ImageMessage
import com.callalin.entity.request.FriendOperationRequest
import com.callalin.entity.request.QueryOnlineInfoRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.entity.response.OnlineInfoResp
import com.callalin.entity.response.UserProfileInfo
import com.callalin.interfaces.MessageActionListener
import com.callalin.util.GsonUtil
import com.callalin.util.PremiumHelper
import com.callalin.util.UserHelper
import com.callalin.util.chat.ChatManager
import com.callalin.util.chat.TencentImHelper
import com.callalin.util.emoji.EmojiSpanHelper
import com.callalin.util.friend.FriendHelper
import com.callalin.util.report.ReportHelper
import com.callalin.widget.recorder.AudioRecorderView
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityChatDetailBinding
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.imsdk.v2.V2TIMCallback
import com.callalin.lock.app.AppLockManager
import ia.ApiCallback
import callback.ImLoginCallback
import listener.SimpleTextWatcher
import dao.CursorConversationParser
import da.CursorMessageParser
import ha.ApiException
import imageloader.ImageLoader
import keyboard.KeyboardVisibilityHelper
import message.ChatMessage
import network.ApiClient
import network.ApiObserver
import session.SessionManager
import session.UserProfileCallback
import ta.Analytics
import ta.AppPreferences
import utils.AppUtils
import utils.ClickTracker
import utils.NotificationHelper
import ta.TextBottleStore
import utils.ThemeHelper
import java.io.File
import java.util.UUID

/**
 * Acts as its own callback for both cursor loaders and as the one click listener for the header
 * and input bar views, which onClick tells apart by view id.
 */
class ChatDetailActivity : BaseVmActivity(),
    LoaderManager.LoaderCallbacks<Cursor>,
    View.OnClickListener {

    /**
     * Main-looper handler used to post the delayed emoji panel setup.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var messageListAdapter: MessageListAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var mBinding: ActivityChatDetailBinding
    private var isRecordingVisible = false

    /**
     * Set in onStop and cleared in onResume; the chat-state reply checks it so a response that
     * arrives while the screen is hidden does not touch the views.
     */
    private var isStopped = false
    /**
     * Empty until initData reads the intent; the loaders, sends, the read marker and the
     * notification-hint key are all built from it.
     */
    private var roomId = ""
    private var roomName = ""
    private var chatUserId = ""
    private var inputText = ""
    /**
     * Last online state returned by queryOnlineStatus; only updatePremiumView shows it, and only
     * for premium users.
     */
    private var isOnline = false
    /**
     * Starts false and is refreshed by checkFriendStatus on every resume; openCamera and
     * onGalleryClick refuse to open while it is false.
     */
    private var isFriend = false

    /**
     * Row count of the previous message cursor; onLoadFinished compares each new count against it
     * to notice added rows, and sets it back to 0 when a cursor is empty.
     */
    private var lastMessageCount = 0
    /**
     * -1 means no saved position. When scrolling goes idle the first fully visible item is stored
     * here and restored after each cursor swap, so new data does not move the list; sending clears
     * it through resetScrollPosition so the list can jump to the newest message.
     */
    private var pendingScrollPosition = -1
    /**
     * Passed to the IM helper on text, image, GIF and most resend calls; it starts from the intent
     * extra and is set to false by clearAlreadyPaid after a successful send.
     */
    private var alreadyPaidByCoin = false


    /**
     * The boolean from KeyboardVisibilityHelper is passed on unchanged to onRecordingStateChanged;
     * this listener is registered in bindListeners.
     */
    private val permissionCallback =
        KeyboardVisibilityHelper.OnKeyboardVisibilityListener { isRequesting -> onRecordingStateChanged(isRequesting) }

    /**
     * Handles taps on list rows; it is set on the adapter in bindListeners and set back to null in
     * recycleData.
     */
    private val messageActionListener = object : MessageActionListener {
        override fun onLongClick(view: View, chatMessage: ChatMessage?) {
            showMessageMenu(view, chatMessage)
        }

        override fun onUserAvatarClick(userId: String?) {
            // Empty ids are ignored. Any exception while converting or opening, including a null
            // from AppUtils.toUid reaching the !!, is only sent to the crash reporter.
            if (!TextUtils.isEmpty(userId)) {
                try {
                    val currentId = AppUtils.toUid(userId)!!
                    openUserProfile(currentId)
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                }
            }
        }

        override fun onItemClick(message: ChatMessage?) {
            // Dispatches on the type string: images open the image pager, m.emote opens the GIF
            // URL in the image viewer, gifts replay their file, and the notification hint row asks
            // for notification permission; any other type does nothing.
            if (TextUtils.equals(message?.getType(), "m.image")) {
                val intent = Intent(mActivity, ChatImagePagerActivity::class.java)
                intent.putExtra("image_message", message?.getContent())
                intent.putExtra("room_id", message?.getRoomId())
                startActivity(intent)
            } else if (TextUtils.equals(message?.getType(), "m.emote")) {
                val gifMessage = GsonUtil.fromJson(message?.getContent(), GifMessage::class.java)
                ImageDetailActivity.start(mActivity, gifMessage.getUrl())
            } else if (TextUtils.equals(message?.getType(), "m.custom.gift")) {
                val giftMsg = GsonUtil.fromJson(message?.getContent(), GiftMessage::class.java)
                val intent = Intent(this@ChatDetailActivity, PlayGiftActivity::class.java)
                intent.putExtra("gift_play_url", giftMsg?.getFileUrl())
                intent.putExtra("gift_play_type", giftMsg?.getFileType())
                startActivity(intent)
            } else if (TextUtils.equals(message?.getType(), "enable_notification_hint")) {
                NotificationHelper.requestPermission(this@ChatDetailActivity, REQUEST_CODE_NOTIFICATION_PERMISSION)
            }
        }

        override fun onResendClick(chatMessage: ChatMessage?) {
            // The failed message is deleted locally before a fresh copy is sent, so the list ends
            // up with the new message in its place; each type rebuilds its payload from the stored
            // JSON content.
            ChatManager.getInstance().deleteMessage(chatMessage?.getMsgId())
            val messageType = chatMessage?.getType()
            if (TextUtils.equals(messageType, "m.text")) {
                // Text content is sent as stored; a null content throws here on the !!.
                sendTextMessage(chatMessage?.getContent()!!)
            } else if (TextUtils.equals(messageType, "m.image")) {
                // The stored image JSON holds a local path that is turned into a file URI; parse
                // or path errors are reported to the crash reporter and nothing is sent.
                try {
                    if (!TextUtils.isEmpty(chatMessage?.getContent())) {
                        val gson = Gson()
                        val msgImage = gson.fromJson(chatMessage?.getContent(), ImageMessage::class.java)
                        AppUtils.log(
                            "ChatDetailActivity",
                            "resend path =" + msgImage?.getUrl()
                        )
                        sendImageMessage(Uri.fromFile(File(msgImage?.getUrl()!!)))
                    }
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                }

            } else if (TextUtils.equals(messageType, "m.audio")) {
                // Audio is sent again from the file path and duration kept in the message JSON.
                val msgAudio = GsonUtil.fromJson(chatMessage?.getContent(), AudioMessage::class.java)
                TencentImHelper.getInstance()
                    .sendAudio(File(msgAudio.url), msgAudio.getDuration(), roomId,
                        sendCallback, alreadyPaidByCoin)
            } else if (TextUtils.equals(messageType, "m.emote")) {
                // GIFs are wrapped again as a custom message whose content is the original JSON
                // string.
                val gifMessage = CustomMessage()
                gifMessage.setMsgType(messageType)
                gifMessage.setContent(chatMessage?.getContent())
                TencentImHelper.getInstance().sendCustom(roomId,
                    gifMessage, sendCallback, alreadyPaidByCoin)
            } else if (TextUtils.equals(messageType, "m.custom.gift")) {
                val customMessage = CustomMessage()
                customMessage.setMsgType(messageType)
                customMessage.setContent(chatMessage?.getContent())
                // Gift resends always pass true for the paid flag instead of alreadyPaidByCoin.
                TencentImHelper.getInstance().sendCustom(roomId,
                    customMessage, sendCallback, true)
            }
        }

        override fun onNotificationHintClick() {
            NotificationHelper.requestPermission(this@ChatDetailActivity, REQUEST_CODE_NOTIFICATION_PERMISSION)
        }
    }

    /**
     * When the helper passes true, this leaves recording mode, closes both the emoji and GIF
     * panels, shows the attachment row and scrolls to the last message; any exception from those
     * view calls is swallowed. With false only the flag changes.
     */
    private fun onRecordingStateChanged(isRequesting: Boolean) {
        isRecordingVisible = isRequesting

        if (isRequesting) {
            try {
                setRecordingMode(false)
                mBinding.layoutInput.layoutEmojiData.setVisibility(View.GONE)
                mBinding.layoutInput.layoutGifData.setVisibility(View.GONE)
                mBinding.layoutInput.layoutAttachments.setVisibility(View.VISIBLE)
                mBinding.recyclerView.scrollToPosition(messageListAdapter.getItemCount() - 1)
            } catch (e: Exception) {
                // Silently handle exception
            }
        }
    }


    /**
     * Dims to half alpha and disables the send button when the text is empty, and restores it
     * otherwise; inputTextWatcher applies the same rule, so both run on every edit.
     */
    private val sendButtonWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null && s.length == 0) {
                mBinding.layoutInput.btnSend.setAlpha(0.5f)
                mBinding.layoutInput.btnSend.setEnabled(false)
            } else {
                mBinding.layoutInput.btnSend.setEnabled(true)
                mBinding.layoutInput.btnSend.setAlpha(1.0f)
            }
        }
    }

    private val inputTextWatcher = object : SimpleTextWatcher() {

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            // Keeps the text as it was just before each edit.
            inputText = sequence.toString()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null && s.length == 0) {
                mBinding.layoutInput.btnSend.setAlpha(0.5f)
                mBinding.layoutInput.btnSend.setEnabled(false)
            } else {
                mBinding.layoutInput.btnSend.setEnabled(true)
                mBinding.layoutInput.btnSend.setAlpha(1.0f)
            }
        }
    }

    /**
     * The keyboard's send action sends the trimmed text and consumes the event; other actions
     * return false so the field handles them. Unlike the send button, this path does not clear
     * pendingScrollPosition first.
     */
    private val editorActionListener = TextView.OnEditorActionListener { view, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendTextMessage(trim(view))
            return@OnEditorActionListener true
        }
        false
    }


    /**
     * One callback shared by all sends on this screen. onSuccess clears alreadyPaidByCoin, so the
     * coin payment carried in from the intent applies only until a send succeeds; errors are
     * logged and reported.
     */
    private val sendCallback = object : TencentImHelper.SendMessageCallback {
        override fun onCoinNotEnough() {
            showOutOfShells()
        }

        override fun onSuccess() {
            AppUtils.log("ChatDetailActivity", "send message success")
            clearAlreadyPaid()
        }

        override fun onError(throwable: Throwable?) {
            AppUtils.log("ChatDetailActivity", "send message error")
            CrashReport.postCatchedException(throwable)
        }

    }

    private val emojiClickListener = object : OnEmojiClickListener {

        // Backspace for the emoji panel. With the cursor at 0 nothing happens. Otherwise it checks
        // the one char before the cursor, then the two-char pair before it (the length of a
        // surrogate pair), deleting whichever AppUtils.isEmoji accepts; if neither matched it
        // deletes one char. Example: text "ab" with the cursor at 2, neither "b" nor "ab" passes,
        // so only "b" is removed.
        override fun onEmojiDelete() {
            val selectionStart = mBinding.layoutInput.etMessage.getSelectionStart()
            val editable = mBinding.layoutInput.etMessage.getText()
            if (selectionStart <= 0) {
                return
            }
            var isDelete = false
            try {
                if (AppUtils.isEmoji(editable[selectionStart - 1].toString())) {
                    editable.delete(selectionStart - 1, selectionStart)
                    isDelete = true
                }

                if (selectionStart - 2 >= 0 && AppUtils.isEmoji(
                        editable.subSequence(selectionStart - 2,
                            selectionStart).toString())
                ) {
                    editable.delete(selectionStart - 2, selectionStart)
                    isDelete = true
                }
            } catch (e: Throwable) {
                CrashReport.postCatchedException(e)
            }
            if (!isDelete) {
                editable.delete(selectionStart - 1, selectionStart)
            }
        }

        // Inserts the emoji at the cursor, then passes the whole text to
        // EmojiSpanHelper.setEmojiText for the input field.
        override fun onEmojiClick(emoji: String) {
            val selectionStart = mBinding.layoutInput.etMessage.getSelectionStart()
            val editable = mBinding.layoutInput.etMessage.getText()
            editable.insert(selectionStart, emoji)
            EmojiSpanHelper.setEmojiText(mBinding.layoutInput.etMessage, editable.toString(), true)
        }

        // Custom face clicks are ignored on this screen.
        override fun onCustomFaceClick(page: Int, faceName: String?) {

        }
    }

    /**
     * Wraps the picked GIF's URL in GifMessage JSON inside an m.emote custom message. The room id
     * is derived from chatUserId here instead of using the roomId field, and a null from
     * AppUtils.toRoomId throws on the !!.
     */
    private val gifClickListener = object : GifClickListener {
        override fun onGifClick(gifInfo: GifInfo) {
            val gifMessage = GifMessage()
            gifMessage.url = gifInfo.getEmojiUrl()
            val customMessage = CustomMessage()
            customMessage.setMsgType("m.emote")
            customMessage.setContent(GsonUtil.toJson(gifMessage))
            val roomId = AppUtils.toRoomId(chatUserId)!!
            val tencentImHelper = TencentImHelper.getInstance()
            tencentImHelper.sendCustom(roomId,
                customMessage, sendCallback, alreadyPaidByCoin)
        }
    }



    /**
     * Image loading is paused while the list moves and resumed when it settles; at idle the first
     * fully visible position is saved so the next cursor swap in onLoadFinished can restore it.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                AppUtils.log("ChatDetailActivity", "onScrollStateChanged idle")
                ImageLoader.getInstance(mActivity).resumeRequests(mActivity)
                pendingScrollPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            } else {
                ImageLoader.getInstance(mActivity).pauseRequests(mActivity)
            }
        }
    }

    /**
     * Only profile changes for the current peer refresh the header avatar; changes for other users
     * are ignored. Added in bindListeners and removed in recycleData.
     */
    private val userProfileListener = object : UserProfileCallback {
        override fun onProfileChanged(userProfile: UserProfileInfo?) {
            val userId = userProfile?.getUid()
            if (userProfile != null && TextUtils.equals(userId, chatUserId)) {
                val imageLoader = ImageLoader.getInstance(mActivity)
                imageLoader.loadImage(mBinding.ivUserAvatar, userProfile.getAvatarUrl())
            }

        }

    }

    /**
     * Called after each text send. The per-room preference key limits the hint row to once per
     * room, and nothing is inserted while notifications are already enabled. Example: the first
     * send in room R with notifications off inserts the hint and stores notification_hint_sent_R
     * as true; later sends in R return early.
     */
    private fun showNotificationHintOnce() {
        val key = "notification_hint_sent_$roomId"
        val appPreferences = AppPreferences.getInstance()
        if (appPreferences.getBoolean(key, false) || NotificationHelper.isEnabled(this)) {
            return
        }
        sendNotificationHintMessage()
        appPreferences.putBoolean(key, true)
    }

    /**
     * Builds a local row of type enable_notification_hint from the current user with a random id
     * and writes it through the message parser into the content resolver, where the messages
     * loader picks it up; the IM helper is not involved.
     */
    private fun sendNotificationHintMessage() {
        val message = ChatMessage()
        message.setMsgId(UUID.randomUUID().toString())
        message.setRoomId(roomId)
        message.setFromUserId(UserHelper.getUid(this))
        message.setType("enable_notification_hint")
        message.setTime(System.currentTimeMillis())
        val messageParser = CursorMessageParser.getInstance()
        messageParser.insertMessage(getContentResolver(), message, true)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        AppUtils.log("ChatDetailActivity", "onLoaderReset")
    }

    /**
     * Handles both loaders. For messages it swaps the adapter cursor, restores the saved scroll
     * position, and jumps to the end when rows were added while the list is not at the bottom. For
     * the conversation loader it fills the title and avatar from the parsed row.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        AppUtils.log("ChatDetailActivity", "on load  finish")
        if (!AppUtils.isActivityAlive(mActivity)) {
            return
        }
        val loaderId = loader.id
        if (loaderId == LOADER_ID_MESSAGES) {
            if (data != null && data.count != 0) {
                mBinding.recyclerView.visibility = View.VISIBLE
                // Lists longer than 12 rows stack from the end so the newest messages are on
                // screen; shorter lists stay top-aligned.
                layoutManager.setStackFromEnd(data.count > 12)
                messageListAdapter.changeCursor(data)
                if (pendingScrollPosition != -1) {
                    mBinding.recyclerView.scrollToPosition(pendingScrollPosition)
                }
                val isBottom = messageListAdapter.isAtBottom()
                AppUtils.log("ChatDetailActivity", " roomName = " + roomName)
                // Example: lastMessageCount 20, the new cursor has 21 rows and isAtBottom is
                // false, so the saved position is dropped and the list scrolls to index 20.
                if (data.count > lastMessageCount && !isBottom) {
                    resetScrollPosition()
                    mBinding.recyclerView.scrollToPosition(messageListAdapter.getItemCount() - 1)
                }
                lastMessageCount = data.count
            } else {
                // On an empty cursor the adapter keeps its old cursor and list visibility is left
                // as is; only the count resets.
                lastMessageCount = 0
            }
        } else if (data != null && data.count > 0) {
            try {
                val conversationParser = CursorConversationParser.getInstance()
                val conversationInfo = conversationParser.fromCursor(data)
                if (conversationInfo == null) {
                    return
                }
                roomName = conversationInfo.getRoomName()
                mBinding.tvText.text = AppUtils.getDisplayName(roomName)
                val imageLoader = ImageLoader.getInstance(mActivity)
                imageLoader.loadImage(mBinding.ivUserAvatar, conversationInfo.getAvatarUrl())
                AppUtils.log("ChatDetailActivity", " roomName = " + roomName)
            } catch (e: Throwable) {
                CrashReport.postCatchedException(e)
            }
        }
    }

    /**
     * Each extra is read only when present, so a missing key keeps the field's current value;
     * reloadForNewIntent blanks roomId and roomName first so those do not carry over. A present
     * but null string extra throws on the !!.
     */
    override fun initData() {
        if (intent.hasExtra(KEY_ROOM_ID)) {
            roomId = intent.getStringExtra(KEY_ROOM_ID)!!
        }
        if (intent.hasExtra(KEY_ROOM_NAME)) {
            roomName = intent.getStringExtra(KEY_ROOM_NAME)!!
        }
        if (intent.hasExtra(KEY_CHAT_USER_ID)) {
            chatUserId = intent.getStringExtra(KEY_CHAT_USER_ID)!!
        }
        if (intent.hasExtra(KEY_ALREADY_PAID_BY_COIN)) {
            alreadyPaidByCoin = intent.getBooleanExtra(KEY_ALREADY_PAID_BY_COIN, false)
        }
        // Tells the IM helper which room is open; recycleData sets it back to an empty string.
        if (roomId.isNotBlank()) {
            val tencentImHelper = TencentImHelper.getInstance()
            tencentImHelper.setCurrentRoomId(roomId)
        }

    }

    /**
     * FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
     */
    override fun initView() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Every later view access goes through mBinding, so this must run before bindListeners and
        // before any loader result arrives.
        mBinding = inflateBinding(this, R.layout.activity_chat_detail) as ActivityChatDetailBinding
        layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.layoutManager = layoutManager
        messageListAdapter = MessageListAdapter(this)
        mBinding.recyclerView.adapter = messageListAdapter
        val itemDecoration = DividerItemDecoration(this, LinearLayout.VERTICAL)
        val divider = ContextCompat.getDrawable(this, R.drawable.msg_divider) as Drawable
        itemDecoration.setDrawable(divider)
        mBinding.recyclerView.addItemDecoration(itemDecoration)
        mBinding.layoutInput.ivEmoji.visibility = View.VISIBLE
        mBinding.layoutInput.btnSend.visibility = View.VISIBLE
        mBinding.layoutInput.layoutEmojiData.visibility = View.GONE
        mBinding.layoutInput.layoutGifData.visibility = View.GONE
        // Long-press on the input, and so the system text menu, follows
        // TextBottleStore.isLongClickEnabled.
        mBinding.layoutInput.etMessage.isLongClickable = TextBottleStore.isLongClickEnabled()
        mBinding.recyclerView.addOnScrollListener(scrollListener)
        mBinding.layoutInput.layoutInputBar.visibility = View.VISIBLE
        // Start with the recorder hidden and the voice button shown.
        setRecordingMode(false)
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.transparent))
        if (ThemeHelper.isDarkMode(mActivity)) {
            AppUtils.setLightStatusBar(mActivity, false)
        } else {
            AppUtils.setLightStatusBar(mActivity, true)
        }
        // The app lock delay is changed while this screen is open and cleared again in
        // recycleData.
        AppLockManager.getInstance(this).setLockDelay(RECORD_LONG_TIME_OUT)
        bindListeners()
        // The online dot stays hidden until queryOnlineStatus confirms a premium user.
        mBinding.onlineIndicator.setVisibility(View.GONE)

    }

    /**
     * Besides wiring listeners, this starts the screen's startup work: the peer state check, the
     * delayed emoji panel, the GIF panel, marking the room read and the first message load. Those
     * calls use roomId and chatUserId, so initData must already have filled them.
     */
    private fun bindListeners() {
        AppUtils.log("ChatDetailActivity", "initView")
        mBinding.ivUserAvatar.setOnClickListener(this)
        mBinding.layoutInput.btnSend.setOnClickListener(this)
        mBinding.ivBack.setOnClickListener(this)
        mBinding.tvReport.setOnClickListener(this)
        mBinding.layoutInput.ivEmoji.setOnClickListener(this)
        mBinding.tvText.setOnClickListener(this)
        mBinding.layoutInput.layoutGallery.setOnClickListener(this)
        mBinding.layoutInput.layoutCamera.setOnClickListener(this)
        mBinding.layoutInput.layoutVoice.setOnClickListener(this)
        mBinding.layoutInput.layoutGif.setOnClickListener(this)
        mBinding.layoutInput.layoutBoard.setOnClickListener(this)
        mBinding.layoutInput.ivSendGift.setOnClickListener(this)
        mBinding.layoutInput.etMessage.addTextChangedListener(sendButtonWatcher)
        mBinding.layoutInput.etMessage.addTextChangedListener(inputTextWatcher)
        mBinding.layoutInput.etMessage.setOnEditorActionListener(editorActionListener)
        KeyboardVisibilityHelper.setListener(this, permissionCallback)
        mBinding.layoutInput.audioRecorderView.setAudioRecorderCallBack(audioRecorderCallback)
        messageListAdapter.setActionListener(messageActionListener)
        SessionManager.getInstance().addProfileCallback(userProfileListener)
        val clickTracker = ClickTracker.getInstance()
        clickTracker.start()
        checkChatUserState()
        scheduleEmojiPanelInit()
        initGifPanel()
        markConversationRead()
        loadMessages()
        AppUtils.log("ChatDetailActivity", "chatUserId " + chatUserId)
    }

    private fun scheduleEmojiPanelInit() {
        // EMOJI_INIT_DELAY is in milliseconds, so the emoji fragment is attached 10 ms after this
        // call.
        mainHandler.postDelayed({ initEmojiPanel() }, EMOJI_INIT_DELAY)
    }

    /**
     * If AppUtils.isEmojiSupported is false, the emoji button is hidden and no fragment is
     * attached. commitAllowingStateLoss lets the commit go through even if state was already
     * saved, which can happen because this runs from a delayed post; such a transaction is not
     * kept on restore.
     */
    private fun initEmojiPanel() {
        if (AppUtils.isEmojiSupported()) {
            val emojiFragment = ChatEmojiPagerFragment()
            emojiFragment.setListener(emojiClickListener)
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.layoutEmojiData, emojiFragment)
                .commitAllowingStateLoss()
            mBinding.layoutInput.ivEmoji.visibility = View.VISIBLE
        } else {
            mBinding.layoutInput.ivEmoji.visibility = View.GONE
        }
    }

    /**
     * Attaches the GIF picker fragment into its panel; the panel stays hidden until the GIF button
     * is pressed.
     */
    private fun initGifPanel() {
        val gifFragment = GifPagerFragment()
        gifFragment.setClickListener(gifClickListener)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.layoutGifData, gifFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Undoes what bindListeners and initData set up: removes the scroll listener, destroys both
     * loaders, clears the lock delay, releases the adapter, drops the profile callback and clears
     * the IM room. The room is marked read once more so messages that arrived while the screen was
     * open count as read.
     */
    override fun recycleData() {
        mBinding.recyclerView.removeOnScrollListener(scrollListener)
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID_MESSAGES)
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID_CONVERSATION)
        AppLockManager.getInstance(this).clearLockDelay()
        messageListAdapter.release()
        messageListAdapter.setActionListener(null)
        SessionManager.getInstance().removeProfileCallback(userProfileListener)
        TencentImHelper.getInstance().setCurrentRoomId("")
        markConversationRead()
    }


    /**
     * From API 33 (TIRAMISU) gallery access needs READ_MEDIA_IMAGES; older versions ask for
     * WRITE_EXTERNAL_STORAGE.
     */
    private fun getImagePermission(): String {
        var permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES
        }
        return permission
    }


    /**
     * One click handler for every view registered in bindListeners, keyed by view id.
     */
    override fun onClick(view: View?) {
        when (view?.getId()) {
            R.id.ivBack -> {
                hideSoftKeyboard(getCurrentFocus())
                finish()
            }

            R.id.btnSend -> {
                // Clearing the saved position lets the next cursor swap scroll to the new message.
                resetScrollPosition()
                sendTextMessage(trim(mBinding.layoutInput.etMessage))
            }
            R.id.ivUserAvatar, R.id.tvText -> {
                openUserProfile(chatUserId)
            }
            R.id.layoutVoice -> {
                startVoiceRecording()
            }

            R.id.tvReport -> {
                showMoreMenu()
            }

            // Opens the fraud help page in the browser, logs the click and hides the fraud hint.
            R.id.tvHintFraud -> {
                AppUtils.openUrl(this,
                    "https://www.chat-help.example/common_fraud.html")
                Analytics.logEvent("click_fraud", this)
                AppUtils.setFraudHintVisible(false)
            }

            // Returns to the plain input layout: closes both panels and leaves recording mode.
            R.id.layoutBoard -> {
                mBinding.layoutInput.layoutEmojiData.visibility = View.GONE
                mBinding.layoutInput.layoutGifData.visibility = View.GONE
                setRecordingMode(false)
            }
            R.id.layoutGallery -> onGalleryClick()

            // Hides the keyboard and emoji panel first so only one panel is open, then flips the
            // GIF panel's visibility.
            R.id.layoutGif -> {
                hideSoftKeyboard(getCurrentFocus())
                mBinding.layoutInput.layoutEmojiData.visibility = View.GONE
                setRecordingMode(false)
                if (mBinding.layoutInput.layoutGifData.visibility == View.GONE) {
                    mBinding.layoutInput.layoutGifData.visibility = View.VISIBLE
                } else {
                    mBinding.layoutInput.layoutGifData.visibility = View.GONE
                }
            }

            R.id.ivEmoji -> {
                hideSoftKeyboard(getCurrentFocus())
                // The toggle runs after an 80 ms post on the emoji button, so the panel change
                // happens after the keyboard hide request.
                mBinding.layoutInput.ivEmoji.postDelayed({ toggleEmojiPanel() }, EMOJI_TOGGLE_DELAY)
            }

            R.id.layoutCamera -> openCamera()

            // Opened for result with REQUEST_CODE_SEND_GIFT, but onActivityResult handles only
            // camera and gallery results.
            R.id.ivSendGift -> {
                hideSoftKeyboard(getCurrentFocus())
                val intent = Intent(this, SendGiftActivity::class.java)
                intent.putExtra("user_id", chatUserId)
                intent.putExtra("from_page",
                    "chat")
                startActivityForResult(intent, REQUEST_CODE_SEND_GIFT)
                Analytics.logEvent("click_send_gift_chat", this)

            }

        }
    }

    /**
     * The analytics event fires even when the non-friend toast blocks the camera; the taken
     * photo's path comes back in onActivityResult.
     */
    private fun openCamera() {
        Analytics.logEvent("send_image_camera", getApplicationContext())
        if (!isFriend) {
            AppUtils.showToast(this, R.string.send_image_after_become_friend)
            return
        }
        val cameraIntent = Intent(this@ChatDetailActivity, CameraActivity::class.java)
        startActivityForResult(cameraIntent, REQUEST_CODE_CAPTURE_IMAGE)

    }


    /**
     * Skipped if the activity is gone, since it runs from a delayed post. The emoji panel and
     * attachment row are shown alternately, and the GIF panel is always closed.
     */
    private fun toggleEmojiPanel() {
        if (!AppUtils.isActivityAlive(this)) {
            return
        }
        setRecordingMode(false)
        mBinding.layoutInput.layoutGifData.visibility = View.GONE

        if (mBinding.layoutInput.layoutEmojiData.getVisibility() == View.GONE) {
            mBinding.layoutInput.layoutEmojiData.visibility = View.VISIBLE
            mBinding.layoutInput.layoutAttachments.visibility = View.GONE

        } else {
            mBinding.layoutInput.layoutEmojiData.visibility = View.GONE
            mBinding.layoutInput.layoutAttachments.visibility = View.VISIBLE
        }

    }

    /**
     * Friend check first, then permission: if granted the system picker opens for images;
     * otherwise a hint dialog comes before the runtime request, whose answer arrives in
     * onRequestPermissionsResult under MY_SDCARD_REQUEST_CODE, which calls back here when granted.
     */
    private fun onGalleryClick() {
        Analytics.logEvent("send_image_gallery", getApplicationContext())
        if (!isFriend) {
            AppUtils.showToast(this, R.string.send_image_after_become_friend)
            return
        }
        if (ContextCompat.checkSelfPermission(this,
                getImagePermission()) == PackageManager.PERMISSION_GRANTED
        ) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            this.startActivityForResult(intent,
                REQUEST_CODE_PICTURE_GALLERY)
        } else {
            showPermissionHintDialog(this,
                getString(R.string.about_to_request_permission_storage),
                getString(R.string.about_to_request_permission_storage_message),
                { d, w ->
                    ActivityCompat.requestPermissions(this,
                        arrayOf(getImagePermission()),
                        MY_SDCARD_REQUEST_CODE)
                },
                { d, w -> })
        }
    }


    /**
     * Stops any voice message playing in the list, then either shows the recorder or explains and
     * requests RECORD_AUDIO; a grant switches to recording in onRequestPermissionsResult.
     */
    private fun startVoiceRecording() {
        hideSoftKeyboard(getCurrentFocus())
        messageListAdapter.stopPlayback()
        val hasPermission = ContextCompat.checkSelfPermission(this,
            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        if (!hasPermission) {
            showPermissionHintDialog(this,
                getString(R.string.about_to_request_permission_audio),
                getString(R.string.about_to_request_permission_audio_message),
                { d, w ->
                    ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        MY_AUDIO_PERMISSION)
                },
                { d, w -> }
            )
        } else {
            setRecordingMode(true)
        }
    }

    /**
     * Called at startup and at teardown; an exception from the IM helper is only reported.
     */
    private fun markConversationRead() {
        try {
            TencentImHelper.getInstance().markAllAsRead(roomId)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * Opened for result with REQUEST_CODE_OPEN_PROFILE; onActivityResult does not act on that
     * code.
     */
    private fun openUserProfile(userId: String) {
        val intent = Intent(this, OtherUserProfileActivity::class.java)
        intent.putExtra("user_id", userId)
        startActivityForResult(intent, REQUEST_CODE_OPEN_PROFILE)
    }

    /**
     * Shown when the IM helper reports that coins are not enough for a send.
     */
    private fun showOutOfShells() {
        val bottomSheet = OutOfShellsBottomSheet()
        bottomSheet.show(getSupportFragmentManager(), "OutOfShellsBottomSheet")
    }

    /**
     * Called after a denial. If the system would still show a rationale, the dialog's confirm asks
     * again; otherwise, as after a permanent denial, the confirm opens the app settings instead.
     */
    private fun requestRecordAudioPermission() {
        val allow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
        if (allow) {
            AppUtils.showConfirmDialog(this,
                getString(R.string.permission_title),
                getString(R.string.audio_permission_hint),
                { dialog, which ->
                    ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        MY_AUDIO_PERMISSION)
                },
                { dialog, which -> }
            )
        } else {
            AppUtils.showConfirmDialog(this,
                getString(R.string.permission_title),
                getString(R.string.audio_permission_hint),
                { dialog, which -> AppUtils.openAppSettings(this@ChatDetailActivity) },
                { dialog, which -> }
            )
        }

    }

    /**
     * Same flow as requestRecordAudioPermission for the image permission from getImagePermission.
     */
    private fun requestStoragePermission() {
        val allow = ActivityCompat.shouldShowRequestPermissionRationale(this, getImagePermission())
        if (allow) {
            AppUtils.showConfirmDialog(this,
                getString(R.string.permission_title),
                getString(R.string.permission_hint),
                { dialog, which ->
                    ActivityCompat.requestPermissions(this,
                        arrayOf(getImagePermission()),
                        MY_SDCARD_REQUEST_CODE)
                },
                { dialog, which -> }
            )
        } else {
            AppUtils.showConfirmDialog(this,
                getString(R.string.permission_title),
                getString(R.string.permission_hint),
                { dialog, which -> AppUtils.openAppSettings(this@ChatDetailActivity) },
                { dialog, which -> }
            )
        }
    }

    /**
     * Only the first result is checked, since each request here asks for one permission, and an
     * empty result array counts as a denial. The notification result reads the real state through
     * NotificationHelper instead of the grant array.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_SDCARD_REQUEST_CODE) {
            if (grantResults.isNotEmpty()) {
                val result = grantResults[0]
                if (result != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission()
                } else {
                    onGalleryClick()
                }
            } else {
                requestStoragePermission()
            }
        } else if (requestCode == MY_AUDIO_PERMISSION) {
            if (grantResults.isNotEmpty()) {
                val result = grantResults[0]
                if (result != PackageManager.PERMISSION_GRANTED) {
                    requestRecordAudioPermission()
                } else {
                    setRecordingMode(true)
                }
            } else {
                requestRecordAudioPermission()
            }
        } else if (requestCode == REQUEST_CODE_NOTIFICATION_PERMISSION) {
            val isPermissionGranted = NotificationHelper.isEnabled(this)
            if (isPermissionGranted) {
                AppUtils.showToast(this, R.string.notification_enabled)
            } else {
                AppUtils.showToast(this, R.string.notification_disabled)
            }
        }
    }

    /**
     * LOADER_ID_MESSAGES builds the message loader; any other id builds the conversation loader.
     * Both are scoped by roomId and the current user, so roomId must be set before restartLoader
     * is called.
     */
    override fun onCreateLoader(id: Int, bundle: Bundle?): Loader<Cursor> {
        AppUtils.log("ChatDetailActivity", "onCreate loader")
        val loader: CursorLoader
        if (id == LOADER_ID_MESSAGES) {
            loader =  CursorMessageParser.getInstance()
                .createLoader(applicationContext, roomId, UserHelper.getUid(this))!!
        } else {
            loader = CursorConversationParser.getInstance()
                .createLoader(applicationContext, roomId, UserHelper.getUid(this))!!
        }
        return loader
    }

    /**
     * Camera results carry a file path extra that becomes a file URI; gallery results carry a
     * content URI. Cancelled results and other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!AppUtils.isActivityAlive(this)) {
            return
        }
        var uri: Uri? = null
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAPTURE_IMAGE) {
            var takePath: String? = null
            if (data != null) {
                takePath = data.getStringExtra("photo_take_path")
            }
            if (!TextUtils.isEmpty(takePath)) {
                val file = File(takePath!!)
                uri = Uri.fromFile(file)
                sendImageMessage(uri!!)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICTURE_GALLERY
            && data?.getData() != null
        ) {
            uri = data.getData()!!
            sendImageMessage(uri)
        }
    }

    /**
     * Friend status is checked again on every resume. The online state is queried only when a peer
     * id exists.
     */
    override fun onResume() {
        super.onResume()
        checkFriendStatus()
        ImageLoader.getInstance(this).resumeRequests(this)
        isStopped = false
        if (chatUserId.isNotBlank()) {
            queryOnlineStatus()
        }

    }

    /**
     * If not yet a friend the image buttons are dimmed at once and then set from the helper's
     * answer, so an already-friend state keeps them lit during the check; an error counts as not a
     * friend. The peer id comes from roomId.
     */
    private fun checkFriendStatus() {
        val isFriendInitial = isFriend
        if (!isFriendInitial) {
            setSendEnabled(isFriendInitial)
        }
        val thirdId = AppUtils.toUid(roomId)
        val friendHelper = FriendHelper.getInstance()
        friendHelper.refreshFriendInfo(thirdId, object : FriendHelper.CheckFriendCallBack {
            override fun onComplete(checkFriendInfo: CheckFriendInfo?) {
                isFriend = checkFriendInfo?.isFriend()!!
                setSendEnabled(isFriend)
            }

            override fun onError(error: String?) {
                isFriend = false
                setSendEnabled(isFriend)
            }

        })

    }

    /**
     * Only changes alpha; the buttons stay clickable and openCamera and onGalleryClick enforce the
     * friend rule.
     */
    private fun setSendEnabled(isEnable: Boolean) {
        if (isEnable) {
            mBinding.layoutInput.layoutCamera.setAlpha(1.0f)
            mBinding.layoutInput.layoutGallery.setAlpha(1.0f)
        } else {
            mBinding.layoutInput.layoutCamera.setAlpha(0.5f)
            mBinding.layoutInput.layoutGallery.setAlpha(0.5f)
        }
    }

    override fun onBackPressed() {
        hideSoftKeyboard(getCurrentFocus())
        super.onBackPressed()
    }

    /**
     * restartLoader rather than initLoader, so a new intent for another room replaces the old
     * cursor. The report button is shown only when a peer id exists.
     */
    private fun loadMessages() {
        val loaderManager = LoaderManager.getInstance(this)
        loaderManager.restartLoader(LOADER_ID_MESSAGES, null, this)
        if (chatUserId.isNotBlank()) {
            AppUtils.log("ChatDetailActivity", "chatUserId isNotBlank " + chatUserId)
            mBinding.tvReport.setVisibility(View.VISIBLE)
        } else {
            mBinding.tvReport.setVisibility(View.GONE)
        }
        updateTitle()
    }

    /**
     * Used when the running activity receives another chat: blank the room fields, read the new
     * extras and reload. With roomName cleared, updateTitle falls back to the conversation loader
     * if the new intent has no name.
     */
    private fun reloadForNewIntent() {
        roomName = ""
        roomId = ""
        initData()
        loadMessages()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // initData reads getIntent, so the new intent must be stored before reloading.
        setIntent(intent)
        reloadForNewIntent()
    }

    override fun onPause() {
        super.onPause()
        ImageLoader.getInstance(this).pauseRequests(this)
    }

    /**
     * isStopped makes late server replies skip view updates, and voice playback stops once the
     * screen is hidden.
     */
    override fun onStop() {
        super.onStop()
        isStopped = true
        messageListAdapter.stopPlayback()
    }

    /**
     * With a passed name, the title and the input hint both use its display form; without one the
     * conversation loader is started, whose result sets the title and avatar but not the hint.
     */
    private fun updateTitle() {

        if (!TextUtils.isEmpty(roomName)) {
            val showName = AppUtils.getDisplayName(roomName)
            mBinding.tvText.setText(showName)
            mBinding.layoutInput.etMessage.setHint(getString(R.string.reply_to_sb, showName))
        } else {
            val loaderManager = LoaderManager.getInstance(this)
            loaderManager.restartLoader(LOADER_ID_CONVERSATION, null, this)
        }
    }

    /**
     * Menu anchored to the report button; its items are handled by onMoreMenuItemClick.
     */
    private fun showMoreMenu() {
        val popupMenu = PopupMenu(this, mBinding.tvReport)
        popupMenu.inflate(R.menu.menu_chat)
        popupMenu.setOnMenuItemClickListener { item -> onMoreMenuItemClick(item) }
        popupMenu.show()
    }

    /**
     * Every item in this menu opens a report on the peer; which item was tapped is not checked.
     */
    private fun onMoreMenuItemClick(item: MenuItem): Boolean {
        val id = chatUserId
        ReportHelper.reportActivity(this, id, 0)
        return true
    }

    /**
     * Only the current user's own messages get a menu. The holder tag picks a tighter anchor view
     * for the popup; gift rows keep the row as anchor and never offer recall, and copy appears
     * only for m.text.
     */
    private fun showMessageMenu(itemView: View, message: ChatMessage?) {
        var view = itemView
        if (!TextUtils.equals(message?.getFromUserId(), UserHelper.getUid(this))) {
            return
        }
        var isGift = false
        val holderInfo = view.getTag(R.string.holder_info_tag)
        if (holderInfo != null) {
            if (holderInfo is MessageListAdapter.OutGoingTextViewHolder) {
                view = holderInfo.textView
            } else if (holderInfo is MessageListAdapter.OutGoingImageViewHolder) {
                view = holderInfo.imageView
            } else if (holderInfo is MessageListAdapter.OutGoingAudioHolder) {
                view = holderInfo.voiceLayout
            } else if (holderInfo is MessageListAdapter.OutGoingGiftHolder) {
                isGift = true
            } else if (holderInfo is MessageListAdapter.IncomingTextViewHolder) {
                view = holderInfo.textView
            } else if (holderInfo is MessageListAdapter.IncomingImageViewHolder) {
                view = holderInfo.imageView
            } else if (holderInfo is MessageListAdapter.IncomingAudioHolder) {
                view = holderInfo.voiceLayout
            }
        }
        val popupMenu = PopupMenu(this, view)
        popupMenu.getMenuInflater().inflate(R.menu.menu_message, popupMenu.getMenu())
        popupMenu.getMenu().findItem(R.id.copyMsg).setVisible(TextUtils.equals("m.text",
            message?.getType()))
        // Example: a message sent 120000 ms ago passes 120000 < 180000 and shows recall; at 200000
        // ms the item is hidden.
        var withinRecallWindow = false
        val recallMessageItem = popupMenu.getMenu().findItem(R.id.recallMsg)
        // Recall is offered only within three minutes of sending
        if (System.currentTimeMillis() - message?.getTime()!! < 180000L) {
            withinRecallWindow = true
        }
        recallMessageItem.setVisible(withinRecallWindow && !isGift)
        popupMenu.setOnMenuItemClickListener { item -> onMessageMenuItemClick(message, item) }
        popupMenu.show()
    }

    /**
     * Delete removes the message locally through ChatManager; copy puts the raw content on the
     * clipboard; recall goes to the IM server first and updates the local store only on success,
     * through RecallMessageCallback.
     */
    private fun onMessageMenuItemClick(message: ChatMessage, item: MenuItem): Boolean {
        if (item.getItemId() == R.id.deleteMsg) {
            ChatManager.getInstance().deleteMessage(message.getMsgId())
        } else if (item.getItemId() == R.id.copyMsg) {
            AppUtils.copyToClipboard(this, message.getContent())
            AppUtils.showToast(this, R.string.copied_to_clipboard)
        } else if (item.getItemId() == R.id.recallMsg) {
            TencentImHelper.getInstance()
                .revokeMessage(message.getMsgId(), RecallMessageCallback(message, this))
        }
        return true
    }

    /**
     * Results from the recorder view. onComplete sends the file without the paid-by-coin argument,
     * unlike the other sends here; onHide returns to the voice button.
     */
    private val audioRecorderCallback = object : AudioRecorderView.AudioRecorderCallBack {
        override fun onCancel() {
            AppUtils.log("ChatDetailActivity", "record fail")
        }

        override fun onComplete(audioFile: File, duration: Int) {
            AppUtils.log("ChatDetailActivity",
                "record success path = " + audioFile + " duration = " + duration)
            resetScrollPosition()
            TencentImHelper.getInstance()
                .sendAudio(audioFile, duration, roomId, sendCallback)
        }

        override fun onHide() {
            setRecordingMode(false)
        }
    }

    /**
     * Non-premium users never reach the server and keep the dot hidden. isOnline changes only on a
     * non-null response, then updatePremiumView reads premium status again; errors are only
     * logged, so the dot keeps its previous state.
     */
    private fun queryOnlineStatus() {
        val isPremium = PremiumHelper.isPremium(this)
        if (!isPremium) {
            mBinding.onlineIndicator.setVisibility(View.GONE)
            return
        }
        val queryOnlineInfoRequest = QueryOnlineInfoRequest()
        queryOnlineInfoRequest.setQueryUid(AppUtils.toUid(chatUserId))
        AppUtils.prepareRequest(queryOnlineInfoRequest)
        val queryOnlineApi = ApiClient.getApi().queryOnlineState(queryOnlineInfoRequest)
        queryOnlineApi.compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver(
                { onlineInfoResp: OnlineInfoResp? ->
                    if (!AppUtils.isActivityAlive(this@ChatDetailActivity)) {
                        return@ApiObserver
                    }
                    if (onlineInfoResp != null) {
                        isOnline = onlineInfoResp.isOnline()
                    }
                    updatePremiumView()
                },
                { error: ApiException -> AppUtils.log("ChatDetailActivity", "getOnlineStatus error: " + error.message) }))
    }

    /**
     * Asks the server for both sides' account state, once at startup. Checks run in order and the
     * first match wins: peer account gone (title greyed out), peer blacklisted or banned, own
     * account blacklisted, own account banned; each other case shows a toast.
     */
    private fun checkChatUserState() {
        val stateRequest = FriendOperationRequest()
        stateRequest.setPeerUid(chatUserId)
        AppUtils.prepareRequest(stateRequest)
        val request = ApiClient.getApi().checkChatUserState(stateRequest)
        if (request != null) {
            request.enqueue(object : ApiCallback<ApiResponse<ChatUserStateInfo>>() {
                override fun onFailure(resultCode: Int, data: String?) {
                    AppUtils.log("ChatDetailActivity",
                        "check state error " + data)
                }

                override fun onSuccess(response: ApiResponse<ChatUserStateInfo>?) {
                    if (isStopped || !AppUtils.isActivityAlive(this@ChatDetailActivity)) {
                        return
                    }
                    val stateInfo = response?.getData()
                    if (stateInfo?.isPeerNotExist()!!) {
                        val peerNotExist: String = getString(R.string.peer_does_not_exist)
                        mBinding.tvText.text = "[" + getString(R.string.this_user_has_delete_its_account) + "]"
                        mBinding.tvText.alpha = 0.5f
                        return
                    }
                    if (stateInfo.isPeerBlackList() || stateInfo.isPeerBanned()) {
                        val errorMessage = getString(R.string.peer_account_suspend)
                        AppUtils.showToast(this@ChatDetailActivity, errorMessage)
                        return
                    }
                    if (stateInfo.isBlackList()) {
                        val errorMessage = getString(R.string.your_account_suspended)
                        AppUtils.showToast(this@ChatDetailActivity, errorMessage)
                        return
                    }
                    if (stateInfo.isBaned()) {
                        val errorMessage = getString(R.string.your_account_muted)
                        AppUtils.showToast(this@ChatDetailActivity, errorMessage)
                    }

                }
            })
        }
    }

    /**
     * The recorder and the voice button are shown alternately, and layoutBoard appears only in
     * recording mode as the way back. Entering recording closes both panels; leaving it does not
     * reopen them.
     */
    private fun setRecordingMode(isRecording: Boolean) {
        if (isRecording) {
            mBinding.layoutInput.audioRecorderView.setVisibility(View.VISIBLE)
            mBinding.layoutInput.layoutVoice.setVisibility(View.GONE)
            mBinding.layoutInput.layoutBoard.setVisibility(View.VISIBLE)
            mBinding.layoutInput.layoutEmojiData.visibility = View.GONE
            mBinding.layoutInput.layoutGifData.visibility = View.GONE
        } else {
            mBinding.layoutInput.audioRecorderView.setVisibility(View.GONE)
            mBinding.layoutInput.layoutVoice.setVisibility(View.VISIBLE)
            mBinding.layoutInput.layoutBoard.setVisibility(View.GONE)
        }
    }

    /**
     * Null or empty text is ignored. The input is cleared right after the text is handed to the
     * helper, before the send result arrives, and the notification hint check follows.
     */
    private fun sendTextMessage(text: String?) {
        AppUtils.log("ChatDetailActivity", "text =" + text)
        if (TextUtils.isEmpty(text)) {
            return
        }
        Analytics.logEvent("send_text", getApplicationContext())
        val tencentImHelper = TencentImHelper.getInstance()
        tencentImHelper.sendText(text!!, roomId, alreadyPaidByCoin,
            sendCallback)
        mBinding.layoutInput.etMessage.setText("")
        showNotificationHintOnce()
    }

    /**
     * Called from the shared send callback on success; once false, later sends pass false unless a
     * resend overrides it.
     */
    private fun clearAlreadyPaid() {
        if (alreadyPaidByCoin) {
            alreadyPaidByCoin = false
        }
    }

    /**
     * Used for camera, gallery and resend paths, so the URI can be a file URI or a content URI.
     */
    private fun sendImageMessage(uri: Uri) {
        resetScrollPosition()
        val tencentImHelper = TencentImHelper.getInstance()
        tencentImHelper.sendImage(uri, roomId, alreadyPaidByCoin, sendCallback)
    }

    private fun resetScrollPosition() {
        pendingScrollPosition = -1
    }

    /**
     * Intent extra keys, loader ids, request codes and delays used only by this screen.
     */
    companion object {
        private const val KEY_ROOM_ID = "room_id"
        private const val KEY_ROOM_NAME = "room_name"
        private const val KEY_CHAT_USER_ID = "chat_user_id"
        private const val KEY_ALREADY_PAID_BY_COIN = "already_paid_by_coin"

        /**
         * onCreateLoader checks only for LOADER_ID_MESSAGES; any other id, including
         * LOADER_ID_CONVERSATION, builds the conversation loader.
         */
        private const val LOADER_ID_MESSAGES = 0
        private const val LOADER_ID_CONVERSATION = 1

        private const val REQUEST_CODE_CAPTURE_IMAGE = 101
        private const val REQUEST_CODE_PICTURE_GALLERY = 102
        private const val MY_SDCARD_REQUEST_CODE = 104
        private const val REQUEST_CODE_OPEN_PROFILE = 105
        private const val REQUEST_CODE_SEND_GIFT = 106
        private const val MY_AUDIO_PERMISSION = 109
        private const val REQUEST_CODE_NOTIFICATION_PERMISSION = 110

        /**
         * Delays passed to postDelayed, in milliseconds.
         */
        private const val EMOJI_INIT_DELAY = 10L
        private const val EMOJI_TOGGLE_DELAY = 80L
        private const val RECORD_LONG_TIME_OUT = 20

        /**
         * Starts the chat once IM login succeeds, skipping it if the calling activity finished or
         * was destroyed in the meantime; a non-activity context always starts it. Only
         * onLoginSuccess is overridden here.
         */
        private class AliveActivityStarter(
            private val context: Context,
            private val intent: Intent
        ) : ImLoginCallback() {
            override fun onLoginSuccess() {
                if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                    return
                }

                context.startActivity(intent)
            }
        }

        /**
         * Entry point for opening a chat with a user; the room id is derived from the user id.
         * Non-activity contexts need FLAG_ACTIVITY_NEW_TASK. When the IM helper is not logged in,
         * it fetches a token and logs in first, and AliveActivityStarter starts the screen on
         * success.
         */
        fun start(context: Context, userId: String) {
            val intent = Intent(context, ChatDetailActivity::class.java)
            intent.putExtra(KEY_ROOM_ID, AppUtils.toRoomId(userId))
            intent.putExtra(KEY_CHAT_USER_ID, userId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val tencentImHelper = TencentImHelper.getInstance()
            if (tencentImHelper.loggedIn) {
                context.startActivity(intent)
            } else {
                val account = UserHelper.getUid(context)
                val activityStarter = AliveActivityStarter(context, intent)
                tencentImHelper.fetchTokenAndLogin(account, activityStarter)
            }
        }
    }

    /**
     * Premium status is read again on each call; the online flag is passed to the dot as its
     * selected state.
     */
    private fun updatePremiumView() {
        val isPremium = PremiumHelper.isPremium(this)
        if (!isPremium) {
            mBinding.onlineIndicator.setVisibility(View.GONE)
            return
        }
        mBinding.onlineIndicator.visibility = View.VISIBLE
        mBinding.onlineIndicator.setSelected(isOnline)
    }

    /**
     * On success the local copy is marked recalled through ChatManager using the message's id and
     * room; on error a toast is shown through the held activity.
     */
    private class RecallMessageCallback(
        private val message: ChatMessage,
        private val activity: ChatDetailActivity
    ) : V2TIMCallback {

        override fun onSuccess() {
            ChatManager.getInstance().recallMessage(message.getMsgId(), message.getRoomId())
        }

        override fun onError(code: Int, desc: String?) {
            AppUtils.showToast(activity, activity.getString(R.string.message_recalled_fail))
        }
    }
}
