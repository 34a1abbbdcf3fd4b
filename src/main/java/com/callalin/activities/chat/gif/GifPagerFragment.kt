/*
 * Hosts a tabbed pager of GIF categories. onViewCreated attaches a GifPagerAdapter, asks
 * GifPagerVm to load categories, and observes its liveData. On success, one GifFragment per
 * category is built with the current click listener and handed to the adapter. On error, the
 * message is shown. setClickListener must be called before categories arrive, because each page
 * copies the listener when it is built.
 */
package com.callalin.activities.chat.gif

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callalin.activities.base.BaseVmFragment
import com.callalin.entity.GifCategoryInfo
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentGifPagerBinding
import utils.AppUtils

class GifPagerFragment : BaseVmFragment() {
    private var clickListener: GifClickListener? = null
    private lateinit var viewModel: GifPagerVm
    private lateinit var mBinding: FragmentGifPagerBinding
    private lateinit var gifPagerAdapter: GifPagerAdapter

    private fun observeCategories() {
        val liveData = viewModel.liveData
        liveData.observe(viewLifecycleOwner, {
            if (it.tag == "get_category_success") {
                val categories = it.obj as MutableList<GifCategoryInfo>
                bindFragments(categories)
            } else if (it.tag == "get_category_error") AppUtils.showError(requireActivity(), it)
        })
    }

    private fun bindFragments(categories: List<GifCategoryInfo>) {
        val fragments = ArrayList<Any>()
        // Setting the limit to the category count keeps every page alive, so each page keeps its
        // loaded grid when swiped away. With 5 categories, all 5 pages stay retained.
        mBinding.viewPager.offscreenPageLimit = categories.size
        for (categoryInfo in categories) {
            val fragment = GifFragment()
            fragment.setCategoryInfo(categoryInfo)
            fragments.add(fragment)
            fragment.setClickListener(clickListener)
            val tab = mBinding.tabLayout.newTab().setText(categoryInfo.categoryName)
            mBinding.tabLayout.addTab(tab)
        }
        gifPagerAdapter.setFragments(fragments)
    }

    fun setClickListener(clickListener: GifClickListener?) {
        this.clickListener = clickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = inflateBinding(inflater, R.layout.fragment_gif_pager, container)
        viewModel = getViewModel(this, GifPagerVm::class.java)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        gifPagerAdapter = GifPagerAdapter(childFragmentManager)
        mBinding.viewPager.adapter = gifPagerAdapter
        viewModel.loadCategories()
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        observeCategories()
    }
}
