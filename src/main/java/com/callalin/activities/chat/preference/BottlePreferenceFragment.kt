/*
 * Shows and edits bottle filter preferences: age range, sexual preference, bottle live time and
 * maximum match times. When the view is created, it fetches the stored values through
 * BottlePreferenceHelper, fills the widgets and only then attaches the change listeners. Every
 * user change is checked against PremiumHelper first and shown at once. Slider changes are saved
 * after a 500 ms debounce by a Runnable that writes the helper's local cache and submits an
 * UpdateBottlePreferenceRequest carrying only that field. Gender is picked from a dialog and
 * submitted immediately; all requests are enqueued through ApiClient with UpdateCallback.
 */
package com.callalin.activities.chat.preference

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.callalin.activities.base.BaseFragment2
import com.callalin.entity.BottlePreferenceInfo
import com.callalin.entity.request.UpdateBottlePreferenceRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.util.PremiumHelper
import com.callalin.util.bottle.BottlePreferenceHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentBottlePreferenceBinding
import com.tencent.bugly.crashreport.CrashReport
import ia.ApiCallback
import network.ApiClient
import ta.Analytics
import utils.AppUtils

/**
 * The fragment to edit the preference of bottle
 */
class BottlePreferenceFragment : BaseFragment2() {
    private lateinit var binding: FragmentBottlePreferenceBinding
    /**
     * Milliseconds passed to postDelayed; a value saved within this window of a newer change is
     * cancelled and never sent.
     */
    private val debounceDelay = 500
    /**
     * Each holds the last posted saver for its control, so the next change can remove it from the
     * same view's queue before posting a replacement.
     */
    private var ageRangeTask: Runnable? = null
    private var liveTimeTask: Runnable? = null
    private var matchTimesTask: Runnable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    fun setupView() {
        // The age thumbs can only move between 18 and 60.
        binding.ageRangeBar.setRange(18f, 60f)
        binding.genderLayout.setOnClickListener(this::onGenderClick)

        loadPreferences()
        bindListeners()
        Analytics.logEvent("bottle_filter", requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bottle_preference, container, false)
        return binding.root
    }

    private fun loadPreferences() {

        BottlePreferenceHelper.getInstance().fetchPreference(activity, object : BottlePreferenceHelper.BottlePreferenceListener {
            override fun onComplete(bottlePreferenceInfo: BottlePreferenceInfo) {
                // The fetch can finish after the screen is gone, and then the binding must not be
                // touched.
                if (!AppUtils.isActivityAlive(activity))
                    return

                // If setProgress throws, the exception is reported through Bugly and the remaining
                // fields are still filled.
                try {
                    binding.ageRangeBar.setProgress(bottlePreferenceInfo.minAge.toFloat(), bottlePreferenceInfo.maxAge.toFloat())
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }

                binding.ageRangeText.setText("${bottlePreferenceInfo.minAge} - ${bottlePreferenceInfo.maxAge}")
                binding.genderText.setText(AppUtils.getSexualPreferenceText(bottlePreferenceInfo.sexualPreference))

                val liveTime = bottlePreferenceInfo.bottleLiveTime
                binding.liveTimeText.setText(AppUtils.formatDuration(liveTime))
                // Maps milliseconds onto a 0–100 bar where 100 is 24 hours; for example 43,200,000
                // ms gives 43,200,000 × 100 / 86,400,000 = 50.
                binding.liveTimeBar.setProgress((liveTime * 100 / ( 24 * 3600 * 1000)).toInt())

                val maxMatchTimes = bottlePreferenceInfo.maxMatchTimes
                // A stored -1 or 0 is shown as 100, the top of the bar.
                if (-1 == maxMatchTimes || 0 == maxMatchTimes) {
                    binding.matchTimesText.setText("100")
                    binding.matchTimesBar.setProgress(100)
                }else{
                    binding.matchTimesText.setText("$maxMatchTimes")
                    binding.matchTimesBar.setProgress(maxMatchTimes)
                }
            }


            override fun onError(msg: String) {
                if (!AppUtils.isActivityAlive(activity))
                    return
                AppUtils.showToast(context, msg)
            }
        })
    }

    private fun onGenderClick(v: View) {
        showGenderDialog()
    }

    private fun showGenderDialog() {
        if (activity == null)
            return

        val builder = AlertDialog.Builder(activity)
        val items = ArrayAdapter<CharSequence>(requireActivity(), R.layout.select_dialog_singlechoice)

        val itemList = arrayOf(
            getString(R.string.gender_male),
            getString(R.string.gender_female),
            getString(R.string.gender_both))

        for (i in 0..2) {
            items.add(itemList[i])
        }

        // The index passed to onGenderSelected follows the order of itemList: 0 male, 1 female, 2
        // both.
        builder.setItems(itemList
        ) { dialog, which -> onGenderSelected(dialog, which) }.show()
    }

    private
    fun onGenderSelected(dialog: DialogInterface, which: Int) {
        // Without premium, the user gets a toast and the upgrade screen, and nothing is saved.
        if (!PremiumHelper.isPremium(requireActivity())) {
            AppUtils.showToast(requireActivity(), getString(R.string.this_is_premium))
            PremiumHelper.openUpgrade(requireActivity())
            Analytics.logEvent("prepage_from_preference", requireContext())
            return
        }

        // Stays "both" for index 2 or any index other than 0 and 1.
        var gender = "both"
        when (which) {
            0 -> {
                gender = "male"
            }

            1 -> {
                gender = "female"
            }
        }

        // Unlike the slider savers, this request goes out first, and the label and local cache are
        // updated afterwards.
        val updateBottlePreferenceRequest = UpdateBottlePreferenceRequest()
                .setSexualPreference(gender)
        submitPreference(updateBottlePreferenceRequest)
        binding.genderText.setText(AppUtils.getSexualPreferenceText(gender))
        BottlePreferenceHelper.getInstance().setSexualPreference(gender)
    }

    /**
     * The listener properties below are initialised when the fragment is constructed, so they are
     * already set when this runs from onViewCreated.
     */
    private fun bindListeners() {
        binding.ageRangeBar.setOnRangeChangedListener(rangeListener)
        binding.liveTimeBar.setOnSeekBarChangeListener(liveTimeListener)
        binding.matchTimesBar.setOnSeekBarChangeListener(matchTimesListener)
    }

    /**
     * Only the value changes matter here; touch start and stop need no action.
     */
    private val rangeListener = object : OnRangeChangedListener {
        override fun onStartTrackingTouch(view: RangeSeekBar, isLeftThumb: Boolean) {

        }

        override fun onRangeChanged(view: RangeSeekBar, minValue: Float, maxValue: Float, isFromUser: Boolean) {
            // Showing the saved values is not a change.
            if (!isFromUser) return
            // Returning here leaves the thumb where the user dragged it, but nothing is posted or
            // saved.
            if (!PremiumHelper.isPremium(requireActivity())) {
                AppUtils.showToast(requireActivity(), getString(R.string.this_is_premium))
                PremiumHelper.openUpgrade(requireActivity())
                return
            }

            // Cancels a save that has not run yet, so a drag only sends the values it settles on.
            ageRangeTask?.let { view.removeCallbacks(it) }
            // toInt truncates, so a thumb at 25.7 saves 25.
            val min = minValue.toInt()
            val max = maxValue.toInt()
            AppUtils.log("BottlePreferenceFragment", "min " + min + " max " + max)

            binding.ageRangeText.text = "$min - $max"

            ageRangeTask = AgeRangeSaver(min, max)
            view.postDelayed(ageRangeTask, debounceDelay.toLong())
        }

        override fun onStopTrackingTouch(view: RangeSeekBar, isLeftThumb: Boolean) {

        }
    }

    private val liveTimeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser) return
            if (!PremiumHelper.isPremium(requireActivity())) {
                AppUtils.showToast(requireActivity(), getString(R.string.this_is_premium))
                PremiumHelper.openUpgrade(requireActivity())
                return
            }

            liveTimeTask?.let { seekBar.removeCallbacks(it) }

            // The Long operand keeps the product out of Int range; progress 50 gives 86,400,000 ×
            // 50 / 100 = 43,200,000 ms (12 h).
            var liveTime = 24 * 3600 * 1000 * progress.toLong() / 100
            // Progress 0 would give 0 ms, so the live time is floored at 300,000 ms (5 minutes).
            if (liveTime < 5 * 60 * 1000)
                liveTime = 5 * 60 * 1000L
            binding.liveTimeText.text = AppUtils.formatDuration(liveTime)

            liveTimeTask = LiveTimeSaver(liveTime)
            seekBar.postDelayed(liveTimeTask, debounceDelay.toLong())
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    private val matchTimesListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser) return
            if (!PremiumHelper.isPremium(requireActivity())) {
                AppUtils.showToast(requireActivity(), getString(R.string.this_is_premium))
                PremiumHelper.openUpgrade(requireActivity())
                return
            }

            matchTimesTask?.let { seekBar.removeCallbacks(it) }

            // The result equals progress; for example, 37 stays 37.
            var times = 100 * progress / 100
            // Progress below 5 is raised to 5, so a bar at 3 saves 5.
            if (times < 5)
                times = 5

            binding.matchTimesText.text = "$times"
            matchTimesTask = MatchTimesSaver(times)
            seekBar.postDelayed(matchTimesTask, debounceDelay.toLong())
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /**
     * An inner class, so run can reach submitPreference on the owning fragment; it runs on the UI
     * thread after the debounce delay.
     */
    private inner class AgeRangeSaver (private val minAge: Int, private val maxAge: Int) : Runnable {
        override fun run() {
            // The local cache is written before the request, so it holds the new range whether or
            // not the request succeeds.
            BottlePreferenceHelper.getInstance().minAge = minAge
            BottlePreferenceHelper.getInstance().maxAge = maxAge
            val updateBottlePreferenceRequest = UpdateBottlePreferenceRequest().setMinAge(minAge).setMaxAge(maxAge)
            submitPreference(updateBottlePreferenceRequest)
        }
    }

    private inner class LiveTimeSaver (private val liveTime : Long) : Runnable {
        override fun run() {
            // update local cache first
            BottlePreferenceHelper.getInstance().setBottleLiveTime(liveTime)
            val updateBottlePreferenceRequest = UpdateBottlePreferenceRequest().setBottleLiveTime(liveTime)
            submitPreference(updateBottlePreferenceRequest)
        }
    }

    /**
     * Writes the cache and then submits, the same order as the other savers.
     */
    private inner class MatchTimesSaver (private val maxMatchTimes : Int) : Runnable {
        override fun run() {
            BottlePreferenceHelper.getInstance().maxMatchTimes = maxMatchTimes
            val updateBottlePreferenceRequest = UpdateBottlePreferenceRequest().setMaxMatchTimes(maxMatchTimes)
            submitPreference(updateBottlePreferenceRequest)
        }
    }

    /**
     * AppUtils.prepareRequest is applied to the request before it is sent; enqueue makes the call
     * asynchronous, and the reply reaches UpdateCallback.
     */
    private fun submitPreference(updateBottlePreferenceRequest: UpdateBottlePreferenceRequest) {
        AppUtils.prepareRequest(updateBottlePreferenceRequest)

        val call = ApiClient.getApi()
                .updateBottlePreference(updateBottlePreferenceRequest)
        call.enqueue(UpdateCallback())
    }

    /**
     * A nested rather than inner class, so it keeps no reference to the fragment; onSuccess casts
     * its result to ApiResponse and hands it to handleResponse.
     */
    class UpdateCallback : ApiCallback<ApiResponse<*>>() {
        override fun onFailure(code: Int, errorMesg: String?) {}

        override fun onSuccess(o: Any?) {
            handleResponse(o as ApiResponse<*>)
        }

        override fun handleResponse(apiResponse: ApiResponse<*>?) {

        }
    }

    companion object
}
