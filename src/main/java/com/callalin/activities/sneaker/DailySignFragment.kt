/*
 * Shows a dialog with a four-column grid of daily sign-in cells and a button that sends the
 * sign-in request. show() reads the shared DailySignState on a disk thread and builds the fragment
 * on the main thread, passing it the day list before it is shown. The button's network callback
 * updates both that shared state and the open dialog's button. A later check or a reopened dialog
 * therefore sees today as signed.
 */
package com.callalin.activities.sneaker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.entity.request.ApiRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.info.SignInfo
import com.callalin.widget.GridSpacingItemDecoration
import com.garverix.whisper.R
import com.garverix.whisper.databinding.DialogDailySignBinding
import eb.DailySignState
import ia.ApiCallback
import network.ApiClient
import utils.AppUtils
import va.LoadingHelper
import xa.TaskExecutors

/**
 * Fragment class for daily sign
 */
class DailySignFragment : DialogFragment() {
    companion object {
        /**
         * Lives in the companion, so every dialog instance and every show() call reads and updates
         * the same state object.
         */
        private var signState = DailySignState()
        fun show(activity: FragmentActivity, shouldShowIfSigned: Boolean) {
            TaskExecutors.diskIO().execute { showIfNeeded(shouldShowIfSigned, activity) }
        }

        private fun showIfNeeded(shouldShowIfSigned: Boolean, activity: FragmentActivity) {
            // Example: with shouldShowIfSigned true and today already signed, no dialog appears;
            // with false, the dialog shows even after signing.
            if (shouldShowIfSigned && signState.isSignedToday) {
                return
            }
            val signInfoList = signState.signInfoList
            // A null or empty day list means there is nothing to display, so no dialog is created.
            if (AppUtils.isEmpty(signInfoList)) {
                return
            }

            // The state was read on the disk thread; the dialog is shown on the main thread.
            activity.runOnUiThread {
                // Showing a fragment after the activity's state is saved would throw from the
                // transaction commit, so that case and a dead activity are skipped.
                if (!AppUtils.isActivityAlive(activity) || activity.supportFragmentManager.isStateSaved) {
                    return@runOnUiThread
                }
                DailySignFragment().also {
                    // The list must be set before show(), because onViewCreated hands signInfoList
                    // to the adapter.
                    it.updateSignInfoList(signInfoList!!)
                }.show(activity.supportFragmentManager, DailySignFragment::class.java.simpleName)
            }
        }

        private fun onSignClick(fragment: DailySignFragment, view: View) {
            LoadingHelper.show(fragment.requireActivity())
            // The loading indicator opened here is hidden by both DailySignCallback paths.
            ApiClient.getApi().dailySign(AppUtils.prepareRequest(ApiRequest()))
                .enqueue(DailySignCallback(fragment))
        }

        private fun onCloseClick(fragment: DailySignFragment, view: View) {
            fragment.dismiss()
        }


        /**
         * Keeps a reference to the fragment; isAdded guards against a dialog that was dismissed
         * before the response arrived.
         */
        class DailySignCallback(private val fragment: DailySignFragment) : ApiCallback<ApiResponse<*>>() {
            override fun onSuccess(data: ApiResponse<*>?) {
                if (!fragment.isAdded) {
                    return
                }
                LoadingHelper.hide()
                AppUtils.showToastRes(fragment.requireContext(), R.string.sign_success)
                signState.markSignedToday()
                // Sets the same disabled, signed-today look that updateSignButton gives, without
                // rebinding the dialog.
                fragment.mBinding.btnSign.isEnabled = false
                fragment.mBinding.btnSign.text = fragment.getString(R.string.signed_today)
            }

            override fun onFailure(code: Int, message: String?) {
                LoadingHelper.hide()
                if (!fragment.isAdded) {
                    return
                }
                // The server reports that today's sign-in is already done
                if (code == -1096) {
                    signState.markSignedToday()
                    fragment.mBinding.btnSign.isEnabled = false
                    fragment.mBinding.btnSign.text = fragment.getString(R.string.signed_today)
                }
                // The server message is toasted on every failure, including the already-signed
                // case above.
                AppUtils.showToast(fragment.requireContext(), message)
            }
        }
    }

    /**
     * Set in onCreateView. The companion's callbacks also read this private field.
     */
    private lateinit var mBinding: DialogDailySignBinding
    /**
     * Defaults to an empty list, so a fragment the system recreates without updateSignInfoList
     * shows an empty grid.
     */
    private var signInfoList: List<SignInfo> = ArrayList()
    private fun bindClickListeners() {
        mBinding.btnSign.setOnClickListener {
            onSignClick(this, it)
        }

        mBinding.btnClose.setOnClickListener {
            onCloseClick(this, it)
        }
    }

    private fun updateSignButton() {
        if (signState.isSignedToday) {
            mBinding.btnSign.isEnabled = false
            mBinding.btnSign.text = getString(R.string.signed_today)
        } else {
            mBinding.btnSign.isEnabled = true
            mBinding.btnSign.text = getString(R.string.sign)
        }
    }

    fun updateSignInfoList(signInfoList: List<SignInfo>) {
        this.signInfoList = signInfoList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_Alert)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background lets the layout's own drawables give the dialog its
        // visible shape.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_daily_sign, container, false)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // The width leaves a 30dp margin on each side. Example: a 1080px-wide screen at density 3
        // gives 1080 - 2 × 90 = 900px. Set in onResume, after the dialog is shown, so it replaces
        // the theme's window size.
        val width = AppUtils.getScreenWidth(requireContext()) - 2 * AppUtils.dp2px(requireContext(), 30f)
        dialog!!.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = GridLayoutManager(requireContext(), 4)
        mBinding.rvDays.layoutManager = layoutManager
        val rvDaysAdapter: BaseRecyclerAdapter<SignInfo, *> = DailySignAdapter(requireContext())
        mBinding.rvDays.adapter = rvDaysAdapter
        // The 7dp spacing is converted to pixels and matches the grid's four columns.
        mBinding.rvDays.addItemDecoration(GridSpacingItemDecoration(4, AppUtils.dp2px(requireContext(), 7f), true))
        rvDaysAdapter.setItems(signInfoList)
        // The button state is applied before its listeners are attached.
        updateSignButton()
        bindClickListeners()
    }

}
