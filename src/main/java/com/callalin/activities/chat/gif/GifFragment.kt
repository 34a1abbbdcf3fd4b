/*
 * Shows one page of GIFs for a single category. The category and click listener must be set before
 * the view is created, because onViewCreated passes the category to GifVm and starts the first
 * load. Results arrive as Msg objects on the view model's liveData. A first-page result replaces
 * the adapter's items or shows the no-emoji tip, while a more-results result appends items and,
 * when it is empty, marks the end so later load-more gestures only close the footer.
 * Pull-to-refresh clears that mark and reloads from the start.
 */
package com.callalin.activities.chat.gif

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.callalin.activities.base.BaseVM.Msg
import com.callalin.activities.base.BaseVmFragment
import com.callalin.entity.GifCategoryInfo
import com.callalin.entity.GifInfo
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentEmojiBinding
import utils.AppUtils

class GifFragment : BaseVmFragment() {
    private lateinit var viewModel: GifVm
    private lateinit var mBinding: FragmentEmojiBinding
    private var adapter: GifAdapter? = null
    private var categoryInfo: GifCategoryInfo? = null
    private var clickListener: GifClickListener? = null
    /**
     * Set once a load-more page comes back empty. The load-more listener checks it, and only a
     * refresh clears it.
     */
    private var endReached = false

    val categoryName: String? get() = categoryInfo?.categoryName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = inflateBinding(inflater, R.layout.fragment_emoji, container)
        viewModel = getViewModel(this, GifVm::class.java)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The number of grid columns comes from the gif_count integer resource.
        val layoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.gif_count))
        mBinding.recyclerView.setLayoutManager(layoutManager)
        adapter = GifAdapter(activity)
        // Clicks go to whichever listener was set, and the !! fails if the base adapter reports a
        // null item.
        adapter?.setItemClickListener { gifInfo, i -> clickListener?.onGifClick(gifInfo!!) }
        mBinding.recyclerView.setAdapter(adapter)
        observeData(adapter)
        //下拉刷新
        mBinding.refreshLayout.setOnRefreshListener { v ->
            endReached = false
            viewModel.loadEmojis(false)
        }
        mBinding.refreshLayout.setOnLoadMoreListener { v ->
            if (endReached) {
                mBinding.refreshLayout.finishLoadMore(true)
            } else {
                viewModel.loadEmojis(true)
            }
        }
        // categoryInfo is still null here if setCategoryInfo was not called before the view was
        // created.
        viewModel.setCategory(categoryInfo)
        viewModel.loadEmojis(false)
        mBinding.tvTip.text = getString(R.string.loading)
    }

    private fun observeData(adapter: GifAdapter?) {
        val liveData = viewModel.liveData
        // Every message ends both the refresh and load-more animations before it is routed by tag,
        // so an error result also stops the spinners.
        liveData.observe(viewLifecycleOwner, { result: Msg ->
            mBinding.refreshLayout.finishRefresh(true)
            mBinding.refreshLayout.finishLoadMore(true)
            when (result.tag) {
                "get_emoji_success" -> {
                    val emojiList = result.obj as MutableList<GifInfo>
                    if (AppUtils.isEmpty(emojiList)) {
                        mBinding.tvTip.visibility = View.VISIBLE
                        mBinding.tvTip.text = getString(R.string.no_emoji)
                    } else {
                        mBinding.refreshLayout.visibility = View.VISIBLE
                        mBinding.tvTip.visibility = View.GONE
                        adapter?.setItems(emojiList)
                    }
                }
                "get_emoji_more_success" -> {
                    val emojiList = result.obj as MutableList<GifInfo>
                    adapter?.addItems(emojiList)
                    if (emojiList.isEmpty()) endReached = true
                }
                "get_emoji_error" -> AppUtils.showError(activity, result)
            }
        })
    }

    fun setCategoryInfo(categoryInfo: GifCategoryInfo) {
        this.categoryInfo = categoryInfo
    }

    fun setClickListener(clickListener: GifClickListener?) {
        this.clickListener = clickListener
    }
}
