/*
 * Shows another user's profile, found by the chat id passed as an intent extra. onCreate inflates
 * the layout, gets a UserProfileVm, asks it to load the profile and observes its liveData.
 * handleProfileState routes each message: "error" shows an error, "success" fills the observable
 * fields and views through bindProfile, and a report success shows a toast. The report menu and
 * the avatar tap read the profile stored in the view model, so they depend on a load having
 * succeeded. The screen sets AppStateHelper to 30 in onCreate and back to 0 in onDestroy.
 */
package com.callalin.activities.user

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.databinding.ObservableField
import ba.AppStateHelper
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.image.ImageDetailActivity
import com.callalin.entity.response.UserProfileInfo
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityUserProfileBinding
import imageloader.ImageLoader
import utils.AppUtils
import utils.WindowUtils

class UserProfileActivity : BaseVmActivity() {
    private lateinit var mBinding: ActivityUserProfileBinding
    private lateinit var viewModel: UserProfileVm
    private val nickName = ObservableField<String>()
    private val age = ObservableField<String>()
    private val motto = ObservableField<CharSequence>()
    private val reportText = ObservableField<String>()

    /**
     * Tags other than the four checked here are ignored.
     */
    private fun handleProfileState(activity: UserProfileActivity, msg: BaseVM.Msg) {
        val tag = msg.tag
        if (tag == "error") {
            AppUtils.showError(activity, msg.obj)
        } else if (tag == "success") {
            // UserProfileVm posts "success" even when the loaded profile is null; then there is
            // nothing to bind.
            (msg.obj as? UserProfileInfo)?.let { activity.bindProfile(it) }
        } else {
            if (tag == UserProfileVm.getReportListKey()) {
                // nothing to do for the report list
            } else if (tag == UserProfileVm.getReportSuccessKey()) {
                AppUtils.showToast(activity, activity.getString(R.string.report_success))
            }
        }
    }

    private fun bindProfile(info: UserProfileInfo) {
        // The report label is set before the age check, so it is filled in either branch.
        reportText.set(getString(R.string.tv_report_sb, AppUtils.formatNickName(info.nickName)))
        // With age 0 the age row is hidden and the age field is left unchanged. Otherwise the
        // nickname gets a trailing comma, so a nickname "Ann" with age 25 gives "Ann," followed by
        // "25".
        if (info.age == 0) {
            mBinding.layoutAge.visibility = View.GONE
            nickName.set(AppUtils.formatNickName(info.nickName))
        } else {
            mBinding.layoutAge.visibility = View.VISIBLE
            age.set(info.age.toString())
            nickName.set(AppUtils.formatNickName(info.nickName) + ",")
        }
        // A null or empty motto hides the view but leaves the motto field holding its previous
        // value.
        if (info.motto != null && info.motto!!.isNotEmpty()) {
            mBinding.tvMotto.visibility = View.VISIBLE
            motto.set(info.motto)
        } else {
            mBinding.tvMotto.visibility = View.GONE
        }
        // Gender 2 shows the man icon and 1 shows the women icon; any other value leaves
        // ivGender's image as it was.
        if (info.gender == 2) {
            mBinding.ivGender.setImageResource(R.drawable.ic_profile_man)
        } else if (info.gender == 1) {
            mBinding.ivGender.setImageResource(R.drawable.ic_profile_women)
        }
        ImageLoader.getInstance(this).loadImage(mBinding.ivAvatar, info.avatarUrl)
    }

    fun getAge(): ObservableField<String> {
        return age
    }

    fun getMotto(): ObservableField<CharSequence> {
        return motto
    }

    fun getNickName(): ObservableField<String> {
        return nickName
    }

    fun showPopupMenu() {
        val popupMenu = PopupMenu(this, mBinding.ivMore)
        popupMenu.inflate(R.menu.menu_chat)
        val activity = this
        // The listener returns onMenuItemClick's result, true, which marks the click as handled.
        popupMenu.setOnMenuItemClickListener { item -> onMenuItemClick(activity, item) }
        popupMenu.show()
    }

    /**
     * The item is not inspected, so every entry in menu_chat starts a report.
     */
    private fun onMenuItemClick(activity: UserProfileActivity, item: MenuItem): Boolean {
        activity.onReport()
        return true
    }

    fun onReport() {
        viewModel.reportUser(this)
    }

    fun openAvatarDetail() {
        // getProfile stays null until UserProfileVm.onSuccess stores a profile, so before loading
        // finishes or after a failure the tap does nothing.
        val info = viewModel.getProfile()
        val url = info?.avatarUrl

        if (url.isNullOrEmpty()) return

        val intent = Intent(this, ImageDetailActivity::class.java)
        intent.putExtra("image_path", url)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw under the status bar; the title bar is then passed to
        // WindowUtils.fitStatusBar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val binding = this.inflateBinding(
            this,
            R.layout.activity_user_profile
        ) as ActivityUserProfileBinding
        viewModel = this.getViewModel(
            this,
            UserProfileVm::class.java
        ) as UserProfileVm
        binding.setActivity(this)
        this.mBinding = binding
        WindowUtils.fitStatusBar(this, binding.titleBar)
        val chatId = intent.getStringExtra(UserProfileVm.getChatIdKey())
        AppUtils.logDebug(UserProfileVm.getTag(), "chatId=$chatId")
        // The !! throws if the intent carries no chat id extra.
        viewModel.loadProfile(chatId!!)
        val activity = this
        viewModel.liveData
            .observe(activity) { msg ->
                handleProfileState(
                    activity,
                    msg
                )
            }
        // Paired with setState(0) in onDestroy for the lifetime of this screen.
        AppStateHelper.getInstance(this).setState(30);
    }


    override fun onDestroy() {
        super.onDestroy()
        AppStateHelper.getInstance(this).setState(0);
    }
}
