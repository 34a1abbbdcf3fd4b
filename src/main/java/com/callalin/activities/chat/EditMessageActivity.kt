/*
 * Shows a bottle message for reply or a text box for writing a new message, and hands the outcome
 * back to the caller through setResult. initData reads the "msg_type" and "bottle_info" extras
 * into fields. initView uses msgType to lock or unlock the text field and pick the button label.
 * onClick then returns either the typed text under "msg" or the received bottle under
 * "bottle_info", and finishes.
 */
package com.callalin.activities.chat

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.callalin.activities.base.BaseVmActivity
import com.callalin.entity.response.BottleInfo
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityEditMessageBinding
import toast.ToastUtils
import utils.AppUtils

class EditMessageActivity : BaseVmActivity(), View.OnClickListener {

    private lateinit var binding: ActivityEditMessageBinding
    // 1 = reply to a bottle, 2 = throw a new one
    private var msgType = 1
    /**
     * Filled only when the "bottle_info" extra is present and casts to BottleInfo; otherwise it
     * stays null.
     */
    private var bottleInfo: BottleInfo? = null

    override fun initView() {
        binding = inflateBinding(this, R.layout.activity_edit_message) as ActivityEditMessageBinding
        binding.titleBar.tvTitle.setText(R.string.edit_motto)
        AppUtils.setStatusBarColor(this, resources.getColor(R.color.dark_background))
        binding.titleBar.ivBack.setOnClickListener(this)
        binding.btnAction.setOnClickListener(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar));
        supportActionBar?.setTitle("");
        // Mode 1 locks the field and shows the bottle's text, while mode 2 unlocks it for typing;
        // any other value leaves the field and button as the layout defines them.
        when (msgType) {
            1 -> {
                binding.etMessage.isEnabled = false
                binding.btnAction.setText(R.string.reply_message)
                bottleInfo?.let {
                    binding.etMessage.setText(it.chatMsg)
                }
            }

            2 -> {
                binding.etMessage.isEnabled = true
                binding.btnAction.setText(R.string.throw_away)
            }
        }
    }

    override fun recycleData() {
    }

    override fun initData() {
        try {
            // A missing "msg_type" defaults to reply mode 1, and a failed cast below is caught,
            // leaving bottleInfo null.
            msgType = intent.getIntExtra("msg_type", 1)
            if (intent.hasExtra("bottle_info")) {
                val info = intent.getSerializableExtra("bottle_info")
                bottleInfo = info as BottleInfo
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }

            R.id.btnAction -> {
                val content = trim(binding.etMessage)
                hideSoftKeyboard(currentFocus)
                if (msgType == 2) {
                    // For example "a" (length 1) shows a toast and keeps the screen open, while
                    // "hi" (length 2) is returned.
                    if (content.length < 2) {
                        ToastUtils.show(this, getString(R.string.msg_at_least_6))
                        return
                    }
                    val intent = Intent();
                    intent.putExtra("msg", content)
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    val intent = Intent();
                    intent.putExtra("bottle_info", bottleInfo)
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }


}
