/*
 * Binds each media item into a zoomable image page for the preview pager, using a single holder
 * type inflated from one layout. Each bind resets the holder's views, because holders are
 * recycled. It then starts the image load with a PreviewLoadCallback that drives the progress bar
 * for that holder.
 */
package com.callalin.activities.moments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.github.chrisbanes.photoview.PhotoView
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.callalin.entity.MediaInfo
import com.garverix.whisper.R
import imageloader.ImageLoader
import pl.droidsonroids.gif.GifImageView
import utils.AppUtils

class MomentsPreviewAdapter(context: Context) :
    BaseRecyclerAdapter<MediaInfo, MomentsPreviewAdapter.MomentPreviewHolder>(context) {

    companion object {
        private const val TAG = "MomentsPreviewAdapter"

        /**
         * Exposes the adapter's context so that PreviewLoadCallback can show its error toast.
         */
        fun getAdapterContext(adapter: MomentsPreviewAdapter): Context = adapter.context
    }

    override fun onBindItemView(holder: MomentPreviewHolder, position: Int) {
        val mediaInfo = items[position]
        val url = mediaInfo.getMediaUrl()
        holder.currentPosition = position
        AppUtils.log(TAG, "url original =$url")
        // Clears visibility left over from a recycled holder; the callback's onStart shows the
        // progress bar again.
        holder.progressBar.visibility = View.GONE
        holder.touchImageView.visibility = View.VISIBLE
        holder.defaultImageView.visibility = View.GONE
        // Forwards the tap, with this item and position, to the ItemClickListener the owner set;
        // with none set, the tap is ignored.
        holder.touchImageView.setOnClickListener { view ->
            itemClickListener?.onClick(mediaInfo, position)
        }
        ImageLoader.getInstance(context).loadImage(holder.touchImageView, url, PreviewLoadCallback(holder, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentPreviewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_touch_imageview, parent, false)
        return MomentPreviewHolder(itemView)
    }

    class MomentPreviewHolder(item: View) : BaseViewHolder(item) {
        var currentPosition: Int = 0
        val touchImageView: PhotoView
        val defaultImageView: GifImageView
        val progressBar: ProgressBar

        init {
            touchImageView = item.findViewById(R.id.touch_image_view)!!
            defaultImageView = item.findViewById(R.id.default_image_view)!!
            progressBar = item.findViewById(R.id.progress_bar)!!
        }
    }
}
