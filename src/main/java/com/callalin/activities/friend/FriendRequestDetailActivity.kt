/*
 * Shows one incoming friend request and lets the user accept it, ignore it, blacklist or
 * unblacklist the sender, report them, or open a chat with them. onCreate binds the layout, hands
 * the launching intent to FriendRequestDetailVm, fills the profile views from its
 * friendRequestInfo, and then subscribes to its liveData. Each action turns on the loading
 * indicator and calls a view-model method. The result comes back as a tagged Msg, which
 * handleViewEvent turns into a toast, a snackbar or a view update. The view model's friend and
 * blackList flags decide which buttons and links are visible.
 */
package com.callalin.activities.friend

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Observer
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.chat.ChatDetailActivity
import com.callalin.util.UserHelper
import com.callalin.util.chat.TencentImHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityFriendRequestDetailBinding
import imageloader.ImageLoader
import ia.ImEventListener
import java.util.Locale
import utils.AppUtils
import utils.WindowUtils

@StabilityInferred(parameters = 0)
class FriendRequestDetailActivity : BaseVmActivity(), View.OnClickListener {
    private lateinit var viewModel: FriendRequestDetailVm
    private lateinit var mBinding: ActivityFriendRequestDetailBinding

    /**
     * Enables or disables both request buttons together and dims them to half opacity when
     * disabled; btnBottomAction is left alone. It is private and only called after a successful
     * ignore, so an ignored request cannot be acted on again from this screen.
     */
    private fun setButtonsEnabled(isEnabled: Boolean) {
        mBinding.btnFirstAction.setEnabled(isEnabled)
        mBinding.btnSecondAction.setEnabled(isEnabled)

        if (isEnabled) {
            mBinding.btnSecondAction.setAlpha(1f)
            mBinding.btnFirstAction.setAlpha(1f)
        } else {
            mBinding.btnSecondAction.setAlpha(0.5f)
            mBinding.btnFirstAction.setAlpha(0.5f)
        }
    }

    /**
     * viewModel方面
     */
    private fun observeViewModel() {
        // LiveData gives a new observer its latest value, so a relation result posted during
        // onCreate, before this call, still reaches handleViewEvent.
        viewModel.liveData.observe(this, Observer<BaseVM.Msg> { msg ->
            handleViewEvent(msg)
        })
    }

    private fun handleViewEvent(msg: BaseVM.Msg) {
        // Tags with no branch below, such as the blacklist results, still clear the loading here.
        showLoading(false) // 不管什么情况, 先把loading给关了
        when (msg.tag) {
            FriendRequestDetailVm.GET_RELATION_SUCCESS -> updateRelationViews()
            // For the error tags, msg.obj carries the error description the view model received.
            FriendRequestDetailVm.GET_RELATION_ERROR -> AppUtils.showToast(
                this@FriendRequestDetailActivity,
                msg.obj
            )
            // Accepting only shows a snackbar here. The buttons switch to the friend layout later,
            // when the refreshed relation arrives as GET_RELATION_SUCCESS.
            FriendRequestDetailVm.ACCEPT_SUCCESS -> AppUtils.showSnackBar(
                this@FriendRequestDetailActivity,
                mActivity.window.decorView,
                getString(R.string.add_friend_successfully)
            )
            FriendRequestDetailVm.ACCEPT_ERROR -> AppUtils.showToast(
                this@FriendRequestDetailActivity,
                msg.obj
            )
            FriendRequestDetailVm.IGNORE_SUCCESS -> {
                setButtonsEnabled(false)
                AppUtils.showSnackBar(
                    this@FriendRequestDetailActivity,
                    mActivity.window.decorView,
                    getString(R.string.ignored)
                )
            }
            FriendRequestDetailVm.IGNORE_ERROR -> AppUtils.showToast(
                this@FriendRequestDetailActivity,
                msg.obj
            )
        }
    }

    //根据好友和黑名单状态更新UI
    private fun updateRelationViews() {
        // Exactly one of the blacklist and unblacklist links is visible, matching the current
        // blackList flag.
        if (viewModel.blackList) {
            mBinding.layoutBlacklistReport.tvUnBlackList.setVisibility(View.VISIBLE)
            mBinding.layoutBlacklistReport.tvBlackList.setVisibility(View.GONE)
        } else {
            mBinding.layoutBlacklistReport.tvUnBlackList.setVisibility(View.GONE)
            mBinding.layoutBlacklistReport.tvBlackList.setVisibility(View.VISIBLE)
        }

        // A non-friend gets the two request buttons. A friend gets only btnBottomAction.
        if (!viewModel.friend) {
            mBinding.btnFirstAction.setVisibility(View.VISIBLE)
            mBinding.btnBottomAction.setVisibility(View.GONE)
            mBinding.btnSecondAction.setVisibility(View.VISIBLE)
        } else {
            mBinding.btnFirstAction.setVisibility(View.GONE)
            mBinding.btnBottomAction.setVisibility(View.VISIBLE)
            mBinding.btnSecondAction.setVisibility(View.GONE)
        }
    }


    fun acceptRequest() {
        // 加loading
        showLoading(true)
        viewModel.acceptFriendRequest()
    }

    fun ignoreRequest() {
        // 加loading
        showLoading(true)
        viewModel.ignoreFriendRequest()
    }

    fun openChat() {
        var i = Intent(this, ChatDetailActivity::class.java)
        // The chat screen is addressed by the room id derived from the sender's user id, not by
        // the raw id.
        i.putExtra("room_id", AppUtils.toRoomId(viewModel.friendRequestInfo.fromUserId))
        // room_name is only added when the nickname is non-empty.
        if (!TextUtils.isEmpty(viewModel.friendRequestInfo.fromUserNickname)) {
            i.putExtra("room_name", viewModel.friendRequestInfo.fromUserNickname)
        }
        i.putExtra("chat_user_id", viewModel.friendRequestInfo.fromUserId)
        // If the IM client is not logged in, it logs in with the current user's uid first. The
        // chat starts only from onLoginSuccess; no other listener callback is overridden, so other
        // login outcomes leave this screen open.
        if (TencentImHelper.getInstance().loggedIn) {
            // 已经登录了
            startActivity(i)
            // Finishing means Back from the chat skips this request screen.
            finish()
        } else {
            // 需要登录
            TencentImHelper.getInstance().fetchTokenAndLogin(
                UserHelper.getUid(this),
                object : ImEventListener {
                    override fun onLoginSuccess() {
                        startActivity(i)
                        finish()
                    }
                })
        }
    }

    override fun onClick(v: View?) {
        // The nested checks act as a dispatch on view id: tvBlackList blacklists, tvReport reports
        // and tvUnBlackList unblacklists. A null view or any other id does nothing. Reporting
        // shows no loading, because it posts no Msg.
        val id: Int? = if (v != null) v.getId() else null
        if (id == null || id != R.id.tvBlackList) {
            if (id == null || id != R.id.tvReport) {
                if (id != null && id == R.id.tvUnBlackList) {
                    showLoading(true)
                    viewModel.removeFromBlackList()
                }
            } else {
                viewModel.reportUser(this)
            }
        } else {
            showLoading(true)
            viewModel.addToBlackList()
        }
    }

    /**
     * Order matters here. viewModel and mBinding are lateinit and must be assigned before use.
     * loadRequestFromIntent must run before anything reads friendRequestInfo, which is also
     * lateinit. observeViewModel runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            inflateBinding<ActivityFriendRequestDetailBinding>(this, R.layout.activity_friend_request_detail)
        binding.setActivity(this)
        val vm: FriendRequestDetailVm =
            getViewModel(this, FriendRequestDetailVm::class.java)

        // bind
        viewModel = vm
        mBinding = binding

        // 从intent中加载好友请求
        val intent: Intent = getIntent()
        viewModel.loadRequestFromIntent(intent)

        // 设置用户公共信息
        ImageLoader.getInstance(this).loadImage(
            mBinding.layoutUserInfo.avatar,
            viewModel.friendRequestInfo.fromUserAvatar
        )
        var motto: String? = viewModel.friendRequestInfo.fromUserMotto
        // A null or empty motto is replaced by a placeholder string.
        if (TextUtils.isEmpty(motto)) {
            motto = getString(R.string.this_guy_leave_nothing)
        }
        WindowUtils.applyInsets(this@FriendRequestDetailActivity, mBinding.layoutContent)
        mBinding.tvMotto.setText(motto)
        mBinding.layoutUserInfo.tvNickname
            .setText(viewModel.friendRequestInfo.fromUserNickname)
        // The remark is shown as "nickname: remark", for example "Sam: hi there".
        mBinding.tvRemark.setText(
            String.format(
                Locale.getDefault(),
                "%s: %s",
                viewModel.friendRequestInfo.fromUserNickname,
                viewModel.friendRequestInfo.fromRemark
            )
        )
        // Gender 1 gets the women icon. Any other value, including 0, gets the man icon.
        if (viewModel.friendRequestInfo.fromUserGender == 1) {
            mBinding.layoutUserInfo.genderIcon.setImageResource(R.drawable.ic_profile_women)
        } else {
            mBinding.layoutUserInfo.genderIcon.setImageResource(R.drawable.ic_profile_man)
        }
        // The VIP badge is always hidden on this screen.
        mBinding.layoutUserInfo.vipBadge.setVisibility(View.GONE)
        mBinding.layoutBlacklistReport.tvBlackList.setOnClickListener(this)
        mBinding.layoutBlacklistReport.tvReport.setOnClickListener(this)
        mBinding.layoutBlacklistReport.tvUnBlackList.setOnClickListener(this)

        observeViewModel()
    }
}
