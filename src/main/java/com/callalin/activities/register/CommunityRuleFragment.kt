/*
 * Shows the community-rule screen with a welcome line, and navigateToNextStep opens the first
 * registration step the cached user still lacks. The checks run in order: nickname, gender, birth
 * date, avatar. Once all four are present it starts HomeActivity. Each step's view model writes
 * its value into the cached user info on success, so running this routing again skips steps that
 * are already done.
 */
package com.callalin.activities.register

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableField
import com.callalin.activities.base.BaseVmFragment
import com.callalin.activities.sneaker.HomeActivity
import com.callalin.util.UserHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentRegisterCommunityRuleBinding
import ta.Analytics
import utils.AppUtils

class CommunityRuleFragment : BaseVmFragment() {
    private lateinit var mBinding: FragmentRegisterCommunityRuleBinding
    private lateinit var viewModel: CommunityRuleFragmentVm
    /**
     * The layout binds to this field, which is filled each time the view is created with the
     * display name formatted into the welcome string.
     */
    val welcomeText = ObservableField<String?>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            inflateBinding(inflater, R.layout.fragment_register_community_rule, container) as FragmentRegisterCommunityRuleBinding
        viewModel = getViewModel(
            this@CommunityRuleFragment,
            CommunityRuleFragmentVm::class.java
        )
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        this.mBinding = binding

        val activity = activity

        if (activity is CompleteRegisterInfoActivity) {
            activity.setStep(1)
        }
        welcomeText.set(getString(R.string.welcome_to_whisper, AppUtils.getDisplayName(activity)))


        Analytics.logEvent("community_rule", activity)
        return binding.root
    }

    fun navigateToNextStep() {
        // Without cached user info the method returns and nothing is shown.
        val userInfo = UserHelper.getUserInfo(activity) ?: return
        val realNickName = userInfo.realNickName
        val gender = userInfo.gender
        val birthDate = userInfo.birthDate
        val profileUrl = userInfo.profileUrl

        if (TextUtils.isEmpty(realNickName)) {
            AppUtils.showFragment(activity, NickNameFragment(), "")
        } else if (gender == 0) {
            AppUtils.showFragment(activity, GenderFragment(), "")
        } else if (TextUtils.isEmpty(birthDate)) {
            AppUtils.showFragment(activity, BirthdayFragment(), "")
        } else if (TextUtils.isEmpty(profileUrl)) {
            AppUtils.showFragment(activity, UploadAvatarFragment(), "")
        } else {
            val i = Intent(activity, HomeActivity::class.java)
            // Only startActivity is called here, so the current activity stays on the back stack.
            startActivity(i)
        }
    }
}
