/*
 * Offers two mutually exclusive gender options and sends the choice through GenderFragmentVm. Each
 * select method toggles the two option views, copies their selected state into the view model's
 * observable fields and enables the submit button. submit starts the button's loading state and
 * asks the view model to send the gender. An error reply stops loading and shows the message;
 * success finishes loading and opens MatchGenderFragment.
 */
package com.callalin.activities.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import br.com.simplepass.loadingbutton.animatedDrawables.ProgressType
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmFragment
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentRegisterGenderBinding
import ta.Analytics
import utils.AppUtils

class GenderFragment : BaseVmFragment() {
    private lateinit var mBinding: FragmentRegisterGenderBinding
    private lateinit var viewModel: GenderFragmentVm

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            inflateBinding(inflater, R.layout.fragment_register_gender, container) as FragmentRegisterGenderBinding
        viewModel = getViewModel(this@GenderFragment, GenderFragmentVm::class.java)
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        this.mBinding = binding

        // Error replies include the local no-selection check in GenderFragmentVm, which arrives
        // without any network call.
        viewModel.liveData?.observe(viewLifecycleOwner, Observer { msg -> onSubmitResult(msg) })

        val activity = activity

        if (activity is CompleteRegisterInfoActivity) {
            // This is step 3 of 5, so the activity's progress moves to 60.
            activity.setStep(3)
        }
        Analytics.logEvent("register_gender", activity)
        return binding.root
    }

    private fun onSubmitResult(msg: BaseVM.Msg) {
        when (msg.tag) {
            "error" -> {
                mBinding.btnSubmit.stopLoading()
                AppUtils.showMessage(activity, msg.obj)
                Analytics.logEvent("register_gender_error", activity)
            }

            "success" -> {
                // Success uses finishLoading, unlike the stopLoading calls on errors here and in
                // BirthdayFragment.
                mBinding.btnSubmit.finishLoading()
                AppUtils.showFragment(activity, MatchGenderFragment(), "")
                Analytics.logEvent("register_gender_success", activity)
            }
        }
    }

    fun submit() {
        mBinding.btnSubmit.progressType = ProgressType.INDETERMINATE
        mBinding.btnSubmit.startLoading()
        viewModel.submitGender()
    }

    fun selectSecondOption() {
        mBinding.first.isSelected = false
        mBinding.second.isSelected = true
        // The view model reads these fields, not the views, to choose the gender value it sends.
        viewModel.firstOptionSelected.set(mBinding.first.isSelected)
        viewModel.secondOptionSelected.set(mBinding.second.isSelected)
        mBinding.btnSubmit.isEnabled = true
    }

    fun selectFirstOption() {
        mBinding.first.isSelected = true
        mBinding.second.isSelected = false
        viewModel.firstOptionSelected.set(mBinding.first.isSelected)
        viewModel.secondOptionSelected.set(mBinding.second.isSelected)
        mBinding.btnSubmit.isEnabled = true
    }
}
