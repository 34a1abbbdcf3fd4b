/*
 * Asks the user to grant access to the SD card through the system folder picker started with
 * ACTION_OPEN_DOCUMENT_TREE. The picker is opened from the setup click listener or from
 * onViewClicked. Its answer returns in onActivityResult, where the chosen tree Uri is checked with
 * AppUtils.isSdCardUri. A matching Uri is saved and the activity finishes with RESULT_OK. Any
 * other choice brings up a dialog that can reopen the picker.
 */
package com.callalin.activities.permission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.callalin.activities.base.BaseActivity
import com.callalin.widget.CustomTextView
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityRequestSdcardWriteBinding
import utils.AppUtils

class RequestSdCardWritePermissionActivity : BaseActivity() {

    private lateinit var binding: ActivityRequestSdcardWriteBinding
    // Set by RequestSdCardWritePermissionActivity_ViewBinding when that binder is used.
    @JvmField var tvHint: CustomTextView? = null
    @JvmField var ivImage: ImageView? = null
    @JvmField var btnOk: Button? = null
    /**
     * Pairs startActivityForResult with the check in onActivityResult.
     */
    private val requestCode: Int = 101
    private val tag = "RequestSdCardWritePermissionActivity"

    override fun initView() {
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_request_sdcard_write
        )
        setupViews()
    }

    private fun setupViews() {
        // Fills the hint text with the device's SD card name, as supplied by AppUtils.
        binding.c.setText(getString(R.string.get_sdcard_permission, AppUtils.getSdCardName(this)))
        binding.a.setOnClickListener {
            openDocumentTree()
        }
    }

    /**
     * Does the same as the click listener set in setupViews.
     */
    fun onViewClicked() {
        openDocumentTree()
    }

    private fun openDocumentTree() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        // A null resolveActivity means no app handles the folder picker; starting it anyway would
        // throw ActivityNotFoundException, so an alert is shown instead.
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, requestCode)
        } else {
            AppUtils.showAlertDialog(
                this, R.string.authorize, R.string.device_os_not_supported, null
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            // A cancelled picker does nothing and leaves this screen open.
            if (resultCode == Activity.RESULT_OK) {
                // Null when the result carries no Intent; the value is passed to isSdCardUri
                // unchanged.
                val uri: Uri? = data?.getData()
                if (!AppUtils.isSdCardUri(this, uri)) {
                    // Re-authorize reopens the picker, and cancel has no listener, so the user can
                    // keep choosing until they pick the SD card.
                    AppUtils.showConfirmDialog(this,
                            R.string.need_your_auth,
                            getString(R.string.not_sd_card),
                            R.string.re_authorize,
                            R.string.cancel, { materialDialog: MaterialDialog, dialogAction: DialogAction ->
                                openDocumentTree()
                            },
                            null
                    )
                } else {
                    AppUtils.saveSdCardUri(this, uri)
                    AppUtils.showToast(this, getString(R.string.authorize_success))
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                // Logs the returned Uri on both branches, after the dialog or finish call has been
                // issued.
                AppUtils.log(tag, "uri = $uri")
            }
        }
    }

    override fun initData() {
    }

    override fun recycleData() {
    }
}
