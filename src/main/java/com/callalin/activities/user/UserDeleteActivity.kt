/*
 * Confirms account deletion with a verification code. On create it asks the view model to send a
 * code, shows where the code went, and waits for the user to type it. Results come back as tagged
 * messages on the view model's liveData, and DeleteEventHandler dispatches them. Send results
 * drive the countdown on cancelText; check results end the submit loading and, on success, open a
 * confirmation dialog whose action deletes the account and finishes with RESULT_OK. The activity
 * itself is handed to the layout binding through setActivity.
 */
package com.callalin.activities.user

import android.os.Bundle
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmActivity
import com.callalin.util.UserHelper
import com.callalin.widget.ButtonCountDownTimer
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityAccountDeleteBinding
import listener.SimpleTextWatcher
import utils.AppUtils
import utils.ThemeHelper
import utils.WindowUtils

/**
 * 帐号注销首页
 */
@StabilityInferred(parameters = 0)
class UserDeleteActivity : BaseVmActivity() {

    private lateinit var binding: ActivityAccountDeleteBinding
    private lateinit var viewModel: UserDeleteVm
    private var countdownTimer: ButtonCountDownTimer? = null

    private fun applyToolbarInsets() {
        WindowUtils.fitStatusBar(this, binding.layoutRoot)
        WindowUtils.fitNavigationBar(this, binding.layoutRoot)
    }


    /**
     * Disables and loads the button so a second check cannot start while one is pending;
     * check_success and check_fail turn it back on.
     */
    fun submitDelete() {
        binding.submitButton.setEnabled(false)
        binding.submitButton.startLoading()
        viewModel.verifyDeleteCode(binding.codeEditText.text.toString())
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        WindowUtils.setLightStatusBar(window, ThemeHelper.isDarkMode(this).not())
        // A local binding is used during setup and stored in the field afterwards for the handler
        // and other methods.
        val binding = inflateBinding(this, R.layout.activity_account_delete) as ActivityAccountDeleteBinding
        binding.setActivity(this)
        viewModel = getViewModel(this, UserDeleteVm::class.java)
        this.binding = binding

        // Without stored user info the screen closes before any code is sent or any listener is
        // attached.
        if (UserHelper.getUserInfo(this) == null) {
            finish()
            return
        }
        val userInfo = UserHelper.getUserInfo(this)
        // The hint is replaced only for a non-empty account; otherwise the layout's own text
        // stays.
        userInfo?.account?.let {
            if (TextUtils.isEmpty(it).not()) {
                binding.hintText.text = getString(R.string.code_send_to, AppUtils.formatAccount(it))
            }
        }
        binding.codeEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any non-empty text enables submit, with no trimming.
                binding.submitButton.setEnabled(s != null && s.isEmpty().not())
            }
        })

        // Posting defers the inset fitting to a later pass of the main thread instead of running
        // it inside onCreate.
        binding.layoutRoot.post { applyToolbarInsets() }

        supportActionBar?.hide()

        supportActionBar?.title = ""

        countdownTimer = ButtonCountDownTimer(
            binding.cancelText,
            60 * 1000L,
            1000L
        )
        // Sends the first code at once and keeps cancelText off until a send result arrives.
        disableSubmit()


        // handler is initialised during construction, before onCreate, so it is ready here even
        // though it is declared further down.
        viewModel.liveData.observe(this, handler::handleUiEvent)
    }

    private val handler = DeleteEventHandler()

    /**
     * 视图事件处理
     */
    private inner class DeleteEventHandler {

        // Messages with any other tag are ignored.
        fun handleUiEvent(msg: BaseVM.Msg) {
            when (msg.tag) {
                "send_success" -> {
                    countdownTimer?.start()
                    binding.cancelText.setEnabled(true)
                }

                "send_fail" -> {
                    // Turns cancelText back on without starting the countdown, and shows the error
                    // carried in msg.obj.
                    binding.cancelText.setEnabled(true)
                    AppUtils.showError(this@UserDeleteActivity, msg.obj)
                }

                "check_success" -> {
                    binding.submitButton.stopLoading()
                    binding.submitButton.setEnabled(true)

                    AppUtils.showConfirmDialog(
                        this@UserDeleteActivity, getString(R.string.hint),
                        getString(R.string.you_can_register_only_after_one_week),
                        ::onDeleteConfirmed
                    )
                }

                "check_fail" -> {
                    binding.submitButton.stopLoading()
                    binding.submitButton.setEnabled(true)
                    AppUtils.showError(this@UserDeleteActivity, msg.obj)
                }
            }
        }

        private fun onDeleteConfirmed(dialog: MaterialDialog, action: DialogAction) {
            // Deletion is requested, and the screen then finishes with RESULT_OK right away,
            // without waiting for the deletion's outcome.
            viewModel.deleteAccount()
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Requests a code and keeps cancelText disabled until send_success or send_fail turns it back
     * on.
     */
    fun disableSubmit() {
        viewModel.sendDeleteCode()
        binding.cancelText.setEnabled(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the countdown when the screen is destroyed.
        countdownTimer?.release()
    }

    override fun onStop() {
        super.onStop()
        binding.layoutRoot.removeCallbacks(null)
    }

    fun showDeleteHint() {

        // Picks the help text by whether the stored account passes isValidEmail; missing user info
        // passes null to that check.
        val msg = if (AppUtils.isValidEmail(UserHelper.getUserInfo(this)?.account)) {
            R.string.check_code_mail_help
        } else {
            R.string.check_code_mobile_help
        }
        AppUtils.showIconDialog(this, msg, R.string.get_it, R.drawable.ic_mail_outline_white,
            { _, _ ->
            })
    }
}
