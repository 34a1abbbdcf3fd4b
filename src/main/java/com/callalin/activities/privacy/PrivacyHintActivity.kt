/*
 * Shows a title-less window pinned to the bottom of the screen, full width and wrapping its
 * content, over a transparent background with a custom animation. The layout gets the activity
 * through the binding so it can reach the two public methods. Back presses and outside touches do
 * nothing, so those methods are the only exits shown here.
 */
package com.callalin.activities.privacy

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.callalin.widget.LinkClickMovement
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityPrivacyHintBinding
import utils.AppUtils

@Suppress("MemberVisibilityCanBePrivate")
class PrivacyHintActivity : AppCompatActivity() {
    private lateinit var mBinding: ActivityPrivacyHintBinding
    
    @Suppress("UNUSED")
    fun finishWithResultOk() {
        // The result must be set before finish() so the caller sees RESULT_OK; closeActivity skips
        // this step, which leaves the default RESULT_CANCELED.
        setResult(Activity.RESULT_OK)
        finish()
    }
    
    @Suppress("UNUSED")
    fun closeActivity() {
        finish()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_hint)
        mBinding.setActivity(this)
        mBinding.tvContent.movementMethod = object : LinkClickMovement() {
            override fun onLinkClick(url: String?) {
                AppUtils.openUrl(this@PrivacyHintActivity, url)
            }
        }
        window.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(R.color.transparent)
            setWindowAnimations(R.style.share_anim)
        }
        setFinishOnTouchOutside(false)
    }
    
    // Back press is ignored while the hint is shown.
    override fun onBackPressed() {
    }
}
