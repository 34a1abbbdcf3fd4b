/*
 * Shows a dialog telling the user they have run out of times and offering to spend coins instead.
 * The fragment and its CoinAndProHintVm are bound into the layout, so public methods such as
 * useCoin, onCancel and goPremium are reachable from layout expressions. useCoin reports the
 * choice through SelectListener, then dismisses. The "always use coin" checkbox writes the
 * use_shell_key preference, which BottlePickVm.pickBottle reads to force coin use on later picks.
 */
package com.callalin.activities.chat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.callalin.util.PremiumHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentCoinProHintBinding
import ta.AppPreferences
import utils.AppUtils
import ta.TextBottleStore

@StabilityInferred(parameters = 0)
class CoinAndProHintFragment : DialogFragment() {
    private lateinit var binding: FragmentCoinProHintBinding
    private var selectListener: SelectListener? = null

    private lateinit var viewModel: CoinAndProHintVm


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A transparent window background leaves only the layout's own background visible.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        binding = inflateBinding(inflater, R.layout.fragment_coin_pro_hint, container) as FragmentCoinProHintBinding
        viewModel = getViewModel(CoinAndProHintVm::class.java)
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        return binding.getRoot()
    }


    override fun onResume() {
        super.onResume()
        val screenW: Int = AppUtils.getScreenWidth(requireContext())
        val deltaW: Int = AppUtils.dp2px(requireContext(), 30f)
        // The width is the screen minus 30dp on each side; for example, a 1080px screen where 30dp
        // is 90px gives a 900px dialog.
        dialog!!.window!!.setLayout(screenW - deltaW * 2, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val coinAndProHintFragment = this
        // The coin button is forced visible and the pro option hidden, whatever the layout
        // defaults are. The cost text is filled from TextBottleStore.getCoinCost().
        binding.useCoinButton.setVisibility(View.VISIBLE)
        binding.proOption.setVisibility(View.GONE)
        binding.useCoinButton.setText(getString(R.string.use_coin_to_play))
        binding.titleText.setText(getString(R.string.you_run_out_of_times))
        binding.coinCostText.setText(
            getString(
                R.string.use_many_coin,
                TextBottleStore.getCoinCost()
            )
        )
        // Each toggle is saved at once, so it applies to the next pickBottle even if this dialog
        // is then cancelled.
        binding.alwaysUseCoinCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            onCoinSwitchChanged(coinAndProHintFragment, buttonView, isChecked)
        }
    }

    fun <T : ViewModel> getViewModel(vmClz: Class<T>): T {
        return ViewModelProviders.of(this).get(vmClz)
    }

    fun inflateBinding(
        inflater: LayoutInflater,
        layoutId: Int,
        container: ViewGroup?
    ): ViewDataBinding {
        return DataBindingUtil.inflate(inflater, layoutId, container, false)
    }

    fun setSelectListener(selectListener: SelectListener) {
        this.selectListener = selectListener
    }

    fun onCancel() {
        dismiss()
    }

    /**
     * With no listener set the dialog just closes; a listener always receives true.
     */
    fun useCoin() {
        if (selectListener != null) {
            selectListener!!.onUseCoin(true)
        }
        dismiss()
    }

    /**
     * The upgrade screen is opened from the host activity before this dialog dismisses itself.
     */
    fun goPremium() {
        val activity: FragmentActivity = requireActivity()
        PremiumHelper.openUpgrade(activity)
        dismiss()
    }

    private fun onCoinSwitchChanged(
        coinAndProHintFragment: CoinAndProHintFragment,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        val key: String = coinAndProHintFragment.getString(R.string.use_shell_key)
        AppPreferences.getInstance().putBoolean(key, isChecked)
    }

    interface SelectListener {
        fun onUseCoin(useCoin: Boolean)
    }
}
