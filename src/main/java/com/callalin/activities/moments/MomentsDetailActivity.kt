/*
 * Shows a single post and lets the user like or unlike it, delete their own post and open its
 * media or the profiles of users who liked it. onCreate inflates the binding, gets
 * MomentsDetailVm, registers the LiveData observer and only then asks the view model to load the
 * post from the intent. A "get_detail_success" message carries a PostResponseInfo that
 * renderDetail binds into text, time, likes, delete controls and the media grid. Like taps change
 * that same object in place (flag, count, liker list) and redraw only the like views, sending the
 * request without waiting for its reply.
 */
package com.callalin.activities.moments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.bumptech.glide.request.RequestOptions
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.user.OtherUserProfileActivity
import com.callalin.entity.LikeUserInfo
import com.callalin.entity.MediaInfo
import com.callalin.entity.PostResponseInfo
import com.callalin.interfaces.MomentItemActionListener
import com.callalin.util.UserHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityMomentsDetailBinding

import movement.ClickSpanMovementMethod

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import utils.AppUtils
import tools.LikeUsersFormatter
import utils.ThemeHelper
import utils.WindowUtils

class MomentsDetailActivity : BaseVmActivity(), MomentItemActionListener {
    private lateinit var viewModel: MomentsDetailVm
    private lateinit var mBinding: ActivityMomentsDetailBinding

    /**
     * Both bar insets are applied to the same root view, so content is kept clear of the status
     * bar at the top and the navigation bar at the bottom.
     */
    private fun setupWindowInsets() {
        WindowUtils.fitStatusBar(this, mBinding.layoutRoot)
        WindowUtils.fitNavigationBar(this, mBinding.layoutRoot)
    }

    private fun setupBackButton() {
        mBinding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Messages are dispatched by tag, and tags other than the four listed are ignored; on success
     * msg.obj is cast to PostResponseInfo, so any other object under that tag would throw
     * ClassCastException.
     */
    private fun observeViewModel() {
        viewModel.liveData.observe(
            this,
            Observer { msg ->
                when (msg.tag) {
                    "get_detail_success" -> {
                        val detailInfo = msg.obj as PostResponseInfo
                        renderDetail(0, detailInfo)
                    }

                    "get_detail_error" -> {
                        AppUtils.showError(this, msg.obj)
                    }

                    "delete_post_success" -> {
                        finish()
                    }

                    "error" -> {
                        AppUtils.showError(this, msg.obj)
                    }
                }
            },
        )
    }

    /**
     * The observer always passes 0 for position; it is only forwarded to the click callbacks and
     * never picks a view.
     */
    private fun renderDetail(position: Int, detailInfo: PostResponseInfo) {
        bindContent(position, detailInfo)

        // Only a mediaType equal to "TEXT" hides the grid; any other value, null included, shows
        // it with media from mediaInfoList.
        val isTextPost = TextUtils.equals(detailInfo.mediaType, "TEXT")
        if (isTextPost) {
            mBinding.nineGridView.visibility = View.GONE
        } else {
            mBinding.nineGridView.visibility = View.VISIBLE
            // The grid reports the tapped index, and that index plus the whole media list go to
            // onImageClick to open the preview there.
            mBinding.nineGridView.setOnImageClickListener { i, _ -> onImageClick(i, detailInfo.mediaInfoList) }
            val requestOptions: RequestOptions = RequestOptions().centerCrop()
            val factory = DrawableTransitionOptions.withCrossFade()
            mBinding.nineGridView.setAdapter(
                MediaGridAdapter(
                    this,
                    requestOptions,
                    factory,
                    detailInfo.mediaInfoList
                )
            )
        }
    }

    private fun bindContent(position: Int, detailInfo: PostResponseInfo) {
        // TextUtils.isEmpty counts both null and "" as empty; when text is present, textSpan is
        // what gets displayed, not the raw text.
        val isEmpty = TextUtils.isEmpty(detailInfo.text)
        if (isEmpty) {
            mBinding.contentItem.contentText.visibility = View.GONE
        } else {
            mBinding.contentItem.contentText.visibility = View.VISIBLE
            mBinding.contentItem.contentText.setText(detailInfo.textSpan)
        }

        updateExpandState(detailInfo)

        val time = AppUtils.formatTime(this, detailInfo.publishTime)
        mBinding.timeItem.timeText.setText(time)

        mBinding.praiseAndCommentItem.likeUsersContainer.background =
            ContextCompat.getDrawable(this, R.drawable.bg_moment_like)
        mBinding.timeItem.likeIcon.visibility = View.VISIBLE
        updateLikes(detailInfo)
        // The listener captures this detailInfo object, so each tap toggles the same instance that
        // the earlier taps already changed.
        mBinding.timeItem.likeIcon.setOnClickListener {
            onLikeClick(
                position,
                detailInfo,
            )
        }

        val isSelfPost = viewModel.isOwnPost(detailInfo.uid)
        if (isSelfPost) {
            mBinding.timeItem.deleteButton.visibility = View.VISIBLE
            mBinding.timeItem.deleteButton.setOnClickListener {
                onDeleteClick(position, detailInfo)
            }
            // The refuted label is only set on the own-post branch; for other users' posts it
            // keeps whatever visibility the layout gave it.
            if (detailInfo.isRefuted) {
                mBinding.timeItem.refutedLabel.visibility = View.VISIBLE
            } else {
                mBinding.timeItem.refutedLabel.visibility = View.GONE
            }
        } else {
            mBinding.timeItem.deleteButton.visibility = View.GONE
        }
    }

    /**
     * When isShowCheckAll is false, the button is hidden and maxLines is lifted, so even long text
     * shows in full.
     */
    private fun updateExpandState(detailInfo: PostResponseInfo) {
        val showExpand = detailInfo.isShowCheckAll
        if (showExpand) {
            mBinding.contentItem.expandButton.visibility = View.VISIBLE
            val expand = detailInfo.isExpanded
            setExpanded(expand)
            mBinding.contentItem.expandButton.setOnClickListener {
                // The flag is flipped on the data object itself rather than kept in the view, so a
                // later rebind with the same object keeps the reader's choice.
                detailInfo.isExpanded = !detailInfo.isExpanded
                val expand = detailInfo.isExpanded
                setExpanded(expand)
            }
        } else {
            mBinding.contentItem.expandButton.visibility = View.GONE
            mBinding.contentItem.contentText.maxLines = Int.MAX_VALUE
        }
    }

    private fun setExpanded(isExpand: Boolean) {
        if (isExpand) {
            mBinding.contentItem.contentText.maxLines = Int.MAX_VALUE
            mBinding.contentItem.expandButton.text = getString(R.string.collapse)
        } else {
            // While collapsed the text is cut to 4 lines; expanding removes the limit.
            mBinding.contentItem.contentText.maxLines = 4
            mBinding.contentItem.expandButton.text = getString(R.string.expand)
        }
    }

    private fun updateLikes(detailInfo: PostResponseInfo) {
        if (detailInfo.isLiked) {
            mBinding.timeItem.likeIcon.setImageResource(R.drawable.ic_heart_red)
        } else {
            mBinding.timeItem.likeIcon.setImageResource(R.drawable.heart_drawable_blue)
        }

        mBinding.timeItem.likeCountText.setTextColor(ContextCompat.getColor(this, R.color.nick_blue))
        val likeCount = detailInfo.likeCount
        // A count of 0 or less makes the view INVISIBLE rather than GONE, so it keeps its space;
        // for example, a count of 3 shows "3".
        if (likeCount > 0) {
            mBinding.timeItem.likeCountText.visibility = View.VISIBLE
            mBinding.timeItem.likeCountText.text = likeCount.toString()
        } else {
            mBinding.timeItem.likeCountText.visibility = View.INVISIBLE
        }

        // ClickSpanMovementMethod makes the clickable spans that LikeUsersFormatter builds react
        // to taps.
        mBinding.praiseAndCommentItem.likeUsersText.movementMethod = ClickSpanMovementMethod()
        val likeUserInfoList = detailInfo.likeUserInfoList
        if (AppUtils.isEmpty(likeUserInfoList)) {
            mBinding.praiseAndCommentItem.likeUsersContainer.visibility = View.GONE
        } else {
            mBinding.praiseAndCommentItem.likeUsersContainer.visibility = View.VISIBLE

            // Each liker's span calls back with that LikeUserInfo, which onLikeInfoClick turns
            // into a profile screen.
            val spanBuilder =
                LikeUsersFormatter.format(this, likeUserInfoList) {
                    onLikeInfoClick(it)
                }
            mBinding.praiseAndCommentItem.likeUsersText.text = spanBuilder
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setLightStatusBar(window, !ThemeHelper.isDarkMode(this))
        // mBinding and viewModel are assigned before the calls below because those calls read the
        // lateinit fields and would throw if they were not set yet.
        mBinding = inflateBinding(this, R.layout.activity_moments_detail)
        viewModel = getViewModel(this, MomentsDetailVm::class.java)
        mBinding.setActivity(this)
        observeViewModel()
        setupBackButton()
        setupWindowInsets()
        // Loading is started last, after the observer and views are set up, so the detail result
        // has somewhere to go.
        viewModel.loadFromIntent(intent)
    }

    override fun onReportClick(
        position: Int,
        detailInfo: PostResponseInfo?,
    ) {
    }

    override fun onDeleteClick(
        position: Int,
        detailInfo: PostResponseInfo?,
    ) {
        // Confirming sends the delete and closes the screen at once without waiting for the reply;
        // a null detailInfo turns the id into the string "null".
        AppUtils.showConfirmDialog(this, R.string.hint, R.string.sure_to_delete_post) { dialog, which ->
            viewModel.deletePost(detailInfo?.postId.toString())
            finish()
        }
    }

    override fun onImageClick(
        position: Int,
        dataList: List<MediaInfo>?,
    ) {
        val intent = Intent(this, MomentsPreviewActivity::class.java)
        intent.putExtra(
            "current_pos",
            position
        )
        // The cast requires the list to really be an ArrayList; a null list or a list of another
        // type throws at this point.
        intent.putParcelableArrayListExtra(
            "media_list",
            dataList as ArrayList<MediaInfo>
        )

        startActivity(intent)
    }

    override fun onLikeClick(
        position: Int,
        detailInfo: PostResponseInfo?,
    ) {
        // The entry for the current user is rebuilt from the stored uid and nickname, so unliking
        // removes an item only when LikeUserInfo's equality matches this new instance.
        val likeUserInfo = LikeUserInfo(UserHelper.getUid(this), UserHelper.getNickName(this))
        // The non-null assertion throws if the callback is given a null post.
        if (detailInfo!!.isLiked) {
            viewModel.unlikePost(detailInfo.postId.toString())
            // The local state is updated right away; for example, a liked post with a count of 5
            // sends unlikePost, drops to 4 and removes the user's entry, then isLiked becomes
            // false.
            detailInfo.likeCount = detailInfo.likeCount - 1
            if (!AppUtils.isEmpty(
                    detailInfo.likeUserInfoList,
                )
            ) {
                detailInfo.likeUserInfoList.remove(likeUserInfo)
            }
        } else {
            viewModel.likePost(detailInfo.postId.toString())
            detailInfo.likeCount = detailInfo.likeCount + 1
            // A list that is missing or empty is replaced with a new one before the insert, and
            // adding at index 0 puts the current user first among the likers.
            if (AppUtils.isEmpty(detailInfo.likeUserInfoList)) {
                detailInfo.likeUserInfoList = ArrayList<LikeUserInfo>()
            }
            detailInfo.likeUserInfoList.add(0, likeUserInfo)
        }
        // The flag is flipped only after the branch, because the branch above reads the old value
        // to decide between like and unlike.
        detailInfo.isLiked = !detailInfo.isLiked
        updateLikes(detailInfo)
    }

    override fun onLikeInfoClick(likeUserInfo: LikeUserInfo?) {
        val intent = Intent(this, OtherUserProfileActivity::class.java)
        // A null likeUserInfo sends a null "user_id"; the profile screen is opened for a result
        // with request code 101.
        intent.putExtra("user_id", likeUserInfo?.uid)
        intent.putExtra("show_send_gift_hint", true)
        startActivityForResult(intent, 101)
    }
}
