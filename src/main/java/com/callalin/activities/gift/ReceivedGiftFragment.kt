/*
 * Shows the gifts a user has received in a three-column grid with pull-to-refresh and load-more.
 * It uses light styling when the gifts are the viewer's own and dark styling otherwise.
 * onViewCreated hands the arguments to ReceivedGiftVm, builds the list, registers the observer and
 * listeners, then asks for page 1. Results come back on viewModel.liveData as tagged messages:
 * "get_gift_success" replaces the adapter's items, and "more_gift_success" appends to them. When
 * another user's list is empty, a button opens SendGiftActivity for that user.
 */
package com.callalin.activities.gift

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.BezierRadarHeader
import com.callalin.activities.base.BaseVmFragment
import com.callalin.entity.GiftPossessionInfo
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentReceivedGiftBinding
import utils.AppUtils
import ta.Analytics

class ReceivedGiftFragment : BaseVmFragment() {
    private lateinit var mBinding: FragmentReceivedGiftBinding
    private lateinit var viewModel: ReceivedGiftVm
    private lateinit var receivedGiftAdapter: ReceivedGiftAdapter

    /**
     * Needs loadArguments to have run first, because both the adapter and the styling branch read
     * isSelfGift, which depends on the userId the arguments supply.
     */
    private fun setupList() {
        receivedGiftAdapter = ReceivedGiftAdapter(requireContext(), viewModel.isSelfGift())

        val lManager = GridLayoutManager(requireContext(), 3)
        mBinding.list.list.layoutManager = lManager
        mBinding.list.list.adapter = receivedGiftAdapter
        // The divider is built here but added only at the end, after each branch has given it a
        // drawable for its light or dark background.
        val lLine = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)

        mBinding.list.refresher.setRefreshHeader(BezierRadarHeader(requireContext()))
        mBinding.list.refresher.setRefreshFooter(ClassicsFooter(requireContext()))
        // The label is set in both cases, but the own-gifts branch hides the button, so it appears
        // only when viewing someone else.
        mBinding.emptyLayout.send.text = getString(R.string.send_him_first_gift)
        if (viewModel.isSelfGift()) {
            mBinding.emptyLayout.send.visibility = View.GONE
            mBinding.container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            mBinding.emptyLayout.desc.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_transparent_50_percent))
            // The `!!` throws if the color resource cannot be loaded as a drawable.
            lLine.setDrawable(ContextCompat.getDrawable(requireContext(), R.color.divider_grey5)!!)
        } else {
            mBinding.container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dark_background_2))
            mBinding.emptyLayout.desc.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_transparent_50_percent))
            mBinding.emptyLayout.send.visibility = View.VISIBLE
            mBinding.emptyLayout.send.setBackgroundResource(R.drawable.bg_color_yellow_round2)
            mBinding.emptyLayout.send.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            lLine.setDrawable(ContextCompat.getDrawable(requireContext(), R.color.divider_dark)!!)
        }
        mBinding.list.list.addItemDecoration(lLine)
    }

    private fun loadArguments() {
        viewModel.readArguments(arguments)
    }

    private fun bindListeners() {
        // Load-more passes true, so the view model asks for pageIndex + 1; pull-to-refresh passes
        // false and restarts at page 1.
        mBinding.list.refresher.setOnLoadMoreListener { refresh ->
            viewModel.loadGifts(true)
        }
        mBinding.list.refresher.setOnRefreshListener { load ->
            viewModel.loadGifts(false)
        }
        mBinding.emptyLayout.send.setOnClickListener { send ->
           onSendGiftClick(send)
        }
    }

    private fun onSendGiftClick(view:View) {
        openSendGift()
    }

    private fun observeViewModel() {
        viewModel.liveData.observe(viewLifecycleOwner, { event ->
            mBinding.list.refresher.finishRefresh(true)
            mBinding.list.refresher.finishLoadMore(true)
            when (event.tag) {
                "get_gift_success" -> {
                    // An unchecked cast that relies on the view model posting a List of
                    // GiftPossessionInfo with this tag.
                    val list = event.obj as List<GiftPossessionInfo>
                    receivedGiftAdapter.setItems(list)
                    // The empty state is decided only on a first-page load; an empty later page
                    // simply leaves the existing items in place.
                    if (list.isEmpty()) {
                        mBinding.emptyLayout.empty.visibility = View.VISIBLE
                        mBinding.emptyLayout.desc.text = getString(R.string.no_gift_received)
                    } else {
                        mBinding.emptyLayout.empty.visibility = View.GONE
                    }
                }
                "more_gift_success" -> {
                    val list = event.obj as List<GiftPossessionInfo>
                    if (list.isNotEmpty()) {
                        receivedGiftAdapter.addItems(list)
                    }
                }
                "error" -> {
                    // On error the list keeps whatever it already showed; only the message is
                    // displayed.
                    AppUtils.showError(requireActivity(), event.obj)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = inflateBinding(inflater, R.layout.fragment_received_gift, container)
        viewModel = getViewModel(this, ReceivedGiftVm::class.java)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadArguments()
        setupList()
        observeViewModel()
        bindListeners()
        // The first load is a refresh, so page 1 is requested.
        viewModel.loadGifts(false)
    }

    /**
     * Passes the viewed user's id as "user_id"; SendGiftActivity hands these extras to each of its
     * gift list pages. The analytics event is logged right after the activity starts.
     */
    fun openSendGift() {
        val intent = Intent(requireActivity(), SendGiftActivity::class.java)
        intent.putExtra("user_id", viewModel.getUserId())
        intent.putExtra("from_page", "profile")
        startActivity(intent)
        Analytics.logEvent("click_send_gift_profile", requireContext())
    }

}
