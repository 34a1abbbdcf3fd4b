/*
 * Obtains camera or photo-storage permission and then closes itself, using the result code to tell
 * the caller which permission is held. checkCameraPermission and checkStoragePermission first test
 * the current grant. If it is already granted, they set the result and finish at once; otherwise
 * they show a hint dialog whose confirm action issues the runtime request.
 * onRequestPermissionsResult maps the request code back to the permission. It sets 10403 for
 * camera or 10402 for storage when granted, and finishes in every matched case. A denial therefore
 * returns with the default canceled result.
 */
package com.callalin.activities.register

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.callalin.activities.base.BaseVmActivity
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivitySelectTypeBinding
import utils.ThemeHelper
import utils.WindowUtils

/**
 * 请求相册和相机权限
 */

@StabilityInferred(parameters = 0)
class SelectTypeActivity : BaseVmActivity() {
    companion object SelectTypeActivityCompanion {

    }
    /**
     * The two request codes must differ, because onRequestPermissionsResult tells the requests
     * apart only by this value.
     */
    private val cameraRequestCode = 1001
    private val storageRequestCode = 1002
    private lateinit var mBinding: ActivitySelectTypeBinding
    /**
     * The array holds one permission; checkCameraPermission tests only its first element.
     */
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)


    private fun setupToolbar() {
        val toolbar = mBinding.layoutToolBar.toolbar
        WindowUtils.initToolbar(this, toolbar)
        WindowUtils.fitStatusBar(this, toolbar)
    }
    private fun getStoragePermission(): String {
        // From API 33, image access is granted through the READ_MEDIA_IMAGES media permission;
        // lower levels ask for WRITE_EXTERNAL_STORAGE instead.
        return if (Build.VERSION.SDK_INT>=33) {
            Manifest.permission.READ_MEDIA_IMAGES
        }else{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
    }

    /**
     * 当从弹窗中获得了相机权限, 则直接申请安卓原生权限
     */
    private fun requestCameraPermission( dialog: MaterialDialog, which: DialogAction) {
        // The dialog and action arguments are unused; the signature only has to match the dialog's
        // button callback.
        ActivityCompat.requestPermissions(this, cameraPermissions, cameraRequestCode)
    }

    /**
     * 当用户在弹窗点击了取消
     */
    private fun onCameraDialogCancel( dialog: MaterialDialog, which: DialogAction) {
    }

    /**
     * 当从弹窗中获得了相册权限, 则直接申请安卓原生权限
     */
    private fun requestStoragePermission( dialog: MaterialDialog, which: DialogAction) {
        // getStoragePermission is called again, so the permission requested is the same one that
        // checkStoragePermission found missing.
        ActivityCompat.requestPermissions(this, arrayOf(getStoragePermission()), storageRequestCode)
    }

    /**
     * 当用户在弹窗点击了取消
     */
    private fun onStorageDialogCancel( dialog: MaterialDialog, which: DialogAction) {
    }

    /**
     * 申请相机权限
     */
    fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, cameraPermissions[0]) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // 已经有权限, 直接通知上一页说有权限了
            setResult(10403)
            finish()
        } else {
            // 没有权限则显示动态权限申请窗口
            showPermissionHintDialog(this,
                getString(R.string.about_to_request_permission_camera),
                getString(R.string.about_to_request_permission_camera_message),
                { dialog, which -> requestCameraPermission(dialog, which)},
                { dialog, which -> onCameraDialogCancel(dialog, which) })
        }
    }

    /**
     * 申请相册权限
     */
    fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                getStoragePermission()) ==
            PackageManager.PERMISSION_GRANTED ) {
            // 已经有权限, 直接通知上一页说有权限了
            setResult(10402)
            finish()
        } else {
            // 没有权限则显示动态权限申请窗口
            showPermissionHintDialog(this,
                getString(R.string.about_to_request_permission_storage),
                getString(R.string.about_to_request_permission_storage_message),
                { dialog, which -> requestStoragePermission(dialog, which)},
                { dialog, which -> onStorageDialogCancel(dialog, which) })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dark status-bar icons are requested only when the app is not in dark mode.
        WindowUtils.setLightStatusBar(window, !ThemeHelper.isDarkMode(this))

        val binding = super.inflateBinding<ActivitySelectTypeBinding>(this, R.layout.activity_select_type)
        binding.activity = this
        this.mBinding = binding

        // The toolbar's back button behaves like the system back action.
        binding.layoutToolBar.btnBack.setOnClickListener( View.OnClickListener { onBackPressed() })
        setupToolbar()

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request codes other than these two are ignored, and the activity stays open.
        if (requestCode == cameraRequestCode) {
            // An interrupted request can deliver an empty grantResults array, which is handled
            // here the same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setResult(10403)
                finish()
            } else {
                finish()
            }
        } else if (requestCode == storageRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setResult(10402)
                finish()
            } else {
                finish()
            }
        }
    }
}
