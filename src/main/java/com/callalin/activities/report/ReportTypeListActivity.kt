/*
 * Shows the list of report categories and hands the chosen one back to the screen that started it.
 * initView binds the layout and builds the adapter before loading the data, so the adapter exists
 * before any items arrive. The list is fetched from the server only when ReportHelper holds none.
 * A successful fetch fills the adapter and is stored in ReportHelper, so later openings reuse the
 * stored list. Tapping a row returns that ReportInfo under the key REPORT_DATA with RESULT_OK and
 * closes the screen.
 */
package com.callalin.activities.report

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.callalin.activities.base.BaseActivity
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.callalin.entity.ReportInfo
import com.callalin.entity.request.ApiRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.interfaces.ItemClickListener
import com.callalin.util.report.ReportHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityReportListBinding
import com.garverix.whisper.databinding.AdapterReportListBinding

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import network.ApiClient

import utils.AppUtils

/**
 * 举报类型选择页面
 */
@StabilityInferred(parameters = 0)
class ReportTypeListActivity : BaseActivity() {
    private lateinit var binding: ActivityReportListBinding

    /**
     * Created in setupViews. loadReportTypes reaches it only through null-safe calls, so items set
     * before it exists would be dropped without notice.
     */
    private var reportListAdapter: ReportListAdapter? = null

    /**
     * setupViews must run before loadReportTypes, because the stored-list branch fills the adapter
     * straight away.
     */
    override fun initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_list)
        setupViews()
        loadReportTypes()
    }

    override fun initData() {}

    /**
     * UI初始化
     */
    private fun setupViews() {
        binding.backIv.setOnClickListener { onBackPressed() }
        reportListAdapter = ReportListAdapter(this)
        binding.rvReportList.run {
            layoutManager = LinearLayoutManager(this@ReportTypeListActivity)
            adapter = reportListAdapter
        }
        reportListAdapter?.setItemClickListener(object : ItemClickListener<ReportInfo?> {
            override fun onClick(entity: ReportInfo?, position: Int) {
                val intent = Intent().apply {
                    // The key must match the one ViolationReportActivity reads in its request-code
                    // 101 result branch.
                    putExtra("REPORT_DATA", entity)
                }
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }

    /**
     * 加载举报类型列表
     */
    private fun loadReportTypes() {
        // AppUtils.isEmpty decides between a network fetch and reuse of the list kept in
        // ReportHelper.
        if (AppUtils.isEmpty(ReportHelper.getReports())) {
            showLoading(true)
            ApiClient.getApi().getReportList(AppUtils.prepareRequest(ApiRequest()))
                    .compose(ApiClient.applySchedulers())
                    .subscribe(object : Observer<ApiResponse<*>> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(response: ApiResponse<*>) {
                            // The reply can arrive after the screen is gone, so once it is no
                            // longer alive nothing touches the views or the loader.
                            if (!AppUtils.isActivityAlive(this@ReportTypeListActivity)) return
                            showLoading(false)
                            if (response.isSuccess) {
                                val adapter = reportListAdapter
                                // response.data is cast without a check to a list of ReportInfo.
                                // On a failed response the loader is hidden but the list stays
                                // empty and nothing is stored.
                                adapter?.setItems(response.data as MutableList<ReportInfo?>)
                                // Storing the list makes the next call of loadReportTypes take the
                                // else branch and send no request.
                                ReportHelper.setReports(response.data as MutableList<ReportInfo?>)
                            }
                        }

                        // A network error shows a toast and leaves the list empty, but only while
                        // the screen is still alive.
                        override fun onError(t: Throwable) {
                            if (!AppUtils.isActivityAlive(this@ReportTypeListActivity)) return
                            AppUtils.showToast(this@ReportTypeListActivity, R.string.network_not_good)
                            showLoading(false)
                        }

                        override fun onComplete() {}
                    })
        } else {
            reportListAdapter?.setItems(ReportHelper.getReports())
        }
    }

    override fun recycleData() {}

    /**
     * 举报列表适配器
     */
    @StabilityInferred(parameters = 1)
    class ReportListAdapter(context: Context?) : BaseRecyclerAdapter<ReportInfo?, ReportListAdapter.ReportHolder>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = DataBindingUtil.inflate<AdapterReportListBinding>(LayoutInflater.from(parent.context), R.layout.adapter_report_list, parent, false)
            return ReportHolder(binding!!)
        }

        override fun onBindItemView(holder: ReportHolder, position: Int) {
            // A null entry passes a null reportContent to setText.
            val reportInfo = items[position]
            holder.binding.contentTv.setText(reportInfo?.reportContent)
        }

        /**
         * Holds the row binding so onBindItemView can reach contentTv without looking the view up.
         */
        @StabilityInferred(parameters = 0)
        class ReportHolder internal constructor(val binding: AdapterReportListBinding) : BaseViewHolder(binding.getRoot())
    }
}
