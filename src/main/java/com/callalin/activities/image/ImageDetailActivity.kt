/*
 * Shows one image full-screen from a path carried in the launch intent, with screenshots blocked
 * by the secure window flag. The companion's start puts the path under "image_path", onCreate
 * reads it back and hands it to ImageLoader, and tapping the image runs the normal back action.
 */
package com.callalin.activities.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.callalin.activities.base.BaseVmActivity
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityImageDetailBinding
import imageloader.ImageLoader

class ImageDetailActivity : BaseVmActivity() {

    companion object {
        /**
         * Passing a null activity starts nothing; a null or empty path opens
         * the screen with no image loaded.
         */
        fun start(activity: Activity?, imagePath: String?) {
            // The elvis return leaves start before any intent is built when activity is null.
            val intent = Intent(activity ?: return, ImageDetailActivity::class.java)
            intent.putExtra("image_path", imagePath)
            activity?.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityImageDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(this, R.layout.activity_image_detail)
        binding.activity = this
        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        val image = intent.getStringExtra("image_path")
        // A null or empty path skips loading, so the view stays as the layout defines it.
        if (!image.isNullOrEmpty()) {
            ImageLoader.getInstance(this)
                    .loadImage(binding.ivImage, image)
        }
        binding.ivImage.setOnClickListener { v -> onCloseClicked(v) }
    }

    private fun onCloseClicked(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
