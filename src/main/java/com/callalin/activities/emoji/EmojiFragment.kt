/*
 * Shows one emoji category as a grid with pull-to-refresh and load-more, driven by the Msg tags
 * that EmojiVm posts. onViewCreated builds the grid and its listeners, hands categoryInfo to the
 * view model and asks for the first page. Every answer closes both the refresh and load-more
 * indicators before the tag decides what happens next. endReached stops further load-more requests
 * after an empty next page, until a refresh clears it.
 */
package com.callalin.activities.emoji

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseVM.Msg
import com.callalin.activities.base.BaseViewHolder
import com.callalin.activities.base.BaseVmFragment
import com.callalin.entity.GifCategoryInfo
import com.callalin.entity.GifInfo
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentEmojiBinding
import imageloader.ImageLoader
import utils.AppUtils

/**
 * One page of EmojiPagerActivity: the emoji of one category in a grid. Tapping one ends the
 * activity with RESULT_OK and the emoji's url as "bottle_res".
 */
class EmojiFragment : BaseVmFragment() {
    private lateinit var viewModel: EmojiVm
    private lateinit var mBinding: FragmentEmojiBinding
    /**
     * Set when a next page comes back empty, and cleared by a refresh.
     */
    private var endReached = false

    /** Set before the page is shown. */
    var categoryInfo: GifCategoryInfo? = null

    val categoryName: String? get() = categoryInfo?.categoryName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = inflateBinding(inflater, R.layout.fragment_emoji, container)
        viewModel = getViewModel(this, EmojiVm::class.java)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The number of columns comes from the gif_count integer resource.
        mBinding.recyclerView.layoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.gif_count))
        val adapter = EmojiAdapter(requireContext())
        adapter.setItemClickListener { gifInfo, _ -> gifInfo?.let { pick(it) } }
        mBinding.recyclerView.adapter = adapter
        observeData(adapter)
        mBinding.refreshLayout.setOnRefreshListener {
            endReached = false
            viewModel.loadEmojis(false)
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            if (endReached) {
                // Finishing load-more right away, without a request, stops the footer from
                // spinning once the end is reached.
                mBinding.refreshLayout.finishLoadMore(true)
            } else {
                viewModel.loadEmojis(true)
            }
        }
        // categoryInfo has to be set by this point, because this is the only place it is handed to
        // the view model.
        viewModel.setCategory(categoryInfo)
        viewModel.loadEmojis(false)
        // The loading tip stays until the first page answers.
        mBinding.tvTip.text = getString(R.string.loading)
    }

    private fun pick(gifInfo: GifInfo) {
        // If the fragment is no longer attached to an activity, the tap does nothing.
        val activity = activity ?: return
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("bottle_res", gifInfo.emojiUrl))
        activity.finish()
    }

    private fun observeData(adapter: EmojiAdapter) {
        viewModel.liveData.observe(viewLifecycleOwner) { result: Msg ->
            mBinding.refreshLayout.finishRefresh(true)
            mBinding.refreshLayout.finishLoadMore(true)
            when (result.tag) {
                "get_emoji_success" -> {
                    @Suppress("UNCHECKED_CAST")
                    val emojiList = result.obj as MutableList<GifInfo>
                    // An empty first page shows the no-emoji tip and leaves the adapter's items as
                    // they were.
                    if (emojiList.isEmpty()) {
                        mBinding.tvTip.visibility = View.VISIBLE
                        mBinding.tvTip.text = getString(R.string.no_emoji)
                    } else {
                        mBinding.tvTip.visibility = View.GONE
                        adapter.setItems(emojiList)
                    }
                }
                "get_emoji_more_success" -> {
                    @Suppress("UNCHECKED_CAST")
                    val emojiList = result.obj as MutableList<GifInfo>
                    adapter.addItems(emojiList)
                    // An empty page still goes through addItems; it is the end flag that stops
                    // later requests.
                    if (emojiList.isEmpty()) endReached = true
                }
                "get_emoji_error" -> AppUtils.showError(activity, result.obj)
            }
        }
    }

    private class EmojiAdapter(context: Context) : BaseRecyclerAdapter<GifInfo, EmojiAdapter.Holder>(context) {
        override fun onBindItemView(holder: Holder, position: Int) {
            ImageLoader.getInstance(context).loadImage(holder.imageView, items[position].emojiUrl)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_emoji, parent, false))
        }

        class Holder(itemView: View) : BaseViewHolder(itemView) {
            /**
             * The !! fails at once if adapter_emoji has no imageView.
             */
            val imageView: ImageView = itemView.findViewById<ImageView>(R.id.imageView)!!
        }
    }
}
