/*
 * Lets the user choose which gender they want to be matched with, saves that choice on the server
 * and then opens the birthday screen. Each select method stores one of three preference strings,
 * marks only the matching button as selected and enables submit. submit starts the button's
 * loading animation and passes the stored string to the view model. The result comes back through
 * the view model's liveData as a Msg tagged "success" or "error". handleResult then either
 * finishes the loading and navigates, or stops the loading and shows a toast.
 */
package com.callalin.activities.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.callalin.activities.base.BaseVM.Msg
import com.callalin.activities.base.BaseVmFragment
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentGenderMatchBinding
import utils.AppUtils

@StabilityInferred(parameters = 0)
class MatchGenderFragment : BaseVmFragment() {

    /**
     * Holds "" until a select method runs; submit sends whatever value is held at that moment.
     */
    private var sexualPreference = ""
    /**
     * Both lateinit fields are assigned in onCreateView, so handleResult, submit and the select
     * methods must not run before the view is created.
     */
    private lateinit var viewModel: MatchGenderFragmentVm
    private lateinit var mBinding: FragmentGenderMatchBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentGenderMatchBinding = super.inflateBinding( inflater, R.layout.fragment_gender_match, container) as FragmentGenderMatchBinding

        viewModel = getViewModel(this, MatchGenderFragmentVm::class.java) as MatchGenderFragmentVm
        binding.vm = viewModel
        binding.view = this

        this.mBinding = binding

        // Observing with viewLifecycleOwner ties the observer to the view's lifetime. If liveData
        // is null, the safe call registers nothing and no result is ever handled.
        viewModel.liveData?.observe(viewLifecycleOwner, { b ->
            handleResult( b)
        })

        return binding.root
    }

    private fun handleResult(msg: Msg) {
        // Any tag other than "success" or "error" is ignored, and the button keeps loading.
        when(msg.tag){
            "success"->{
                // On success the loading ends with finishLoading rather than stopLoading before
                // the screen changes.
                mBinding.btnSubmit.finishLoading()
                navigateToBirthday()
            }
            "error"->{
                mBinding.btnSubmit.stopLoading()
                // The toast text is the failure message from the view model, or null when none was
                // given.
                AppUtils.showToast(activity,msg.obj?.toString())
            }
        }
    }

    /**
     * 提交
     */
    fun submit() {
        mBinding.btnSubmit.startLoading()
        // The request is asynchronous; the button stays in its loading state until handleResult
        // receives a Msg.
        viewModel.updateSexualPreference(sexualPreference)
    }

    /**
     * 点击了同时接受男生女生
     */
    fun selectBoth() {
        // The three select methods together keep exactly one of the three buttons selected, and
        // submit is enabled only after a choice has been made.
        sexualPreference = "both"
        mBinding.btnMale.isSelected = false
        mBinding.btnBoth.isSelected = true
        mBinding.btnFemale.isSelected = false
        mBinding.btnSubmit.isEnabled = true
    }

    /**
     * 点击了只接受女生
     */
    fun  selectFemale() {
        sexualPreference = "female"
        mBinding.btnMale.isSelected = false
        mBinding.btnBoth.isSelected = false
        mBinding.btnFemale.isSelected = true
        mBinding.btnSubmit.isEnabled = true
    }

    /**
     * 点击了只接受男性
     */
    fun selectMale() {
        sexualPreference = "male"
        mBinding.btnMale.isSelected = true
        mBinding.btnBoth.isSelected = false
        mBinding.btnFemale.isSelected = false
        mBinding.btnSubmit.isEnabled = true
    }

    /**
     * 当用户更新成功了, 进入生日页面
     */
    fun navigateToBirthday() {
        // The empty string is passed as the tag argument of showFragment.
        AppUtils.showFragment(activity,BirthdayFragment(),"")
    }
}
