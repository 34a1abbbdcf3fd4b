/*
 * Shows a picked-up bottle message in a dialog and lets the user reply to it, throw it away, block
 * its sender or report them. onViewCreated reads the bottle and a coin flag from the arguments,
 * wires the click handlers, then fills the header and the text or emoji body. A reply first makes
 * sure the user is logged in, then either asks the server to deduct coins or records the reply
 * locally; both paths end in sendBottleReply, which opens the chat through BottleNavigator and
 * closes the dialog. Async callbacks check isAdded before touching views. The host learns of
 * replies and discards through BottleCallBack.
 */
package com.callalin.activities.chat.reply

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.callalin.activities.charge.BuyCoinActivity
import com.callalin.activities.user.OtherUserProfileActivity
import com.callalin.application.SneakerApplication
import com.callalin.entity.request.DeductCoinRequest
import com.callalin.entity.response.BottleInfo
import com.callalin.util.UserHelper
import com.callalin.util.chat.ReplyTimesHelper
import com.callalin.util.friend.FriendHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentReplyBottleBinding
import com.tencent.bugly.crashreport.CrashReport
import ia.LoginCallback
import imageloader.ImageLoadListener
import imageloader.ImageLoader
import network.ApiClient
import network.ResultSubscriber
import common.BottleTypeNames
import utils.DebugLogger
import common.Preferences
import manager.BottleNavigator
import manager.UserManager
import action.ActionHelper

class ReplyBottleFragment : DialogFragment(), View.OnClickListener {
    /**
     * Read from the arguments in setupViews and only writable inside this class; true sends
     * replies through the server deduction path, false through the local reply record.
     */
    var shouldDeductCoin = false
        private set
    /**
     * Optional listener; when null, replies and discards are not reported to anyone.
     */
    var callBack: BottleCallBack? = null
    private lateinit var binding: FragmentReplyBottleBinding
    private var bottleInfo: BottleInfo? = null
    private var arguments: Bundle? = null

    /**
     * Dismisses right after issuing the block call, without waiting for any result.
     */
    private fun blockUser(userId: String) {
        FriendHelper.getInstance().blockUser(userId, null)
        dismiss()
    }

    /**
     * Both branches end in the same choice between deduction and local recording; when logged out,
     * that choice runs only from the login onSuccess, the single callback overridden here.
     */
    private fun replyToBottle() {
        if (UserManager.get().isLoggedIn) {
            if (shouldDeductCoin) {
                deductCoinAndReply()
            } else {
                recordReplyAndSend()
            }
        } else {
            UserManager.get().login(
                UserHelper.getLoginUser(activity),
                object : LoginCallback {
                    override fun onSuccess() {
                        // Login can finish after the dialog has gone, and the reply paths touch
                        // the binding and start activities.
                        if (!isAdded) {
                            return
                        }
                        if (shouldDeductCoin) {
                            deductCoinAndReply()
                        } else {
                            recordReplyAndSend()
                        }
                    }
                })
        }
    }

    private fun deductCoinAndReply() {
        // The label is blanked and the spinner shown before the request; both the success and
        // error callbacks restore it.
        setSendingState(true)
        val request = DeductCoinRequest().apply {
            bottleMessageId = bottleInfo?.messageId
            // This method is only reached when shouldDeductCoin is true, so the request always
            // carries true here.
            this.shouldDeductCoin = this@ReplyBottleFragment.shouldDeductCoin
        }
        DebugLogger.sendDeductCoinRequest(SneakerApplication.getSharedApplication(), request)
        ApiClient.getApi().deductCoinAmount(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ResultSubscriber<Any?>({
                // On success the sending state is reset first, then navigation opens the chat and
                // dismisses the dialog.
                if (!isAdded) {
                    return@ResultSubscriber
                }
                setSendingState(false)
                sendBottleReply()
            }, { error ->
                if (!isAdded) {
                    return@ResultSubscriber
                }
                setSendingState(false)
                // 金币不足
                if (error.code == -1086) {
                    // For -1086 the dialog stays open and the buy-coin screen is started, so the
                    // user can reply again afterwards; any other error shows its message and
                    // closes the dialog.
                    DebugLogger.showToast(SneakerApplication.getSharedApplication(), error.message)
                    openBuyCoin()
                } else {
                    DebugLogger.showToast(SneakerApplication.getSharedApplication(), error.message)
                    dismiss()
                }
            }))
    }

    private fun recordReplyAndSend() {
        // The free path records the reply against the bottle's messageId before navigating; a null
        // bottle passes null here.
        ReplyTimesHelper.get().recordReply(bottleInfo?.messageId)
        sendBottleReply()
    }

    /**
     * 打开用户详情页
     */
    private fun openUserProfile() {
        val startIntent = Intent(activity, OtherUserProfileActivity::class.java)
        startIntent.putExtra("user_id", bottleInfo?.userId)
        // The profile is opened with show_operation_btn set to false.
        startIntent.putExtra("show_operation_btn", false)
        startActivity(startIntent)
    }

    /**
     * 设置文本内容或者emoji
     */
    private fun bindBottleContent() {
        // Any type other than "bottle_emoji", including a null bottleInfo, shows the text; the
        // emoji path shows the image container with a spinner until loading ends.
        if (!TextUtils.equals("bottle_emoji", bottleInfo?.bottleType)) {
            binding.tvBottleInfo.text = bottleInfo?.chatMsg
            binding.tvBottleInfo.visibility = View.VISIBLE
            binding.imageContainer.visibility = View.GONE
        }else{
            binding.tvBottleInfo.visibility = View.GONE
            binding.imageContainer.visibility = View.VISIBLE
            binding.pbImageLoading.visibility = View.VISIBLE

            val imageLoader = ImageLoader.getInstance(activity)
            imageLoader.load(binding.ivImage, bottleInfo?.resUrl,
                object : ImageLoadListener.Simple() {
                    override fun onLoaded(iv: View?, bitmap: Bitmap?, url: String?) {
                        // Hiding the spinner is wrapped so any throw from the binding is reported
                        // to CrashReport instead of escaping the loader callback.
                        try {
                            binding.pbImageLoading.visibility = View.GONE
                        } catch (t: Throwable) {
                            CrashReport.postCatchedException(t)
                        }
                    }

                    override fun onError(url: String?) {
                        super.onError(url)
                        try {
                            binding.pbImageLoading.visibility = View.GONE
                        } catch (t: Throwable) {
                            CrashReport.postCatchedException(t)
                        }
                    }
                })
        }
    }

    /**
     * 设置头像。昵称等信息
     */
    private fun bindBottleDetails() {
        // The formatted nickname is computed once and reused for the name label and the input
        // hint.
        val nickName = DebugLogger.formatNickname(bottleInfo?.nickName)
        binding.tvSbName.text = nickName
        binding.etMessage.hint = getString(R.string.reply_to_sb, nickName)
        val imageLoader = ImageLoader.getInstance(activity)
        imageLoader.loadAvatar(binding.civAvatar, bottleInfo?.avatarUrl)
        binding.tvBottleInfo.movementMethod = ScrollingMovementMethod.getInstance()
        binding.etMessage.requestFocus()
        // The label and membership badge start hidden; the badge is shown only when isPremium is
        // true, which is asserted non-null.
        binding.tvBottleLabel.visibility = View.GONE
        binding.ivMembership.visibility = View.GONE
        binding.tvSbName.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.share_text_grey8
            )
        )
        if (bottleInfo?.isPremium!!) {
            binding.ivMembership.visibility = View.VISIBLE
        } else {
            binding.ivMembership.visibility = View.GONE
        }
        // An age of 0 hides the age badge; any other value is shown as text, for example 25
        // becomes "25".
        if (bottleInfo != null && bottleInfo?.age == 0) {
            binding.tvBottleAge.visibility = View.GONE
        } else {
            binding.tvBottleAge.text = bottleInfo?.age.toString()
        }
        // Gender 0 returns early, so the badge background, subtitle, time and location keep their
        // layout defaults.
        if (bottleInfo?.gender == 0) {
            return
        }
        // Gender 2 gets the male background; every other non-zero value gets the female one.
        if (bottleInfo?.gender == 2) {
            binding.tvBottleAge.setBackgroundResource(R.drawable.ic_male_bg)
        } else {
            binding.tvBottleAge.setBackgroundResource(R.drawable.ic_female_bg)
        }
        // 设置副标题
        var bottleTypeStr: String? =
            BottleTypeNames.get().nameOf(bottleInfo?.bottleType)
        // A type with no name from BottleTypeNames falls back to the drifting bottle string.
        if (TextUtils.isEmpty(bottleTypeStr)) {
            bottleTypeStr = getString(R.string.drifting_bottle)
        }
        binding.tvBottleHint.text =
            getString(R.string.a_type_bottle_picked, bottleTypeStr)
        // The timestamp is asserted non-null before formatting.
        binding.tvTimeAgo.text = DebugLogger.formatTime(activity, bottleInfo?.timeStamp!!)
        if (TextUtils.isEmpty(bottleInfo?.location)) {
            binding.tvLocation.visibility = View.GONE
        } else {
            binding.tvLocation.visibility = View.VISIBLE
            binding.tvLocation.text = bottleInfo?.location
        }
    }

    /**
     * requireActivity throws when the fragment is detached, and the bottle is asserted non-null;
     * either failure is reported and the dialog is left open.
     */
    private fun sendBottleReply() {
        try {
            val activity = requireActivity()
            BottleNavigator.open(activity, bottleInfo!!, "")
            dismiss()
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    private fun setSendingState(sending: Boolean) {
        if (sending) {
            // While sending, the label text is cleared and dimmed to half opacity so the spinner
            // stands in for it.
            binding.tvSendMessageLabel.text=""
            binding.pbSending.visibility = View.VISIBLE
            binding.tvSendMessageLabel.alpha = 0.5f
        } else {
            binding.tvSendMessageLabel.text=getString(R.string.reply_message)
            binding.pbSending.visibility = View.GONE
            binding.tvSendMessageLabel.alpha = 1.0f
        }
    }

    /**
     * 打开菜单
     */
    private fun showBottleMenu() {
        // The menu is anchored to the menu icon; the block item blocks the sender and any other
        // item opens the report flow with 0.
        val popupMenu = PopupMenu(activity, binding.ivMenu)
        popupMenu.inflate(R.menu.menu_bottle)
        popupMenu.setOnMenuItemClickListener { menuItem ->
            if (menuItem?.itemId == R.id.blockSb) {
                blockUser(bottleInfo?.userId!!)
            } else {
                ActionHelper.showReport(this, bottleInfo?.userId, 0)
            }
            true
        }
        popupMenu.show()
    }

    /**
     * 购买金币
     */
    private fun openBuyCoin() {
        val intent = Intent(requireContext(), BuyCoinActivity::class.java)
        // The buy-coin screen is started for a result with request code 106.
        startActivityForResult(intent, 106)
    }

    override fun onClick(view: View?) {
        // Views are matched by identity against the binding, so only the five views wired in
        // setupViews reach a branch.
        if (view == binding.civAvatar) {
            openUserProfile()
        } else if (view == binding.tvSendMessageLabel) {
            replyToBottle()
            // The callback fires as soon as the reply flow starts, before login or the coin
            // request completes.
            callBack?.onReplied()
        } else if (view == binding.tvThrowAway) {
            // The dialog is dismissed before the host is told about the discard.
            dismiss()
            callBack?.onThrowAway()
        } else if (view == binding.tvBlock) {
            // Blocking from this button needs a confirmation, and then runs only when the network
            // is available; otherwise confirming does nothing.
            ActionHelper.runWithConfirm(
                activity, bottleInfo?.userId
            ) {
                if (DebugLogger.isNetworkAvailable(activity)) {
                    blockUser(bottleInfo?.userId!!)
                }
            }
        } else if (view == binding.ivMenu) {
            showBottleMenu()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned here because every later method reads the lateinit field and
        // would throw if it were unset.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_reply_bottle, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments the dialog closes and no views are bound.
        if (arguments == null) {
            dismiss()
        } else {
            setupViews()
            bindViews()
        }
    }

    fun setupViews() {
        binding.civAvatar.setOnClickListener(this)
        binding.tvSendMessageLabel.setOnClickListener(this)
        binding.tvThrowAway.setOnClickListener(this)
        binding.tvBlock.setOnClickListener(this)
        binding.ivMenu.setOnClickListener(this)
        binding.etMessage.isLongClickable = Preferences.isLongClickEnabled()
        // bindViews turns off cancelability, so this listener consumes the back key and dismisses
        // explicitly.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                DebugLogger.log("Reply", "dismissing")
                dismiss()
                return@setOnKeyListener true
            }
            false
        }

        //初始化信息。
        bottleInfo = arguments?.getSerializable("bottle_message") as BottleInfo?
        shouldDeductCoin = arguments!!.getBoolean("should_deduct_coin", false)
    }

    /**
     * Must run after setupViews, since it reads the bottleInfo set there; the send label is
     * re-enabled at full opacity and outside touches no longer close the dialog.
     */
    fun bindViews() {
        binding.tvSendMessageLabel.alpha = 1.0f
        binding.tvSendMessageLabel.isEnabled = true
        isCancelable = false
        bindBottleDetails()
        bindBottleContent()
    }

    /**
     * Implemented by the host to hear about replies and discards; both are called from onClick.
     */
    interface BottleCallBack {
        fun onReplied()

        fun onThrowAway()
    }

}
