/*
 * onCreate wires the binding, the view model, the toolbar's two menu items and a three-column
 * picture grid, then listens on the view model's liveData for the "submit_success" and
 * "submit_error" tags. The gallery picker and the visibility dialog are both started for a result,
 * and onActivityResult routes their answers by request code. The chosen visibility is stored on
 * the view model, and the menu title is rebuilt from it. publish() hands the text and a copy of
 * the grid's pictures to the view model and shows loading until one of the two tags arrives.
 */
package com.callalin.activities.moments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.callalin.activities.base.BaseVmActivity
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityPublishMomentsBinding
import model.ImageItem
import utils.AppUtils
import utils.WindowUtils

/**
 * Writes a new moment: text and up to nine pictures from the gallery, visible to everyone or only
 * to the author (MomentVisibilityDialog). Publishing uploads it through PublishMomentsVm and
 * returns RESULT_OK to the moments list, which then reloads.
 */
class PublishMomentsActivity : BaseVmActivity() {
    companion object {
        /**
         * Request codes that tell onActivityResult which screen answered.
         */
        const val REQUEST_VISIBILITY = 201
        const val REQUEST_PICK_IMAGE = 202
        /**
         * The picture limit, checked both before the picker opens and again when a picture comes
         * back.
         */
        const val MAX_IMAGES = 9
    }

    private lateinit var mBinding: ActivityPublishMomentsBinding
    private lateinit var viewModel: PublishMomentsVm
    private lateinit var imageAdapter: MomentsImageAdapter
    /**
     * Kept so its title can be rewritten after the visibility dialog returns.
     */
    private var visibilityItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = inflateBinding(this, R.layout.activity_publish_moments)
        // Must come before setupToolbar(), whose visibilityText() reads viewModel.visibility;
        // reading the lateinit field earlier would throw.
        viewModel = getViewModel(this, PublishMomentsVm::class.java)
        setupToolbar()
        imageAdapter = MomentsImageAdapter(this)
        imageAdapter.setAddImageListener { openImagePicker() }
        mBinding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        mBinding.recyclerView.adapter = imageAdapter
        mBinding.etContent.setHint(R.string.moments_hint)
        // Both tags first hide the loading started in publish(), so a failed upload leaves the
        // screen usable for another try.
        viewModel.liveData.observe(this) { msg ->
            when (msg.tag) {
                "submit_success" -> {
                    showLoading(false)
                    AppUtils.showToast(this, getString(R.string.publish_success))
                    // Set before finish() so the caller receives RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                "submit_error" -> {
                    showLoading(false)
                    AppUtils.showError(this, msg.obj)
                }
            }
        }
    }

    private fun setupToolbar() {
        // The layout must contain R.id.toolbar; the !! throws if it does not.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        WindowUtils.fitStatusBar(this, toolbar)
        findViewById<TextView>(R.id.toolbar_title)?.setText(R.string.publish_moments)
        findViewById<android.view.View>(R.id.iv_back)?.setOnClickListener { onBackPressed() }
        // The title shows the current visibility; the item is kept so onActivityResult can retitle
        // it.
        visibilityItem = toolbar.menu.add(visibilityText()).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener {
                startActivityForResult(Intent(this@PublishMomentsActivity, MomentVisibilityDialog::class.java), REQUEST_VISIBILITY)
                true
            }
        }
        toolbar.menu.add(R.string.publish).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener {
                publish()
                true
            }
        }
    }

    /**
     * A visibility of 1 shows the private label, and any other value the public one; for example,
     * 0 from a dialog without the extra reads as public.
     */
    private fun visibilityText(): String =
        getString(if (viewModel.visibility == 1) R.string.visibility_private else R.string.visibility_public)

    /** Sends the moment unless it has neither text nor pictures. */
    fun publish() {
        // A null result from trim is treated as empty text.
        val text = trim(mBinding.etContent) ?: ""
        // A copy, so the list sent for upload does not change if the grid changes while it runs.
        val images = ArrayList<ImageItem>(imageAdapter.items)
        // Only the case with no text and no pictures is refused; one picture and empty text still
        // publishes.
        if (TextUtils.isEmpty(text) && images.isEmpty()) {
            AppUtils.showToast(this, getString(R.string.moments_empty))
            return
        }
        showLoading(true)
        viewModel.publish(this, text, images)
    }

    private fun openImagePicker() {
        // With nine pictures in the grid, the picker does not open and a toast names the limit.
        if (imageAdapter.dataSize >= MAX_IMAGES) {
            AppUtils.showToast(this, getString(R.string.max_images, MAX_IMAGES))
            return
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(intent, REQUEST_PICK_IMAGE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or dialog, or a result without data, changes nothing for either
        // request.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_VISIBILITY -> {
                // A missing "visibility" extra gives 0, the public setting.
                viewModel.visibility = data.getIntExtra("visibility", 0)
                visibilityItem?.title = visibilityText()
            }
            REQUEST_PICK_IMAGE -> {
                // A null uri, or a path that cannot be resolved, gives null or empty, and then
                // nothing is added.
                val path = data.data?.let { AppUtils.getRealPathFromUri(this, it) }
                // The limit is checked again here, since the grid may have filled while the picker
                // was open.
                if (!TextUtils.isEmpty(path) && imageAdapter.dataSize < MAX_IMAGES) {
                    // Builds a new list with the picture appended and passes it to setItems,
                    // instead of changing the adapter's own list.
                    val items = ArrayList<ImageItem>(imageAdapter.items)
                    items.add(ImageItem(path))
                    imageAdapter.setItems(items)
                }
            }
        }
    }
}
