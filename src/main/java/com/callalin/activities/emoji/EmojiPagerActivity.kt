/*
 * Shows emoji categories as tabs over a pager, with one EmojiFragment per category. onCreate binds
 * the layout, attaches an EmojiPagerAdapter to the pager, links the tabs to the pager and asks
 * GifPagerVm to load categories, then observes that view model's liveData. When a
 * "get_category_success" message arrives, handleCategories builds a fragment and a tab for each
 * category and hands the fragments to the adapter; an error message is shown through AppUtils.
 * LiveData gives an observer its latest value once it is active, so a result set before
 * observeViewModel runs still reaches handleCategories.
 */
package com.callalin.activities.emoji

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.chat.gif.GifPagerVm
import com.callalin.entity.GifCategoryInfo
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityEmojiPagerBinding
import utils.AppUtils

class EmojiPagerActivity : BaseVmActivity() {

    private lateinit var binding: ActivityEmojiPagerBinding
    private lateinit var viewModel: GifPagerVm
    private lateinit var adapter: EmojiPagerAdapter

    private fun handleCategories(msg: BaseVM.Msg) {
        when (msg.tag) {
            "get_category_success" -> {
                // The payload is cast without a check, so any other type under this tag throws
                // here.
                val list = msg.obj as MutableList<GifCategoryInfo>
                val fragments = arrayListOf<EmojiFragment>()
                list.forEach {
                    val fragment = EmojiFragment()
                    // Each fragment gets its category before the adapter can create its page, so
                    // the page knows what to load.
                    fragment.categoryInfo = it
                    fragments.add(fragment)

                    binding.tabs.addTab(binding.tabs.newTab().setText(it.categoryName))
                }
                // The whole fragment list is passed at once; an empty list leaves the pager with
                // no pages.
                adapter.setFragments(fragments)
            }
            "get_category_error" -> {
                AppUtils.showError(this, msg)
            }
        }
    }

    private fun onBackClicked(view: View?) {
        onBackPressed()
    }

    fun observeViewModel() {
        viewModel.liveData.observe(this, Observer {
            handleCategories(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = this.inflateBinding<ActivityEmojiPagerBinding>(this, R.layout.activity_emoji_pager)
        viewModel = getViewModel(this, GifPagerVm::class.java)
        this.binding = binding

        adapter = EmojiPagerAdapter(supportFragmentManager)
        binding.pager.adapter = adapter
        viewModel.loadCategories()

        binding.tabs.setupWithViewPager(binding.pager)

        binding.ivBack.setOnClickListener {
            onBackClicked(it)
        }

        observeViewModel()
    }
}
