/*
 * Shows one category of notifications in a list that supports pull-to-refresh and load-more, with
 * data supplied by NotificationListVm. onCreate registers the view model observer before it reads
 * the intent extras and requests the first page. Every result then passes through onStateChanged,
 * which stops both spinners and then replaces the adapter's items, appends a page, or shows an
 * error. Tapping a like item opens its post, while tapping a gift item or an avatar opens the
 * sender's profile. System items do nothing when tapped.
 */
package com.callalin.activities.notification

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.moments.MomentsDetailActivity
import com.callalin.activities.user.OtherUserProfileActivity
import com.callalin.entity.NotifyInfo
import com.callalin.manager.RedDotManager
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityNotifyListBinding
import utils.AppUtils
import utils.ThemeHelper
import utils.WindowUtils

class NotificationListActivity: BaseVmActivity(){

    private lateinit var mBinding: ActivityNotifyListBinding
    private lateinit var viewModel: NotificationListVm
    private lateinit var notificationListAdapter: NotificationListAdapter

    /**
     * Only the back press sets a result in this screen, so the caller receives RESULT_OK when the
     * user leaves this way.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowUtils.setLightStatusBar(window, !ThemeHelper.isDarkMode(this))

        mBinding = inflateBinding(this, R.layout.activity_notify_list)
        viewModel = getViewModel(this,NotificationListVm::class.java)
        mBinding.b(this)

        // The observer is registered before any load is requested, so the first result reaches
        // onStateChanged.
        observeViewModel()

        // This must run before initViews, because the title there depends on getNotifyType.
        viewModel.readIntentExtras(intent)

        // Passing false asks for a full list, which comes back as notify_list_success and replaces
        // whatever the adapter holds.
        viewModel.loadNotifyList(false)

        viewModel.markNotifyRead()

        initViews()

        bindListeners()

        applyInsets()
    }

    private fun applyInsets() {
        WindowUtils.applyInsets(this, mBinding.layoutRoot)
    }

    private fun initViews() {
        val layoutManager = LinearLayoutManager(this)
        mBinding.layoutList.recyclerView.layoutManager = layoutManager

        notificationListAdapter = NotificationListAdapter(this)

        mBinding.layoutEmpty.emptyText.setTextColor(ContextCompat.getColor(this, R.color.black_transparent_50_percent))
        mBinding.layoutEmpty.emptyAction.visibility = View.GONE

        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.chat_divider) as Drawable
        decoration.setDrawable(drawable)
        mBinding.layoutList.recyclerView.addItemDecoration(decoration)

        mBinding.layoutList.recyclerView.setAdapter(notificationListAdapter)

        // The title follows the notification type, and any type not listed gets the gift title;
        // for example, "NOTIFY_SUBSCRIBE" shows the fans title.
        if (TextUtils.equals(viewModel.getNotifyType(), "NOTIFY_SYSTEM")) {
            mBinding.tvTitle.setText(getString(R.string.system_notification))
        } else if (TextUtils.equals(viewModel.getNotifyType(), "NOTIFY_GIFT")) {
            mBinding.tvTitle.setText(getString(R.string.gift_notification))
        } else if (TextUtils.equals(viewModel.getNotifyType(), "NOTIFY_LIKE")) {
            mBinding.tvTitle.setText(getString(R.string.like_notification))
        } else if (TextUtils.equals(viewModel.getNotifyType(), "NOTIFY_SUBSCRIBE")) {
            mBinding.tvTitle.setText(getString(R.string.fans_notification))
        } else {
            mBinding.tvTitle.setText(getString(R.string.gift_notification))
        }
    }

    private fun bindListeners() {
        mBinding.layoutList.refreshLayout.setOnRefreshListener {
            refreshList()
        }
        // Load-more passes true, and its result arrives as more_notify_list_success, which is
        // appended rather than replacing the list.
        mBinding.layoutList.refreshLayout.setOnLoadMoreListener {
            loadMore()
        }

        notificationListAdapter.setItemClickListener { item, pos ->
            onItemClicked(item, pos)
        }

        notificationListAdapter.setAvatarClickListener(object : NotificationListAdapter.AvatarClickListener {
            override fun onAvatarClicked(userId: String) {
                openOtherUserProfile(userId)
            }
        })

        RedDotManager.getInstance().refreshUnReadNotify()
    }

    private fun refreshList() {
        viewModel.loadNotifyList(false)
    }

    private fun loadMore() {
        viewModel.loadNotifyList(true)
    }

    /**
     * A null item or a "NOTIFY_SYSTEM" or "NOTIFY_SUBSCRIBE" item matches no branch, so the tap is
     * ignored.
     */
    private fun onItemClicked(item: NotifyInfo?, pos: Int) {
        if (!TextUtils.equals(item?.notifyType, "NOTIFY_SYSTEM")) {
            if (TextUtils.equals(item?.notifyType, "NOTIFY_LIKE")) {
                val intent = Intent(this, MomentsDetailActivity::class.java)
                intent.putExtra("post_id", item?.notifyPostId)
                startActivity(intent)
            }else if (TextUtils.equals(item?.notifyType, "NOTIFY_GIFT")) {
                val userId = item?.fromUserId
                openOtherUserProfile(userId.toString())
            }
        }
    }

    private fun observeViewModel() {
        viewModel.liveData.observe(this, Observer { msg ->
            onStateChanged(msg)
        })
    }

    private fun onStateChanged(msg: BaseVM.Msg) {
        // end the refresh and load-more states
        mBinding.layoutList.refreshLayout.finishRefresh(true)
        // Both spinners are stopped on every message, because a message can answer either kind of
        // request and an error must end them too.
        mBinding.layoutList.refreshLayout.finishLoadMore(true)

        when (msg.tag) {
            "more_notify_list_success" -> {
                // The page is cast without a check, and a null or empty page leaves the current
                // rows unchanged.
                val notifyList = msg.obj as List<NotifyInfo>?

                if (!AppUtils.isEmpty(notifyList)) {
                    notificationListAdapter.addItems(notifyList)
                }
            }
            "notify_list_success" -> {
                // A full reload always replaces the items, even with an empty list, so old rows
                // never stay behind the empty view.
                val notifyList = msg.obj as List<NotifyInfo>?
                notificationListAdapter.setItems(notifyList)

                if (AppUtils.isEmpty(notifyList)) {
                    mBinding.layoutEmpty.emptyView.setVisibility(View.VISIBLE)
                    mBinding.layoutEmpty.emptyText.setText(getString(R.string.no_notification))
                } else {
                    mBinding.layoutEmpty.emptyView.setVisibility(View.GONE)
                }
            }
            "error" -> {
                // The error object is passed to showError unchanged, whatever its type.
                AppUtils.showError(this, msg.obj)
            }
        }
    }

    private fun openOtherUserProfile(userId: String) {
        val intent = Intent(this, OtherUserProfileActivity::class.java)
        // Both the gift-item tap and the avatar tap come through here, so both open the profile
        // with the send-gift hint enabled.
        intent.putExtra("user_id", userId)
        intent.putExtra("show_send_gift_hint", true)
        startActivity(intent)
    }
}
