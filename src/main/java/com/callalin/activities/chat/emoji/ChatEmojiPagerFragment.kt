/*
 * Shows emoji tabs in a ViewPager, one ChatEmojiChildFragment per string returned by
 * ChatEmojiVm.getEmojiList, plus a delete button. onViewCreated asks the view model to load the
 * list and then reads it at once to build the pages. The listener is copied into each child page
 * when the page is built, so setListener must be called before the view is created for emoji taps
 * to reach it. The delete button, by contrast, reads the listener field at click time.
 */
package com.callalin.activities.chat.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.callalin.activities.base.BaseVmFragment
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentChatEmojiPagerBinding
import utils.AppUtils

class ChatEmojiPagerFragment : BaseVmFragment() {
    private lateinit var binding: FragmentChatEmojiPagerBinding
    private lateinit var viewModel: ChatEmojiVm
    private lateinit var tabAdapter: TabAdapter
    private var listener: OnEmojiClickListener? = null
    private var fragmentList: List<Fragment> = ArrayList()

    fun setListener(listener: OnEmojiClickListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val fragmentChatEmojiPagerBinding: FragmentChatEmojiPagerBinding =
            inflateBinding<FragmentChatEmojiPagerBinding>(
                layoutInflater,
                R.layout.fragment_chat_emoji_pager,
                viewGroup
            )
        this.viewModel = getViewModel<ChatEmojiVm>(this, ChatEmojiVm::class.java)
        this.binding = fragmentChatEmojiPagerBinding
        return fragmentChatEmojiPagerBinding.getRoot()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The load is requested and the list is then read straight away in buildTabFragments, so
        // the pages reflect whatever the view model holds at that moment.
        this.viewModel.loadEmojiList()
        this.tabAdapter = TabAdapter(getChildFragmentManager())
        binding.viewPager.adapter = this.tabAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        this.fragmentList = buildTabFragments()
        this.tabAdapter.setFragments(this.fragmentList)
        binding.deleteButton.setOnClickListener { onDeleteClicked(it) }
    }

    protected fun onDeleteClicked(view: View?) {
        if (this.listener != null) {
            this.listener!!.onEmojiDelete()
        }
    }

    private fun buildTabFragments(): List<Fragment> {
        val fragments: MutableList<Fragment> = ArrayList<Fragment>()
        for (tabEmojis in this.viewModel.getEmojiList()) {
            AppUtils.logDebug("ChatEmojiPagerFragment", tabEmojis)
            val chatEmojiChildFragment = ChatEmojiChildFragment()
            // Each entry is one space-separated string. For example, "a b c" yields three emojis,
            // two adjacent spaces yield an empty item between them, and an empty entry yields
            // [""].
            val emojis: List<String> = tabEmojis.split(" ")
            chatEmojiChildFragment.setDataList(emojis)
            chatEmojiChildFragment.setListener(this.listener)
            fragments.add(chatEmojiChildFragment)
            // The tab is labelled with the page's first emoji. split always returns at least one
            // element, so emojis[0] exists even for an empty entry.
            this.binding.tabLayout.addTab(this.binding.tabLayout.newTab().setText(emojis[0]))
        }
        return fragments
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page, and neighbouring pages
     * stay at most started.
     */
    private class TabAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var fragments: List<Fragment> = ArrayList()

        /**
         * Replaces the list and calls notifyDataSetChanged so the pager asks for the page count
         * again.
         */
        fun setFragments(list: List<Fragment>) {
            this.fragments = list
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            if (AppUtils.isEmpty(this.fragments)) {
                return 0
            }
            return this.fragments.size
        }

        /**
         * Returns a blank Fragment while the list is empty.
         */
        override fun getItem(position: Int): Fragment {
            if (AppUtils.isEmpty(this.fragments)) {
                return Fragment()
            }
            return this.fragments.get(position)
        }

        /**
         * The title is the first emoji of that page's data, the same text buildTabFragments puts
         * on the tab. The cast holds because buildTabFragments creates only ChatEmojiChildFragment
         * pages.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return (this.fragments.get(position) as ChatEmojiChildFragment).getDataList().get(0)
        }
    }
}
