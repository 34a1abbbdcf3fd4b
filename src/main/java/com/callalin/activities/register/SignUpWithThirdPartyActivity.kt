/*
 * Offers the sign-up entry points and routes their results. Depending on AppConfig it shows either
 * the email option alone or the WeChat and Google options. WeChat and Google clicks go to
 * SignUpWithThirdPartyVm, whose liveData messages come back through processObserver, while the
 * email option opens SignInAndRegisterActivity directly. A successful third-party auth also opens
 * SignInAndRegisterActivity, carrying the AuthInfo. Both launches use request code 101, and an OK
 * result for it finishes this screen with OK as well.
 */
package com.callalin.activities.register

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import bb.OneKeyLoginFactory
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.login.SignInAndRegisterActivity
import com.callalin.entity.AuthInfo
import com.callalin.util.account.AccountManager
import com.callalin.util.login.OneKeyLoginInterface
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityRegisterWithThirdPartyBinding
import ta.AppConfig
import utils.AppUtils

class SignUpWithThirdPartyActivity : BaseVmActivity(), View.OnClickListener {


    companion object {
        private const val TAG = "SignUpWithThirdPartyActivity"
    }

    private lateinit var mBinding: ActivityRegisterWithThirdPartyBinding
    private lateinit var viewModel: SignUpWithThirdPartyVm
    private lateinit var loginHelper: OneKeyLoginInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = inflateBinding(this, R.layout.activity_register_with_third_party)
        viewModel = getViewModel(this, SignUpWithThirdPartyVm::class.java)

        mBinding.wechatSignUp.setOnClickListener(this)
        mBinding.googleSignUp.setOnClickListener(this)
        mBinding.mailSignUp.setOnClickListener(this)
        mBinding.ivBack.setOnClickListener(this)

        observeViewModel()
        updateAuthViews()

        loginHelper = OneKeyLoginFactory.create(this)
    }

    private val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * The two button sets are mutually exclusive: when third-party sign-up is available the email
     * button is hidden, otherwise the email button is the only one shown.
     */
    private fun updateAuthViews() {
        if (AppConfig.isThirdPartySignUpAvailable(this)) {
            mBinding.mailSignUp.visibility = View.GONE
            mBinding.wechatSignUp.visibility = View.VISIBLE
            mBinding.googleSignUp.visibility = View.VISIBLE
        } else {
            mBinding.mailSignUp.visibility = View.VISIBLE
            mBinding.wechatSignUp.visibility = View.GONE
            mBinding.googleSignUp.visibility = View.GONE
        }
    }

    private fun observeViewModel() {
        viewModel.liveData.observe(this, {
            processObserver(it)
        })
    }

    private fun processObserver(result: BaseVM.Msg) {

        // Every message first clears the spinner, so only AUTH_START leaves it showing; the next
        // AUTH_ERROR or AUTH_SUCCESS from the view model hides it again.
        showLoading(false)

        AppUtils.log(TAG, " processObserver result ${result.tag} ")

        when (result.tag) {
            "AUTH_START" -> {
                showLoading(true)
            }
            "AUTH_ERROR" -> {
                AppUtils.showError(this, result.obj)
            }
            "AUTH_SUCCESS" -> {
                // The cast relies on SignUpWithThirdPartyVm, whose postAuthSuccess only ever
                // attaches an AuthInfo to AUTH_SUCCESS.
                val info = result.obj as AuthInfo
                val intent = Intent(this, SignInAndRegisterActivity::class.java).apply {
                    putExtra("IS_REGISTER", true)
                    putExtra("AUTH_INFO", info)
                }

                startActivityForResult(intent, 101)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppUtils.log(TAG, " onActivityResult requestCode $requestCode resultCode $resultCode ")
        // Registration finished in SignInAndRegisterActivity, so OK is passed up to whoever
        // launched this screen and the result is not forwarded further. Every other result,
        // including a cancelled 101, goes to AccountManager.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        AccountManager.getInstance().onActivityResult(requestCode, resultCode, data)
    }


    override fun onClick(view: View?) {

        if (view?.id == R.id.wechatSignUp) {
            viewModel.loginWithWechat(this)
        } else if (view?.id == R.id.googleSignUp) {
            viewModel.loginWithGoogle(this)
        } else if (view?.id == R.id.mailSignUp) {

            // Email sign-up skips third-party auth, so no AUTH_INFO extra is added. It shares
            // request code 101 so that its completion finishes this screen the same way.
            val intent = Intent(this, SignInAndRegisterActivity::class.java).apply {
                putExtra("IS_REGISTER", true)
            }
            startActivityForResult(intent, 101)


        } else if (view?.id == R.id.ivBack) {
            onBackPressed()
        }
    }


}
