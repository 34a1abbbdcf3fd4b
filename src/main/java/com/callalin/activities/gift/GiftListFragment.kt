/*
 * Shows one category's gifts in a four-column grid and sends the chosen gift to a peer user. The
 * peer id and category id are stored through setters before the view exists. In onViewCreated they
 * are passed to GiftListVm after the fragment arguments, and then the list is loaded. The view
 * model replies through liveData messages tagged error, get_gift_list_success or
 * send_gift_success. A successful send returns the selected gift as the activity result, finishes
 * the activity and posts a custom gift message to the peer's chat room.
 */
package com.callalin.activities.gift

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmFragment
import com.callalin.entity.GiftInfo
import com.callalin.entity.message.CustomMessage
import com.callalin.entity.message.GiftMessage
import com.callalin.interfaces.ItemClickListener
import com.callalin.util.GsonUtil
import com.callalin.util.chat.TencentImHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentGiftListBinding
import ta.Analytics
import utils.AppUtils

class GiftListFragment : BaseVmFragment() {

    companion object

    /**
     * Created in setupRecyclerView during onViewCreated. Calling resetSelectedPosition before then
     * throws, because the property is not yet initialized.
     */
    private lateinit var giftListAdapter: GiftListAdapter
    private lateinit var mBinding: FragmentGiftListBinding
    private lateinit var giftListVm: GiftListVm
    /**
     * Both ids default to 0. They reach the view model only in onViewCreated, so setter calls made
     * after that do not change the list that was loaded.
     */
    private var peerUserId = 0L
    private var categoryId = 0L
    /**
     * True from a send tap until the view model posts error or send_gift_success. While it is
     * true, further send taps are ignored.
     */
    private var sending = false

    fun setPeerUserId(peerUserId: Long) {
        this.peerUserId = peerUserId
    }

    /**
     * The gift category this tab lists; set before onViewCreated.
     */
    fun setCategoryId(categoryId: Long) {
        this.categoryId = categoryId
    }

    fun resetSelectedPosition() {
        giftListAdapter.selectedPosition = -1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        mBinding = inflateBinding(inflater, R.layout.fragment_gift_list, container)
        mBinding.setFragment(this)
        giftListVm = getViewModel(this, GiftListVm::class.java)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Observation starts before loadGiftList, so the list result posted back is not missed.
        observeVm()
        bindListeners()
        giftListVm.parseArguments(arguments)
        // The setter ids are applied after parseArguments. If parseArguments also sets them, the
        // setter values are the ones kept.
        giftListVm.setPeerUserId(peerUserId)
        giftListVm.setCategoryId(categoryId)
        giftListVm.loadGiftList()
    }

    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(requireContext(), 4)
        mBinding.recyclerView.setLayoutManager(layoutManager)
        giftListAdapter = GiftListAdapter(requireContext())
        mBinding.recyclerView.setAdapter(giftListAdapter)
    }

    private fun bindListeners() {
        giftListAdapter.setItemClickListener(ItemClickListener<GiftInfo> { info, position ->
            onItemClick(position, info)
        })
        giftListAdapter.setSendListener(object: GiftListAdapter.SendListener() {
            override fun onSend(giftInfo: GiftInfo) {
                // ignore taps while a gift is still being sent
                if (sending) {
                    return
                }
                showProgress(true)
                sending = true
                giftListVm.sendGift(giftInfo.giftId)
            }
        })
    }

    private fun onItemClick(position: Int, gift: GiftInfo) {
        // When the host is SendGiftActivity, refreshFragments runs before this tab records its own
        // selection.
        if (activity is SendGiftActivity) {
            (activity as SendGiftActivity).refreshFragments()
        }
        giftListAdapter.selectedPosition = position
        Analytics.logEvent(giftListVm.getEventName(), requireContext())
    }

    private fun observeVm() {
        giftListVm.liveData.observe(viewLifecycleOwner, Observer<BaseVM.Msg> {
            handleEvent(it)
        })
    }

    private fun handleEvent(event: BaseVM.Msg) {
        // Every message hides the progress indicator, whatever its tag.
        showProgress(false)
        when (event.tag) {
            "error" -> {
                sending = false
                AppUtils.showError(requireActivity(), event.obj)
            }
            "send_gift_success" -> {
                sending = false
                // The gift is taken from the adapter's current selected position, not from the id
                // passed to sendGift. The two match because the send button appears only on the
                // selected cell.
                val giftInfo = giftListAdapter.getItems()[giftListAdapter.selectedPosition]
                val intent = Intent()
                intent.putExtra("gift_info", giftInfo)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
                // finish only schedules the activity to close, so this call still runs and sends
                // the chat message.
                sendGiftMessage(giftInfo)
            }
            "get_gift_list_success" -> {
                // Unchecked cast: for this tag, obj must be a List<GiftInfo>.
                val giftList = event.obj as List<GiftInfo>
                giftListAdapter.setItems(giftList)
            }
        }
    }

    private fun sendGiftMessage(giftInfo: GiftInfo) {
        val giftMessage = GiftMessage()
        giftMessage.giftName = giftInfo.giftName
        giftMessage.imgUrl = giftInfo.giftUrl
        giftMessage.fileUrl = giftInfo.playFileUrl
        giftMessage.coinCount = giftInfo.priceInCoin
        giftMessage.fileType = giftInfo.fileType

        AppUtils.log("GiftListFragment", "peerUserId " + giftListVm.getPeerUserId())

        val customMessage = CustomMessage()
        // The gift fields are serialized to JSON and become the content of a custom message of
        // type m.custom.gift.
        customMessage.msgType = "m.custom.gift"
        customMessage.content = GsonUtil.toJson(giftMessage)
        // The room id comes from the view model's peer user id. The !! throws if toRoomId returns
        // null.
        TencentImHelper.getInstance().sendCustom(
            AppUtils.toRoomId(giftListVm.getPeerUserId().toString())!!,
            customMessage,
            isSayHi = true
        )
    }

}
