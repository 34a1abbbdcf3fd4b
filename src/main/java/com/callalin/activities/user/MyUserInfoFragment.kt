/*
 * Shows the signed-in user's own profile page: the details from UserHelper, a strip of recent
 * visitor avatars fed by VisitorHelper callbacks, a feedback unread badge, and three child pages
 * in a tabbed ViewPager. onCreateView inflates the binding, gets the view model and hands the
 * fragment to the binding; onViewCreated then registers the listeners and calls setupTabs, which
 * builds the pager and does the first bindUserInfo, inset and feedback query. Launched screens
 * report back through onActivityResult, which picks a refresh by request code. The two global
 * helper registrations are removed again in onDestroyView.
 */
package com.callalin.activities.user

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.callalin.activities.base.BaseVmFragment
import com.callalin.activities.gift.ReceivedGiftFragment
import com.callalin.activities.image.ImageDetailActivity
import com.callalin.activities.moments.PublishMomentsActivity
import com.callalin.activities.moments.UserMomentsFragment
import com.callalin.activities.setting.SettingPreferenceActivity
import com.callalin.activities.user.coin.CoinBalanceFragment
import com.callalin.activities.visitor.VisitorActivity
import com.callalin.entity.RecentVisitorInfo
import com.callalin.entity.response.UserInfo
import com.callalin.util.PremiumHelper
import com.callalin.util.UserHelper
import com.callalin.util.feedback.IFeedBackUnreadCallback
import com.callalin.util.visitor.VisitorHelper
import com.callalin.widget.CircleImageView
import com.callalin.widget.CommonPagerTabAdapter
import com.garverix.whisper.R
import com.garverix.whisper.databinding.DialogOnlineStatusBinding
import com.garverix.whisper.databinding.FragmentMyUserInfoBinding
import com.tencent.bugly.crashreport.CrashReport
import imageloader.ImageLoader
import ta.Analytics
import utils.AppUtils
import utils.WindowUtils
import feedback.FeedbackHelper

class MyUserInfoFragment : BaseVmFragment() {
    private lateinit var binding: FragmentMyUserInfoBinding
    private lateinit var viewModel: MyUserFragmentVm

    /**
     * Shared by the pager adapter and the page-change listener, so list positions must stay in the
     * same order as the tab titles in setupTabs.
     */
    private val fragments = ArrayList<Fragment>()
    private lateinit var videoTabAdapter: CommonPagerTabAdapter
    /**
     * Kept so onActivityResult can reload moments after publishing; it is assigned in setupTabs,
     * and reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var userMomentsFragment: UserMomentsFragment
    /**
     * Main-thread handler used to move the feedback query result onto the UI thread before views
     * are touched.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val visitorCallback = VisitorCallback()

    /**
     * Re-reads the stored user through bindUserInfo rather than using the passed userInfo, and
     * skips the update when the hosting activity is no longer alive.
     */
    private val userInfoListener = object : UserHelper.UserInfoListener {
        override fun onInfoChanged(userInfo: UserInfo?) {
            AppUtils.logDebug("MyUserInfoFragment", "userInfoChanged")
            if (AppUtils.isActivityAlive(activity)) {
                bindUserInfo()
            }
        }
    }

    private inner class VisitorCallback : VisitorHelper.VisitorCallBack {
        /**
         * A count of 0 hides the whole visitor row, otherwise non-null entries are drawn as
         * avatars; failures while building them are reported to crash reporting instead of
         * propagating. The count text is updated in both cases, so 0 is shown too.
         */
        override fun onChange(count: Int, dataList: List<RecentVisitorInfo?>) {
            if (count == 0) {
                binding.layoutVisitor.visibility = View.GONE
            } else {
                binding.layoutVisitor.visibility = View.VISIBLE
                try {
                    showRecentVisitors(dataList.filterNotNull())
                } catch (ex: Exception) {
                    CrashReport.postCatchedException(ex)
                }
            }

            val countText = count.toString()
            binding.tvVisitorCount.text = countText
        }

        override fun onError(err: Int, errMsg: String) {
            AppUtils.logDebug("MyUserInfoFragment", "onError =$errMsg")
        }
    }

    /**
     * Only ONLINE and INVISIBLE change the views; any other value leaves them as they were. With
     * updateAsync the choice is sent to the view model as a hidden flag, e.g. INVISIBLE (2) gives
     * true. bindUserInfo passes false so showing the stored state does not write it back.
     */
    private fun setOnlineStatus(onlineStatus: Int, updateAsync: Boolean = false) {
        when (onlineStatus) {
            ONLINE -> {
                binding.viewOnlineStatus.isSelected = true
                binding.tvOnlineStatus.text = getString(R.string.online)
            }

            INVISIBLE -> {
                binding.viewOnlineStatus.isSelected = false
                binding.tvOnlineStatus.text = getString(R.string.invisible)
            }
        }

        if (updateAsync) {
            viewModel.setOnlineVisibility(onlineStatus != ONLINE)
        }
    }

    private fun applyWindowInsets() {
        WindowUtils.applyInsets(
            requireActivity(),
            binding.layoutRoot
        )
    }

    private fun loadUnreadFeedback() {
        // Hidden first so a stale badge does not stay visible while the query runs or when it
        // fails, since onError leaves it hidden.
        binding.viewFeedbackBadge.visibility = View.GONE
        FeedbackHelper.queryUnreadCount(
            requireContext(),
            object : IFeedBackUnreadCallback {
                override fun onSuccess(unread: Int) {
                    AppUtils.logDebug("MyUserInfoFragment", "onSuccess $unread")
                    // Posted to the main-thread handler so the view change runs on the UI thread
                    // whatever thread the callback arrives on.
                    handler.post {
                        if (unread != 0) {
                            binding.viewFeedbackBadge.visibility = View.VISIBLE
                        } else {
                            binding.viewFeedbackBadge.visibility = View.GONE
                        }
                    }
                }

                override fun onError(err: Int, errMsg: String?) {
                    AppUtils.logDebug("MyUserInfoFragment", "onError $errMsg")
                }
            })
    }

    private fun bindUserInfo() {
        val userInfo = UserHelper.getUserInfo(activity)
        // Without a stored user nothing on the page is changed.
        if (userInfo == null) {
            return
        }
        binding.tvNickname.text = userInfo.nickName

        val URL = userInfo.profileUrl

        // With no profile URL the background falls back to the neutral drawable and the avatar is
        // not loaded; otherwise the same URL feeds both the avatar and the background, with the
        // same size arguments in both branches.
        if (TextUtils.isEmpty(URL)) {
            binding.ivProfileBg.setImageResource(R.drawable.ic_bg_neutral)
            AppUtils.loadImage(
                requireActivity(),
                R.drawable.ic_bg_neutral,
                binding.ivProfileBg,
                300,
                300,
                15
            )
        } else {
            ImageLoader.getInstance(this.requireContext())
                .loadImage(binding.ivAvatar, URL)
            AppUtils.loadImage(
                requireActivity(),
                URL,
                binding.ivProfileBg,
                300,
                300,
                15
            )
        }

        val motto = userInfo.motto

        // The motto view is shown either way; an empty motto shows the hint text instead. Compound
        // drawables are cleared only when a real motto is set.
        if (!TextUtils.isEmpty(motto)) {
            binding.tvMotto.visibility = View.VISIBLE
            binding.tvMotto.text = motto
            binding.tvMotto.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            binding.tvMotto.visibility = View.VISIBLE
            binding.tvMotto.setText(R.string.say_sth_hint)
        }

        val birthDate = userInfo.birthDate
        // Age is written only when a birth date exists, so otherwise tvAge keeps whatever text it
        // already had.
        if (!TextUtils.isEmpty(birthDate)) {
            val age = AppUtils.getAgeFromBirthDate(birthDate)
            binding.tvAge.text = age.toString()
        }

        val type: Int
        type = if (userInfo.isHideOnlineStatus) {
            INVISIBLE
        } else {
            ONLINE
        }
        setOnlineStatus(type)

        binding.tvJoinDays.text = getString(R.string.join_days, userInfo.joinDays)
        binding.tvJoinDays.visibility = View.VISIBLE

        // Compared with the companion values, 1 for female and 2 for male; any other value hides
        // the gender tag.
        when (userInfo.gender) {
            GENDER_MALE -> {
                binding.layoutGender.visibility = View.VISIBLE
                binding.layoutGender.setBackgroundResource(R.drawable.bg_tag_male)
                binding.ivGender.setImageResource(R.drawable.ic_gender_male)
            }

            GENDER_FEMALE -> {
                binding.layoutGender.visibility = View.VISIBLE
                binding.layoutGender.setBackgroundResource(R.drawable.bg_tag_female)
                binding.ivGender.setImageResource(R.drawable.ic_gender_female)
            }

            else -> binding.layoutGender.visibility = View.GONE
        }
    }

    fun openSettings() {
        val intent = Intent(activity, SettingPreferenceActivity::class.java)
        startActivityForResult(intent, SETTING_CODE)
    }

    fun openVisitors() {
        val intent = Intent(activity, VisitorActivity::class.java)
        startActivityForResult(intent, PROFILE_VISITOR_CODE)
    }

    /**
     * Must run after onCreateView, since it reads viewModel and viewLifecycleOwner. The observer
     * is tied to the view lifecycle, so it stops with the view, and only messages tagged "error"
     * are shown to the user.
     */
    fun registerListeners() {
        VisitorHelper.addCallback(visitorCallback)
        UserHelper.addListener(userInfoListener)
        val liveData = viewModel.liveData
        liveData.observe(viewLifecycleOwner) { msg ->
            if ("error" == msg.tag) {
                AppUtils.showError(requireActivity(), msg.obj)
            }
        }
    }

    /**
     * Profile edit, moment publishing and visitor results refresh only on RESULT_OK, while
     * returning from settings always re-queries the feedback badge, whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PROFILE_EDIT_CODE && resultCode == Activity.RESULT_OK) {
            bindUserInfo()
        } else if (requestCode == MOMENTS_PUBLISH_CODE && resultCode == Activity.RESULT_OK) {
            AppUtils.logDebug("MyUserInfoFragment", "onRefresh")
            userMomentsFragment.reload()
        } else if (requestCode == PROFILE_VISITOR_CODE && resultCode == Activity.RESULT_OK) {
            VisitorHelper.requestRecentVisitors()
        } else if (requestCode == SETTING_CODE) {
            loadUnreadFeedback()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflateBinding(
            inflater,
            R.layout.fragment_my_user_info,
            container
        ) as FragmentMyUserInfoBinding
        viewModel = getViewModel(this, MyUserFragmentVm::class.java)
        binding.setFragment(this)

        return binding.getRoot()
    }

    /**
     * Undoes the two helper registrations from registerListeners so the helpers stop calling into
     * this fragment's old views once they are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        VisitorHelper.removeCallback(visitorCallback)
        UserHelper.removeListener(userInfoListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners go first, so user or visitor changes that arrive while setupTabs runs are
        // still picked up.
        registerListeners()
        setupTabs()
    }

    fun setupTabs() {
        WindowUtils.fitStatusBar(requireActivity(), binding.toolbar)
        binding.toolbar.setContentInsetsAbsolute(0, 0)

        // Uses the child fragment manager, so the three pages belong to this fragment and not to
        // the activity.
        videoTabAdapter = CommonPagerTabAdapter(childFragmentManager)
        val titles = arrayOf(
            resources.getString(R.string.moments),
            resources.getString(R.string.my_gift),
            resources.getString(R.string.low_coin)
        )
        videoTabAdapter.setTitles(titles)

        // Cleared so a recreated view rebuilds exactly three pages instead of adding new ones
        // after the old ones.
        fragments.clear()
        userMomentsFragment = UserMomentsFragment()
        fragments.add(userMomentsFragment)
        fragments.add(ReceivedGiftFragment())
        fragments.add(CoinBalanceFragment())
        videoTabAdapter.setFragments(fragments)
        binding.viewPager.adapter = videoTabAdapter
        // Equal to the page count (3), which keeps every tab alive while switching.
        binding.viewPager.offscreenPageLimit = fragments.size
        val tabLayout = binding.tabLayout
        tabLayout.setupWithViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // getOrNull guards against a position outside the list; the coin balance reloads
                // each time that tab (index 2) is selected, not only the first time.
                val fragment = fragments.getOrNull(position)
                if (fragment is CoinBalanceFragment) {
                    (fragments[position] as? CoinBalanceFragment)
                        ?.loadBalance()
                }
            }
        })

        // Done after the pager is ready so the header, insets and badge are all filled on the
        // first layout.
        bindUserInfo()
        applyWindowInsets()
        loadUnreadFeedback()
    }

    fun openEditProfile() {
        val intent = Intent(activity, UserInfoActivity::class.java)
        intent.putExtra("show_edit_account", true)
        startActivityForResult(intent, PROFILE_EDIT_CODE)
    }

    /**
     * Returns early on an empty list, leaving the previous avatars in place. Otherwise it clears
     * the container, so repeated visitor updates replace the row instead of adding to it.
     */
    fun showRecentVisitors(dataList: List<RecentVisitorInfo>) {
        if (AppUtils.isEmpty(dataList)) {
            return
        }

        val size = AppUtils.dpToPx(requireContext(), 18f)

        binding.layoutVisitorAvatars.removeAllViews()
        for (i in dataList.indices) {
            val recentVisitorInfo = dataList[i]

            val params = ViewGroup.MarginLayoutParams(size, size)
            if (i == 0) {
                params.leftMargin = 0
            } else {
                // Avatars overlap: each is 18dp wide and every one after the first is pulled 7dp
                // left, so three visitors take 18 + 11 + 11 = 40dp.
                params.leftMargin = -AppUtils.dpToPx(requireContext(), 7f)
            }

            val visitorView = CircleImageView(requireActivity())
            visitorView.layoutParams = params

            ImageLoader.getInstance(this.requireContext())
                .loadImage(visitorView, recentVisitorInfo.avatarUrl)
            binding.layoutVisitorAvatars.addView(visitorView)
        }
    }

    /**
     * The publish screen is started for a result, so a successful post reloads the moments tab
     * through onActivityResult.
     */
    fun sendMoments() {
        Analytics.logEvent(
            "click_profile_page_send_moments",
            requireContext()
        )
        val intent = Intent(activity, PublishMomentsActivity::class.java)
        startActivityForResult(intent, MOMENTS_PUBLISH_CODE)
    }

    /**
     * The dialog is 80% of the screen width, e.g. 1080px gives 864px, with wrap-content height;
     * the window background is made transparent so only the inflated layout is drawn.
     */
    fun showOnlineStatusDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogOnlineStatusBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        val window = dialog.window
        if (window != null) {
            window.setLayout(
                (resources.displayMetrics.widthPixels * 0.8).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Going online needs no checks; it updates the header and pushes the change through the
        // view model.
        binding.layoutOnline.setOnClickListener { v ->
            setOnlineStatus(ONLINE, true)
            dialog.dismiss()
        }

        // For non-premium users this opens the upgrade screen and returns before dismissing, so
        // the dialog stays open and the status is not changed.
        binding.layoutInvisible.setOnClickListener { v ->
            if (!PremiumHelper.isPremium(requireContext())) {
                // 跳转会员购买页
                PremiumHelper.openUpgrade(requireActivity())
                return@setOnClickListener
            }

            setOnlineStatus(INVISIBLE, true)
            dialog.dismiss()
        }

        binding.tvCancel.setOnClickListener { v -> dialog.dismiss() }
        dialog.show()
    }

    /**
     * Opens the full image only when a profile URL exists, so a missing user or an empty URL does
     * nothing.
     */
    fun openProfileImage() {
        val userInfo = UserHelper.getUserInfo(activity)
        if (!TextUtils.isEmpty(userInfo?.profileUrl)) {
            ImageDetailActivity.start(activity, userInfo?.profileUrl)
        }
    }

    fun openPremium() {
        Analytics.logEvent("prepage_from_my", requireContext())
        PremiumHelper.openUpgrade(requireActivity())
    }

    /**
     * The four request codes are distinct so onActivityResult can tell the launched screens apart;
     * the status and gender values are the numbers that setOnlineStatus and bindUserInfo compare
     * against.
     */
    companion object {
        const val ONLINE: Int = 1
        const val INVISIBLE: Int = 2

        const val GENDER_FEMALE: Int = 1
        const val GENDER_MALE: Int = 2

        const val PROFILE_EDIT_CODE: Int = 101
        const val MOMENTS_PUBLISH_CODE: Int = 1201
        const val PROFILE_VISITOR_CODE: Int = 12101
        const val SETTING_CODE: Int = 12102
    }
}
