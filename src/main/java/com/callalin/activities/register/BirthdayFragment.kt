/*
 * Lets the user pick a birth date from a wheel picker and sends it through BirthdayFragmentVm. The
 * picker callback stores the formatted date in birthDate and writes its date part into etBirthday.
 * The watcher on that field enables the submit button only while the field has text, so submit
 * normally runs after a pick. The view model replies through its liveData with an "error" or
 * "success" Msg. Both replies stop the button's loading state, and success moves on to
 * UploadAvatarFragment.
 */
package com.callalin.activities.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import br.com.simplepass.loadingbutton.animatedDrawables.ProgressType
import listener.SimpleTextWatcher
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmFragment
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentRegisterBirthdayBinding
import com.bigkoo.pickerview.builder.TimePickerBuilder
import ta.Analytics
import utils.AppUtils
import utils.ThemeHelper
import java.util.Calendar

/**
 * Registration step for the birthday. It is opened either from the community-rule routing or after
 * the match-gender submit (which follows the gender step) succeeds.
 */
class BirthdayFragment : BaseVmFragment() {
    private lateinit var mBinding: FragmentRegisterBirthdayBinding
    private lateinit var viewModel: BirthdayFragmentVm
    /**
     * Holds the full string from AppUtils.formatTime with DATE_TIME_PATTERN; being lateinit, it
     * has a value only after a date has been picked.
     */
    private lateinit var birthDate: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            inflateBinding(inflater, R.layout.fragment_register_birthday, container) as FragmentRegisterBirthdayBinding
        viewModel = getViewModel(this@BirthdayFragment, BirthdayFragmentVm::class.java)
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        this.mBinding = binding

        binding.etBirthday.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mBinding.btnSubmit.isEnabled = !s.isNullOrEmpty()
            }
        })

        // Observing with viewLifecycleOwner drops this observer when the view is destroyed, so a
        // recreated view registers a fresh one.
        viewModel.liveData?.observe(viewLifecycleOwner, Observer { msg -> onSubmitResult(msg) })

        val activity = activity

        if (activity is CompleteRegisterInfoActivity) {
            // This is step 4 of the activity's 5, so its progress bar moves to 4*100/5 = 80.
            activity.setStep(4)
        }

        Analytics.logEvent("register_birthday", activity)
        return binding.root
    }

    private fun onSubmitResult(msg: BaseVM.Msg) {
        when (msg.tag) {
            "error" -> {
                mBinding.btnSubmit.stopLoading()
                AppUtils.showMessage(activity, msg.obj)
                Analytics.logEvent("register_birthday_error", activity)
            }
            "success" -> {
                mBinding.btnSubmit.stopLoading()
                AppUtils.showFragment(activity, UploadAvatarFragment(), "")
                Analytics.logEvent("register_birthday_success", activity)
            }
        }
    }

    fun showDatePicker() {
        // 获取当前日期
        val endDate: Calendar = Calendar.getInstance()
        val year = endDate.get(Calendar.YEAR)
        // The latest selectable date keeps today's month and day but goes 18 years back. For a
        // current year Y the range runs from Y-60 to Y-18 and opens on Y-25.
        endDate[Calendar.YEAR] = year - 18

        val startDate: Calendar = Calendar.getInstance()
        startDate[Calendar.YEAR] = year - 60

        // 默认选中 25 年前
        val currentDate: Calendar = Calendar.getInstance()
        currentDate[Calendar.YEAR] = year - 25


        val builder = TimePickerBuilder(activity) { date, _ ->
            try {
                birthDate = AppUtils.formatTime(date.time, AppUtils.DATE_TIME_PATTERN)
                // The field shows only the text before the first space, while birthDate keeps the
                // whole formatted string that submit sends.
                mBinding.etBirthday.text = birthDate.split(" ")[0]
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        builder.setSubmitColor(ThemeHelper.getThemeColor(activity))
            .setRangDate(startDate, endDate)
            .setDate(currentDate)
            .setCancelColor(ThemeHelper.getThemeColor(activity))
            .setLabel("", "", "", "", "", "")
        val datePicker = builder
            .build()
        datePicker.show(mBinding.etBirthday)
    }

    fun submit() {
        // Starts the loading state, which onSubmitResult stops on either reply.
        mBinding.btnSubmit.progressType = ProgressType.INDETERMINATE
        mBinding.btnSubmit.startLoading()
        viewModel.updateBirthday(birthDate)
    }
}
