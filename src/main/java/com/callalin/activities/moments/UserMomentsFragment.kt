/*
 * Shows a paged list of moment posts, either the signed-in user's own or another user's, chosen by
 * the view model's isViewingSelf, and handles the actions taken on each post. onCreateView
 * inflates the binding and gets MomentsVm. onViewCreated then restores the user id, builds the
 * list, observes liveData, binds listeners and requests the first page, in that order. Replies
 * arrive as tagged messages on liveData: success tags replace or append the adapter's posts and
 * toggle the empty view, and error tags show an error. Like and delete update the list at once,
 * without waiting for a reply.
 */
package com.callalin.activities.moments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.callalin.activities.base.BaseVmFragment
import com.callalin.activities.user.OtherUserProfileActivity
import com.callalin.entity.LikeUserInfo
import com.callalin.entity.MediaInfo
import com.callalin.entity.PostResponseInfo
import com.callalin.interfaces.MomentItemActionListener
import com.callalin.util.UserHelper
import com.callalin.util.report.ReportHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentMyMomentsBinding
import io.reactivex.disposables.Disposable
import utils.AppUtils

class UserMomentsFragment : BaseVmFragment(), MomentItemActionListener
{
    // Assigned in onCreateView; initRecyclerView and onLikeInfoClick dereference it with !!, so
    // they need onCreateView to have run.
    private var viewModel: MomentsVm? = null
    private lateinit var mBinding: FragmentMyMomentsBinding
    private var disposable: Disposable? = null
    // Created in initRecyclerView, which onViewCreated calls before bindListeners, so the listener
    // registration there finds it set.
    private var adapter: FriendCircleAdapter? = null
    private var dataLoaded: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Must come before initRecyclerView and loadMoments, since both branch on isViewingSelf
        // and loadMoments passes vm.userId.
        viewModel?.restoreUserId(arguments)
        initRecyclerView(view)
        observeViewModel()
        bindListeners()
        loadMoments(false)
    }

    // false requests the first page and true the next one; the call does nothing if the view model
    // was never obtained.
    private fun loadMoments(loadMore: Boolean) {
        val vm = viewModel ?: return

        if (vm.isViewingSelf()) {
            vm.loadMyMoments(loadMore)
        } else {
            vm.loadUserMoments(loadMore, vm.userId)
        }
    }

    private fun observeViewModel()
    {
        val data = viewModel?.liveData ?: return;
        data.observe(viewLifecycleOwner)
        { msg ->
            mBinding.listLayout.refreshLayout.finishRefresh()
            mBinding.listLayout.refreshLayout.finishLoadMore()

            when (msg.tag) {
                "get_my_post_success" -> {
                    // A first page replaces the adapter's contents; an empty list shows the empty
                    // view with the no_moments text instead of the loading text.
                    val list = msg.obj as List<*>
                    adapter!!.setPosts(list as List<PostResponseInfo>?)
                    dataLoaded = true
                    if (list.isNullOrEmpty()) {
                        mBinding.emptyLayout.emptyContainer.visibility = View.VISIBLE
                        mBinding.emptyLayout.emptyText.text = getString(R.string.no_moments)
                    } else {
                        mBinding.emptyLayout.emptyContainer.visibility = View.GONE
                    }
                }

                "get_my_post_more_success" -> {
                    val list = msg.obj as List<*>
                    adapter!!.appendPosts(list as List<PostResponseInfo>?)
                }

                "get_my_post_error" -> { AppUtils.showError(requireActivity(), msg.obj) }

                "get_user_post_success" -> {
                    val list = msg.obj as List<*>
                    adapter!!.setPosts(list as List<PostResponseInfo>?)
                    dataLoaded = true
                    if (list.isNullOrEmpty()) {
                        mBinding.emptyLayout.emptyContainer.visibility = View.VISIBLE
                        mBinding.emptyLayout.emptyText.text = getString(R.string.no_moments)
                    } else {
                        mBinding.emptyLayout.emptyContainer.visibility = View.GONE
                    }
                }

                "get_user_post_more_success" -> {
                    val list = msg.obj as List<*>
                    adapter!!.appendPosts(list as List<PostResponseInfo>?)
                }

                "get_user_post_error" -> { AppUtils.showError(requireActivity(), msg.obj) }

                "delete_post_success" -> { AppUtils.logDebug("UserMomentsFragment", "delete post success") }

                "delete_post_error" -> { AppUtils.showError(requireActivity(), msg.obj) }
            }
        }
    }

    private fun initRecyclerView(view: View) {
        val recyclerView = mBinding.listLayout.recyclerView
        val layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        // The flag picks the light look, with the post button and a 50dp bottom margin on
        // bottomView, or the dark look without the button; the same flag goes to the adapter.
        val isMyMoments = viewModel!!.isViewingSelf()
        if (isMyMoments) {
            mBinding.container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.theme_background))
            mBinding.emptyLayout.postButton.visibility = View.VISIBLE
            mBinding.emptyLayout.postButton.text = getString(R.string.post_first_post)
            mBinding.emptyLayout.emptyText.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_transparent_50_percent))
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity?.applicationContext!!, R.drawable.moments_divider)!!)
            if (mBinding.bottomView.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = mBinding.bottomView.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = AppUtils.dpToPx(requireContext(), 50f)
            }
        } else {
            mBinding.container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dark_background_2))
            mBinding.emptyLayout.emptyText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_transparent_50_percent))
            mBinding.emptyLayout.postButton.visibility = View.GONE
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity?.applicationContext!!, R.drawable.moments_divider_dark)!!)
        }

        recyclerView.addItemDecoration(dividerItemDecoration)
        // Stays as the empty text until a first-page message replaces it.
        mBinding.emptyLayout.emptyText.text = getString(R.string.loading)
        adapter = FriendCircleAdapter(requireContext(), recyclerView, isMyMoments)
        recyclerView.adapter = adapter
    }

    fun bindListeners()
    {
        // Pull-to-refresh reloads page 1 (false); load-more asks for the next page (true).
        mBinding.listLayout.refreshLayout.setOnRefreshListener { loadMoments(false) }
        mBinding.listLayout.refreshLayout.setOnLoadMoreListener { loadMoments(true) }

        // Request code 120 is the one onActivityResult checks to reload after publishing.
        mBinding.emptyLayout.postButton.setOnClickListener {
            val intent = Intent(activity, PublishMomentsActivity::class.java)
            startActivityForResult(intent, 120)
        }

        mBinding.listLayout.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            // Glide requests are paused while the list is dragged or flung and resumed once it is
            // idle; nothing happens if the activity is no longer alive.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!AppUtils.isActivityAlive(activity)) {
                    return
                }
                // Pause image loading while scrolling, resume when idle
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAdded) {
                        Glide.with(requireActivity()).resumeRequests()
                    }
                } else {
                    Glide.with(requireActivity()).pauseRequests()
                }
            }
        })

        if (adapter != null) {
            adapter!!.setItemActionListener(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a publish that returns RESULT_OK reloads the first page; a cancelled one leaves the
        // list as it is.
        if (requestCode == 120 && resultCode == AppCompatActivity.RESULT_OK) {
            loadMoments(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val binding = inflateBinding(inflater, R.layout.fragment_my_moments, container) as FragmentMyMomentsBinding

        // Obtained here so the view model exists before onViewCreated restores arguments and
        // builds the list.
        viewModel = getViewModel(this, MomentsVm::class.java)
        binding.viewModel = viewModel
        binding.handler = this
        this.mBinding = binding
        return binding.root
    }

    override fun onDeleteClick(position: Int, info: PostResponseInfo?) {
        // On confirm, the delete request is sent and the row is removed right away. For example,
        // deleting the only post leaves itemCount 0, so the empty view shows no_moments.
        AppUtils.showConfirmDialog(requireActivity(), R.string.hint, R.string.sure_to_delete_post) { _, _ ->
            viewModel?.deletePost(info?.postId.toString())
            adapter?.removeItem(position)
            if (adapter?.itemCount == 0) {
                mBinding.emptyLayout.emptyContainer.visibility = View.VISIBLE
                mBinding.emptyLayout.emptyText.text = getString(R.string.no_moments)
            } else {
                mBinding.emptyLayout.emptyContainer.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed only if one was set and is not already disposed.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    override fun onImageClick(position: Int, list: List<MediaInfo>?) {
        val intent = Intent(requireActivity(), MomentsPreviewActivity::class.java)
        // position is sent as the starting index into media_list; the list is cast to ArrayList to
        // fit putParcelableArrayListExtra.
        intent.putExtra("current_pos", position)
        intent.putParcelableArrayListExtra("media_list", list as ArrayList<MediaInfo>)
        startActivity(intent)
    }

    override fun onLikeClick(position: Int, info: PostResponseInfo?) {
        // Represents the signed-in user, so list removal below depends on LikeUserInfo equality to
        // find the matching entry.
        val loginUserInfo = LikeUserInfo(UserHelper.getUid(requireContext()), UserHelper.getNickName(requireContext()))
        val postId = info!!.postId
        // Toggled locally right after the request. For example, a liked post with likeCount 5
        // becomes 4, drops the user and ends unliked, while liking adds the user at index 0 so
        // they are listed first. notifyItemChanged redraws only that row.
        if (info.isLiked) {
            viewModel?.unlikePost(postId.toString())
            info.likeCount = info.likeCount - 1
            if (!AppUtils.isEmpty(info.likeUserInfoList)) {
                info.likeUserInfoList.remove(loginUserInfo)
            }
        } else {
            viewModel?.likePost(postId.toString())
            info.likeCount = info.likeCount + 1
            if (AppUtils.isEmpty(info.likeUserInfoList)) {
                info.likeUserInfoList = ArrayList()
            }
            info.likeUserInfoList.add(0, loginUserInfo)
        }
        info.isLiked = !info.isLiked
        adapter?.notifyItemChanged(position)
    }

    override fun onLikeInfoClick(info: LikeUserInfo?) {
        // No profile opens when the tapped liker is the user whose moments are shown, or the
        // signed-in user.
        if (TextUtils.equals(info?.uid, viewModel?.userId)) { return }
        if (viewModel!!.isSelf(info!!.uid)) { return }

        val intent = Intent(requireActivity(), OtherUserProfileActivity::class.java)
        intent.putExtra("user_id", info.uid)
        intent.putExtra("show_send_gift_hint", true)
        // onActivityResult only acts on code 120, so this result leaves the list unchanged.
        startActivityForResult(intent, 101)
    }

    override fun onReportClick(position: Int, info: PostResponseInfo?) {
        showReportDialog(info)
    }

    // Lets callers reload the first page, picking own or other posts the same way as the initial
    // load.
    open fun reload()
    {
        loadMoments(false)
    }

    fun showReportDialog(info: PostResponseInfo?)
    {
        val reportList = ArrayList<String>()
        reportList.add(getString(R.string.report_sb))
        val builder = AlertDialog.Builder(requireContext())
        builder.setItems(reportList.toTypedArray<CharSequence>()) { _: DialogInterface?, which: Int ->
            if (reportList[which] == getString(R.string.report_sb)) {
                ReportHelper.reportFragment(this, info?.uid.toString(), 0)
            }
        }
        builder.show()
    }

    companion object
    {
    }
}
