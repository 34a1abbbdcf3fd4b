/*
 * Lists the user's coin consumption records in a list that supports pull-to-refresh and loading
 * more, backed by CoinBalanceVm. onCreate builds the binding and view model, sets up the list,
 * insets, observer and listeners, and then asks for the first page. Refreshing asks for page 1 and
 * loading more asks for the next page. Replies come back through liveData: a first page is passed
 * to the adapter and decides whether the empty view shows, and later non-empty pages are appended.
 * Each message stops both the refresh and the load-more indicators.
 */
package com.callalin.activities.user.coin

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.callalin.activities.base.BaseVmActivity
import com.callalin.entity.CoinRecordInfo
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityCoinConsumeRecordBinding

import com.scwang.smart.refresh.layout.api.RefreshLayout

import utils.AppUtils
import utils.ThemeHelper
import utils.WindowUtils

class CoinConsumeRecordActivity : BaseVmActivity() {
    private lateinit var binding: ActivityCoinConsumeRecordBinding
    private lateinit var viewModel: CoinBalanceVm
    private lateinit var adapter: CoinConsumeRecordAdapter

    private fun applyWindowInsets() {
        val root = binding.layoutRoot
        WindowUtils.fitStatusBar(this, root)
        WindowUtils.fitNavigationBar(this, root)
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        binding.layoutList.recyclerView.apply {
            this.layoutManager = layoutManager
            // Inside apply, adapter refers to the RecyclerView's property. The also block stores
            // the same instance in the activity's field, which the observer later fills.
            adapter = CoinConsumeRecordAdapter(this@CoinConsumeRecordActivity).also {
                this@CoinConsumeRecordActivity.adapter =  it
            }
            val itemDecoration = DividerItemDecoration(this@CoinConsumeRecordActivity,
                DividerItemDecoration.VERTICAL)
            val divider = ContextCompat.getDrawable(this@CoinConsumeRecordActivity,
                R.color.divider_grey5)
            // setDrawable takes a non-null drawable, so a null result from getDrawable would throw
            // here.
            itemDecoration.setDrawable(divider!!)
            this@CoinConsumeRecordActivity.binding.layoutList.recyclerView.addItemDecoration(itemDecoration)
        }
        // Only the empty container and its text are used, by observeRecords, so the action button
        // stays hidden.
        binding.layoutEmpty.emptyAction.visibility = View.GONE
    }

    private fun bindListeners() {
        binding.layoutList.refreshLayout.setOnLoadMoreListener {
            onRequestNext(it)
        }
        binding.layoutList.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        binding.btnBack.setOnClickListener { onBackClicked(it) }
    }

    private fun onRequestNext(refreshLayout: RefreshLayout) {
        viewModel.loadRecords(true)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.loadRecords(false)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun observeRecords() {
        viewModel.liveData.observe(this) {
            // Both indicators are finished for every tag, including error. This means neither
            // spinner keeps running, whichever gesture started the request.
            binding.layoutList.refreshLayout.finishRefresh(true)
            binding.layoutList.refreshLayout.finishLoadMore(true)
            when (it.tag) {
                "load_record_success" -> {
                    // The first page goes to the adapter even when it is null or empty.
                    // AppUtils.isEmpty then decides whether the empty container and its
                    // no_consume_record text are shown or hidden.
                    val r = it.obj as List<CoinRecordInfo>?
                    adapter.setItems(r)
                    if (AppUtils.isEmpty(r)) {
                        binding.layoutEmpty.emptyContainer.visibility = View.VISIBLE
                        binding.layoutEmpty.emptyText.text = getString(R.string.no_consume_record)
                    } else {
                        binding.layoutEmpty.emptyContainer.visibility = View.GONE
                    }
                }
                "load_more_record_success" -> {
                    val r = it.obj as List<CoinRecordInfo>?
                    if (!AppUtils.isEmpty(r)) {
                        adapter.addItems(r)
                    }
                }
                "error" -> {
                    AppUtils.showError(this, it.obj)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes true only when dark mode is off.
        WindowUtils.setLightStatusBar(window,
            !ThemeHelper.isDarkMode(this))

        binding = inflateBinding(this, R.layout.activity_coin_consume_record)
        viewModel = getViewModel(this, CoinBalanceVm::class.java)
        binding.setActivity(this)

        // The list must be set up before the observer can receive a message, because the observer
        // uses the lateinit adapter.
        setupRecyclerView()
        applyWindowInsets()
        observeRecords()
        bindListeners()

        // The first load starts last, once the observer and listeners are in place.
        viewModel.loadRecords(false)
    }
}
