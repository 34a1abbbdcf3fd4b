/*
 * Shows the signed-in user's conversations in a RecyclerView fed by a Cursor loader, and lets the
 * user delete one, several or all of them. Login state drives the view: refreshUserState attaches
 * the adapter, records the user id and token, then schedules refreshRunnable, which restarts
 * loader 0. onCreateLoader builds the cursor loader for that user id, and onLoadFinished swaps the
 * cursor into ChatListAdapter. Deletion paths remove rows through the content resolver, also ask
 * TencentImHelper to delete the conversations, then post refreshRunnable to reload. Listeners
 * registered in bindListeners are removed in onDestroy, along with loader 0 and any pending
 * refresh.
 */
package com.callalin.activities.chat

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.callalin.activities.base.BaseVmFragment
import com.callalin.activities.notification.NotificationCenterActivity
import com.callalin.entity.UnReadNotifyInfo
import com.callalin.entity.response.UserInfo
import com.callalin.manager.RedDotManager
import com.callalin.util.UserHelper
import com.callalin.util.VersionUtil
import com.callalin.util.chat.TencentImHelper
import com.callalin.util.friend.FriendHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentChatListBinding
import com.tencent.bugly.crashreport.CrashReport
import db.CrossFadeFactory
import model.ConversationInfo
import ta.Analytics
import utils.AppUtils
import utils.NotificationHelper
import utils.WindowUtils

class ChatListFragment : BaseVmFragment(), LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Assigned in onCreateView before initView runs, and every view access in this class reads it.
     */
    private lateinit var mBinding: FragmentChatListBinding

    /**
     * Set only in the logged-in branch of refreshUserState; onCreateLoader reads it, so the loader
     * must not start before that branch has run. A null user info gives the string "null".
     */
    private lateinit var userId: String

    private var adapter: ChatListAdapter? = null

    /**
     * Filled from UserHelper.getUid when logged in and passed to every deleteConversation call; it
     * stays empty until then.
     */
    private var currentUserToken = ""

    /**
     * Flipped only by toggleEditMode, which keeps the adapter's edit mode and the edit bar's
     * visibility in step with it.
     */
    private var isEditMode = false

    /**
     * Main-looper handler, so loader restarts posted after background deletions still run on the
     * UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * A user-info change redraws rows and re-runs refreshUserState, which may schedule a reload.
     */
    private val userInfoListener: UserHelper.UserInfoListener = object : UserHelper.UserInfoListener {
        override fun onInfoChanged(info: UserInfo?) {
            AppUtils.logDebug(TAG, "userInfoChanged")
            adapter?.refreshUserInfo()
            refreshUserState()
        }
    }

    /**
     * Delete is enabled unless the selection is a non-null empty collection: size 0 gives false,
     * size 2 gives true, and a null selection also gives true.
     */
    private val selectListener: ChatListAdapter.SelectChangeListener = ChatListAdapter.SelectChangeListener { selected ->
        updateDeleteButton(!(selected != null && selected.size == 0))
    }

    /**
     * Layout passed to inflateBinding in onCreateView.
     */
    val layoutRes: Int
        get() = R.layout.fragment_chat_list

    /**
     * The adapter is created before refreshUserState, so it can be attached to the RecyclerView,
     * and before bindListeners, so its row callbacks can be set.
     */
    fun initView(root: View?) {
        AppUtils.logDebug(TAG, "initView")
        val manager = LinearLayoutManager(activity)
        mBinding.recyclerView.layoutManager = manager
        adapter = ChatListAdapter(activity)
        adapter?.setSelectChangeListener(selectListener)
        val itemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(activity?.applicationContext!!,
            R.drawable.chat_divider)
        itemDecoration.setDrawable(drawable as Drawable)
        mBinding.recyclerView.addItemDecoration(itemDecoration)
        AppUtils.initToolbar(mBinding.titleBar)
        mBinding.layoutEdit.visibility = View.GONE
        refreshUserState()
        setupBanner()
        bindListeners()
    }

    fun refreshList() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Half alpha together with disabled shows the button as unusable; full alpha restores it.
     */
    private fun updateDeleteButton(enabled: Boolean) {
        if (!enabled) {
            mBinding.btnDelete.alpha = 0.5f
            mBinding.btnDelete.isEnabled = false
        } else {
            mBinding.btnDelete.alpha = 1f
            mBinding.btnDelete.isEnabled = true
        }
    }

    /**
     * Called when listeners are bound and again when the notification center returns RESULT_OK.
     */
    private fun refreshRedDot() {
        RedDotManager.getInstance().refreshUnReadNotify()
    }

    /**
     * Only notification updates change the UI, by handing the info to the adapter; message-unread
     * callbacks are only logged.
     */
    private val redDotListener: RedDotManager.RedDotChangeListener = object : RedDotManager.RedDotChangeListener {
        override fun onMsgUnread(lastMsgInfo: Int, unreadCount: Int) {
            AppUtils.logDebug(TAG, "onMsgUnread unreadCount $unreadCount ")
        }

        override fun onNotifyUnread(unreadNotifyInfo: UnReadNotifyInfo?) {
            AppUtils.logDebug(TAG, "onUnreadNotifyInfo ")
            adapter?.updateUnreadInfo(unreadNotifyInfo)
        }
    }

    /**
     * Restarts loader 0 rather than initialising it, so each run discards the previous cursor and
     * queries again; every refresh and deletion path reloads the list by posting this.
     */
    private val refreshRunnable = Runnable { LoaderManager.getInstance(this@ChatListFragment).restartLoader(0, null, this@ChatListFragment) }

    /**
     * Logged in: shows the list, captures userId and the token before the loader can read them,
     * disables delete and reloads after 300 ms. Otherwise the login layout shows and editing is
     * hidden.
     */
    private fun refreshUserState() {
        val isLoggedIn = UserHelper.isLoggedIn(activity)
        if (isLoggedIn) {
            mBinding.layoutLogin.visibility = View.GONE
            mBinding.recyclerView.adapter = adapter
            val info = UserHelper.getUserInfo(activity)
            userId = info?.uid.toString()
            currentUserToken = UserHelper.getUid(activity)
            mBinding.btnEdit.visibility = View.VISIBLE
            updateDeleteButton(false)
            // Each call schedules its own delayed reload; onDestroy removes any that are still
            // pending.
            handler.postDelayed(refreshRunnable, 300)
        } else {
            mBinding.layoutLogin.visibility = View.VISIBLE
            mBinding.tvEmpty.visibility = View.GONE
            mBinding.btnEdit.visibility = View.GONE
        }
    }

    /**
     * Registers the two listeners that onDestroy removes, routes every button through onClick and
     * wires the adapter's row callbacks.
     */
    private fun bindListeners() {
        UserHelper.addListener(userInfoListener)
        RedDotManager.getInstance().addListener(redDotListener)
        mBinding.btnCancel.setOnClickListener(this)
        mBinding.btnDeleteAll.setOnClickListener(this)
        mBinding.ivCloseNotify.setOnClickListener(this)
        mBinding.layoutNotify.setOnClickListener(this)
        mBinding.layoutUpdate.setOnClickListener(this)
        mBinding.ivCloseUpdate.setOnClickListener(this)
        mBinding.btnEdit.setOnClickListener(this)
        mBinding.btnDelete.setOnClickListener(this)
        setNotificationClickListener()
        refreshRedDot()
        adapter?.setOnRoomLongClickListener { room, _ -> showRoomOptionsDialog(room!!) }
        // Opens the chat only when the fragment is attached and the room has a peer id; any
        // exception is reported to CrashReport instead of crashing.
        adapter?.setOnRoomClickListener { room, _ ->
            try {
                val act = activity
                if (act != null && room != null) {
                    val peerId = room.peerId
                    if (peerId != null) {
                        ChatDetailActivity.start(act, peerId)
                    }
                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }
        }
    }

    /**
     * Started with NOTIFICATION_REQUEST, so onActivityResult can refresh the red dot when the user
     * returns.
     */
    private fun setNotificationClickListener() {
        adapter?.setOnNotificationClickListener {
            val intent = Intent(requireContext(), NotificationCenterActivity::class.java)
            startActivityForResult(intent, NOTIFICATION_REQUEST)
        }
    }

    /**
     * Items map by index; choosing the delete entry, index 0, removes the room with isSingle true.
     */
    private fun showRoomOptionsDialog(roomInfo: ConversationInfo) {
        val items = arrayOf<CharSequence>(getString(R.string.delete))
        AlertDialog.Builder(activity)
            .setItems(items) { _, which ->
                when (which) {
                    0 -> {
                        val rid = roomInfo.roomId
                        deleteRoom(rid, true)
                    }
                    1 -> {
                        removeFriendAndRoom(roomInfo)
                    }
                }
            }
            .show()
    }

    private fun setupBanner() {
        WindowUtils.applyInsets(requireActivity(), mBinding.layoutRoot)
    }

    /**
     * The peer uid is derived from the room id through AppUtils.toUid, blacklisted, and then the
     * room is deleted.
     */
    private fun removeFriendAndRoom(roomInfo: ConversationInfo) {
        val peerId = AppUtils.toUid(roomInfo.roomId)
        removeFriend(peerId)
        val rid = roomInfo.roomId
        deleteRoom(rid, true)
    }

    /**
     * The outcome is only logged, by FriendOpCallback.
     */
    private fun removeFriend(peerId: String) {
        FriendHelper.getInstance().addToBlackList(peerId, FriendOpCallback())
    }

    /**
     * Entering edit mode shows the edit bar with delete disabled until something is selected. In
     * both directions the selection is cleared, so each edit session starts empty.
     */
    private fun toggleEditMode() {
        isEditMode = !isEditMode
        adapter?.setEditMode(isEditMode)
        if (isEditMode) {
            mBinding.layoutEdit.visibility = View.VISIBLE
            updateDeleteButton(false)
        } else {
            mBinding.layoutEdit.visibility = View.GONE
        }
        adapter?.selectedIds?.clear()
    }

    /**
     * The permission banner appears only while notifications are disabled; onResume re-checks it
     * every time.
     */
    private fun updateNotifyBanner() {
        val enabled = NotificationHelper.isEnabled(activity)
        if (enabled) {
            mBinding.layoutNotify.visibility = View.GONE
        } else {
            mBinding.layoutNotify.visibility = View.VISIBLE
        }
    }

    private fun confirmDeleteAll() {
        AppUtils.showConfirmDialog(activity,
            getString(R.string.hint),
            getString(R.string.delete_all_chats),
            object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    // A nonempty, open cursor has its ids deleted in the background before edit
                    // mode is left and the list reloads. Otherwise edit mode is left and the list
                    // reloads at once. For example, 3 rows yield 3 ids, each deleted with isSingle
                    // false.
                    val cursor = adapter?.cursor
                    val count = cursor?.count
                    val isClosed = cursor?.isClosed
                    // A null count, meaning no adapter or no cursor, skips the branch, so isClosed
                    // is non-null inside it.
                    if (count != null && count != 0) {
                        if (!isClosed!!) {
                            // Room ids are read here on the UI thread, before a loader restart
                            // can close the cursor.
                            val rids = ArrayList<String?>()
                            for (pos in 0 until count) {
                                // A row whose move fails is skipped, so the id list can be shorter
                                // than count.
                                if (cursor!!.moveToPosition(pos)) {
                                    val roomIdIndex = cursor.getColumnIndexOrThrow("room_id")
                                    rids.add(cursor.getString(roomIdIndex))
                                }
                            }
                            // 在异步线程下删除所有会话
                            AsyncTask.execute {
                                // Runs on a background thread over the collected ids, so closing
                                // the cursor on the UI thread does not affect the loop.
                                for ((pos, rid) in rids.withIndex()) {
                                    val success = true
                                    AppUtils.logDebug(TAG, " pos = $pos")
                                    AppUtils.logDebug(TAG, " success = $success")
                                    if (success) {
                                        deleteRoom(rid!!, false)
                                    }
                                }
                                // UI work happens only while the activity is alive, and it
                                // switches back to the activity's UI thread.
                                if (AppUtils.isActivityAlive(activity)) {
                                    activity?.runOnUiThread {
                                        toggleEditMode()
                                        handler.post(refreshRunnable)
                                    }
                                }
                            }
                            // Returning here stops the fallback below from toggling edit mode a
                            // second time.
                            return
                        }
                    }
                    toggleEditMode()
                    handler.post(refreshRunnable)
                }
            }, null)
    }

    /**
     * The local conversation is deleted first, using the current token. The IM deletion is skipped
     * when TencentImHelper is not logged in, so local removal still happens.
     */
    private fun deleteRoom(rid: String, isSingle: Boolean) {
        CrossFadeFactory.create().deleteConversation(activity?.contentResolver, rid, currentUserToken, isSingle)
        if (!TencentImHelper.getInstance().loggedIn) {
            return
        }
        TencentImHelper.getInstance().deleteConversation(rid)
    }

    /**
     * Iterates over a copy of the selected ids, so clearing the selection in toggleEditMode cannot
     * disturb the loop; count is read first and compared with each position.
     */
    private fun startDeleteSelected() {
        AsyncTask.execute {
            val count = adapter?.selectedIds!!.size
            // 在异步线程下删除所选会话，只有最后一个会话的最后一个参数为 true
            for ((pos, rid1) in ArrayList(adapter?.selectedIds!!).withIndex()) {
                CrossFadeFactory.create().deleteConversation(activity?.contentResolver, rid1, currentUserToken, pos == count - 1)
                TencentImHelper.getInstance().deleteConversation(rid1)
            }
            if (AppUtils.isActivityAlive(activity)) {
                activity?.runOnUiThread {
                    toggleEditMode()
                    handler.post(refreshRunnable)
                }
            }
        }
    }

    /**
     * Reads the lateinit userId, so refreshUserState must have taken its logged-in branch first.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return CrossFadeFactory.create().createCursorLoader(activity, userId)
    }

    /**
     * Does nothing once the activity is gone. A nonempty cursor shows the content and the edit
     * button and is swapped into the adapter; a null or empty one hides the content layout and the
     * edit button.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (!AppUtils.isActivityAlive(activity)) {
            return
        }
        if (data != null && data.count != 0) {
            mBinding.btnEdit.visibility = View.VISIBLE
            mBinding.tvEmpty.visibility = View.GONE
            mBinding.recyclerView.visibility = View.VISIBLE
            mBinding.layoutContent.visibility = View.VISIBLE
            try {
                adapter?.swapCursor(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            mBinding.tvEmpty.visibility = View.GONE
            mBinding.tvEmpty.text = getString(R.string.no_bottle)
            mBinding.recyclerView.visibility = View.VISIBLE
            mBinding.btnEdit.visibility = View.GONE
            mBinding.layoutContent.visibility = View.GONE
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}
    /**
     * Only RESULT_OK matters: a returning login re-checks the login state, and a returning
     * notification center refreshes the red dot.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                refreshUserState()
            }
        } else if (requestCode == NOTIFICATION_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                refreshRedDot()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = inflateBinding(inflater, layoutRes, container) as FragmentChatListBinding
        initView(mBinding.root)
        return mBinding.root
    }

    /**
     * Edit and cancel both toggle edit mode, so cancel acts like a second press of edit.
     */
    override fun onClick(v: View?) {
        if (mBinding.btnEdit == v) {
            toggleEditMode()
        } else if (v == mBinding.btnDelete) {
            startDeleteSelected()
        } else if (v == mBinding.btnCancel) {
            toggleEditMode()
        } else if (v == mBinding.btnDeleteAll) {
            confirmDeleteAll()
        } else if (v == mBinding.layoutNotify) {
            // The answer arrives in onRequestPermissionsResult, which hides the banner when
            // permission is granted.
            NotificationHelper.requestPermission(requireActivity(), PERMISSION_REQUEST)
        } else if (v == mBinding.ivCloseNotify) {
            mBinding.layoutNotify.visibility = View.GONE
        } else if (v == mBinding.layoutUpdate) {
            // The update banner hides once tapped, and the tap is logged.
            VersionUtil.checkUpdate(activity)
            mBinding.layoutUpdate.visibility = View.GONE
            Analytics.logEvent("update_apk", activity)
        } else if (v == mBinding.ivCloseUpdate) {
            mBinding.layoutUpdate.visibility = View.GONE
        }
    }

    /**
     * Drops pending refreshes so refreshRunnable cannot run after destruction; any failure during
     * cleanup is reported rather than thrown.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            LoaderManager.getInstance(this).destroyLoader(0)
            UserHelper.removeListener(userInfoListener)
            RedDotManager.getInstance().removeListener(redDotListener)
            handler.removeCallbacks(refreshRunnable)
        } catch (e: Throwable) {
            CrashReport.postCatchedException(e)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST) {
            // Only the first grant result decides.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mBinding.layoutNotify.visibility = View.GONE
                Analytics.logEvent("open_notify", activity)
            }
        }
    }

    /**
     * Redraws rows and re-checks the banner on every resume, since permission may have changed
     * outside the app.
     */
    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
        updateNotifyBanner()
    }

    /**
     * Distinct request codes keep the login, notification-center and permission result paths
     * apart.
     */
    companion object {

        private const val TAG = "ChatListActivity"

        private const val LOGIN_REQUEST = 101

        private const val NOTIFICATION_REQUEST = 102

        private const val PERMISSION_REQUEST = 103

    }
}
