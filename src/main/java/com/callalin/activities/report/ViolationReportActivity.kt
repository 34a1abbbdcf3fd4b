/*
 * Collects a report against one user, made of a report category, screenshots and the reported
 * user's id, and sends it to the server. The reported uid and a first screenshot path come from
 * the launching Intent. The category comes back from ReportTypeListActivity under request code
 * 101, and further images come from the system picker under request code 102; onActivityResult
 * handles both. onSubmitClick checks the category, the upload state and the image count before it
 * builds a ReportSomebodyRequest. On a successful reply the reported user is passed to
 * FriendHelper's blacklist, RESULT_OK is set and the screen closes; otherwise the server message
 * is shown and the user may submit again.
 */
package com.callalin.activities.report

import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import com.callalin.activities.base.BaseActivity
import com.callalin.activities.image.ImageDetailActivity
import com.callalin.entity.ReportInfo
import com.callalin.entity.request.ReportSomebodyRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.interfaces.ItemClickListener
import com.callalin.util.friend.FriendHelper
import com.callalin.widget.GridSpacingItemDecoration
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityViolationReportBinding

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import network.ApiClient

import utils.AppUtils

/**
 * 违规举报页面：用于举报某个用户
 */
@StabilityInferred(parameters = 0)
class ViolationReportActivity : BaseActivity() {
    private lateinit var binding: ActivityViolationReportBinding

    /**
     * Built in setupImageList. Every later use goes through a null-safe call, so it must exist
     * before readIntentExtras and setupListeners run.
     */
    private var imageAdapter: ReportImageAdapter? = null
    /**
     * Raw id from the Intent. It is converted with AppUtils.convertUid only when the request is
     * built.
     */
    private var reporteeUid: String? = null
    /**
     * Stays null until a category is picked, and a null value blocks submission.
     */
    private var reportInfo: ReportInfo? = null

    /**
     * The order matters: the adapter is created first so that the screenshot from the Intent and
     * the add and click listeners have an adapter to attach to.
     */
    override fun initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_violation_report)
        setupImageList()
        readIntentExtras()
        setupListeners()
    }

    override fun initData() {}

    /**
     * UI初始化
     */
    private fun setupListeners() {
        binding.backIv.setOnClickListener { onBackPressed() }
        binding.reportTypeIv.setOnClickListener { openReportTypeList(it) }
        binding.submitTv.setOnClickListener { onSubmitClick(it) }
        // The adapter's add button opens the system image picker, and the chosen image arrives in
        // onActivityResult under request code 102.
        imageAdapter?.setAddClickListener { openImagePicker(it) }
        imageAdapter?.setItemClickListener(object : ItemClickListener<String?> {
            // Tapping an image opens a full view of it, with its path passed under image_path.
            override fun onClick(path: String?, position: Int) {
                val intent = Intent(this@ViolationReportActivity, ImageDetailActivity::class.java)
                intent.putExtra("image_path", path)
                startActivity(intent)
            }
        })
    }

    /**
     * 图片列表初始化
     */
    private fun setupImageList() {
        imageAdapter = ReportImageAdapter(this)
        binding.reportImageRv.setLayoutManager(GridLayoutManager(this, 3))
        // The 5 dp gap is converted to pixels for the device density; at a density of 2, for
        // example, it is 10 px.
        val space = AppUtils.dpToPx(this, 5f)
        binding.reportImageRv.addItemDecoration(GridSpacingItemDecoration(3, space, true))
        binding.reportImageRv.setAdapter(imageAdapter)
    }

    /**
     * 读取页面传递过来的数据
     */
    private fun readIntentExtras() {
        // The launching screen sets SCREENSHOT_PATH and REPORT_USER_ID. Either may be absent, and
        // is then null.
        val screenshotPath = intent.getStringExtra("SCREENSHOT_PATH")
        reporteeUid = intent.getStringExtra("REPORT_USER_ID")
        imageAdapter?.addImage(screenshotPath)
    }

    /**
     * 打开举报类型选择页面
     */
    private fun openReportTypeList(view: View?) {
        val intent = Intent(this, ReportTypeListActivity::class.java)
        // Request code 101 pairs with the category branch of onActivityResult.
        startActivityForResult(intent, 101)
    }

    /**
     * 提交举报信息
     */
    private fun onSubmitClick(view: View?) {
        if (reportInfo == null) {
            AppUtils.showToast(this, R.string.please_report_type)
            return
        }
        // Submission waits until the adapter reports no upload in progress.
        if (imageAdapter?.hasUploading() == true) {
            AppUtils.showToast(this, R.string.image_is_uploading)
            return
        }
        // A null adapter counts as 0. A count of 0 or 1 stops here with the screenshot prompt, so
        // at least two adapter items are needed.
        if ((imageAdapter?.getItemCount() ?: 0) < 2) {
            AppUtils.showToast(this, R.string.please_upload_screen_shot)
            return
        }
        showLoading(true)
        val serverReport = ReportSomebodyRequest()
        serverReport.reportInfo = reportInfo
        serverReport.reporteeUid = AppUtils.convertUid(reporteeUid)
        // toMutableList makes a copy, so removing the placeholder leaves the adapter's own list as
        // it was.
        val imageUrls = imageAdapter?.getItems()?.toMutableList()
        // drop the placeholder item of the "add image" button
        imageUrls?.remove("PATH_ADD")
        // remove drops only the first PATH_ADD entry, and all remaining entries are sent as the
        // image list.
        serverReport.imageList = imageUrls
        AppUtils.prepareRequest(serverReport)
        ApiClient.getApi().reportSomeone(serverReport)
                .compose(ApiClient.applySchedulers())
                .subscribe(object : Observer<ApiResponse<*>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(response: ApiResponse<*>) {
                        if (!AppUtils.isActivityAlive(this@ViolationReportActivity)) {
                            return
                        }
                        if (response.isSuccess) {
                            AppUtils.showToast(this@ViolationReportActivity, getString(R.string.report_success))
                            val friendHelper = FriendHelper.getInstance()
                            // The reported user is added to the blacklist only after the server
                            // confirms the report.
                            friendHelper.addToBlackList(reporteeUid!!, null)
                            // The screen that asked for the report hears that it was sent.
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            // On failure the screen stays open with the chosen category and
                            // images, so the user can submit again.
                            AppUtils.showToast(this@ViolationReportActivity, response.msg)
                        }
                    }

                    // The loader is cleared before the alive check, but the toast is shown only to
                    // a live screen.
                    override fun onError(t: Throwable) {
                        showLoading(false)
                        if (AppUtils.isActivityAlive(this@ViolationReportActivity)) {
                            AppUtils.showToast(this@ViolationReportActivity, R.string.network_not_good)
                        }
                    }

                    // The loading indicator is cleared here and in onError.
                    override fun onComplete() {
                        showLoading(false)
                    }
                })
    }

    /**
     * 选择相册中的图片
     */
    private fun openImagePicker(view: View?) {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(intent, 102)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or null data leaves the current category and images unchanged.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // 选择了新的举报类型
                    reportInfo = data.getSerializableExtra("REPORT_DATA") as ReportInfo?
                    if (reportInfo != null) {
                        // The label shows the chosen category's text, so the user can see what
                        // will be sent.
                        binding.reportTypeTv.setText(reportInfo!!.reportContent)
                    }
                }
            }
        } else if (requestCode == 102) {
            // 选择相册图片后返回
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val uri = data.data
                    if (uri != null) {
                        // The content Uri is turned into a file path. A null or empty path is
                        // ignored, and then no image is added.
                        val path = AppUtils.getRealPathFromUri(this, uri)
                        if (!TextUtils.isEmpty(path)) {
                            imageAdapter?.addImage(path)
                        }
                    }
                }
            }
        }
    }

    override fun recycleData() {}

    companion object
}
