/*
 * Drives the screen where the user picks or throws a bottle message, from button click through
 * timed status images to the reply dialog or throw animation. A pick shows a progress image,
 * disables the pick button and, after a delay, asks BottlePickVm for a bottle; the view model
 * answers through tagged LiveData events that observeViewModel routes to the matching UI update.
 * Listeners on unread counts, user info and reply times are added during initView and removed in
 * onDestroyView, and the initialized flag keeps that setup to once per view. The shellKeyUsed and
 * coinSelected flags carry the coin choice from the coin/pro sheet into the next pick request.
 */
package com.callalin.activities.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Path
import android.graphics.PathMeasure
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.app.NotificationManagerCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmFragment
import com.callalin.activities.charge.BuyCoinActivity
import com.callalin.activities.chat.preference.BottlePreferenceActivity
import com.callalin.activities.chat.reply.ReplyBottleFragment2
import com.callalin.activities.sneaker.DailySignFragment
import com.callalin.activities.sneaker.HomeActivity
import com.callalin.activities.user.UserInfoActivity
import com.callalin.entity.UnReadNotifyInfo
import com.callalin.entity.response.PickBottleResponse
import com.callalin.entity.response.PickThrowLeftResponse
import com.callalin.entity.response.UserInfo
import com.callalin.manager.RedDotManager
import com.callalin.util.PremiumHelper
import com.callalin.util.UserHelper
import com.callalin.util.chat.ReplyTimesHelper
import com.callalin.util.visitor.VisitorHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentPickChatBinding
import com.tencent.bugly.crashreport.CrashReport
import pl.droidsonroids.gif.GifImageView
import ta.Analytics
import ta.AppConfig
import ta.AppPreferences
import utils.AppUtils
import ta.ChatRefresher
import ta.CryptoUtils
import ta.FilterHintStore
import ta.PickStatus
import ta.TextBottleStore
import utils.ThemeHelper
import utils.WindowUtils

/**
 * Implements View.OnClickListener itself, so every clickable view set up in setupListeners is
 * routed through onClick by view id.
 */
class BottlePickFragment : BaseVmFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; touching it before then throws, so every callback below assumes
     * the view exists.
     */
    private lateinit var binding: FragmentPickChatBinding
    /**
     * Obtained in onCreateView and bound to the layout; it is null before that, which
     * observeViewModel and the safe calls below tolerate.
     */
    private var pickVm: BottlePickVm? = null
    /**
     * Guards initView so setup, margin changes and listener registration happen once per created
     * view; onDestroyView clears it.
     */
    private var initialized = false
    /**
     * Passed to BottlePickVm.pickBottle on each request; its starting value comes from the
     * use_shell_key preference read in setupListeners.
     */
    private var shellKeyUsed = false
    /**
     * Set only when the coin/pro sheet starts a pick, so the success branch in observeViewModel
     * knows to adjust shellKeyUsed afterwards.
     */
    private var coinSelected = false
    /**
     * Preference key that, once true, stops the notification bottom sheet from ever appearing
     * again.
     */
    private val notificationPromptKey = "NotificationPermissionAlertShown"

    /**
     * Keeps the unread badge on the message entry in step with RedDotManager; added in
     * setupListeners and removed in onDestroyView.
     */
    private val redDotListener = object : RedDotManager.RedDotChangeListener {
        override fun onMsgUnread(chatCount: Int, unread: Int) {
            AppUtils.logDebug(TAG, "unread count =$unread")
            if (unread == 0) {
                binding.tvUnreadCount.visibility = View.GONE
            } else {
                // Counts above 99 are capped at the text "99", so a count of 150 still shows 99.
                if (unread > 99) {
                    binding.tvUnreadCount.text = "99"
                } else {
                    binding.tvUnreadCount.text = unread.toString()
                }
                binding.tvUnreadCount.visibility = View.VISIBLE
            }
        }

        override fun onNotifyUnread(unReadNotifyInfo: UnReadNotifyInfo?) {
            AppUtils.logDebug(TAG, "unread count =${unReadNotifyInfo?.systemUnReadCount}")
        }
    }

    /**
     * Any user info change re-queries the remaining pick and throw counts.
     */
    private val userInfoListener = object : UserHelper.UserInfoListener {
        override fun onInfoChanged(userInfo: UserInfo?) {
            AppUtils.logDebug(TAG, "userInfoChanged")
            updateTimesLeft()
        }
    }

    /**
     * Forwards reply-count changes to onReplyTimesChanged, which ignores them for premium and
     * non-male users.
     */
    private val replyTimesListener = ReplyTimesHelper.ReplyTimesListener {
        onReplyTimesChanged(it)
    }

    /**
     * Posted by startPicking with a 1500 ms delay, so the network request starts only after the
     * picking image has been shown.
     */
    private val pickTimeoutRunnable = Runnable { requestPick() }

    /**
     * Posted by showPickFail 2000 ms after a failure image appears; it hides that image and
     * re-enables the pick button, doing nothing if the activity is gone.
     */
    private val hideFailRunnable = Runnable {
        if (!AppUtils.isActivityAlive(activity)) {
            return@Runnable
        }
        binding.ivPickStatus.visibility = View.GONE
        binding.layoutPick.isEnabled = true
    }

    /**
     * Callback given to the reply dialog; holds the fragment so a thrown-away bottle can trigger
     * the filter hint.
     */
    private class ReplyBottleCallback(private val fragment: BottlePickFragment) : ReplyBottleFragment2.BottleCallBack {
        override fun onReplied() {
            ChatRefresher.onReply()
            FilterHintStore.recordReply()
        }

        override fun onThrowAway() {
            fragment.showFilterHint()
            ChatRefresher.onThrowAway()
        }
    }

    /**
     * Lets WindowUtils adjust the root layout for system window insets.
     */
    private fun applyEdgeToEdge() {
        WindowUtils.applyInsets(requireActivity(), binding.layoutRoot)
    }

    /**
     * Pushes the filter icon, its badge and the sign entry down by the status bar height. Each
     * margin is increased rather than set, so this relies on running once per inflated view, which
     * the initialized guard in initView ensures.
     */
    private fun applyTopMargins() {
        val layoutParams1 = binding.ivFilter.layoutParams
        if (layoutParams1 is RelativeLayout.LayoutParams) {
            layoutParams1.topMargin += AppUtils.getStatusBarHeight(activity)
            binding.ivFilter.requestLayout()
        }
        val layoutParams2 = binding.ivFilterBadge.layoutParams
        if (layoutParams2 is RelativeLayout.LayoutParams) {
            layoutParams2.topMargin += AppUtils.getStatusBarHeight(activity)
            binding.ivFilterBadge.requestLayout()
        }
        val layoutParams3 = binding.tvSign.layoutParams
        if (layoutParams3 is RelativeLayout.LayoutParams) {
            layoutParams3.topMargin += AppUtils.getStatusBarHeight(activity)
            binding.tvSign.requestLayout()
        }
    }

    /**
     * Shows the notification permission sheet only if it was never answered before and
     * notifications are currently off; it runs after each throw animation ends.
     */
    private fun checkNotificationPermission() {
        val preferences = AppPreferences.getInstance()
        if (preferences.getBoolean(notificationPromptKey, false)) {
            return
        }
        val context = requireContext()
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        if (notificationManagerCompat.areNotificationsEnabled()) {
            return
        }
        showNotificationPermissionSheet()
    }

    /**
     * FilterHintStore decides whether the hint is due; it is marked shown before the dialog opens,
     * so dismissing the dialog by any means still counts as shown.
     */
    private fun showFilterHint() {
        if (!FilterHintStore.shouldShowHint()) {
            return
        }
        FilterHintStore.setHintShown(true)
        AppUtils.showConfirmDialog(
            requireActivity(),
            R.string.hint,
            getString(R.string.try_filter_to_find),
            R.string.go_now,
            R.string.cancel,
            { dialog: MaterialDialog, action: DialogAction ->
                onFilterHintConfirmed(dialog, action)
            },
            { dialog: MaterialDialog?, action: DialogAction? ->
                onFilterHintCancelled(dialog, action)
            }
        )
    }

    /**
     * Confirming opens the filter settings screen, which also clears the filter badge preference.
     */
    private fun onFilterHintConfirmed(dialog: MaterialDialog, action: DialogAction) {
        openFilterSettings()
    }

    /**
     * Cancelling just points the user at the filter icon with a toast.
     */
    private fun onFilterHintCancelled(dialog: MaterialDialog?, action: DialogAction?) {
        AppUtils.showToast(requireActivity(), getString(R.string.click_up_right_filter_to_filter))
    }

    /**
     * Picks the red or yellow failure image from PickStatus, then schedules hideFailRunnable so
     * the button comes back after 2 seconds.
     */
    private fun showPickFail() {
        if (PickStatus.isRedStyle()) {
            binding.ivPickStatus.setImageResource(R.drawable.ic_pick_fail_red)
        } else {
            binding.ivPickStatus.setImageResource(R.drawable.ic_pick_fail_yellow)
        }
        binding.ivPickStatus.postDelayed(hideFailRunnable, 2000L)
    }

    /**
     * Logged-out users get both counters hidden; users with no gender set keep whatever is shown;
     * everyone else triggers loadLeftTimes, whose answer arrives as the pick_throw_times_left
     * event.
     */
    private fun updateTimesLeft() {
        if (!UserHelper.isLoggedIn(activity)) {
            binding.tvPickTimes.visibility = View.INVISIBLE
            binding.tvThrowTimes.visibility = View.INVISIBLE
            return
        }
        if (UserHelper.isGenderUnset(activity)) {
            return
        }
        pickVm?.loadLeftTimes()
    }

    /**
     * Tries the app notification settings screen first; if that intent cannot be started, falls
     * back to the app details screen, and if that also fails, shows a toast.
     */
    private fun openNotificationSettings() {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            startActivity(intent)
        } catch (e: Exception) {
            try {
                val intent2 = Intent()
                intent2.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent2.data = uri
                startActivity(intent2)
            } catch (ignored: Exception) {
                AppUtils.showToast(requireActivity(), "Please enable notifications in Settings")
            }
        }
    }

    /**
     * Called once per view from initView. Besides wiring clicks, it registers three listeners that
     * onDestroyView must remove, starts observing the view model, and reads the saved shell key
     * choice into shellKeyUsed.
     */
    private fun setupListeners() {
        binding.layoutPick.setOnClickListener(this)
        binding.layoutMessage.setOnClickListener(this)
        binding.ivThrow.setOnClickListener(this)
        binding.ivBottle.setOnClickListener(this)
        binding.ivFilter.setOnClickListener(this)
        binding.tvSign.setOnClickListener(this)
        updateTimesLeft()
        Analytics.logEvent("click_pick_bottle_main", activity)
        RedDotManager.getInstance().addListener(redDotListener)
        UserHelper.addListener(userInfoListener)
        ReplyTimesHelper.getInstance().addListener(replyTimesListener)
        TextBottleStore.load(requireContext())
        VisitorHelper.requestRecentVisitors()
        observeViewModel()
        shellKeyUsed = AppPreferences.getInstance().getBoolean(getString(R.string.use_shell_key), false)
    }

    /**
     * Returns false and opens UserInfoActivity when the profile is incomplete, so pick and throw
     * clicks stop at this check.
     */
    private fun checkProfileComplete(): Boolean {
        if (!UserHelper.isProfileComplete(activity)) {
            AppUtils.showToast(activity, getString(R.string.please_complete_profile))
            val intent = Intent(activity, UserInfoActivity::class.java)
            intent.putExtra("show_edit_account", false)
            startActivity(intent)
            return false
        }
        return true
    }

    /**
     * Starts a pick: any pending failure hide is cancelled so it cannot hide the new picking
     * image, the button is disabled to block repeat taps, and the request is delayed by 1500 ms.
     * If any step throws, the failure image is shown instead, which re-enables the button after 2
     * seconds.
     */
    private fun startPicking() {
        try {
            binding.ivPickStatus.removeCallbacks(hideFailRunnable)
            binding.ivPickStatus.visibility = View.VISIBLE
            binding.ivPickStatus.setImageResource(R.drawable.ic_picking_bottle2)
            binding.layoutPick.isEnabled = false
            ChatRefresher.onPickStart()
            binding.ivPickStatus.postDelayed(pickTimeoutRunnable, 1500L)
        } catch (e: Exception) {
            e.printStackTrace()
            showPickFail()
        }
    }

    /**
     * Skips the request when the activity is no longer alive; the view model reports the outcome
     * through LiveData.
     */
    private fun requestPick() {
        if (!AppUtils.isActivityAlive(requireActivity())) {
            return
        }
        pickVm?.pickBottle(shellKeyUsed)
    }

    /**
     * Opens the coin/pro sheet; choosing there stores the coin choice, marks coinSelected and
     * starts a new pick immediately.
     */
    private fun showCoinAndProHint() {
        val hintFragment = CoinAndProHintFragment()
        hintFragment.setSelectListener(object : CoinAndProHintFragment.SelectListener {
            override fun onUseCoin(useCoin: Boolean) {
                shellKeyUsed = useCoin
                coinSelected = true
                startPicking()
            }
        })
        hintFragment.show(childFragmentManager, "CoinAndProHintFragment")
    }

    /**
     * Only non-premium male users see the reply count in the pick counter; for others the counter
     * is left to the other update paths.
     */
    private fun onReplyTimesChanged(replyTimes: Int) {
        if (PremiumHelper.isPremium(activity)) {
            return
        }
        if (!UserHelper.isMale(activity)) {
            return
        }
        AppUtils.logDebug(TAG, "times $replyTimes")
        binding.tvPickTimes.text = replyTimes.toString()
    }

    /**
     * Runs on every resume so the counters disappear as soon as the user becomes premium and
     * return if they stop being premium.
     */
    private fun updatePremiumViews() {
        if (PremiumHelper.isPremium(activity)) {
            binding.tvPickTimes.visibility = View.GONE
            binding.tvThrowTimes.visibility = View.GONE
        } else {
            binding.tvPickTimes.visibility = View.VISIBLE
            binding.tvThrowTimes.visibility = View.VISIBLE
        }
    }

    /**
     * The badge defaults to visible until openFilterSettings stores false under show_filter_badge.
     */
    private fun updateFilterBadge() {
        val preferences = AppPreferences.getInstance()
        if (preferences.getBoolean("show_filter_badge", true)) {
            binding.ivFilterBadge.visibility = View.VISIBLE
        } else {
            binding.ivFilterBadge.visibility = View.GONE
        }
    }

    /**
     * Updates the counters from the response, then decides between failure and success. A null
     * bottle or empty chatMsg counts as a failed pick, as does a decryption error. On success the
     * decrypted text replaces chatMsg in the same object, the success image shows, and 2 seconds
     * later the reply dialog opens.
     */
    private fun handlePickResponse(pickResponse: PickBottleResponse) {
        val timesLeft = pickResponse.timesLeft
        val replyLeftTime = pickResponse.replyLeftTime
        // The response's timesLeft is pushed into RedDotManager as the message count.
        RedDotManager.getInstance().messageCount = timesLeft
        // Male users see the reply count, others see the pick count, matching the rule in the
        // pick_throw_times_left branch.
        if (UserHelper.isMale(context)) {
            binding.tvPickTimes.text = replyLeftTime.toString()
        } else {
            binding.tvPickTimes.text = timesLeft.toString()
        }
        val bottleInfo = pickResponse.bottleInfo
        if (bottleInfo == null || TextUtils.isEmpty(bottleInfo.chatMsg)) {
            Analytics.logEvent("pick_bottle_star", context)
            showPickFail()
            AppUtils.logDebug(TAG, "bottle info is null ")
            return
        }
        Analytics.logEvent("pick_bottle_success", context)
        val decryptedChat: String
        try {
            decryptedChat = CryptoUtils.decrypt(CryptoUtils.BOTTLE_KEY, bottleInfo.chatMsg)
        } catch (e: Exception) {
            showPickFail()
            AppUtils.logDebug("BottlePickVm", "exception is happening ")
            return
        }
        bottleInfo.chatMsg = decryptedChat
        binding.ivPickStatus.setImageResource(R.drawable.ic_pick_success2)
        binding.ivPickStatus.postDelayed(Runnable {
            if (!AppUtils.isActivityAlive(activity)) {
                return@Runnable
            }
            // After onSaveInstanceState a dialog cannot be shown safely, so the image is just
            // hidden and the button re-enabled, and the bottle is dropped.
            if (isStateSaved) {
                binding.ivPickStatus.visibility = View.GONE
                binding.layoutPick.isEnabled = true
                return@Runnable
            }
            // The dialog reads the bottle, the coin deduction flag and the online flag from this
            // bundle under these keys.
            val replyFragment = ReplyBottleFragment2()
            val args = Bundle()
            args.putSerializable("bottle_message", bottleInfo)
            args.putSerializable("should_deduct_coin", pickResponse.isShouldDeductCoin)
            args.putBoolean("is_user_onlined", pickResponse.isUserOnline)
            replyFragment.bottleArgs = args
            replyFragment.callBack = ReplyBottleCallback(this)
            replyFragment.show(childFragmentManager, "")
            binding.ivPickStatus.visibility = View.GONE
            binding.layoutPick.isEnabled = true
        }, 2000L)
    }

    /**
     * Builds a bottom sheet from its own layout; both buttons dismiss it and save the prompt key,
     * so either answer stops it returning.
     */
    private fun showNotificationPermissionSheet() {
        val context = requireContext()
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        val contentView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_notification_permission, null)
        val btnEnable = contentView.findViewById<View>(R.id.btn_enable_notifications)!!
        val tvMaybe = contentView.findViewById<View>(R.id.tv_maybe_later)!!

        btnEnable.setOnClickListener { view: View ->
            onEnableNotificationsClick(bottomSheetDialog, view)
        }

        tvMaybe.setOnClickListener { view: View ->
            onLaterClick(bottomSheetDialog, view)
        }

        bottomSheetDialog.setContentView(contentView)
        bottomSheetDialog.show()
    }

    private fun onEnableNotificationsClick(bottomSheetDialog: BottomSheetDialog, view: View) {
        bottomSheetDialog.dismiss()
        AppPreferences.getInstance().putBoolean(notificationPromptKey, true)
        openNotificationSettings()
    }

    private fun onLaterClick(bottomSheetDialog: BottomSheetDialog, view: View) {
        bottomSheetDialog.dismiss()
        AppPreferences.getInstance().putBoolean(notificationPromptKey, true)
    }

    /**
     * Reached when the view model reports that picks have run out. Users who may spend coins, or
     * premium users, get the coin/pro sheet; anyone else gets a toast and is sent to the upgrade
     * screen.
     */
    private fun checkPickPermission() {
        if (AppConfig.canUseCoins(requireContext())) {
            showCoinAndProHint()
            return
        }
        if (PremiumHelper.isPremium(requireContext())) {
            showCoinAndProHint()
            return
        }
        val activity = activity
        AppUtils.showToast(activity, getString(R.string.picking_bottle_out))
        Analytics.logEvent("prepage_from_plp", activity)
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            PremiumHelper.openUpgrade(fragmentActivity)
        }
    }

    /**
     * Drops an animated bottle image 100 px left of the given point and removes it after 1 second,
     * giving a short splash where the thrown bottle landed.
     */
    private fun showFlyingBottle(x: Float, y: Float) {
        val imageView = GifImageView(activity)
        imageView.x = x - 100
        imageView.y = y
        imageView.setImageResource(R.drawable.ic_bottle_water)
        binding.layoutRoot.addView(imageView)
        imageView.postDelayed(Runnable { removeFlyingBottle(imageView) }, 1000L)
    }

    /**
     * The removal is skipped once the activity is gone; any exception is reported to Bugly instead
     * of crashing.
     */
    private fun removeFlyingBottle(imageView: GifImageView) {
        try {
            if (!AppUtils.isActivityAlive(activity)) {
                return
            }
            binding.layoutRoot.removeView(imageView)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * Opens the filter screen with request code 105 and stores that the badge is no longer needed;
     * onActivityResult refreshes the badge for any result code.
     */
    private fun openFilterSettings() {
        val intent = Intent(activity, BottlePreferenceActivity::class.java)
        startActivityForResult(intent, 105)
        AppPreferences.getInstance().putBoolean("show_filter_badge", false)
    }

    /**
     * Launched with request code 106 when the view model reports too few coins.
     */
    private fun openBuyCoin() {
        val intent = Intent(requireContext(), BuyCoinActivity::class.java)
        startActivityForResult(intent, 106)
    }

    /**
     * Opens the throw screen with request code 101; a RESULT_OK answer plays the throw animation.
     */
    private fun openThrowBottle() {
        val intent = Intent(activity, ThrowBottleMessageActivity::class.java)
        intent.putExtra("msg_type", 2)
        startActivityForResult(intent, 101)
    }

    /**
     * Makes the bottle visible and, after 1 second, starts the throw animation from its current
     * position.
     */
    private fun showThrownBottle(bottleView: View) {
        bottleView.visibility = View.VISIBLE
        binding.layoutBottleThrew.postDelayed(Runnable { animateBottleThrow(bottleView) }, 1000L)
    }

    /**
     * Moves the bottle along a quadratic curve while shrinking and spinning it, all over 1500 ms.
     * The end point is 40% of the start height, so a start y of 1000 ends at 400, with x set to a
     * random value from AppUtils.randomInt plus 40% of the start x. The control point sits 300 px
     * right of the start and 200 px below the end height, bending the arc. The end listener puts
     * the bottle back at its start.
     */
    private fun animateBottleThrow(bottleView: View) {
        if (!AppUtils.isActivityAlive(activity) || isStateSaved) {
            return
        }
        val animationPath = Path()
        val location = IntArray(2)
        bottleView.getLocationOnScreen(location)
        val startX = bottleView.x
        val startY = bottleView.y
        animationPath.moveTo(startX, startY)
        val endX = AppUtils.randomInt((1.2f * startX).toInt()).toFloat() + startX * 0.39999998f
        val endY = startY * 0.39999998f
        animationPath.quadTo(300f + startX, 200f + endY, endX, endY)
        // Its values run from 1 to 0, but the update code uses animatedFraction, which still runs
        // from 0 to 1, so the bottle moves from the start of the path to its end.
        val pathAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        pathAnimator.addUpdateListener { animation: ValueAnimator ->
            onPathAnimationUpdate(animationPath, bottleView, animation)
        }
        // Scales the bottle from full size down to a tenth.
        val scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.1f)
        scaleAnimator.addUpdateListener { animation: ValueAnimator ->
            onScaleAnimationUpdate(bottleView, animation)
        }
        // Spins the bottle two full turns, 720 degrees, around both its X and Y axes.
        val rotationAnimator = ValueAnimator.ofFloat(0.0f, 720.0f)
        rotationAnimator.addUpdateListener { animation: ValueAnimator ->
            onRotationAnimationUpdate(bottleView, animation)
        }
        pathAnimator.start()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(rotationAnimator, scaleAnimator, pathAnimator)
        animatorSet.duration = 1500L
        animatorSet.addListener(ThrowAnimationEndListener(this, bottleView, startX, startY))
        animatorSet.start()
    }

    /**
     * Converts the current fraction into a distance along the path and places the bottle there;
     * for example, a fraction of 0.5 on a 600 px path puts it 300 px along the curve.
     */
    private fun onPathAnimationUpdate(path: Path, bottleView: View, animator: ValueAnimator) {
        val position = FloatArray(2)
        val fraction = animator.animatedFraction
        AppUtils.logDebug(TAG, "pathAnimator frac =$fraction")
        val pathMeasure = PathMeasure(path, false)
        pathMeasure.getPosTan(pathMeasure.length * fraction, position, null)
        bottleView.x = position[0]
        bottleView.y = position[1]
    }

    /**
     * The same value drives both axes so the bottle shrinks evenly.
     */
    private fun onScaleAnimationUpdate(bottleView: View, animator: ValueAnimator) {
        val animatedValue = animator.animatedValue
        AppUtils.logDebug(TAG, "scaleAnimator frac =$animatedValue")
        bottleView.scaleX = animatedValue as Float
        bottleView.scaleY = animatedValue
    }

    private fun onRotationAnimationUpdate(bottleView: View, animator: ValueAnimator) {
        val animatedValue = animator.animatedValue
        AppUtils.logDebug(TAG, "rotation frac =$animatedValue")
        bottleView.rotationX = animatedValue as Float
        bottleView.rotationY = animatedValue
    }

    /**
     * Routes each view model event by its tag to the matching UI change. It observes with
     * viewLifecycleOwner, so it must run after the view exists, which setupListeners ensures, and
     * does nothing while pickVm is null.
     */
    fun observeViewModel() {
        val vm = pickVm ?: return
        vm.liveData.observe(viewLifecycleOwner, { event: BaseVM.Msg ->
            when (event.tag) {
                "pick_bottle_fail" -> showPickFail()
                "coin_not_enough" -> {
                    AppUtils.showToast(requireActivity(), event.obj as String)
                    openBuyCoin()
                    showPickFail()
                }
                "pick_time_out" -> {
                    checkPickPermission()
                    binding.ivPickStatus.visibility = View.GONE
                    binding.tvPickTimes.text = "0"
                    binding.layoutPick.isEnabled = true
                }
                "pick_bottle_success" -> {
                    val pickResponse = event.obj as PickBottleResponse
                    handlePickResponse(pickResponse)
                    // After a pick started from the coin/pro sheet succeeds, the stored coin
                    // choice is flipped and the sheet flag cleared, so later picks see the changed
                    // value.
                    if (coinSelected) {
                        shellKeyUsed = !shellKeyUsed
                        coinSelected = false
                    }
                }
                "error" -> {
                    AppUtils.showError(requireActivity(), event.obj)
                    showPickFail()
                }
                "pick_throw_times_left" -> {
                    // Premium users get both counters hidden; others see reply count if male or
                    // pick count otherwise, plus the throw count.
                    val leftResponse = event.obj as PickThrowLeftResponse
                    if (PremiumHelper.isPremium(activity)) {
                        binding.tvPickTimes.visibility = View.INVISIBLE
                        binding.tvThrowTimes.visibility = View.INVISIBLE
                        return@observe
                    }
                    if (UserHelper.isMale(activity)) {
                        binding.tvPickTimes.text = leftResponse.replyLeftTime.toString()
                    } else {
                        binding.tvPickTimes.text = leftResponse.pickLeftTime.toString()
                    }
                    binding.tvThrowTimes.text = leftResponse.throwLeftTime.toString()
                }
                "pro_pick_time_out" -> {
                    checkPickPermission()
                    binding.ivPickStatus.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Runs once per view because of the initialized flag. Margins are applied before insets, and
     * setupListeners registers observers, so repeating it would stack margins and duplicate
     * listeners.
     */
    fun initView(view: View?) {
        if (initialized) {
            return
        }
        AppUtils.logDebug(TAG, "initView")
        binding.ivPickStatus.visibility = View.GONE
        binding.layoutRoot.setBackgroundResource(ThemeHelper.getBackgroundRes(activity))
        applyTopMargins()
        applyEdgeToEdge()
        setupListeners()
        updateFilterBadge()
        initialized = true
    }

    /**
     * Request 101 with RESULT_OK plays the throw animation, request 103 with RESULT_OK refreshes
     * the counters, and request 105 refreshes the filter badge whatever the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            showThrownBottle(binding.layoutBottleThrew)
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            updateTimesLeft()
        } else if (requestCode == 105) {
            updateFilterBadge()
        }
    }

    /**
     * Pick and throw both log an event and require a complete profile before acting; the other
     * entries act straight away.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutPick -> {
                Analytics.logEvent("click_pick_bottle", activity)
                if (!checkProfileComplete()) {
                    return
                }
                startPicking()
            }
            R.id.ivThrow -> {
                Analytics.logEvent("click_throw_bottle", activity)
                if (!checkProfileComplete()) {
                    return
                }
                openThrowBottle()
            }
            // Tapping the bottle replays the throw animation without opening the throw screen.
            R.id.ivBottle -> showThrownBottle(binding.layoutBottleThrew)
            R.id.ivFilter -> openFilterSettings()
            R.id.layoutMessage -> {
                Analytics.logEvent("click_message", activity)
                (activity as? HomeActivity)?.showMessageTab()
            }
            R.id.tvSign -> {
                DailySignFragment.Companion.show(requireActivity(), false)
            }
        }
    }

    /**
     * Creates the binding and view model before onViewCreated runs, since initView and
     * observeViewModel depend on both.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater, R.layout.fragment_pick_chat, container)
        pickVm = getViewModel(this, BottlePickVm::class.java) as BottlePickVm
        binding.setVm(pickVm)
        binding.setLifecycleOwner(this)
        return binding.getRoot()
    }

    /**
     * Undoes setupListeners and cancels pending pick and hide callbacks so nothing touches the old
     * views. Clearing initialized lets the next view run initView again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RedDotManager.getInstance().removeListener(redDotListener)
        binding.ivPickStatus.removeCallbacks(pickTimeoutRunnable)
        binding.ivPickStatus.removeCallbacks(hideFailRunnable)
        UserHelper.removeListener(userInfoListener)
        ReplyTimesHelper.getInstance().removeListener(replyTimesListener)
        binding.layoutBottleThrew.removeCallbacks(null)
        AppUtils.logDebug(TAG, "onDestroyView")
        initialized = false
    }

    /**
     * Premium state may change while away from this screen, so the counters are checked on each
     * resume.
     */
    override fun onResume() {
        super.onResume()
        updatePremiumViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * Finishes a throw: captures the start position so the bottle can be put back for the next
     * throw.
     */
    private class ThrowAnimationEndListener(
        private val fragment: BottlePickFragment,
        private val view: View,
        private val startX: Float,
        private val startY: Float
    ) : AnimatorListenerAdapter() {

        /**
         * Stops if the activity is gone. Otherwise the bottle is hidden, the splash image appears
         * where it landed, the throw sound plays, position and scale are reset, and the
         * notification prompt check runs last.
         */
        override fun onAnimationEnd(animation: Animator) {
            val activity = fragment.activity
            if (!AppUtils.isActivityAlive(activity)) {
                return
            }
            view.visibility = View.INVISIBLE
            fragment.showFlyingBottle(view.x, view.y)
            AppUtils.playSound(fragment.requireActivity(), R.raw.throw_bottle)
            view.x = startX
            view.y = startY
            val originalScale = 1.0f
            view.scaleX = originalScale
            view.scaleY = originalScale
            fragment.checkNotificationPermission()
        }
    }

    companion object {
        /**
         * Log tag shared by every debug message in this fragment.
         */
        private val TAG = "BottlePickFragment"
    }
}
