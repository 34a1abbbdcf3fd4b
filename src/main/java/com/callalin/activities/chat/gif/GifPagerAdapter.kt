/*
 * Supplies one pager page per fragment from a list that setFragments replaces as a whole before
 * notifying the pager. Entries are stored as Any and cast back, so every entry must be a
 * GifFragment for getPageTitle to work.
 */
package com.callalin.activities.chat.gif

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class GifPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private var fragments = ArrayList<Any>()

    fun setFragments(fragmentList: ArrayList<Any>) {
        this.fragments = fragmentList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position] as Fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val fragment = fragments[position] as GifFragment
        return fragment.categoryName
    }
}
