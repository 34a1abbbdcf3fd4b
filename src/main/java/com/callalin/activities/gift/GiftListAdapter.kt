/*
 * Binds GiftInfo items into grid cells that show an image, a price with a coin label and a name,
 * and keeps track of one selected position. Changing selectedPosition redraws every cell. The
 * selected cell replaces its name with a send button, and tapping that button passes the gift to
 * the registered SendListener. All other cells show the name again on a transparent background.
 */
package com.callalin.activities.gift

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cb.CrossFadeFactory
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.callalin.entity.GiftInfo
import com.garverix.whisper.R
import imageloader.ImageLoader

class GiftListAdapter(context: Context) : BaseRecyclerAdapter<GiftInfo, GiftListAdapter.GiftHolder>(context) {

    /**
     * -1 means no cell is selected. The setter skips equal values, so tapping the selected cell
     * again does not redraw. Any other value rebinds all cells through notifyDataSetChanged, so
     * the cell that was selected before returns to its plain look.
     */
    var selectedPosition = -1
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    override fun onBindItemView(holder: GiftHolder, position: Int) {
        val gift = items[position]
        ImageLoader.getInstance(context).loadImage(holder.giftImage, gift.giftUrl)
        // For example, a priceInCoin of 50 shows "50 " followed by the low_coin string.
        holder.amountText.text = "${gift.priceInCoin} ${context.getString(R.string.low_coin)}"
        holder.nameText.text = gift.giftName
        // Both branches set visibility, background and text colour because holders are recycled. A
        // holder bound as selected can later be reused for an unselected position, and these
        // changes must then be undone.
        if (selectedPosition == position) {
            holder.sendText.visibility = View.VISIBLE
            holder.nameText.visibility = View.GONE
            // The click listener is set again on every bind, so it captures the gift at this
            // position. If no SendListener is registered, the tap does nothing.
            holder.sendText.setOnClickListener {
                sendListener?.onSend(gift)
            }
            holder.sendText.background =
                ContextCompat.getDrawable(context, R.drawable.bg_primary_half_radius)
            holder.amountText.setTextColor(ContextCompat.getColor(context, R.color.share_text_grey))
            holder.itemView.background =
                ContextCompat.getDrawable(context, R.drawable.gift_lining_primary)
            CrossFadeFactory.preload(gift.giftUrl)
        } else {
            holder.sendText.visibility = View.GONE
            holder.nameText.visibility = View.VISIBLE
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(context, R.color.transparent)
            )
            holder.amountText.setTextColor(ContextCompat.getColor(context, R.color.share_text_grey))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.adapter_send_gift, parent, false)
        return GiftHolder(itemView)
    }

    /**
     * Stays null until the owning fragment calls setSendListener.
     */
    private var sendListener: SendListener? = null

    fun setSendListener(sendListener: SendListener) {
        this.sendListener = sendListener
    }

    abstract class SendListener {
        abstract fun onSend(giftInfo: GiftInfo)
    }

    open class GiftHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The !! makes holder construction fail at once if the inflated layout lacks any of these
         * ids.
         */
        val sendText = itemView.findViewById<TextView>(R.id.tvSend)!!
        val amountText = itemView.findViewById<TextView>(R.id.tvAmount)!!
        val nameText = itemView.findViewById<TextView>(R.id.tvGiftName)!!
        val giftImage = itemView.findViewById<ImageView>(R.id.ivGift)!!
    }
}
