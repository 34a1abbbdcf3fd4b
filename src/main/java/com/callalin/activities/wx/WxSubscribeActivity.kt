/*
 * Shows a QR code image from the raw resources with a back button and a save button. Saving copies
 * that same raw resource to a file path from AppUtils.getSavePath on a background thread, then
 * asks the media scanner to index it. It then posts a success or failure toast back to the main
 * thread through the save button.
 */
package com.callalin.activities.wx

import android.os.AsyncTask
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.callalin.activities.base.BaseActivity
import com.garverix.whisper.R
import utils.AppUtils
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class WxSubscribeActivity : BaseActivity(), View.OnClickListener {

    lateinit var saveQrCode: Button


    override fun initView() {
        setContentView(R.layout.activity_wx_subscribe)
        val qrCode = findViewById<ImageView>(R.id.iv_qr_code)!!
        val back = findViewById<ImageView>(R.id.iv_back)!!
        findViewById<TextView>(R.id.toolbar_title)!!.setText(R.string.get_tutorial)
        back.setOnClickListener(this)
        qrCode.setImageResource(R.raw.ic_wx_code)
        saveQrCode = findViewById(R.id.save_qr_code)!!
        saveQrCode.setOnClickListener(View.OnClickListener {
            startSaveQrCode(it)
        })
    }

    /**
     * Only the back icon registers this listener, so any click here closes the screen.
     */
    override fun onClick(v: View?) {
        finish()
    }

    override fun initData() {

    }

    override fun recycleData() {

    }

    private fun startSaveQrCode(view: View) {
        val savePath = AppUtils.getSavePath("qrcode.jpg")
        // The file copy runs off the main thread and writes to the same "qrcode.jpg" path each
        // time, replacing an earlier copy.
        AsyncTask.execute {
            saveQrCodeImage(savePath)
        }
    }

    /**
     * Opening the output file happens inside the try, so a bad path shows the failure toast.
     */
    private fun saveQrCodeImage(savePath: String) {
        val inputStream: InputStream = resources.openRawResource(R.raw.ic_wx_code)
        try {
            val out: OutputStream = FileOutputStream(savePath)
            AppUtils.copyStream(inputStream, out)
            AppUtils.scanFiles(mActivity, arrayOf(savePath))
            // Toasts have to be shown from the main thread, so the result is posted through a view
            // rather than shown here.
            saveQrCode.post(Runnable {
                showSaveSuccess(savePath)
            })
        } catch (e: Exception) {
            saveQrCode.post(Runnable {
                showSaveFailure()
            })
        }
    }

    private fun showSaveSuccess(savePath: String) {
        AppUtils.showToast(mActivity, getString(R.string.image_save_to, savePath))
    }

    private fun showSaveFailure() {
        AppUtils.showToast(mActivity, getString(R.string.image_save_fail))
    }


}
