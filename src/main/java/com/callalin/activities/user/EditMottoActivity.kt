/*
 * Lets the user type a motto and returns it to the caller. Choosing the send menu item with
 * non-empty text sets RESULT_OK with the text under the "motto" extra and finishes; the back icon
 * just goes back. initView binds the layout before anything reads mBinding. It then installs the
 * toolbar as the action bar with a blank title, so only the layout's own title text shows.
 */
package com.callalin.activities.user

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.callalin.activities.base.BaseVmActivity
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityMottoEditBinding

import utils.ThemeHelper
import utils.WindowUtils

/**
 * appbar上的修改动作：是由Toolbar实现的
 */
class EditMottoActivity : BaseVmActivity(), View.OnClickListener {
    private lateinit var mBinding: ActivityMottoEditBinding

    private fun setupToolbar() {
        WindowUtils.fitStatusBar(this, mBinding.titleBar.toolbar)
        WindowUtils.styleToolbar(this, mBinding.titleBar.toolbar)
    }

    override fun initView() {
        WindowUtils.setLightStatusBar(window, !ThemeHelper.isDarkMode(this))
        // mBinding is assigned here, and setupToolbar and onOptionsItemSelected both read it, so
        // this has to come before them.
        mBinding = inflateBinding(this, R.layout.activity_motto_edit)
        try {
            mBinding.titleBar.tvTitle.setText(R.string.edit_motto)
            mBinding.titleBar.ivBack.setOnClickListener(this)
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar)!!)
            if (supportActionBar != null) {
                supportActionBar!!.title = ""
            }
        } catch (e: Exception) {
            e.stackTrace
        }
        initExtras()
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
            val motto = mBinding.etMotto.text.toString()
            // With empty text the screen stays open, no result is set and no message is shown.
            if (motto.isNotEmpty()) {
                val intent = Intent()
                intent.putExtra("motto", motto)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initExtras() {}
}
