/*
 * initView lays out the three rows, registers redDotListener with RedDotManager and calls
 * refresh(). refresh() asks RedDotManager for new unread counts, which come back through the
 * listener into unreadInfo and the badges. It also fetches the newest notice of each type through
 * ApiClient into that row's summary and time. Returning from a list screen runs refresh() again.
 * recycleData undoes initView by removing the listener and dropping pending requests, so late
 * answers do not reach this screen's views.
 */
package com.callalin.activities.notification

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.callalin.activities.base.BaseActivity
import com.callalin.entity.NotifyInfo
import com.callalin.entity.UnReadNotifyInfo
import com.callalin.entity.request.NotifyRequest
import com.callalin.manager.RedDotManager
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityNotificationCenterBinding
import io.reactivex.disposables.CompositeDisposable
import network.ApiClient
import utils.AppUtils

/**
 * The notification center, opened from the message tab: one row per notice type (gifts, likes,
 * system) with its unread count and latest notice; a row opens NotificationListActivity for its
 * type. Backing out tells the message tab to refresh its red dot.
 */
class NotificationCenterActivity : BaseActivity() {
    private lateinit var binding: ActivityNotificationCenterBinding
    /**
     * Holds the three latest-notice requests so recycleData can clear them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * The last counts pushed by RedDotManager; while null, every row reads as zero unread.
     */
    private var unreadInfo: UnReadNotifyInfo? = null

    private val redDotListener = object : RedDotManager.RedDotChangeListener {
        // Message counts belong to the chat list and are ignored here.
        override fun onMsgUnread(conversationCount: Int, unreadCount: Int) {}

        // Stores the new counts and redraws all three badges at once.
        override fun onNotifyUnread(unReadNotifyInfo: UnReadNotifyInfo?) {
            unreadInfo = unReadNotifyInfo
            showUnread()
        }
    }

    override fun initData() {}

    override fun initView() {
        binding = ActivityNotificationCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.toolbarTitle.setText(R.string.chat_notification_center)
        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        binding.tvGiftTitle.setText(R.string.gift_notification)
        binding.tvLikeTitle.setText(R.string.like_notification)
        binding.tvSystemTitle.setText(R.string.system_notification)
        // The count passed is the one known at the moment of the tap.
        binding.layoutGift.setOnClickListener { openList(TYPE_GIFT, unreadInfo?.giftUnReadCount ?: 0) }
        binding.layoutLike.setOnClickListener { openList(TYPE_LIKE, unreadInfo?.likeUnReadCount ?: 0) }
        binding.layoutSystem.setOnClickListener { openList(TYPE_SYSTEM, unreadInfo?.systemUnReadCount ?: 0) }
        // Registered before refresh() asks for new counts, so the answer has a listener to reach.
        RedDotManager.getInstance().addListener(redDotListener)
        refresh()
    }

    override fun recycleData() {
        RedDotManager.getInstance().removeListener(redDotListener)
        disposables.clear()
    }

    private fun refresh() {
        // The counts arrive later through redDotListener.onNotifyUnread, not as a return value.
        RedDotManager.getInstance().refreshUnReadNotify()
        loadLatest(TYPE_GIFT, binding.tvGiftSummary, binding.tvGiftTime)
        loadLatest(TYPE_LIKE, binding.tvLikeSummary, binding.tvLikeTime)
        loadLatest(TYPE_SYSTEM, binding.tvSystemSummary, binding.tvSystemTime)
    }

    /** The newest notice of the type: its text and time, or "no notification". */
    private fun loadLatest(type: String, summaryView: TextView, timeView: TextView) {
        val request = NotifyRequest()
        request.notifyType = type
        // Page 1 with a page size of 1 asks only for the single newest notice of the type.
        request.pageIndex = 1
        request.pageSize = 1
        AppUtils.prepareRequest(request)
        disposables.add(
            ApiClient.getApi().getNotifyList(request)
                .compose(ApiClient.applySchedulers())
                .subscribe({ response ->
                    val latest: NotifyInfo? = response.data?.firstOrNull()
                    // Null data or an empty page shows the "no notification" text and clears any
                    // earlier time.
                    if (latest == null) {
                        summaryView.setText(R.string.no_notification)
                        timeView.text = ""
                    } else {
                        summaryView.text = latest.notifyContent
                        timeView.text = AppUtils.formatTime(this, latest.createdTime)
                    }
                }, { error -> AppUtils.logDebug(TAG, "latest $type failed: ${error.message}") })
        )
    }

    private fun showUnread() {
        showCount(binding.tvGiftUnread, unreadInfo?.giftUnReadCount ?: 0)
        showCount(binding.tvLikeUnread, unreadInfo?.likeUnReadCount ?: 0)
        showCount(binding.tvSystemUnread, unreadInfo?.systemUnReadCount ?: 0)
    }

    private fun showCount(view: TextView, count: Int) {
        // A count of zero or less hides the badge.
        view.visibility = if (count > 0) View.VISIBLE else View.GONE
        // Counts above 99 are capped in the text; for example, 150 shows "99+" and 7 shows "7".
        view.text = if (count > 99) "99+" else count.toString()
    }

    private fun openList(type: String, unread: Int) {
        // Named by class name, so the center does not depend on the list screen's code.
        val intent = Intent().setClassName(this, "com.callalin.activities.notification.NotificationListActivity")
        // The list screen reads the type and its unread count from these two extras.
        intent.putExtra("NOTIFY_TYPE", type)
        intent.putExtra("NOTIFY_COUNT", unread)
        // Started for a result so that coming back triggers onActivityResult.
        startActivityForResult(intent, REQUEST_LIST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes whatever the result code is, since reading notices in the list can change the
        // counts and the newest entries.
        if (requestCode == REQUEST_LIST) {
            refresh()
        }
    }

    override fun onBackPressed() {
        // Set before super.onBackPressed(), which finishes the activity.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    companion object {
        private const val TAG = "NotificationCenter"
        private const val REQUEST_LIST = 201
        /**
         * These strings go both into NotifyRequest.notifyType and into the NOTIFY_TYPE extra.
         */
        const val TYPE_GIFT = "NOTIFY_GIFT"
        const val TYPE_LIKE = "NOTIFY_LIKE"
        const val TYPE_SYSTEM = "NOTIFY_SYSTEM"
    }
}
