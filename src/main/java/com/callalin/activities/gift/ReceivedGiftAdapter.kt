/*
 * Displays gifts a user holds as an image with a count. The useDarkText flag given to the adapter
 * is passed to every holder it creates. Each holder applies the matching translucent black or
 * white count colour once, when it is constructed.
 */
package com.callalin.activities.gift

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.callalin.entity.GiftPossessionInfo
import com.garverix.whisper.R
import imageloader.ImageLoader

class ReceivedGiftAdapter(context: Context, private var useDarkText: Boolean) : BaseRecyclerAdapter<GiftPossessionInfo, ReceivedGiftAdapter.GiftHolder>(context) {
    override fun onBindItemView(holder: GiftHolder, position: Int) {
        val gift = items[position]
        ImageLoader.getInstance(context).loadImage(holder.giftImage, gift.giftUrl)
        // For example, a giftCount of 3 shows "x 3".
        holder.countText.text = "x " + gift.giftCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.adapter_my_gift, parent, false)
        return GiftHolder(itemView, useDarkText)
    }

    open class GiftHolder(itemView: View, private val darkText: Boolean) : BaseViewHolder(itemView) {
        val countText = itemView.findViewById<TextView>(R.id.tvGiftCount)!!
        val giftImage = itemView.findViewById<ImageView>(R.id.ivGift)!!

        /**
         * The colour is set once per holder rather than in onBindItemView. It depends only on the
         * adapter-wide flag, so it stays correct when the holder is recycled for another item.
         */
        init {
            if (darkText) {
                countText.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_transparent_75_percent))
            } else {
                countText.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_transparent_75_percent))
            }
        }
    }
}
