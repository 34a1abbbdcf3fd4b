/*
 * Lists a chat room's image messages in a three-column grid and returns the tapped item's position
 * to the caller. The cursor comes from the same createImageCursorLoader call, room id and uid as
 * in ChatImagePagerActivity, so the pager uses the returned target_pos directly as a page
 * position. The loader starts only when room_id is non-empty, and recycleData destroys it and
 * releases the adapter.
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
import androidx.recyclerview.widget.GridLayoutManager
import com.callalin.activities.base.BaseActivity
import com.callalin.entity.message.ImageMessage
import com.callalin.interfaces.ItemClickListener
import com.callalin.util.UserHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityChatImageThumbnailBinding
import da.CursorMessageParser
import utils.AppUtils

@StabilityInferred(parameters = 0)
class ChatImageThumbnailActivity : BaseActivity(), LoaderManager.LoaderCallbacks<Cursor> {
    private lateinit var binding: ActivityChatImageThumbnailBinding
    private var adapter: ChatImageThumbnailAdapter? = null
    private var roomId: String? = null

    private val logTag = "ChatImageThumbnailActivity"

    private fun setupRecyclerView() {
        adapter = ChatImageThumbnailAdapter(this)
        adapter!!.setItemClickListener(itemClickListener)
        binding.recyclerView.also {
            it.layoutManager = GridLayoutManager(this, 3)
            it.adapter = adapter
        }
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener(this::onBackClicked)
        AppUtils.setStatusBarColor(this, resources.getColor(R.color.black))
    }

    private fun onBackClicked(view: View?) {
        finish()
    }

    private val itemClickListener = ItemClickListener { data: ImageMessage?, pos: Int ->
        onImageSelected(data, pos)
    }

    /**
     * Only the adapter position is returned and the ImageMessage is unused. Leaving by the back
     * button sets no result, which the caller treats as cancelled.
     */
    private fun onImageSelected(data: ImageMessage?, pos: Int) {
        val intent = Intent()
        intent.putExtra("target_pos", pos)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return CursorMessageParser.getInstance().createImageCursorLoader(
            applicationContext,
            roomId,
            UserHelper.getUid(this)
        )
    }

    /**
     * Results for a dead activity and empty cursors are ignored, so the grid keeps its previous
     * cursor.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        if (!AppUtils.isActivityAlive(mActivity)) return
        if (cursor == null || cursor.count == 0) {
            return
        }
        adapter?.swapCursor(cursor)
    }

    /**
     * Unlike the pager, a reset clears the adapter's cursor, so the adapter stops reading a cursor
     * the loader is about to close.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
        adapter?.swapCursor(null)
    }

    override fun initData() {
        val bundle = intent
        if (bundle != null) {
            roomId = bundle.getStringExtra("room_id")
        }
    }

    override fun initView() {

        if (!AppUtils.canScreenshot()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_image_thumbnail)
        setupClickListeners()
        setupRecyclerView()

        if (!TextUtils.isEmpty(roomId)) {
            LoaderManager.getInstance(this).initLoader(0, null, this)
        }

    }

    override fun recycleData() {
        LoaderManager.getInstance(this).destroyLoader(0)
        adapter?.release()
    }

}
