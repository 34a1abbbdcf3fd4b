/*
 * Shows another user's profile: name or alias, avatar, motto, gender and age, join days, and a
 * two-tab pager of moments and received gifts. onCreate builds the binding and the view model from
 * the launching intent, lays out the views, subscribes to the view model's tagged messages and
 * then starts the fetches. Each reply comes back through observeViewModel, which routes it by tag
 * to the bind methods. Any relation change redraws the action button and the blocking overlays.
 * Bottom-sheet options and the main button call view-model actions, and the report flow comes back
 * through onActivityResult with request code 101.
 */
package com.callalin.activities.user

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.chat.ChatDetailActivity
import com.callalin.activities.gift.ReceivedGiftFragment
import com.callalin.activities.gift.SendGiftActivity
import com.callalin.activities.image.ImageDetailActivity
import com.callalin.activities.moments.UserMomentsFragment
import com.callalin.entity.response.OnlineInfoResp
import com.callalin.entity.response.UserProfileInfo
import com.callalin.util.PremiumHelper
import com.callalin.util.UserHelper
import com.callalin.util.report.ReportHelper
import com.callalin.widget.CommonPagerTabAdapter
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityOtherUserInfoBinding
import com.tencent.bugly.crashreport.CrashReport
import imageloader.ImageLoader
import session.SessionManager
import ta.Analytics
import utils.AppUtils
import utils.WindowUtils
import ta.SharedPrefsHelper

class OtherUserProfileActivity : BaseVmActivity() {

    /**
     * Both lateinit fields are assigned at the start of onCreate, before setupViews or any
     * observer reads them, so that order must be kept.
     */
    private lateinit var mBinding: ActivityOtherUserInfoBinding
    private lateinit var viewModel: OtherUserProfileVm

    private lateinit var videoTabAdapter: CommonPagerTabAdapter
    /**
     * Filled once in setupViews and handed to the tab adapter; its size also sets the pager's
     * offscreen limit.
     */
    private val pagerFragments = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; setupViews then pads the toolbar with
        // fitStatusBar so it is not covered.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        mBinding = inflateBinding(this, R.layout.activity_other_user_info)
        viewModel = getViewModel(this, OtherUserProfileVm::class.java)
        mBinding.activity = this

        val intent = intent
        // Must run before setupViews, because isSelf and isActionAvailable are read there to
        // choose which controls exist.
        viewModel.initFromIntent(intent)

        // Views and the observer are in place before loadUserData starts requests, so every result
        // message finds bound views to update.
        setupViews()
        observeViewModel()
        loadUserData()
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppUtils.log("OtherUserProfileActivity", "onWindowFocusChanged =$hasFocus")
        // Re-applies the status bar style on every focus change, whether focus is gained or lost.
        AppUtils.setLightStatusBar(this, false)
    }

    private fun setupViews() {
        WindowUtils.fitStatusBar(this, mBinding.toolbar)
        mBinding.toolbar.setContentInsetsAbsolute(0, 0)

        setupAppBarListener()

        videoTabAdapter = CommonPagerTabAdapter(supportFragmentManager)
        videoTabAdapter.setTitles(arrayOf(getString(R.string.moments), getString(R.string.my_gift)))
        // Both tab fragments get the same extras as this activity, so they see the same user the
        // caller asked for.
        pagerFragments.add(UserMomentsFragment().apply { arguments = intent.extras })
        pagerFragments.add(ReceivedGiftFragment().apply { arguments = intent.extras })
        videoTabAdapter.setFragments(pagerFragments)
        mBinding.viewPager.adapter = videoTabAdapter
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)

        // These three stay hidden until bindUserProfile fills them with real data.
        mBinding.tvGiftHint.visibility = View.GONE
        mBinding.giftHintIcon.visibility = View.GONE
        mBinding.tvJoinDays.visibility = View.GONE
        // On one's own profile no action controls appear. For others the toolbar action starts
        // hidden and only onAppBarOffsetChanged reveals it, when the header is nearly collapsed.
        if (viewModel.isSelf()) {
            mBinding.toolbarAction.visibility = View.GONE
            mBinding.btnAction.visibility = View.GONE
            mBinding.layoutActions.visibility = View.GONE
        } else {
            mBinding.toolbarAction.visibility = View.GONE
            if (viewModel.isActionAvailable()) {
                mBinding.btnAction.visibility = View.VISIBLE
            } else {
                mBinding.btnAction.visibility = View.GONE
            }
            mBinding.layoutActions.visibility = View.VISIBLE
        }

        // Keeps every page attached; with the two tabs above the limit is 2, so neither fragment
        // is torn down when switching.
        mBinding.viewPager.offscreenPageLimit = pagerFragments.size
    }

    /**
     * A hidden profile takes precedence over the blacklist. Each branch sets both overlays
     * explicitly, so a state left from an earlier message cannot stay on screen.
     */
    private fun updateRelationViews() {
        if (viewModel.isProfileHidden()) {
            mBinding.layoutProfileHidden.visibility = View.VISIBLE
            mBinding.layoutBlacklisted.visibility = View.GONE
            hideContentTabs()
        } else if (viewModel.isBlacklisted()) {
            mBinding.layoutBlacklisted.visibility = View.VISIBLE
            mBinding.layoutProfileHidden.visibility = View.GONE
            hideContentTabs()
        } else {
            showPagerContent()
        }
    }

    private fun hideContentTabs() {
        mBinding.tabLayout.visibility = View.GONE
        mBinding.viewPager.visibility = View.GONE
    }

    private fun observeViewModel() {
        // Every message clears the loading indicator first, even tags this handler does not list.
        viewModel.liveData.observe(this) { msg ->
            showLoading(false)
            // The payload type follows the tag: obj is cast to UserProfileInfo or OnlineInfoResp
            // to match. Unlisted tags do nothing beyond hiding the loader.
            when (msg.tag) {
                "get_user_info_success" -> bindUserProfile(msg.obj as UserProfileInfo)
                "get_online_success" -> showOnlineStatus(msg.obj as OnlineInfoResp)
                "error" -> AppUtils.showError(
                    this,
                    msg.obj
                )

                "account_does_not_exits" -> {
                    // For a deleted account the name is bracketed and dimmed to half opacity; the
                    // other header fields keep whatever they showed.
                    val s = "[" + getString(R.string.this_user_has_delete_its_account) + "]"
                    mBinding.tvName.text = s
                    mBinding.tvName.alpha = 0.5f
                }

                "add_to_black_success" -> {
                    AppUtils.showToast(this, getString(R.string.blacklist_friend_successfully))
                    // Returns 13245 to the launching activity before closing, so the caller can
                    // tell that this user was blacklisted.
                    setResult(13245)
                    finish()
                }

                "un_black_list_success" -> {
                    // Unblocking, unfriending and a fetched relation all lead to the same redraw
                    // of the button and the overlays.
                    updateActionButton()
                    updateRelationViews()
                }

                "delete_friend_success" -> {
                    updateActionButton()
                    updateRelationViews()
                }

                "get_friend_relation_success" -> {
                    updateActionButton()
                    updateRelationViews()
                }

                "send_friend_success" -> {
                    AppUtils.showToast(this, getString(R.string.request_send_successfully))
                }

                "update_alias_success" -> {
                    AppUtils.showToast(this, getString(R.string.alias_set_successfully))
                    val sessionManager = SessionManager.getInstance()
                    // Refreshes the session's cached copy of this user, then refetches the profile
                    // with true so the new alias reaches the name and the toolbar title.
                    sessionManager.refreshUser(viewModel.getUserId().toString())
                    viewModel.fetchUserInfo(true)
                }
            }
        }
    }

    private fun loadUserData() {
        // Three independent requests. The online status is fetched only when an action is
        // available, so showOnlineStatus is reached only in that case.
        viewModel.fetchUserInfo()
        viewModel.fetchFriendRelation()
        if (viewModel.isActionAvailable()) {
            viewModel.fetchOnlineStatus()
        }
    }

    private fun bindUserProfile(info: UserProfileInfo) {

        // A non-empty alias wins for the name and the toolbar title, with the real nickname shown
        // below it. For example, alias "Bob" and nickname "Rob" show "Bob" as the name and the
        // nickname label, ':' and "Rob" below.
        if (info.peerAlias.isNullOrEmpty()) {
            mBinding.tvName.text = info.nickName
            mBinding.tvNickname.visibility = View.GONE
            mBinding.tvToolbarTitle.text = info.nickName
        } else {
            mBinding.tvName.text = info.peerAlias
            mBinding.tvNickname.text = getString(R.string.nickname) + ":" + info.nickName
            mBinding.tvNickname.visibility = View.VISIBLE
            mBinding.tvToolbarTitle.text = info.peerAlias
        }

        val avatar = info.avatarUrl

        // The same URL is loaded twice: as the avatar itself, and through AppUtils.loadImage into
        // the background view with the size arguments shown.
        ImageLoader.getInstance(this)
            .loadImage(mBinding.ivAvatar, avatar)

        AppUtils.loadImage(
            this,
            avatar,
            mBinding.ivAvatarBackground,
            200,
            200,
            15
        )

        val motto = info.motto
        // The motto view is visible in both branches; a null or empty motto shows the placeholder
        // string instead.
        if (!TextUtils.isEmpty(motto)) {
            mBinding.tvMotto.visibility = View.VISIBLE
            mBinding.tvMotto.text = motto
        } else {
            mBinding.tvMotto.visibility = View.VISIBLE
            mBinding.tvMotto.text = getString(R.string.this_guy_leave_nothing)
        }

        // Shown once: the first time a profile opened with "show_send_gift_hint" is bound; the
        // preference then keeps it hidden on every profile.
        val showHint = intent.getBooleanExtra("show_send_gift_hint", false)
                && SharedPrefsHelper.getBoolean("SHOW_SEND_GIF_HINT", true, this)
        if (showHint) {
            mBinding.tvGiftHint.text = getString(R.string.send_her_gift_to_talk, info.nickName)
            mBinding.tvGiftHint.visibility = View.VISIBLE
            // The flag is cleared as soon as the hint is shown. A later rebind, such as the
            // refetch after an alias update, therefore takes the else branch and hides the hint
            // again.
            SharedPrefsHelper.putBoolean(
                "SHOW_SEND_GIF_HINT", false, this
            )
            mBinding.giftHintIcon.visibility = View.VISIBLE
        } else {
            mBinding.tvGiftHint.visibility = View.GONE
            mBinding.giftHintIcon.visibility = View.GONE
        }

        // The join-days count is formatted into the join_days string and revealed only here, after
        // setupViews hid it.
        mBinding.tvJoinDays.text = getString(R.string.join_days, info.joinDays)
        mBinding.tvJoinDays.visibility = View.VISIBLE

        // Gender code 1 gets the female tag and 2 the male tag, each with the age. Any other
        // value, 0 included, hides both the tag and the age.
        when (info.gender) {
            1 -> {
                mBinding.layoutGenderTag.visibility = View.VISIBLE
                mBinding.layoutGenderTag.setBackgroundResource(R.drawable.bg_tag_female)
                mBinding.ivGender.setImageResource(R.drawable.ic_gender_female)

                mBinding.tvAge.visibility = View.VISIBLE
                mBinding.tvAge.text = info.age.toString()
            }

            2 -> {
                mBinding.layoutGenderTag.visibility = View.VISIBLE
                mBinding.layoutGenderTag.setBackgroundResource(R.drawable.bg_tag_male)
                mBinding.ivGender.setImageResource(R.drawable.ic_gender_male)

                mBinding.tvAge.visibility = View.VISIBLE
                mBinding.tvAge.text = info.age.toString()
            }

            else -> {
                mBinding.layoutGenderTag.visibility = View.GONE

                mBinding.tvAge.visibility = View.GONE
            }
        }
    }

    private fun openChat() {
        // getUserId can be null, in which case no chat is opened.
        val id = viewModel.getUserId()
        id?.let {
            ChatDetailActivity.start(this, it)
        }
    }

    private fun setupAppBarListener() {
        mBinding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                onAppBarOffsetChanged(appBarLayout, verticalOffset)
            })
    }

    private fun onAppBarOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int,
    ) {
        val totalScrollRange = appBarLayout.totalScrollRange
        // Collapse fraction from 0 to 1. Example: range 400 and offset -360 give 0.9, and alpha =
        // 1 - 0.1*5 = 0.5. The fraction 0.8 gives alpha 0 and full collapse gives 1. A zero range
        // yields NaN, which fails the test and takes the hide branch.
        val offsetPercentage = Math.abs(verticalOffset * 1.0f) / totalScrollRange
        if (offsetPercentage > 0.8) {
            val alpha =
                1 - 1 * (1 - offsetPercentage) * 5
            mBinding.tvToolbarTitle.visibility = View.VISIBLE
            mBinding.tvToolbarTitle.alpha = alpha
            // For friends the method returns before touching toolbarAction, so that view keeps the
            // hidden state set by setupViews or the else branch.
            if (viewModel.isFriend()) return
            if (!viewModel.isSelf()) {
                mBinding.toolbarAction.visibility = View.VISIBLE
            }
            // For one's own profile the alpha is still set, but the view stays GONE because the
            // visibility line above was skipped.
            mBinding.toolbarAction.alpha = alpha
        } else {
            mBinding.tvToolbarTitle.visibility = View.GONE
            mBinding.toolbarAction.visibility = View.GONE
        }
    }

    private fun updateActionButton() {
        // Branch order matters: friend, then blacklisted, then no gift required, then gift
        // required. Only the last branch shows the badge and installs a click listener that sends
        // taps to openSendGift; no branch removes either afterwards.
        if (viewModel.isFriend()) {
            mBinding.btnAction.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_check_white,
                0,
                0,
                0
            )
            mBinding.btnAction.setBackgroundResource(R.drawable.bg_transparent_25)
            mBinding.btnAction.setTextColor(ContextCompat.getColor(this, R.color.white))
            mBinding.btnAction.setText(R.string.send_message)
        } else if (viewModel.isBlacklisted()) {
            mBinding.btnAction.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_baseline_remove_24,
                0,
                0,
                0
            )
            mBinding.btnAction.setBackgroundResource(R.drawable.bg_transparent_25)
            mBinding.btnAction.setTextColor(ContextCompat.getColor(this, R.color.white))
            mBinding.btnAction.setText(R.string.remove_from_black_list)
        } else if (!viewModel.isGiftRequired()) {
            mBinding.btnAction.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_add_black,
                0,
                0,
                0
            )
            mBinding.btnAction.setBackgroundResource(R.drawable.bg_dark_yellow_25)
            mBinding.btnAction.setText(R.string.add_to_friend)
            mBinding.btnAction.setTextColor(ContextCompat.getColor(this, R.color.black))
        } else {
            mBinding.btnAction.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_send_gift,
                0,
                0,
                0
            )
            mBinding.btnAction.setBackgroundResource(R.drawable.bg_dark_yellow_25)
            mBinding.btnAction.setText(R.string.send_gift)
            mBinding.btnAction.setTextColor(ContextCompat.getColor(this, R.color.black))
            mBinding.sendGiftBadge.visibility = View.VISIBLE
            mBinding.btnAction.setOnClickListener(View.OnClickListener { view -> onSendGiftClick(view) })
        }
    }

    private fun onSendGiftClick(
        view: View,
    ) {
        openSendGift()
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 101 is the request code passed to ReportHelper in onReportClick. A successful report
        // blacklists the user with the false flag, returns 101 to the caller and closes the
        // screen.
        if (resultCode == RESULT_OK && requestCode == 101) {
            // Uses false here, where the bottom-sheet blacklist option passes true.
            viewModel.addToBlacklist(false)
            setResult(101)
            finish()
        }
    }

    private fun onSetAliasClick(
        bottomSheetDialog: BottomSheetDialog,
        view: View,
    ) {
        bottomSheetDialog.dismiss()
        showSetAliasDialog()
    }

    private fun onUnfriendClick(
        bottomSheetDialog: BottomSheetDialog,
        view: View,
    ) {
        bottomSheetDialog.dismiss()
        // The loader stays up until the next liveData message, whatever its tag.
        showLoading(true)
        viewModel.delete()
    }

    private fun onBlacklistClick(
        bottomSheetDialog: BottomSheetDialog,
        view: View,
    ) {
        bottomSheetDialog.dismiss()
        showLoading(true)
        viewModel.addToBlacklist(true)
    }

    private fun onReportClick(
        bottomSheetDialog: BottomSheetDialog,
        view: View,
    ) {
        bottomSheetDialog.dismiss()
        // getUserId is turned into a string for the report; the 101 here is matched in
        // onActivityResult.
        ReportHelper.reportActivity(this, viewModel.getUserId().toString(), 101)
    }

    private fun onBottomSheetShown(di: DialogInterface) {
        // Make the bottom sheet container transparent
        val bottomSheet: View? =
            (di as BottomSheetDialog).findViewById(com.google.android.material.R.id.design_bottom_sheet)
        // The safe call leaves the dialog unchanged if no design_bottom_sheet view is found.
        bottomSheet?.setBackgroundResource(android.R.color.transparent)
    }

    private fun showPagerContent() {
        mBinding.layoutBlacklisted.visibility = View.GONE
        mBinding.layoutProfileHidden.visibility = View.GONE
        mBinding.tabLayout.visibility = View.VISIBLE
        mBinding.viewPager.visibility = View.VISIBLE
    }

    fun showAddFriendDialog() {
        val selfInfo = UserHelper.getUserInfo(this)

        // The default greeting fills in the viewer's own nickname from the stored user info.
        val defaultSayHi = getString(R.string.hi_i_am, selfInfo?.nickName)

        AppUtils.showInputDialog(
            this,
            getString(R.string.add_to_friend),
            getString(R.string.say_hi),
            defaultSayHi,
        ) { dialog, input ->
            try {
                // Empty input falls back to the default greeting, so a request always carries
                // text.
                val message: CharSequence = if (TextUtils.isEmpty(input)) defaultSayHi else input
                showLoading(true)
                viewModel.sendFriendRequest(message.toString())
            } catch (e: Throwable) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }
    }

    fun openAvatarDetail() {
        // Does nothing while the profile is not loaded or has no avatar URL.
        val avatar = viewModel.getProfileInfo()?.avatarUrl
        if (TextUtils.isEmpty(avatar)) return
        ImageDetailActivity.start(mActivity, avatar)
    }

    fun showDefaultTabs() {
        showPagerContent()
    }

    fun onFriendActionClick() {
        // Friends get chat and blacklisted users get unblocked. Anyone else gets the add-friend
        // dialog; this path does not check isGiftRequired.
        if (viewModel.isFriend()) {
            openChat()
        } else {
            if(viewModel.isBlacklisted()) {
                showLoading(true)
                viewModel.removeFromBlacklist()
            } else {
                showAddFriendDialog()
            }
        }
    }

    fun openSendGift() {
        val intent = Intent(this, SendGiftActivity::class.java)
        // The recipient id and the "profile" source travel as extras; the analytics event is
        // logged after the gift screen is started.
        intent.putExtra("user_id", viewModel.getUserId())
        intent.putExtra("from_page", "profile")
        startActivity(intent)
        Analytics.logEvent("click_send_gift_profile", mActivity)
    }

    fun showSetAliasDialog() {
        // Prefills the dialog with the current alias, or with an empty string when there is none
        // or the profile is not loaded.
        val alias = viewModel.getProfileInfo()?.peerAlias.orEmpty()
        AppUtils.showInputDialog(
            this,
            getString(R.string.set_alias),
            getString(R.string.enter_alias_hint),
            alias
        ) { dialog, input ->
            try {
                // Input is trimmed, so a whitespace-only alias is rejected with the hint toast and
                // no request is sent.
                var alias: String = input.toString().trim()
                if (alias.isNotEmpty()) {
                    showLoading(true)
                    viewModel.updateAlias(alias)
                } else {
                    AppUtils.showToast(this, getString(R.string.enter_alias_hint))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }
    }

    fun doNothing() {

    }

    fun showOnlineStatus(onlineInfoResp: OnlineInfoResp) {
        // Premium status is checked for the viewing user on this device. Without it the whole
        // online section is hidden, whatever the response says.
        val premium = PremiumHelper.isPremium(this)
        if (!premium) {
            mBinding.includeOnlineStatus.layoutOnlineStatus.visibility = View.GONE
            return
        }
        mBinding.includeOnlineStatus.layoutOnlineStatus.visibility = View.VISIBLE
        if (onlineInfoResp.isOnline) {
            mBinding.includeOnlineStatus.ivOnlineDot.setImageResource(R.drawable.ic_dot_green)
            mBinding.includeOnlineStatus.tvOnlineStatus.setTextColor(ContextCompat.getColor(this, R.color.white))
            mBinding.includeOnlineStatus.tvOnlineStatus.setText(R.string.online)
        } else {
            mBinding.includeOnlineStatus.ivOnlineDot.setImageResource(R.drawable.ic_half_white)
            mBinding.includeOnlineStatus.tvOnlineStatus.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white_transparent_50_percent
                )
            )
            // When offline, the seen_ago string is filled with a relative time built from
            // updatedTimeInMills.
            mBinding.includeOnlineStatus.tvOnlineStatus.text =
                getString(
                    R.string.seen_ago,
                    AppUtils.formatTimeAgo(this, onlineInfoResp.updatedTimeInMills)
                )
        }
    }

    fun showMoreOptions() {
        // A new sheet is built on every call, so its options reflect the relation state at the
        // moment it opens.
        val bottomSheetDialog =
            BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
        val bottomSheetView = LayoutInflater.from(this)
            .inflate(
                R.layout.bottom_sheet_profile_options,
                null
            )

        bottomSheetView.findViewById<View>(R.id.viewIndicator)?.let {
            it.visibility = View.VISIBLE
        }
        bottomSheetDialog.setContentView(bottomSheetView)

        // The window background is cleared here, and onBottomSheetShown clears the sheet container
        // once it is shown.
        bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        bottomSheetDialog.setOnShowListener { dialog ->
            onBottomSheetShown(dialog)
        }

        // Set click listeners for each layout
        val layoutSetAlias: View = bottomSheetView.findViewById(R.id.layoutSetAlias)!!
        // The non-null assertions require the layout to contain every one of these ids; a missing
        // id throws on open.
        val layoutUnfriend: View = bottomSheetView.findViewById(R.id.layoutUnfriend)!!
        val layoutAddToBlacklist: View =
            bottomSheetView.findViewById(R.id.layoutAddToBlacklist)!!
        val layoutReport: View = bottomSheetView.findViewById(R.id.layoutReport)!!

        // Set alias and unfriend appear only for friends, blacklisting only when not already
        // blacklisted; report is always offered.
        if (viewModel.isFriend()) {
            layoutSetAlias.visibility = View.VISIBLE
            layoutUnfriend.visibility = View.VISIBLE
        } else {
            layoutSetAlias.visibility = View.GONE
            layoutUnfriend.visibility = View.GONE
        }

        if (!viewModel.isBlacklisted()) {
            layoutAddToBlacklist.visibility = View.VISIBLE
        } else {
            layoutAddToBlacklist.visibility = View.GONE
        }

        // Each handler first dismisses the sheet, then starts its action.
        layoutSetAlias.setOnClickListener { v: View ->
            onSetAliasClick(
                bottomSheetDialog,
                v
            )
        }

        layoutUnfriend.setOnClickListener { v: View ->
            onUnfriendClick(
                bottomSheetDialog,
                v
            )
        }

        layoutAddToBlacklist.setOnClickListener { v: View ->
            onBlacklistClick(
                bottomSheetDialog,
                v
            )
        }

        layoutReport.setOnClickListener { v: View ->
            onReportClick(
                bottomSheetDialog,
                v
            )
        }

        bottomSheetDialog.show()
    }

    companion object
}
