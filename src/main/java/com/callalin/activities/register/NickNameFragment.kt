/*
 * Collects the user's nickname, saves it through NicknameFragmentVm and, on success, opens
 * GenderFragment, logging an analytics event at each stage. A text watcher enables submit only
 * while the field holds at least one character. submitNickName switches the button to an
 * indeterminate progress animation, starts loading and hands the field's text to the view model.
 * The outcome returns as a "success" or "error" Msg on liveData. When the host is
 * CompleteRegisterInfoActivity, the fragment also reports itself as step 2.
 */
package com.callalin.activities.register

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import br.com.simplepass.loadingbutton.animatedDrawables.ProgressType
import com.callalin.activities.base.BaseVM.Msg
import com.callalin.activities.base.BaseVmFragment
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentRegisterNicknameBinding
import listener.SimpleTextWatcher
import ta.Analytics
import utils.AppUtils

/**
 * 用户输入她的名字
 */


@StabilityInferred(parameters = 0)
class NickNameFragment : BaseVmFragment() {

    private lateinit var viewModel: NicknameFragmentVm
    private lateinit var mBinding: FragmentRegisterNicknameBinding

    companion object {
    }

    /**
     * Only delegates to the superclass; it adds no handling of its own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentRegisterNicknameBinding = super.inflateBinding(inflater, R.layout.fragment_register_nickname, container) as FragmentRegisterNicknameBinding

        viewModel = getViewModel(this, NicknameFragmentVm::class.java) as NicknameFragmentVm
        binding.vm = viewModel
        binding.view = this
        this.mBinding = binding

        binding.etNickName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only null or zero-length text disables submit; a name made only of spaces still
                // enables it.
                binding.btnSubmit.isEnabled = !(s==null ||s.isEmpty())
            }
        })

        // If liveData is null, no observer is added and the button never leaves its loading state.
        viewModel.liveData?.observe(viewLifecycleOwner, { b ->
            handleResult( b)
        })

        // Under any other host activity, no step update is made.
        if (activity is CompleteRegisterInfoActivity) {
            (activity as CompleteRegisterInfoActivity).setStep(2)
        }
        // The hint is the formatted string with the app's name inserted into it.
        binding.tvNameHint.text = getString(R.string.this_is_name_in_whisper, AppUtils.getAppName(activity))
        Analytics.logEvent("register_nick_name",activity)

        return binding.root
    }

    private fun handleResult( msg: Msg) {
        when(msg.tag){
            "success"->{
                // On success the button uses stopLoading, not the finishLoading used by
                // MatchGenderFragment, before moving to GenderFragment.
                mBinding.btnSubmit.stopLoading()
                AppUtils.showFragment(activity,GenderFragment(),"")
                Analytics.logEvent("register_nick_name_success",activity)
            }
            "error"->{
                mBinding.btnSubmit.stopLoading()
                // The toast shows the view model's failure message, which may be null.
                AppUtils.showToast(activity,msg.obj?.toString())
                Analytics.logEvent("register_nick_name_error",activity)
            }
        }
    }

    /**
     * 当用户提交昵称时候
     */
    fun submitNickName() {
        // 切换等待动画
        mBinding.btnSubmit.setProgressType(ProgressType.INDETERMINATE)
        mBinding.btnSubmit.startLoading()
        // The text is sent untrimmed, so leading and trailing spaces reach the server.
        val nickName = mBinding.etNickName.text.toString()
        viewModel.updateNickname(nickName)
    }
}
