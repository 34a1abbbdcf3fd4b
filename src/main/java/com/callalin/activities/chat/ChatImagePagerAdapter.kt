/*
 * Pages through the room's images straight from a cursor: page i shows cursor row i, parsed into a
 * message whose JSON content gives the image URL. loadMessageAsync finds the page of one image by
 * comparing URLs, and release detaches the cursor without closing it.
 */
package com.callalin.activities.chat

import android.app.Activity
import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.callalin.activities.base.BaseViewHolder
import com.callalin.entity.message.ImageMessage
import com.callalin.util.GsonUtil
import com.callalin.widget.CursorRecyclerViewAdapter
import com.garverix.whisper.R
import da.CursorMessageParser
import imageloader.ImageLoader

/**
 * One full-screen page per image message of the room's image cursor.
 */
class ChatImagePagerAdapter(activity: Activity, private val recyclerView: RecyclerView) :
    CursorRecyclerViewAdapter<BaseViewHolder>(activity) {

    override fun getCursorPosition(pos: Int): Int = pos

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_chat_image_page, parent, false))
    }

    override fun bindViewHolderWithCursor(holder: BaseViewHolder, cursor: Cursor, position: Int) {
        val message = CursorMessageParser.getInstance().parse(cursor)
        val image = GsonUtil.fromJson(message.content, ImageMessage::class.java)
        ImageLoader.getInstance(context).loadImage((holder as PageHolder).imageView, image?.url)
    }

    /**
     * Turns to the page of the given image message (its JSON, as the chat passes it) once the
     * list has laid out.
     */
    fun loadMessageAsync(imageMessageJson: String?) {
        // A null result or a null URL ends here, as does having no cursor yet.
        val wanted = GsonUtil.fromJson(imageMessageJson, ImageMessage::class.java)?.url ?: return
        val cursor = cursor ?: return
        // The cursor captured now is the one searched, even if another is swapped in before the
        // post runs.
        recyclerView.post {
            if (cursor.isClosed) {
                return@post
            }
            // Linear search where the first image with the same URL wins, e.g. a match at row 2
            // scrolls to page 2; no match leaves the page as it is.
            for (i in 0 until cursor.count) {
                if (cursor.moveToPosition(i)) {
                    val content = CursorMessageParser.getInstance().parse(cursor).content
                    if (GsonUtil.fromJson(content, ImageMessage::class.java)?.url == wanted) {
                        recyclerView.scrollToPosition(i)
                        return@post
                    }
                }
            }
        }
    }

    /** Lets go of the cursor (the loader closes it). */
    fun release() {
        swapCursor(null)
    }

    class PageHolder(itemView: android.view.View) : BaseViewHolder(itemView) {
        /**
         * The !! throws at creation if the layout lacks ivImage.
         */
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.ivImage)!!
    }
}
