/*
 * Shows another user's profile and lets the viewer add, chat with, delete, blacklist, unblacklist
 * or report them. onCreate binds the layout, gives the binding this activity, passes the launch
 * intent to FriendDetailVm, wires the blacklist tip buttons and starts observing. Every result
 * from the view model comes back as a tagged Msg on liveData, and handleResult updates the views,
 * shows a snackbar or shows an error. Actions that call showLoading(true) depend on that reply to
 * hide the indicator again.
 */
package com.callalin.activities.friend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.chat.ChatDetailActivity
import com.callalin.activities.image.ImageDetailActivity
import com.callalin.entity.response.UserProfileInfo
import com.callalin.util.UserHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityFriendDetailBinding
import com.tencent.bugly.crashreport.CrashReport
import imageloader.ImageLoader
import utils.AppUtils

class FriendDetailActivity : BaseVmActivity(), View.OnClickListener {

    private lateinit var binding: ActivityFriendDetailBinding
    private lateinit var viewModel: FriendDetailVm

    fun showAddFriendDialog() {
        val hiMessage = UserHelper.getUserInfo(this)
            .let { getString(R.string.hi_i_am, it?.nickName) }

        // The greeting fills the input in advance; on confirm, the typed text goes to
        // onHiInputConfirmed.
        AppUtils.showInputDialog(
            this,
            getString(R.string.add_to_friend),
            getString(R.string.say_hi),
            hiMessage
        ) { dialog, input ->
            onHiInputConfirmed(hiMessage, dialog, input)
        }
    }

    fun openChat() {

        // Nothing opens when the view model has no userId.
        viewModel.userId?.let { ChatDetailActivity.start(this, it) }
    }

    fun delete() {
        // The indicator stays until handleResult receives the view model's reply.
        showLoading(true)
        viewModel.delete()
    }

    private fun onHiInputConfirmed(
        hiMessage: String,
        dialog: MaterialDialog,
        s: CharSequence?
    ) {
        try {
            // Null or empty input falls back to the greeting, so a request always carries some
            // text.
            val inputText = if (TextUtils.isEmpty(s)) hiMessage else s
            showLoading(true)
            viewModel.sendFriendRequest(inputText.toString())
        } catch (e: Throwable) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }

    private fun observeViewModel() {
        viewModel.liveData.observe(this, Observer {
            handleResult(it)
        })
    }

    private fun handleResult(it: BaseVM.Msg) {
        // The indicator is hidden for every tag, including profile and relation results that no
        // action started.
        showLoading(false)
        when (it.tag) {
            "send_friend_success" -> {
                AppUtils.showSnackBar(
                    this,
                    mActivity.window.decorView,
                    getString(R.string.request_send_successfully)
                )
                // after send friend request, disable button
                binding.tvAddFriend.isEnabled = false
                // The button is disabled and dimmed so the same request cannot be sent twice from
                // this screen.
                binding.tvAddFriend.alpha = 0.5f
            }

            "send_friend_error" -> {
                AppUtils.showError(this, it.obj)
            }
            "get_user_info_success" -> {
                // The payload is cast without a check, so a different type under this tag throws
                // here.
                val userProfileInfo = it.obj as UserProfileInfo
                val imageLoader = ImageLoader.getInstance(this)
                imageLoader.loadImage(binding.baseInfo.avatar, userProfileInfo.avatarUrl)

                binding.baseInfo.nickName.text = (userProfileInfo.nickName)

                // A gender of 1 shows the women icon; any other value, including 0, shows the man
                // icon.
                if (userProfileInfo.gender == 1) {
                    binding.baseInfo.ivGender.setImageResource(R.drawable.ic_profile_women)
                } else {
                    binding.baseInfo.ivGender.setImageResource(R.drawable.ic_profile_man)
                }
                binding.baseInfo.genderAge.text =
                    getString(R.string.age_sth, userProfileInfo.age.toString())
                var motto = userProfileInfo.motto
                // A null or empty motto is replaced with the placeholder text.
                if (TextUtils.isEmpty(motto)) {
                    motto = getString(R.string.this_guy_leave_nothing)
                }
                binding.tvMotto.text = (motto)

                // open avatar
                binding.baseInfo.avatar.setOnClickListener {
                    this.openAvatar(userProfileInfo, it)
                }
            }
            "get_user_info_fail" -> {
                AppUtils.showError(this, it.obj)
            }
            "get_friend_relation_success" -> {
                // The button state comes from the view model's friend and blackList flags, not
                // from this message.
                updateButtons()
            }
            "get_friend_relation_fail" -> {
                AppUtils.showError(this, it.obj)
            }
            "delete_friend_success" -> {
                // Only a snackbar is shown here; the buttons keep their current visibility.
                AppUtils.showSnackBar(
                    this,
                    mActivity.window.decorView,
                    getString(R.string.delete_friend_successfully)
                )
            }
            "delete_friend_error" -> {
                AppUtils.showError(this, it.obj)
            }

            "black_list_success" -> {
                AppUtils.showSnackBar(
                    this,
                    mActivity.window.decorView,
                    getString(R.string.blacklist_friend_successfully)
                )
            }

            "black_list_error" -> {
                AppUtils.showError(this, it.obj)
            }

            "un_black_list_success" -> {
                AppUtils.showSnackBar(
                    this,
                    mActivity.window.decorView,
                    getString(R.string.un_blacklist_friend_successfully)
                )
            }

            "un_black_list_error" -> {
                AppUtils.showError(this, it.obj)
            }

            "become_friends_success" -> {
                AppUtils.showSnackBar(
                    this,
                    mActivity.window.decorView,
                    getString(R.string.add_friend_successfully)
                )
            }
        }
    }

    private fun openAvatar(userProfileInfo: UserProfileInfo, it: View?) {
        val avatar = userProfileInfo.avatarUrl
        // A null or empty URL means tapping the avatar does nothing.
        if (avatar.isNullOrEmpty()) {
            return
        }

        val intent = Intent(this, ImageDetailActivity::class.java)

        // The URL is passed under the "image_path" extra.
        intent.putExtra("image_path", avatar)

        startActivity(intent)
    }

    private fun updateButtons() {
        val friend = viewModel.friend
        // Friends see the friend group and actions with the add button hidden; non-friends see
        // only the add button.
        if (friend) {
            binding.llFriendGroup.visibility = View.VISIBLE
            binding.friendActions.visibility = View.VISIBLE
            binding.tvAddFriend.visibility = View.GONE
        } else {
            binding.tvAddFriend.visibility = View.VISIBLE
            binding.llFriendGroup.visibility = View.GONE
            binding.friendActions.visibility = View.GONE
        }

        val blackFlag = viewModel.blackList
        // Exactly one of the blacklist and unblacklist buttons is visible at a time; report is
        // left untouched.
        if (blackFlag) {
            binding.llBlackListTip.tvUnBlackList.visibility = View.VISIBLE
            binding.llBlackListTip.tvBlackList.visibility = View.GONE
        } else {
            binding.llBlackListTip.tvUnBlackList.visibility = View.GONE
            binding.llBlackListTip.tvBlackList.visibility = View.VISIBLE

        }
    }

    override fun onBackPressed() {
        // The result is set before super finishes the activity, so the caller gets RESULT_OK on
        // every back press.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = this.inflateBinding<ActivityFriendDetailBinding>(this, R.layout.activity_friend_detail)
        binding.activity = (this)
        viewModel = getViewModel(this, FriendDetailVm::class.java)
        this.binding = binding

        // The intent is handled before observing; LiveData still delivers the latest result once
        // the observer is added.
        viewModel.handleIntent(intent)

        binding.llBlackListTip.tvBlackList.setOnClickListener(this)
        binding.llBlackListTip.tvReport.setOnClickListener(this)
        binding.llBlackListTip.tvUnBlackList.setOnClickListener(this)

        observeViewModel()
    }

    override fun onClick(v: View?) {
        // A null view matches no branch. Reporting does not show the loading indicator, unlike the
        // blacklist actions.
        when (v?.id) {
            R.id.tvReport -> {
                viewModel.reportUser(this)
            }

            R.id.tvBlackList -> {
                showLoading(true)
                viewModel.addToBlackList()
            }

            R.id.tvUnBlackList -> {
                showLoading(true)
                viewModel.removeFromBlackList()
            }
        }
    }
}
