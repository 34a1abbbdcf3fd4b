/*
 * Supplies pages to a pager from a fragment list and a parallel title array. Each setter replaces
 * its data and calls notifyDataSetChanged so the pager rebuilds. The page count follows the
 * fragment list alone.
 */
package com.callalin.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import utils.AppUtils

class CommonPagerTabAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
    private var fragments: List<Fragment> = ArrayList()
    private var titles = arrayOf("")

    fun setFragments(fragmentList: List<Fragment>) {
        this.fragments = fragmentList
        notifyDataSetChanged()
    }

    fun setTitles(titleArray: Array<String>) {
        this.titles = titleArray
        notifyDataSetChanged()
    }

    override fun getCount() = if (AppUtils.isEmpty(fragments)) 0 else fragments.size

    override fun getItem(i: Int): Fragment = if (AppUtils.isEmpty(fragments)) null as Fragment else fragments[i]

    /**
     * Titles are indexed by the same position as fragments, so the title array needs at least as
     * many entries as there are fragments. The default holds only one entry.
     */
    override fun getPageTitle(position: Int) = titles[position]
}
