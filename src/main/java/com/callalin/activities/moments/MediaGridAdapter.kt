/*
 * Supplies a NineGridView with the number of cells and the image for each cell, taken from a list
 * of MediaInfo; each cell is filled by Glide from the item's mediaUrl, using the options and
 * transition given at construction.
 */
package com.callalin.activities.moments

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.callalin.entity.MediaInfo
import com.callalin.widget.moments.NineGridView

/**
 * Feeds the pictures of one moment to a NineGridView, loaded by Glide with the given options and
 * transition.
 */
class MediaGridAdapter(
    private val context: Context,
    private val requestOptions: RequestOptions,
    private val transition: DrawableTransitionOptions,
    private val mediaList: List<MediaInfo>?
) : NineGridView.Adapter() {

    /**
     * A null list counts as zero cells, so the grid draws nothing.
     */
    override fun getCount(): Int = mediaList?.size ?: 0

    override fun onDisplayImage(context: Context, imageView: ImageView, position: Int) {
        // A position past the end, a null item or a null mediaUrl leaves the cell as it is instead
        // of throwing.
        val url = mediaList?.getOrNull(position)?.mediaUrl ?: return
        Glide.with(this.context).load(url).apply(requestOptions).transition(transition).into(imageView)
    }
}
