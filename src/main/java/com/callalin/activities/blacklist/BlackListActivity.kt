/*
 * Shows the user's blocked contacts in a four-column grid with pull-to-refresh and load-more,
 * driven by BlackListVm. onCreate wires the binding, adapter and refresh callbacks, requests the
 * first page, and observes the view model's liveData, which carries tagged messages for a first
 * page, a further page or a failure. The view model's friendship listener is registered in
 * onCreate and removed in onDestroy, so blocking or unblocking elsewhere reloads page one while
 * this screen exists.
 */
package com.callalin.activities.blacklist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.BezierRadarHeader
import com.callalin.activities.base.BaseVmActivity
import com.callalin.entity.FriendInfo
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityBlackListBinding
import utils.AppUtils

/**
 * 用户黑名单页
 */
class BlackListActivity : BaseVmActivity() {
    private lateinit var mBinding: ActivityBlackListBinding
    private lateinit var viewModel: BlackListVm
    private lateinit var blackListAdapter: BlackListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = inflateBinding(this, R.layout.activity_black_list)
        viewModel = getViewModel(this, BlackListVm::class.java)
        blackListAdapter = BlackListAdapter(this)
        mBinding.recyclerView.adapter = blackListAdapter
        val layoutManager = GridLayoutManager(this, 4)
        mBinding.recyclerView.layoutManager = layoutManager
        mBinding.refreshLayout.setRefreshHeader(BezierRadarHeader(this))
        mBinding.refreshLayout.setRefreshFooter(ClassicsFooter(this))
        // A pull-down refresh replaces the list with page one, while pulling up appends the next
        // page.
        mBinding.refreshLayout.setOnRefreshListener { viewModel.loadBlackList(false) }
        mBinding.refreshLayout.setOnLoadMoreListener { viewModel.loadBlackList(true) }
        viewModel.loadBlackList(false)
        mBinding.ivBack.setOnClickListener { onBackPressed() }
        observeResult(blackListAdapter)
        viewModel.registerListener()
        // The loading text stays until the first result either hides the tip or replaces its text.
        mBinding.tvTip.text = getString(R.string.loading)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.unregisterListener()
    }

    private fun observeResult(adapter: BlackListAdapter?) {
        viewModel.liveData.observe(this, Observer { msg ->
            mBinding.refreshLayout.finishRefresh(true)
            mBinding.refreshLayout.finishLoadMore(true)
            when (msg.tag) {
                "get_black_list_success" -> {
                    // The page arrives untyped in msg.obj and is cast here.
                    val data = msg.obj as MutableList<FriendInfo>?
                    if (AppUtils.isEmpty(data)) {
                        mBinding.tvTip.visibility = View.VISIBLE
                        adapter?.apply { clearItems() }
                        mBinding.tvTip.text = getString(R.string.black_list_is_empty)
                    } else {
                        mBinding.refreshLayout.visibility = View.VISIBLE
                        mBinding.tvTip.visibility = View.GONE
                        adapter?.setItems(data)
                    }
                }
                "get_more_black_list_success" -> {
                    // Rows from a further page are appended to the ones already shown.
                    val data = msg.obj as MutableList<FriendInfo>?
                    if (!AppUtils.isEmpty(data)) {
                        adapter?.addItems(data)
                    }
                }
                "get_black_fail" -> {
                    // On failure the tip shows the error text and the grid keeps whatever rows it
                    // already had.
                    mBinding.tvTip.visibility = View.VISIBLE
                    mBinding.tvTip.text = AppUtils.getErrorMessage(msg)
                }
            }
        })
    }
}
