/*
 * Hosts the bottle preference fragment in main_fragment under a toolbar whose back button and
 * title both close the screen. The activity registers with ActivityHelper in initView and
 * unregisters in recycleData.
 */
package com.callalin.activities.chat.preference

import android.view.View
import androidx.databinding.DataBindingUtil
import com.callalin.activities.base.BaseActivity
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityBottlePreferenceBinding
import ta.ActivityHelper

class BottlePreferenceActivity : BaseActivity() {
    private lateinit var binding: ActivityBottlePreferenceBinding

    override fun initData() {

    }

    override fun initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bottle_preference)
        binding.toolbarLayout.btnBack.setOnClickListener(this::onBackClick)
        binding.toolbarLayout.tvTitle.setOnClickListener(this::onCloseClick)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        // Paired with the unregister call in recycleData, so the two must be kept together.
        ActivityHelper.register(this@BottlePreferenceActivity)
        supportActionBar?.title = ""

        binding.toolbarLayout.tvTitle.setText(R.string.bottle_setting)

        // commitAllowingStateLoss does not throw if state was already saved, but the replacement
        // can then be lost.
        supportFragmentManager.beginTransaction().replace(R.id.main_fragment, BottlePreferenceFragment())
            .commitAllowingStateLoss()
    }

    override fun recycleData() {
        ActivityHelper.unregister(this)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * 返回事件
     *
     * @param v
     */
    private fun onCloseClick(v: View) {
        finish()
    }
}
