/*
 * Shows the user's incoming friend requests in a list fed by FriendRequestListVm. onCreate sets up
 * the RecyclerView behind a "loading" text, asks the view model for page 1 and to mark requests as
 * read, then observes its LiveData. handleViewState reads each message's tag to swap between the
 * empty text and the list, or to append items. Tapping a request that is still processing opens a
 * detail screen for a result; any other request opens the sender's profile. The view model's
 * friendship listener is added in onCreate and removed in onDestroy, so the two calls must stay
 * paired.
 */
package com.callalin.activities.friend

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.user.OtherUserProfileActivity
import com.callalin.entity.FriendRequestInfo
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityFriendRequestListBinding
import utils.AppUtils
import utils.ThemeHelper
import utils.WindowUtils

class FriendRequestListActivity : BaseVmActivity() {


  private lateinit var binding: ActivityFriendRequestListBinding
  private lateinit var viewModel: FriendRequestListVm

  companion object {

    private fun onRequestItemClick(activity: FriendRequestListActivity, info: FriendRequestInfo?, position: Int) {
      // TextUtils.equals accepts nulls, so a null info or resp is not treated as processing and
      // goes to the profile branch.
      if (TextUtils.equals(info?.resp, "PROCESSING")) {
        val intent = Intent(activity, FriendRequestDetailActivity::class.java)
        intent.putExtra("REQUEST_INFO", info)
        // Started for a result with request code 101.
        activity.startActivityForResult(intent, 101)
      } else {
        //非处理中的请求，点击后跳转到对方的用户信息页
        val intent = Intent(activity, OtherUserProfileActivity::class.java)
        intent.putExtra("user_id", info!!.fromUserId)
        activity.startActivity(intent)

      }
    }

    private fun handleViewState(activity: FriendRequestListActivity, adapter: FriendRequestAdapter, msg: BaseVM.Msg) {
      // The loading indicator is hidden for every message, failures included, before the tag is
      // checked.
      activity.showLoading(false)
      when (msg.tag) {
        "get_request_success" -> {
          // A first-page result replaces the adapter contents. A null or empty list instead hides
          // the RecyclerView and reuses emptyText, which onCreate filled with the loading string,
          // for the no-request message.
          val list = msg.obj as List<FriendRequestInfo>?
          val isEmpty = AppUtils.isEmpty(list)
          if (isEmpty) {
            activity.binding.recyclerView.visibility = View.GONE
            activity.binding.emptyText.visibility = View.VISIBLE
            activity.binding.emptyText.text = activity.getString(R.string.no_friend_request)

          } else {
            activity.binding.recyclerView.visibility = View.VISIBLE
            activity.binding.emptyText.visibility = View.GONE
            adapter.setItems(list)
          }
        }
        "load_more_request_success" -> {
          // Load-more pages are appended only when non-empty, so an empty later page leaves the
          // current list untouched.
          val list = msg.obj as List<FriendRequestInfo>?
          if (!AppUtils.isEmpty(list)) {
            adapter.addItems(list)
          }
        }
        "get_request_fail" -> {
          // Visibility is not changed here, so if the first load fails the loading text stays on
          // screen.
          AppUtils.showError(activity, msg.obj)
        }
      }
    }

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    WindowUtils.setLightStatusBar(window, !ThemeHelper.isDarkMode(this))

    val binding = inflateBinding(this, R.layout.activity_friend_request_list) as ActivityFriendRequestListBinding
    binding.setActivity(this)
    viewModel = getViewModel(this, FriendRequestListVm::class.java) as FriendRequestListVm//创建VIewModel

    this.binding = binding

    val adapter = FriendRequestAdapter(this)
    adapter.setItemClickListener { item: FriendRequestInfo?, position: Int ->
      onRequestItemClick(this, item, position)
    }
    this.binding.recyclerView.adapter = adapter
    this.binding.recyclerView.layoutManager = LinearLayoutManager(this)
    // The list stays hidden and emptyText shows the loading string until the first
    // "get_request_success" message decides which view to show.
    this.binding.recyclerView.visibility = View.GONE
    //添加分割线
    val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.chat_divider) as Drawable)
    this.binding.recyclerView.addItemDecoration(dividerItemDecoration)

    this.binding.emptyText.visibility = View.VISIBLE
    this.binding.emptyText.text = getString(R.string.loading)

    // Passing false resets paging to page 1 in the view model.
    viewModel.loadRequests(false)
    viewModel.updateUnreadRequests()

    // LiveData hands its latest value to a lifecycle-bound observer once the activity is active,
    // so a result set before this call is still delivered.
    observeViewModel(adapter)
    viewModel.addListener()

    val toolbar = binding.toolbar
    WindowUtils.fitStatusBar(this, toolbar)
    binding.backButton.setOnClickListener { onBackPressed() }


  }

  /**
   * 通过LiveData更新UI
   */
  private fun observeViewModel(adapter: FriendRequestAdapter) {
    viewModel.liveData.observe(this, Observer {
      handleViewState(this, adapter, it)
    })
  }

  override fun onDestroy() {
    super.onDestroy()
    // Pairs with addListener in onCreate, so the helper stops calling this view model after the
    // screen is gone.
    viewModel.removeListener()
  }

}
