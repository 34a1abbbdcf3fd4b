/*
 * Reflects one preview page's image load in its progress bar: shown when loading starts, and
 * hidden when it finishes or fails. A failure also raises a toast through the adapter's context.
 * It acts on the holder that was captured when the load was started.
 */
package com.callalin.activities.moments

import android.graphics.Bitmap
import android.view.View
import com.garverix.whisper.R
import imageloader.ImageLoadCallbacks
import utils.AppUtils

class PreviewLoadCallback(
    private val holder: MomentsPreviewAdapter.MomentPreviewHolder,
    private val momentsPreviewAdapter: MomentsPreviewAdapter
) : ImageLoadCallbacks.SimpleImageLoadCallback() {
    override fun onStart() {
        AppUtils.log("MomentsPreviewAdapter", "onStart")
        holder.progressBar.visibility = View.VISIBLE
    }

    override fun onLoaded(v: View, loadedBitmap: Bitmap?, url: String?) {
        AppUtils.log("MomentsPreviewAdapter", "onComplete")
        holder.progressBar.visibility = View.GONE
    }

    override fun onError(errorMessage: String?) {
        super.onError(errorMessage)
        AppUtils.log("MomentsPreviewAdapter", "errorMessage$errorMessage")
        holder.progressBar.visibility = View.GONE
        // Takes the context from the adapter through the companion helper, not from the holder's
        // views.
        AppUtils.showToast(
            MomentsPreviewAdapter.getAdapterContext(momentsPreviewAdapter),
            R.string.load_image_error
        )
    }
}
