/*
 * Feeds a list of EmojiFragment instances to a ViewPager. setFragments replaces the whole list and
 * notifies the pager so that it asks again for the count, the items and the titles. Before the
 * first call the list is empty, so the count is 0 and no page is built.
 */
package com.callalin.activities.emoji

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class EmojiPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private var fragments: ArrayList<EmojiFragment> = arrayListOf()

    fun setFragments(fragmentList: ArrayList<EmojiFragment>) {
        fragments = fragmentList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The tab title is the fragment's own categoryName, so it follows whatever category was
        // assigned to that fragment.
        return fragments[position].categoryName
    }
}
