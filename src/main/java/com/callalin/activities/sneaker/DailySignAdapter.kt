/*
 * Binds each SignInfo to a square grid cell that shows its day label and shell count. A signed day
 * is dimmed to half opacity. An unsigned day whose date equals today's formatted date gets the
 * blue background with white count text. Any other unsigned day gets the plain background with
 * blue text.
 */
package com.callalin.activities.sneaker

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.callalin.info.SignInfo
import com.garverix.whisper.R
import utils.AppUtils
import java.util.Date

/**
 * Adapter class for daily sign in
 */
class DailySignAdapter(context: Context) : BaseRecyclerAdapter<SignInfo, DailySignAdapter.DailySignHolder>(context) {
    override fun onBindItemView(holder: DailySignHolder, position: Int) {
        val signInfo = items[position]
        // Copies the inflated height into the width so every cell is square; requestLayout makes
        // the changed params take effect.
        holder.rootView.layoutParams.width = holder.rootView.layoutParams.height
        holder.rootView.requestLayout()
        holder.dayView.text = context.getString(R.string.daily_sign_day, signInfo.day)
        holder.shellCountView.text = signInfo.shellCount.toString()

        // The signed branch changes only alpha, so a recycled holder keeps the background and text
        // color it was last bound with.
        if (signInfo.isSigned) {
            holder.rootView.alpha = 0.5f
        } else {
            holder.rootView.alpha = 1f
            // Today is matched as a string, so signInfo.date must use the AppUtils.DATE_PATTERN
            // format to match; a null date never equals nowDate.
            val nowDate = AppUtils.formatDate(Date().time, AppUtils.DATE_PATTERN)
            if (TextUtils.equals(signInfo.date, nowDate)) {
                holder.rootView.setBackgroundResource(R.drawable.bg_adapter_daily_sign_blue)
                holder.shellCountView.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                holder.rootView.setBackgroundResource(R.drawable.bg_adapter_daily_sign)
                holder.shellCountView.setTextColor(ContextCompat.getColor(context, R.color.sign_blue))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailySignHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_daily_sign, parent, false)
        return DailySignHolder(view)
    }


    class DailySignHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The !! makes a missing view id fail when the holder is created rather than on a later
         * bind.
         */
        val rootView: View = itemView.findViewById<View>(R.id.layoutRoot)!!
        val shellCountView: TextView = itemView.findViewById<TextView>(R.id.tvShellCount)!!
        val dayView: TextView = itemView.findViewById<TextView>(R.id.tvDay)!!
    }
}
