/*
 * Hosts the registration fragments beginning with CommunityRuleFragment, and shows a progress bar
 * for a 5-step flow that each fragment updates through setStep when its view is created.
 */
package com.callalin.activities.register

import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.callalin.activities.base.BaseActivity
import com.garverix.whisper.R
import utils.AppUtils

class CompleteRegisterInfoActivity : BaseActivity() {
    private lateinit var progressBar: ProgressBar
    private var currentStep: Int = 0
    private val totalSteps = 5

    private fun updateProgress() {
        // Integer percent: step 3 gives 3*100/5 = 60.
        val progress: Int = currentStep * 100 / totalSteps
        progressBar.setProgress(progress, true)
    }

    fun previousStep() {
        currentStep--
        updateProgress()
    }

    fun setStep(step: Int) {
        currentStep = step
        updateProgress()
    }

    override fun initData() {
    }

    override fun recycleData() {
    }

    override fun initView() {
        setContentView(R.layout.activity_register_complete_info)
        // The bar is looked up before the first fragment is shown, because fragment views call
        // setStep, which reads this lateinit field.
        progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        AppUtils.showFragment(this@CompleteRegisterInfoActivity, CommunityRuleFragment(), "")
    }

    override fun onBackPressed() {
        // Back lowers the step by one before popping the top fragment.
        previousStep()
        AppUtils.popFragment(mActivity as FragmentActivity)
    }
}
