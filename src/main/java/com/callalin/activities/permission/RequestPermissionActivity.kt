/*
 * Gates the app on external-storage access and, when the protocol layout is shown, on the user
 * ticking the agreement box. initView binds the views and routes clicks to onClick, whose grant
 * button issues one runtime request for both storage permissions. The answer arrives in
 * onRequestPermissionsResult: if both are granted, the activity finishes with RESULT_OK. Otherwise
 * showPermissionDialog offers either another request or the app settings screen, and its other
 * button closes the screen.
 */
package com.callalin.activities.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.checkbox.MaterialCheckBox
import com.callalin.activities.base.BaseActivity
import com.callalin.network.SneakerService
import com.garverix.whisper.R
import ta.AppConfig
import utils.AppUtils
import ub.ProtocolConfig

class RequestPermissionActivity : BaseActivity(), View.OnClickListener {

    /**
     * Both entries go out in one request; onRequestPermissionsResult reads grantResults by index,
     * so their order decides which result is which.
     */
    private var permissions: Array<String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Tags the runtime request; onRequestPermissionsResult ignores results carrying any other
     * code.
     */
    private val requestCode = 102
    private lateinit var btnGrant: Button
    private lateinit var tvTerms: TextView
    private lateinit var tvPrivacy: TextView
    private lateinit var tvWhy: TextView
    private lateinit var ivSdCardHintIcon: ImageView
    private lateinit var layoutProtocol: View
    private lateinit var cbAgree: MaterialCheckBox

    /**
     * onClick and onRequestPermissionsResult use the lateinit fields assigned here, so every one
     * of them must be set before the layout can take input.
     */
    override fun initView() {
        setContentView(R.layout.activity_request_permission)
        btnGrant = findViewById<Button>(R.id.btn_grant)!!
        btnGrant.setOnClickListener(this)
        tvTerms = findViewById<TextView>(R.id.tvTerms)!!
        tvTerms.setOnClickListener(this)
        tvPrivacy = findViewById<TextView>(R.id.tvPrivacy)!!
        tvPrivacy.setOnClickListener(this)
        tvWhy = findViewById<TextView>(R.id.tvWhy)!!
        tvWhy.setOnClickListener(this)
        ivSdCardHintIcon = findViewById<ImageView>(R.id.ivSdCardHintIcon)!!
        ivSdCardHintIcon.setImageResource(AppConfig.getSdCardHintIcon())
        layoutProtocol = findViewById<View>(R.id.layoutProtocol)!!
        // When the layout is hidden, the checkbox is never consulted in onClick, so the request
        // goes out without agreement.
        layoutProtocol.visibility = if (ProtocolConfig.PROTOCOL_VISIBLE) View.VISIBLE else View.GONE
        cbAgree = findViewById<MaterialCheckBox>(R.id.cbAgree)!!
    }

    /**
     * Dispatches on the view id; a null view or an unlisted id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_grant -> {
                // The agreement check applies only while the protocol layout is visible; an
                // unticked box shows a toast and returns without requesting.
                if (this.layoutProtocol.visibility == View.VISIBLE) {
                    if (!this.cbAgree.isChecked) {
                        AppUtils.showToast(this, getString(R.string.please_read_terms_and_policy))
                        return
                    }
                }
                ActivityCompat.requestPermissions(this, this.permissions, this.requestCode)
            }
            R.id.tvTerms -> {
                AppUtils.openWebPage(this, SneakerService.POLICY)
            }
            R.id.tvPrivacy -> {
                AppUtils.openWebPage(this, SneakerService.PRIVACY)
            }
            R.id.tvWhy -> {
                AppUtils.showAlertDialog(
                    this,
                    R.string.hint,
                    R.string.request_permission_reason,
                    null
                )
            }
        }
    }

    /**
     * Runs after any denial. The rationale check looks only at the write permission. When it is
     * true, the positive button asks again; when it is false, usually because the user chose not
     * to be asked again, it opens app settings. Both negative buttons finish without setResult, so
     * the caller receives RESULT_CANCELED.
     */
    private fun showPermissionDialog() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            AppUtils.showTwoButtonDialog(
                this,
                getString(R.string.permission_title),
                getString(R.string.permission_hint),
                { dialog, _ ->
                    requestStoragePermissions(dialog)
                },
                { dialog, _ ->
                    exitOnRefuse(dialog)
                })
        } else {
            AppUtils.showTwoButtonDialog(
                this,
                getString(R.string.permission_title),
                getString(R.string.permission_hint),
                { dialog, _ ->
                    openAppSettings(dialog)
                },
                { dialog, _ -> exitOnDeny(dialog) })
        }
    }

    private fun requestStoragePermissions(dialog: MaterialDialog) {
        // Sends the same request again; its answer returns to onRequestPermissionsResult, so the
        // dialog repeats until the user grants access or exits.
        ActivityCompat.requestPermissions(this.mActivity, this.permissions, this.requestCode)
    }

    private fun exitOnRefuse(dialog: MaterialDialog) {
        finish()
    }

    private fun openAppSettings(dialog: MaterialDialog) {
        // Opens the system settings page for this app; the activity stays open behind it.
        AppUtils.openAppSettings(this)
    }

    private fun exitOnDeny(dialog: MaterialDialog) {
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == this.requestCode) {
            // Fewer than two results, including the empty array Android returns when the request
            // is interrupted, counts as a denial.
            if (grantResults.size > 1) {
                // Both results must be granted; if either is denied, the dialog is shown, for
                // example write granted and read denied.
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    AppUtils.onStoragePermissionGranted(application)
                    // RESULT_OK lets the launching screen know storage access is now available.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    showPermissionDialog()
                }
            } else {
                showPermissionDialog()
            }
        }
    }

    override fun initData() {
    }

    override fun recycleData() {
    }
}
