/*
 * Shows a list of media passed in the launching intent as full-screen, horizontally paged pages,
 * starting at a given index and showing an index/total counter. onCreate must run initData before
 * initRecyclerView, since the adapter and the first scroll use mediaList and currentPosition.
 * initRecyclerView must run before initListeners, which touches the lateinit adapter. The counter
 * is rewritten whenever scrolling settles, and tapping an image or the back button closes the
 * screen with a fade transition.
 */
package com.callalin.activities.moments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.callalin.activities.base.BaseVmActivity
import com.callalin.entity.MediaInfo
import com.callalin.interfaces.ItemClickListener
import com.callalin.widget.SpeedyLinearLayoutManager
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityMomentsPreviewBinding
import utils.AppUtils
import utils.WindowUtils

class MomentsPreviewActivity : BaseVmActivity(), View.OnClickListener {
    companion object {
        private const val TAG = "MomentsPreviewActivity"
    }

    private lateinit var mBinding: ActivityMomentsPreviewBinding
    private var mediaList: ArrayList<MediaInfo> = ArrayList()
    /**
     * Zero-based index of the page shown; the counter displays it plus one.
     */
    private var currentPosition = 0
    private lateinit var momentsPreviewAdapter: MomentsPreviewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = inflateBinding(this, R.layout.activity_moments_preview)
        initData()
        initRecyclerView()
        setupSystemBars()
        initListeners()
    }

    private fun setupSystemBars() {
        WindowUtils.fitStatusBar(this, mBinding.layoutRoot)
        WindowUtils.fitNavigationBar(this, mBinding.layoutRoot)
    }

    fun initRecyclerView() {
        momentsPreviewAdapter = MomentsPreviewAdapter(this)
        val imageLayoutManager =
            SpeedyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBinding.recyclerView.layoutManager = imageLayoutManager
        momentsPreviewAdapter.setItems(
            mediaList
        )
        mBinding.recyclerView.adapter = momentsPreviewAdapter
        // Snaps each fling to a single page, so scrolling comes to rest on one item at a time.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(mBinding.recyclerView)
        mBinding.recyclerView.scrollToPosition(currentPosition)
        // With current_pos 2 and five items, the counter reads 3/5.
        mBinding.positionText.text = String.format("%s/%s", currentPosition + 1, mediaList.size)
    }

    fun initListeners() {
        mBinding.backButton.setOnClickListener(this)
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                AppUtils.log(
                    TAG,
                    "onScrollStateChanged state =$newState"
                )
                // Reads the position only once the snap has finished, so the counter does not step
                // through intermediate pages; the last visible item is taken as the current page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val linearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager?
                    currentPosition = linearLayoutManager!!
                        .findLastVisibleItemPosition()
                    mBinding.positionText.text =
                        String.format("%s/%s", currentPosition + 1, mediaList.size)
                }
            }
        })
        // Tapping an image anywhere in the pager closes the preview, the same as the back button.
        momentsPreviewAdapter.setItemClickListener(object : ItemClickListener<MediaInfo> {
            override fun onClick(item: MediaInfo, pos: Int) {
                onBackPressed()
            }
        })
    }

    override fun initData() {
        // Falls back to the first page when no index is passed; a missing media_list extra throws
        // here because of the non-null assertion.
        currentPosition = intent.getIntExtra("current_pos", 0)
        mediaList =
            intent.getParcelableArrayListExtra("media_list")!!
    }

    /**
     * Applies the fade animation to each close path, since both the back button and image taps
     * route through this method.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_anim_fade_in, R.anim.activity_anim_fade_out)
    }

    override fun onClick(v: View?) {
        if (v == mBinding.backButton) {
            onBackPressed()
        }
    }
}
