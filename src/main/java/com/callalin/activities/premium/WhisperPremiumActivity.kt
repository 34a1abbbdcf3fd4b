/*
 * Shows the premium status, a disguise switch and the number of whisper times the premium plan
 * gives. onCreate builds the binding, gets WhisperPremiumVm, draws the status, subscribes to the
 * view model's liveData and only then asks it to fetch the count, which replaces the initial 20
 * when a "get_whisper_times_success" message arrives. Each switch change goes through
 * onSwitchChanged, which checks PremiumHelper.isPremium first. State written back from code goes
 * through setCheckedSilently, so the shared listener is not re-entered.
 */
package com.callalin.activities.premium

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.callalin.activities.base.BaseVM.Msg
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.disguise.DisguiseSettingActivity
import com.callalin.lock.app.AppLockManager
import com.callalin.util.PremiumHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityWhisperPremiumBinding
import utils.AppUtils

class WhisperPremiumActivity : BaseVmActivity() {
    private lateinit var binding: ActivityWhisperPremiumBinding
    /**
     * Assigned in onCreate before observeWhisperTimes and fetchPremiumTimes use it; reading it
     * earlier throws.
     */
    private lateinit var viewModel: WhisperPremiumVm

    /**
     * onActivityResult matches this code to resync both switches after DisguiseSettingActivity
     * returns.
     */
    private val disguiseRequestCode = 1001

    private val lockRequestCode = 1002

    /**
     * One instance is kept so that setCheckedSilently can detach and reattach the same listener.
     */
    private var switchListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onSwitchChanged(
            buttonView,
            isChecked
        )
    }

    /**
     * For a premium user, only the disguise switch acts: checking it opens the disguise settings
     * and unchecking it hides the disguise. For a non-premium user, any switch is forced back to
     * unchecked and the upgrade screen opens.
     */
    private fun onSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (PremiumHelper.isPremium(this)) {
            if (buttonView == binding.switchDisguise) {
                if (isChecked) {
                    startActivityForResult(
                        Intent(this, DisguiseSettingActivity::class.java),
                        disguiseRequestCode
                    )
                } else {
                    hideDisguise()
                }
            }
        } else {
            // 不是高级版
            setCheckedSilently(buttonView!!, false)
            checkPremium()
        }
    }

    private fun hideDisguise() {
        // Passes the disguise alias and a one-item list holding the default alias, then confirms
        // with a toast.
        AppUtils.setLauncherAliases(this, AppUtils.getDisguiseAlias(), listOf(AppUtils.getDefaultAlias()))
        AppUtils.showToast(this, getString(R.string.hide_info_success))
    }

    public fun observeWhisperTimes() {
        // The observer is bound to this activity's lifecycle, and messages with any other tag are
        // ignored.
        viewModel.liveData.observe(this) { msg: Msg ->
            if (msg.tag == "get_whisper_times_success") {
                // obj is turned into text and parsed as an Int, so it must hold a whole number; a
                // count of 35 shows as 35 in both texts.
                val times = msg.obj.toString().toInt()
                binding.tvTimes.text = getString(R.string._20_times, times)
                binding.tvTimesHint.text = getString(R.string._20_times_hint, times)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the disguise screen resyncs both switches from stored state, and
        // it does so without firing the listener.
        if (requestCode == disguiseRequestCode && resultCode == RESULT_OK) {
            setCheckedSilently(binding.switchLock, AppLockManager.getInstance().isAppLockEnabled)
            setCheckedSilently(binding.switchDisguise, AppUtils.isDisguiseEnabled(this))
        } else if (requestCode == lockRequestCode && resultCode == RESULT_OK) {
            refreshPremiumStatus()
        }
    }

    /**
     * Without detaching the listener first, setting isChecked would call onSwitchChanged and could
     * open the disguise settings again.
     */
    private fun setCheckedSilently(button: CompoundButton, isChecked: Boolean) {
        button.setOnCheckedChangeListener(null)
        button.isChecked = isChecked
        button.setOnCheckedChangeListener(switchListener)
    }

    fun checkPremium() {
        if (PremiumHelper.isPremium(this)) {
            openPurchase()
        } else {
            PremiumHelper.openUpgrade(this)
        }
    }

    fun openPurchase() {
        PremiumHelper.openUpgrade(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * A premium user gets my_pro on both labels and a hidden promo view. Otherwise both labels
     * read get_pro, and the promo view shows only when hasPremiumRecord is true.
     */
    fun refreshPremiumStatus() {
        val premium = PremiumHelper.isPremium(this)
        if (premium) {
            binding.tvProStatus.setText(R.string.my_pro)
            binding.tvProAction.setText(R.string.my_pro)
            binding.promoView.visibility = View.GONE
        } else {
            binding.tvProStatus.setText(R.string.get_pro)
            binding.tvProAction.setText(R.string.get_pro)
            binding.promoView.visibility = View.GONE
            if (PremiumHelper.hasPremiumRecord(this)) {
                binding.promoView.visibility = View.VISIBLE
            } else {
                binding.promoView.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityWhisperPremiumBinding =
            inflateBinding(this, R.layout.activity_whisper_premium)
        binding.setActivity(this)
        this.viewModel = getViewModel(this, WhisperPremiumVm::class.java)
        this.binding = binding
        refreshPremiumStatus()
        observeWhisperTimes()
        // The switch gets its stored state before the listener is attached, so this assignment
        // triggers no action.
        binding.switchDisguise.isChecked = AppUtils.isDisguiseEnabled(this)
        binding.switchDisguise.setOnCheckedChangeListener(switchListener)
        binding.ivArrow.rotation = 55f
        // The texts show 20 until the fetched count arrives through observeWhisperTimes.
        binding.tvTimes.text = getString(R.string._20_times, 20)
        binding.tvTimesHint.text = getString(R.string._20_times_hint, 20)
        if (AppUtils.isLockHidden(this)) {
            binding.lockTip.visibility = View.GONE
        } else {
            binding.lockTip.visibility = View.VISIBLE
        }
        // Called after the observer is registered in observeWhisperTimes.
        viewModel.fetchPremiumTimes();
    }
}
