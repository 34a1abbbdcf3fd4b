/*
 * Supplies the grid of images for a moment, adding one trailing add cell while fewer than
 * MAX_IMAGE_COUNT images are present. getItemCount and getItemViewType together decide whether the
 * last position is that cell, and onCreateViewHolder inflates the matching layout. onBindItemView
 * then either loads the image URL or wires the cell's click to the registered AddImageListener.
 */
package com.callalin.activities.moments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.garverix.whisper.R
import imageloader.ImageLoader
import model.ImageItem
import utils.AppUtils

class MomentsImageAdapter(context: Context) :
    BaseRecyclerAdapter<ImageItem, BaseViewHolder>(context) {

    companion object {
        // Once this many images are present the add button is no longer shown
        private const val MAX_IMAGE_COUNT = 9
        /**
         * View type returned for the trailing add cell; any other view type gets an image holder.
         */
        private const val VIEW_TYPE_ADD = 10001
    }

    /**
     * Treats a missing list as zero items, so an adapter with no list still shows the single add
     * cell.
     */
    val dataSize: Int
        get() = items?.size ?: 0

    private var addImageListener: AddImageListener? = null

    override fun onBindItemView(holder: BaseViewHolder?, position: Int) {
        if (holder is MomentImageHolder) {
            val imageItem = items[position]
            AppUtils.log("MomentsImageAdapter", imageItem.url)
            ImageLoader.getInstance(context).loadImage(holder.imageView, imageItem.url)
        } else {
            // Only the add cell reaches here; with no listener registered, the click does nothing.
            holder?.itemView?.setOnClickListener {
                addImageListener?.onAddImage()
            }
        }
    }

    /**
     * With 3 images this returns 4, the extra slot being the add cell; with 9 or more it returns
     * just the image count.
     */
    override fun getItemCount(): Int {
        val size = dataSize
        return if (size >= MAX_IMAGE_COUNT) {
            size
        } else {
            size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        val size = dataSize
        val count = itemCount
        // Keeps the same rule as getItemCount: 3 images give a count of 4, so position 3 is the
        // add cell and positions 0 to 2 use each item's own type.
        if (size < MAX_IMAGE_COUNT && position == count - 1) {
            return VIEW_TYPE_ADD
        }
        return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == VIEW_TYPE_ADD) {
            val addView =
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_add, parent, false)
            return AddImageHolder(addView)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_moment_images, parent, false)
            return MomentImageHolder(view)
        }
    }

    fun setAddImageListener(listener: AddImageListener) {
        addImageListener = listener
    }

    class MomentImageHolder(itemView: View) : BaseViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)!!
    }

    class AddImageHolder(itemView: View) : BaseViewHolder(itemView)
}
