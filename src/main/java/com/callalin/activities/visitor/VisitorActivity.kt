/*
 * Shows a paged, pull-to-refresh list of visit entries and opens another user's profile when a row
 * is tapped. onCreate builds the views and adapter, registers the observer and listeners, then
 * asks VisitorVm for page 1. VisitorVm answers with tagged messages on its liveData. The observer
 * stops the refresh and load-more indicators, then replaces the rows, appends them, or shows the
 * error. Refresh calls loadVisitors(false) and load-more calls loadVisitors(true), so the view
 * model alone tracks which page comes next.
 */
package com.callalin.activities.visitor

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.user.OtherUserProfileActivity
import com.callalin.entity.VisitInfo
import com.callalin.interfaces.ItemClickListener
import com.callalin.util.UserHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityVisitorBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import utils.AppUtils
import ta.Analytics
import utils.ThemeHelper
import utils.WindowUtils

@StabilityInferred(parameters = 0)
public class VisitorActivity : BaseVmActivity() {
    private lateinit var mBinding: ActivityVisitorBinding

    private lateinit var viewModel: VisitorVm

    private lateinit var visitorAdapter: VisitorAdapter


    /**
     * The order matters because all three fields are lateinit: mBinding is assigned before
     * initRecyclerView reads it, and visitorAdapter is created before bindListeners uses it.
     * Running them out of order throws UninitializedPropertyAccessException.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setLightStatusBar(window, !ThemeHelper.isDarkMode(this))
        val binding: ActivityVisitorBinding =
            inflateBinding<ActivityVisitorBinding>(this, R.layout.activity_visitor)
        this.viewModel = getViewModel<VisitorVm>(this, VisitorVm::class.java)
        binding.setLifecycleOwner(this)
        this.mBinding = binding
        initRecyclerView()
        observeViewModel()
        bindListeners()
        applyWindowInsets()
        // Runs last, so the observer registered above is in place before any result is posted.
        viewModel.loadVisitors(false)
    }

    private fun applyWindowInsets() {
        WindowUtils.fitStatusBar(this, mBinding.layoutRoot)
        WindowUtils.fitNavigationBar(this, mBinding.layoutRoot)
    }

    /**
     * Sets RESULT_OK before closing, so an activity that started this one for a result gets OK
     * whether the user used the system back or the on-screen back button.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The loading view is hidden here and nothing in this class shows it again; the refresh
     * layout's own indicators are the only progress shown.
     */
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        mBinding.layoutList.recyclerView.setLayoutManager(layoutManager)
        visitorAdapter = VisitorAdapter(this)
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The cast to a non-null Drawable throws if the divider resource cannot be loaded.
        val dividerDrawable =
            ContextCompat.getDrawable(this, R.drawable.visitor_divider) as Drawable
        divider.setDrawable(dividerDrawable)
        mBinding.layoutList.recyclerView.addItemDecoration(divider)
        mBinding.layoutList.recyclerView.setAdapter(visitorAdapter)
        mBinding.layoutState.loadingView.setVisibility(View.GONE)
    }

    private fun observeViewModel() {
        val data = viewModel.liveData
        // Both indicators are finished on every message, error included, so whichever request just
        // ended stops its spinner.
        data.observe(this) { msg ->
            mBinding.layoutList.refreshLayout.finishRefresh(true)
            mBinding.layoutList.refreshLayout.finishLoadMore(true)
            when (msg.tag) {
                "load_list_success" -> {
                    // A first-page result replaces all rows, and a null list is treated as empty.
                    // For example, a null or zero-length list clears the adapter and shows the
                    // grey "no visitor" hint.
                    val list = msg.obj as List<VisitInfo>?
                    visitorAdapter.setItems(list.orEmpty())
                    if (AppUtils.isEmpty(list)) {
                        mBinding.layoutState.layoutEmpty.setVisibility(View.VISIBLE)
                        mBinding.layoutState.tvEmptyHint.setText(getString(R.string.no_visitor))
                        mBinding.layoutState.tvEmptyHint.setTextColor(
                            ContextCompat.getColor(
                                this@VisitorActivity,
                                R.color.share_text_grey8
                            )
                        )
                    } else {
                        // Mark the listed visitors as viewed on the server
                        viewModel.markVisitorsViewed()

                        mBinding.layoutState.layoutEmpty.setVisibility(View.GONE)
                    }
                }
                "load_list_more_success" -> {
                    // A null or empty next page is ignored, so the existing rows and the
                    // empty-state visibility stay as they were.
                    val listMore = msg.obj as List<VisitInfo>?
                    if (listMore != null && !AppUtils.isEmpty(listMore)) {
                        visitorAdapter.addItems(listMore)
                    }
                }
                "error" ->
                    AppUtils.showError(this@VisitorActivity, msg.obj)
            }
        }
    }

    private fun bindListeners() {
        mBinding.layoutList.refreshLayout.setOnLoadMoreListener { loadMore(it) }
        mBinding.layoutList.refreshLayout.setOnRefreshListener { refreshList(it) }
        mBinding.btnBack.setOnClickListener { onBackClick(it) }
        // The listener's second argument is ignored; only the tapped VisitInfo is used.
        visitorAdapter.setItemClickListener(ItemClickListener<VisitInfo> { info, _ -> onUserClick(info) })
    }

    private fun loadMore(refreshLayout: RefreshLayout) {
        viewModel.loadVisitors(true)
    }

    private fun refreshList(refreshLayout: RefreshLayout) {
        viewModel.loadVisitors(false)
    }

    private fun onBackClick(v: View?) {
        onBackPressed()
    }

    /**
     * TextUtils.equals treats two nulls as equal, so the tap is also ignored when both the entry's
     * uid and the current uid are null.
     */
    private fun onUserClick(info: VisitInfo) {
        if (TextUtils.equals(info.uid, UserHelper.getUid(this))) {
            return
        }
        Analytics.logEvent("click_view_homepage", mActivity)
        val call = Intent(this, OtherUserProfileActivity::class.java)
        // OtherUserProfileActivity receives the visitor's uid under "user_id", plus the flag
        // "show_send_gift_hint" set to true.
        call.putExtra("user_id", info.uid)
        call.putExtra("show_send_gift_hint", true)
        startActivity(call)
    }

}
