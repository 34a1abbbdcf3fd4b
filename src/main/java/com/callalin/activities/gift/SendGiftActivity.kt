/*
 * Shows a bottom-anchored gift picker with one pager tab per gift category, plus the user's coin
 * balance. onCreate registers the observer before asking SendGiftVm for categories and the
 * balance, and the replies arrive as tagged messages. Each category becomes a GiftListFragment
 * that receives this activity's intent extras. After a successful return from BuyCoinActivity, the
 * balance is reloaded.
 */
package com.callalin.activities.gift

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.charge.BuyCoinActivity
import com.callalin.entity.GiftCategoryInfo
import com.callalin.widget.CommonPagerTabAdapter
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivitySendGiftBinding
import utils.AppUtils

class SendGiftActivity : BaseVmActivity() {
    companion object

    private lateinit var mBinding: ActivitySendGiftBinding
    private lateinit var viewModel: SendGiftVm
    private lateinit var giftTabAdapter: CommonPagerTabAdapter
    /**
     * Filled by setupTabs and also read by refreshFragments, so it stays empty until categories
     * arrive.
     */
    private val fragments: MutableList<GiftListFragment> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivitySendGiftBinding = inflateBinding(this, R.layout.activity_send_gift)
        // Exposes this activity to the layout's data binding, so the layout can call its public
        // methods.
        binding.listener = this
        viewModel = getViewModel(this, SendGiftVm::class.java)
        mBinding = binding
        setupWindow()
        observeViewModel()
        viewModel.loadGiftCategories()
        viewModel.loadCoinBalance()
    }

    private fun observeViewModel() {
        viewModel.liveData.observe(this, { msg ->
            when (msg.tag) {
                "error" -> {
                    AppUtils.showError(this, msg.obj)
                }
                "get_gift_category_success" -> {
                    val data = msg.obj as List<GiftCategoryInfo>
                    setupTabs(data)
                }
                "get_coin_balance_success" -> {
                    // An unchecked cast that relies on the view model posting an Int with this
                    // tag.
                    val balance = msg.obj as Int
                    if (balance != 0) {
                        mBinding.coinBalance.text = balance.toString()
                    } else {
                        mBinding.coinBalance.text = "0"
                    }
                }
            }
        })
    }

    private fun setupTabs(list: List<GiftCategoryInfo>) {
        // With no categories, no adapter is set and the pager stays empty.
        if (AppUtils.isEmpty(list)) return
        giftTabAdapter = CommonPagerTabAdapter(supportFragmentManager)
        // Slots are first set to an empty string and then to each category's name in list order,
        // so title i matches fragment i.
        val titles = arrayOfNulls<String>(list.size)
        for (index in titles.indices) {
            titles[index] = ""
        }
        var index = 0
        list.forEach {
            val fragment = GiftListFragment()
            fragment.arguments = intent.extras
            fragments.add(fragment)
            titles[index] = it.giftCategoryName
            fragment.setCategoryId(it.giftCategoryId)
            index++
        }
        giftTabAdapter.setFragments(fragments)
        giftTabAdapter.setTitles(titles.requireNoNulls())
        mBinding.pager.adapter = giftTabAdapter
        // One more than the page count. For example, 4 categories give a limit of 5, so every
        // category page stays attached while swiping.
        mBinding.pager.offscreenPageLimit = fragments.size + 1
        mBinding.tab.setupWithViewPager(mBinding.pager)
    }

    private fun setupWindow() {
        // Full width with content height, anchored to the bottom of the screen over a transparent
        // background.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setWindowAnimations(R.style.share_anim)
    }

    fun openBuyCoin() {
        // Request code 101 is the one onActivityResult checks.
        startActivityForResult(Intent(this, BuyCoinActivity::class.java), 101)
    }

    fun refreshFragments() {
        for (fragment in fragments) {
            // Clears the selection in every category page created by setupTabs.
            fragment.resetSelectedPosition()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The balance is refetched only when the purchase screen returns RESULT_OK for request
        // 101.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            viewModel.loadCoinBalance()
        }
    }
}
