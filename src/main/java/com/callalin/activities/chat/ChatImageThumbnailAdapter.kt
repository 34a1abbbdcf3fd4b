/*
 * Shows each image message of the cursor as a thumbnail, one cell per cursor row, and reports taps
 * to a listener set from outside; release detaches the cursor without closing it.
 */
package com.callalin.activities.chat

import android.app.Activity
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.callalin.activities.base.BaseViewHolder
import com.callalin.entity.message.ImageMessage
import com.callalin.interfaces.ItemClickListener
import com.callalin.util.GsonUtil
import com.callalin.widget.CursorRecyclerViewAdapter
import com.garverix.whisper.R
import da.CursorMessageParser
import imageloader.ImageLoader

/**
 * The grid of the room's images; a tap reports the image and its position in the cursor.
 */
class ChatImageThumbnailAdapter(activity: Activity) : CursorRecyclerViewAdapter<BaseViewHolder>(activity) {
    /**
     * Read when a tap happens, so a listener set after binding still applies to rows already
     * shown.
     */
    private var itemClickListener: ItemClickListener<ImageMessage?>? = null

    fun setItemClickListener(listener: ItemClickListener<ImageMessage?>?) {
        itemClickListener = listener
    }

    override fun getCursorPosition(pos: Int): Int = pos

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ThumbHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_chat_image_thumb, parent, false))
    }

    override fun bindViewHolderWithCursor(holder: BaseViewHolder, cursor: Cursor, position: Int) {
        val message = CursorMessageParser.getInstance().parse(cursor)
        val image = GsonUtil.fromJson(message.content, ImageMessage::class.java)
        val thumb = holder as ThumbHolder
        ImageLoader.getInstance(context).loadImage(thumb.imageView, image?.url)
        // Reports the parsed image, which can be null, and the position given at bind time.
        thumb.itemView.setOnClickListener { itemClickListener?.onClick(image, position) }
    }

    /** Lets go of the cursor (the loader closes it). */
    fun release() {
        swapCursor(null)
    }

    class ThumbHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The !! throws at creation if the layout lacks ivThumb.
         */
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.ivThumb)!!
    }
}
