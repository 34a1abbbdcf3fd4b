/*
 * Shows GIF items in a RecyclerView. Each row inflates the adapter_emoji layout into an
 * EmojiHolder, and binding passes the item's emojiUrl to ImageLoader for that holder's ImageView.
 * The item list comes from BaseRecyclerAdapter through items.
 */
package com.callalin.activities.chat.gif

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.callalin.entity.GifInfo
import com.garverix.whisper.R
import imageloader.ImageLoader

class GifAdapter(context: Context?) : BaseRecyclerAdapter<GifInfo, GifAdapter.EmojiHolder?>(context) {
    override fun onBindItemView(holder: EmojiHolder?, position: Int) {
        val gifInfo = items[position]
        ImageLoader.getInstance(context).loadImage(holder?.imageView, gifInfo.emojiUrl)
    }

    open class EmojiHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The !! makes a layout without R.id.imageView fail when the holder is created rather than
         * later at bind time.
         */
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.imageView)!!

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_emoji, parent, false)
        return EmojiHolder(view)
    }

    companion object
}
