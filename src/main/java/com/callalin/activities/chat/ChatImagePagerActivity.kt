/*
 * Shows one chat room's image messages as a horizontal pager, fed by a cursor loader. initData
 * reads the room id and an optional image message from the intent. initView binds the layout and
 * starts loader 0 only when a room id is present, and onLoadFinished swaps each new cursor into
 * the adapter. The thumbnail button opens ChatImageThumbnailActivity for a result whose target_pos
 * is scrolled to once this screen returns. recycleData tears down the loader and the adapter.
 */
package com.callalin.activities.chat

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.callalin.activities.base.BaseActivity
import com.callalin.util.UserHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityChatImagePagerBinding
import da.CursorMessageParser
import utils.AppUtils
import utils.WindowUtils

@StabilityInferred(parameters = 0)
class ChatImagePagerActivity : BaseActivity(), LoaderManager.LoaderCallbacks<Cursor> {
    private lateinit var binding: ActivityChatImagePagerBinding
    private var adapter: ChatImagePagerAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var roomId: String? = null
    private var chatVersion: String? = null
    private var pendingScroll = false
    private var imageMessage: String? = null
    private val logTag = "ChatImagePagerActivity"

    /**
     * -1 means no position has been recorded; it equals RecyclerView.NO_POSITION, which the scroll
     * listener stores when no item is fully visible.
     */
    private var firstVisiblePos = -1
    /**
     * Matches the result in onActivityResult to the thumbnail request.
     */
    private val requestCode = 101

    private fun applyWindowPadding() {
        WindowUtils.fitStatusBar(this, binding.layoutRoot)
        WindowUtils.fitNavigationBar(this, binding.layoutRoot)
    }

    /**
     * Records the first fully visible page only once scrolling settles, so positions from the
     * middle of a fling are never stored.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                firstVisiblePos = layoutManager!!.findFirstCompletelyVisibleItemPosition()
            }
        }
    }

    private fun scrollRecyclerTo(pos: Int) {
        AppUtils.log(logTag, "scrollToPosition $pos")
        binding.recyclerView.scrollToPosition(pos)
    }

    private fun setupRecyclerView() {
        adapter = ChatImagePagerAdapter(this, binding.recyclerView)
        layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        binding.recyclerView.also {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }.also {
            // PagerSnapHelper snaps each fling to a single item, so the horizontal list pages one
            // image at a time.
            PagerSnapHelper().attachToRecyclerView(it)
        }

    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener(this::onBackClicked)
        binding.thumbnailButton.setOnClickListener(this::onThumbnailClicked)
        AppUtils.setStatusBarColor(this, resources.getColor(R.color.black))
    }

    private fun onBackClicked(view: View?) {
        finish()
    }


    private fun onThumbnailClicked(view: View?) {
        val intent = Intent(mActivity, ChatImageThumbnailActivity::class.java)
        intent.putExtra("room_id", roomId)
        startActivityForResult(intent, requestCode)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return CursorMessageParser.getInstance().createImageCursorLoader(
            applicationContext,
            roomId,
            UserHelper.getUid(this)
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        // Results arriving after the activity is gone, and empty cursors, are dropped, and the
        // adapter keeps its current cursor.
        if (!AppUtils.isActivityAlive(mActivity)) return

        if (cursor == null || cursor.count == 0) {
            return
        }

        AppUtils.log(logTag, "onFinish firstVisiblePos $firstVisiblePos")

        adapter?.swapCursor(cursor)
        // The requested image goes to the adapter on the first load only. Clearing it to "" lets
        // later reloads fall through to the position restore instead of repeating it.
        if (!imageMessage.isNullOrEmpty()) {
            adapter?.loadMessageAsync(imageMessage)
            imageMessage = ""
        } else if (firstVisiblePos != -1 && pendingScroll) {
            binding.recyclerView.scrollToPosition(firstVisiblePos)
            pendingScroll = false
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }


    override fun initData() {
        val bundle = intent
        if (bundle != null) {
            roomId = bundle.getStringExtra("room_id")
            imageMessage = bundle.getStringExtra("image_message")
            chatVersion = bundle.getStringExtra("chat_version")
        }
    }


    override fun initView() {

        // FLAG_SECURE keeps the window content out of screenshots and screen recordings when
        // canScreenshot returns false.
        if (!AppUtils.canScreenshot()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // The binding must be assigned before the setup calls below, since each reads the lateinit
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_image_pager)
        setupClickListeners()
        setupRecyclerView()
        applyWindowPadding()
        if (!TextUtils.isEmpty(roomId)) {
            LoaderManager.getInstance(this).initLoader(0, null, this)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppUtils.log(logTag, "onActivityResult $requestCode")
        if (requestCode == this.requestCode) {
            // Leaving the thumbnail screen with back sets no RESULT_OK, so the pager stays where
            // it was.
            if (resultCode != RESULT_OK || data == null) return
            val targetPos = data.getIntExtra("target_pos", -1)
            if (targetPos == -1) {
                return
            }
            // The scroll is posted to the RecyclerView's queue so it runs after result delivery
            // rather than during it.
            binding.recyclerView.post {
                scrollRecyclerTo(targetPos)
            }

        }


    }


    override fun onResume() {
        super.onResume()
        pendingScroll = false
    }

    override fun recycleData() {
        binding.recyclerView.removeOnScrollListener(scrollListener)
        LoaderManager.getInstance(this).destroyLoader(0)
        adapter?.release()
    }

}
