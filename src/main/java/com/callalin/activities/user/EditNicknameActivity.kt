/*
 * Collects a new nickname and returns it to the caller under the "nick_name" extra with RESULT_OK.
 * The value comes from trim(mBinding.etNickname). Empty input leaves the screen as it is, a single
 * character shows a toast and stays, and two or more characters finish the activity with the
 * result. The bound toolbar becomes the action bar with an empty title, and the back icon goes
 * back.
 */
package com.callalin.activities.user

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.callalin.activities.base.BaseVmActivity
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityNicknameEditBinding

import utils.AppUtils
import utils.ThemeHelper
import utils.WindowUtils

/**
 * 修改昵称
 */
class EditNicknameActivity : BaseVmActivity(), View.OnClickListener {
    private lateinit var mBinding: ActivityNicknameEditBinding

    private fun setupToolbar() {
        WindowUtils.fitStatusBar(this, mBinding.titleBar.toolbar)
        WindowUtils.styleToolbar(this, mBinding.titleBar.toolbar)
    }

    override fun initView() {
        WindowUtils.setLightStatusBar(window, !ThemeHelper.isDarkMode(this))
        mBinding = inflateBinding(this, R.layout.activity_nickname_edit)
        try {
            // Here the toolbar comes from the binding, while the motto screen looks it up with
            // findViewById.
            setSupportActionBar(mBinding.titleBar.toolbar)
            if (supportActionBar != null) {
                supportActionBar!!.title = ""
            }
            mBinding.titleBar.tvTitle.setText(R.string.edit_nickname)
            mBinding.titleBar.ivBack.setOnClickListener(this)
        } catch (e: Exception) {
            e.stackTrace
        }
        setupToolbar()
    }

    override fun initData() {}
    override fun onClick(view: View) {
        onBackPressed()
    }

    override fun recycleData() {}
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_user_info, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_send) {
            val nickName = trim(mBinding.etNickname)!!
            if (nickName.isNotEmpty()) {
                // A one-character name is rejected with a toast. Returning false skips the
                // superclass handling, and no result is set.
                if (nickName.length < 2) {
                    AppUtils.showToast(this, getString(R.string.nickname_at_least_2))
                    return false
                }
                val intent = Intent()
                intent.putExtra("nick_name", nickName)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
