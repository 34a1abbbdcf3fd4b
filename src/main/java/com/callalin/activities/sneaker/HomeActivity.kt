/*
 * onCreate inflates the layout, builds the four tabs, starts the IM session through ImLoginHelper,
 * shows the daily check-in, and fetches the premium state in lifecycleScope, so the fetch is
 * cancelled with the activity. showMessageTab lets other code switch the pager to the messages
 * page.
 */
package com.callalin.activities.sneaker

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.chat.BottlePickFragment
import com.callalin.activities.chat.ChatListFragment
import com.callalin.activities.friend.FriendListFragment2
import com.callalin.util.PremiumHelper
import com.callalin.widget.CommonPagerTabAdapter
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityHomeBinding
import kotlinx.coroutines.launch
import repository.PremiumRepository
import ta.ImLoginHelper

/**
 * The signed-in home: one tab each for bottles, messages, friends and me.
 */
class HomeActivity : BaseVmActivity() {
    companion object {
        /**
         * These indexes must match the order of the tabs in setupTabs: 0 is bottles and 1 is
         * messages.
         */
        const val TAB_BOTTLE = 0
        const val TAB_MESSAGE = 1
    }

    private lateinit var mBinding: ActivityHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = inflateBinding(this, R.layout.activity_home)
        setupTabs()
        ImLoginHelper.startSession(this)
        // The premium state the server holds, stored as the premium page stores it.
        lifecycleScope.launch {
            // A failed fetch gives null from getOrNull, which leaves the stored premium state as
            // it was.
            PremiumRepository().fetchPremiumInfo().getOrNull()?.let { PremiumHelper.savePremiumInfo(premiumUserInfo = it) }
        }
        // The daily check-in opens by itself once a day, until today is checked in.
        DailySignFragment.show(this, true)
    }

    private fun setupTabs() {
        val tabs = listOf<Pair<Fragment, Int>>(
            BottlePickFragment() to R.string.home_tab_bottle,
            ChatListFragment() to R.string.chat_tab_messages,
            // third tab: friends, after bottles and messages, before me
            FriendListFragment2() to R.string.social_tab_friends,
            // Me: the fourth and last tab.
            UserFragmentV2() to R.string.me_tab_title,
        )
        val adapter = CommonPagerTabAdapter(supportFragmentManager)
        adapter.setFragments(tabs.map { it.first })
        // Titles are mapped from the same list as the fragments, so tab titles and pages cannot
        // get out of order.
        adapter.setTitles(tabs.map { getString(it.second) }.toTypedArray())
        mBinding.viewPager.adapter = adapter
        // With four tabs, keeping three off-screen pages means no tab's fragment is torn down
        // while switching.
        mBinding.viewPager.offscreenPageLimit = 3
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
    }

    fun showMessageTab() {
        // Switches the pager, which also moves the linked TabLayout.
        mBinding.viewPager.currentItem = TAB_MESSAGE
    }
}
