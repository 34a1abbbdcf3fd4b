/*
 * Feeds a ViewPager one inflated page per PremiumHintInfo, filling its title and subtitle views.
 * setInfoList replaces the list and notifies the pager, which then calls getCount and
 * instantiateItem.
 */
package com.callalin.activities.sneaker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.callalin.entity.PremiumHintInfo
import com.garverix.whisper.R

class PremiumAdapter(private val mContext: Context) : PagerAdapter() {
    private var infoList: List<PremiumHintInfo> = ArrayList()

    fun setInfoList(premiumTypeInfoList: List<PremiumHintInfo>) {
        this.infoList = premiumTypeInfoList
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return infoList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = infoList[position]
        // Inflated without attaching so the addView below is the only attach. The returned page is
        // also the key object, so isViewFromObject compares by identity and destroyItem removes
        // that same view.
        val page = LayoutInflater.from(mContext).inflate(R.layout.adapter_premium, container, false)
        val tvTitle=page.findViewById<TextView>(R.id.tvTitle)!!
        val tvSubTitle = page.findViewById<TextView>(R.id.tvSubTitle)!!
        tvTitle.text = item.title
        tvSubTitle.text = item.subtitle

        container.addView(page)
        return page
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

}
