/*
 * Shows the signed-in user's premium status, read from PremiumHelper and UserHelper. initView sets
 * fixed texts and calls refreshPremiumState, which picks a branch: logged out or no premium info,
 * still-valid membership, or expired membership. Each branch fills the duration and end-date texts
 * and sets view visibility. An expired membership also gets a renew button that opens
 * UpgradeActivity. Opening the page also clears the GO_PREMIUM preference.
 */
package com.callalin.activities.premium

import android.content.Intent
import android.view.View
import com.callalin.activities.base.BaseVmActivity
import com.callalin.util.PremiumHelper
import com.callalin.util.UserHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityPremiumStateBinding
import ta.Analytics
import ta.AppPreferences

class PremiumStateActivity : BaseVmActivity() {

    private val tag = "PremiumStateActivity"
    private lateinit var mBinding: ActivityPremiumStateBinding

    override fun initView() {
        mBinding =  inflateBinding(this, R.layout.activity_premium_state)
        mBinding.c.c.setText(R.string.my_pro)
        mBinding.g.visibility = View.GONE
        Analytics.logEvent("premium_page", this)
        mBinding.c.a.setOnClickListener {
            onBackPressed()
        }
        // Default count of 20, replaced in refreshPremiumState when a logged-in user has premium
        // info.
        mBinding.d.text = getString(R.string._20_times, 20)
        refreshPremiumState(true)
        // Reset every time the page is built, whatever the membership state.
        AppPreferences.getInstance().putBoolean("GO_PREMIUM", false)
        // Hidden after refreshPremiumState, so no branch there can leave it visible.
        mBinding.e.visibility = View.GONE
    }

    /**
     * The valid branch is tested before the expired one, so it wins if both flags are true. If
     * info exists but neither flag is set, only the count text is updated and visibility stays as
     * set by the layout and initView.
     */
    private fun refreshPremiumState(refresh: Boolean) {
        val premiumInfo = PremiumHelper.getPremiumUserInfo(this)
        val isLoggedIn = UserHelper.isLoggedIn(this)
        if (isLoggedIn && premiumInfo != null) {
            mBinding.d.text = getString(R.string._20_times, premiumInfo.premiumCountTimes)
            if (premiumInfo.isStateValid) {
                mBinding.b.visibility = View.VISIBLE
                // A lifetime membership shows "never" as the end and "eternal" as the duration; g
                // was already hidden in initView.
                if (premiumInfo.isForever) {
                    mBinding.f.setText(R.string.never)
                    mBinding.h.setText(R.string.eternal)
                } else {
                    // Under 12 months shows months; otherwise integer division gives whole years,
                    // so 18 months shows 1 year and 30 months shows 2.
                    if (premiumInfo.premiumMonth < 12) {
                        mBinding.h.text = premiumInfo.premiumMonth.toString() + " " + getString(R.string.month)
                    } else {
                        mBinding.h.text = (premiumInfo.premiumMonth / 12).toString() + " " + getString(R.string.year)
                    }
                    mBinding.f.text = premiumInfo.endTime
                    mBinding.f.setTextColor(this.resources.getColor(R.color.share_text_grey8))
                    mBinding.g.visibility = View.GONE
                }
            } else if (premiumInfo.isExpired) {
                if (premiumInfo.isForever) {
                    mBinding.h.setText(R.string.eternal)
                } else {
                    if (premiumInfo.premiumMonth < 12) {
                        mBinding.h.text = premiumInfo.premiumMonth.toString() + " " + getString(R.string.month)
                    } else {
                        mBinding.h.text = (premiumInfo.premiumMonth / 12).toString() + " " + getString(R.string.year)
                    }
                }
                // The end date gets an expired marker and warning colour, and g is turned into the
                // renew action.
                mBinding.f.text = premiumInfo.endTime + " ( " + getString(R.string.pro_expired) + " )"
                mBinding.f.setTextColor(this.resources.getColor(R.color.warning_color))
                mBinding.b.visibility = View.VISIBLE
                mBinding.g.visibility = View.VISIBLE
                mBinding.g.text = getString(R.string.renew_pro)
                mBinding.g.setOnClickListener {
                    startActivity(Intent(this@PremiumStateActivity.mActivity, UpgradeActivity::class.java))
                    // Finishing means going back from the upgrade screen does not return to this
                    // stale expired view.
                    finish()
                }
            }
        } else { // 非会员UI
            // Logged-out users, and logged-in users with no premium info, both land here.
            mBinding.b.visibility = View.GONE
        }
    }

    override fun initData() {

    }

    override fun recycleData() {
    }


}
