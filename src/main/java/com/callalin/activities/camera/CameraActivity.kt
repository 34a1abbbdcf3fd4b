/*
 * Takes one photo and returns its saved path to the calling activity. initView builds the layout,
 * configures binding.d, wires the clicks and checks the camera permission. binding.d gets this
 * activity as lifecycle owner only once the permission is held. A click on c calls d.takePicture,
 * which leads to CaptureCallback.onPictureTaken; that shows a scaled preview and arms a, and
 * clicking a writes the picture to the cache directory and finishes with RESULT_OK.
 */
package com.callalin.activities.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.View
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.size.SizeSelectors
import com.callalin.activities.base.BaseActivity
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityCameraBinding
import display.ScreenUtils
import utils.AppUtils
import java.io.File

class CameraActivity : BaseActivity() {
    private lateinit var binding: ActivityCameraBinding

    private val tag = "CameraActivity2"

    /**
     * Set by showPhotoPreview and cleared by showCameraPreview; onBackPressed reads it to go back
     * to the camera instead of closing.
     */
    private var previewShown: Boolean = false

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both sites
     * must use the same value.
     */
    private val cameraRequestCode = 1001

    private val maxDuration = 4000

    private val captureCallback = CaptureCallback()

    private inner class CaptureCallback : CameraListener() {

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            // Disabling d blocks a second capture while this result is previewed;
            // showCameraPreview enables it again.
            binding.d.setEnabled(false)
            // The listener is replaced on every capture, so a always saves the most recent result.
            binding.a.setOnClickListener { savePhotoOnClick(result) }
            AppUtils.logDebug(tag, " format =${result.format}")
            // The bitmap is only for display and is capped at the screen size; the full picture is
            // still written from result in savePhotoOnClick.
            result.toBitmap(
                ScreenUtils.getScreenWidth(mActivity),
                ScreenUtils.getScreenHeight(mActivity)
            ) { bitmap -> showCapturedBitmap(bitmap) }
        }

        private fun savePhotoOnClick(result: PictureResult) {
            // Named by the current time in milliseconds with no extension, so repeated saves only
            // collide within the same millisecond.
            val file = File(cacheDir, "${System.currentTimeMillis()}")
            // toFile writes asynchronously, and the path is returned only from its callback, after
            // the write.
            result.toFile(file, { _ ->
                returnPhotoPath(file)
            })
        }

        private fun returnPhotoPath(file: File) {
            val photoPath = file.absolutePath
            val intent = Intent()
            intent.putExtra("photo_take_path", photoPath)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        private fun showCapturedBitmap(bitmap: Bitmap?) {
            showPhotoPreview()
            binding.e.setImageBitmap(bitmap)
        }
    }

    private fun checkCameraPermission() {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showPermissionHintDialog(this,
                getString(R.string.about_to_request_permission_camera),
                getString(R.string.about_to_request_permission_camera_message),
                { _: MaterialDialog, _: DialogAction ->
                    requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        cameraRequestCode
                    )
                },
                { _: MaterialDialog, _: DialogAction -> finish() })
        } else {
            // When the permission is missing, this binding waits for onRequestPermissionsResult
            // instead.
            binding.d.setLifecycleOwner(this)
        }
    }

    private fun showPhotoPreview() {
        previewShown = true
        with(binding) {
            c.visibility = View.GONE
            a.visibility = View.VISIBLE
            b.visibility = View.VISIBLE
            d.visibility = View.GONE
            f.visibility = View.GONE
            d.isEnabled = false
            e.visibility = View.VISIBLE
        }
    }

    private fun showCameraPreview() {
        previewShown = false
        with(binding) {
            c.visibility = View.VISIBLE
            a.visibility = View.GONE
            b.visibility = View.GONE
            f.visibility = View.VISIBLE
            e.setImageBitmap(null)
            d.visibility = View.VISIBLE
            d.isEnabled = true
            e.visibility = View.GONE
        }
    }

    private fun setupCamera() {
        binding.d.apply {
            // Width is capped by screen height and height by screen width: on a 1080x2340 screen,
            // sizes up to 2340 wide and 1080 high pass both selectors.
            setPictureSize(
                SizeSelectors.and(
                    SizeSelectors.maxWidth(ScreenUtils.getScreenHeight(mActivity)),
                    SizeSelectors.maxHeight(ScreenUtils.getScreenWidth(mActivity))
                )
            )
            addCameraListener(captureCallback)
        }
    }

    private fun bindClickListeners() {
        binding.apply {
            f.setOnClickListener { d.toggleFacing() }
            b.setOnClickListener { showCameraPreview() }
            c.setOnClickListener { d.takePicture() }
        }
    }

    /**
     * Sets the starting layout; unlike showCameraPreview it leaves d and previewShown untouched.
     */
    private fun showCaptureControls() {
        binding.apply {
            a.visibility = View.GONE
            b.visibility = View.GONE
            c.visibility = View.VISIBLE
            f.visibility = View.VISIBLE
            e.visibility = View.GONE
        }
    }

    override fun initView() {
        // Lay the content out behind the status bar
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera)
        // binding must be assigned before these calls, and the size selector and listener are set
        // before checkCameraPermission may bind the lifecycle.
        showCaptureControls()
        setupCamera()
        bindClickListeners()
        checkCameraPermission()
    }

    override fun initData() {

    }

    override fun recycleData() {

    }

    override fun onBackPressed() {
        if (previewShown) {
            showCameraPreview()
        } else {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == cameraRequestCode) {
            // An empty result is ignored, so d stays without a lifecycle owner.
            if (grantResults.size != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    binding.d.setLifecycleOwner(this)
                } else {
                    AppUtils.handlePermissionDenied(
                        this,
                        getString(R.string.permission_not_granted),
                        Manifest.permission.CAMERA,
                        cameraRequestCode
                    )
                }
            }
        }
    }
}
