/*
 * Lets the user compose and throw a bottle as either text or an emoji image. onCreate builds the
 * type tags and clicks the first visible one, and that choice switches the input between a text
 * field and an emoji picker. Submitting runs through submitMessage. Text is first sent to the view
 * model for a content check and is only thrown once "sensitive_text_success" comes back, while an
 * emoji is thrown straight away. View-model replies arrive as tagged messages in observeViewModel.
 * Time-out tags lead to checkThrowEligibility, which may set useCoin and submit again. bottleType,
 * emojiUrl and useCoin are shared across these steps.
 */
package com.callalin.activities.chat

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.charge.BuyCoinActivity
import com.callalin.activities.chat.preference.BottlePreferenceActivity
import com.callalin.activities.emoji.EmojiPagerActivity
import com.callalin.util.PremiumHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityThrowBottleMessageBinding
import imageloader.ImageLoader
import listener.SimpleTextWatcher
import nb.BannerAd
import pb.AdManager
import ta.Analytics
import ta.AppConfig
import ta.AppPreferences
import utils.AppUtils
import ta.PatternPreferenceFragment
import ta.TextBottleStore
import utils.WindowUtils

class ThrowBottleMessageActivity : BaseVmActivity() {
    /**
     * Only the emoji code is checked in onActivityResult, so only emoji picks change this screen
     * on return.
     */
    private val emojiRequestCode = 0x65
    private val buyCoinRequestCode = 0x66

    private lateinit var mBinding: ActivityThrowBottleMessageBinding

    private lateinit var viewModel: ThrowBottleVm

    /**
     * Holds the id part of the selected tag and stays null until a tag is clicked. submitMessage
     * rejects an empty value, so later calls can use !! on it.
     */
    private var bottleType: String? = null

    // emoji image of the current bottle
    private var emojiUrl: String? = null

    /**
     * Passed to every throwBottle call. Once set by the dialog or the stored flag, it stays set
     * for later submits from this screen.
     */
    private var useCoin = false

    /**
     * Shared by the input area and the pick label in emoji mode, so tapping either opens the emoji
     * picker.
     */
    private val emojiClickListener = View.OnClickListener {
        startActivityForResult(Intent(this, EmojiPagerActivity::class.java), emojiRequestCode)
    }

    /**
     * Premium users never get an ad. For others, a load error hides the container and closing the
     * ad logs an event and opens the upgrade screen.
     */
    private fun loadBannerAd() {
        if (PremiumHelper.isPremium(this)) {
            mBinding.adContainer.visibility = View.GONE
            return
        }

        AdManager.getBannerAd()?.load("YOUR_BANNER_AD_ID",
            this,
            mBinding.adContainer,
            null, object : BannerAd.AdListener {
                override fun onShow() {

                }

                override fun onError(msg: String) {
                    mBinding.adContainer.visibility = View.GONE
                }

                override fun onClose() {
                    Analytics.logEvent("prepage_from_close_ad", mActivity)
                    PremiumHelper.openUpgrade(mActivity)
                }
            })
    }

    /**
     * Each entry must have the form "id:desc", and an entry without a colon fails at typeText[1].
     * For example, "bottle_emoji:Emoji" gives the tag id bottle_emoji and the label Emoji.
     */
    private fun populateBottleTypes() {
        val types = PatternPreferenceFragment.getInstance().getBottleTypes()
        val tagViewList = arrayOfNulls<View>(types.size)
        var i = 0
        for (patternType in types) {
            val typeView = View.inflate(this, R.layout.adapter_bottle_type, null)
            val tagView = typeView.findViewById<TextView>(R.id.tvType)!!
            val typeText = patternType.split(":".toRegex()).toTypedArray()
            val typeId = typeText[0]
            val typeDesc = typeText[1]
            // Only the bottle_normal entry has its visibility tied to the TextBottleStore flag;
            // the other entries keep their default.
            if (TextUtils.equals(typeId, "bottle_normal")) {
                if (TextBottleStore.isNormalBottleEnabled()) {
                    typeView.visibility = View.VISIBLE
                } else {
                    typeView.visibility = View.GONE
                }
            }
            tagViewList[i] = tagView
            tagView.tag = typeId
            tagView.text = typeDesc
            tagView.setBackgroundResource(R.drawable.bg_bottle_grey_round)
            // Clears every tag's highlight before marking this one, so only one looks selected.
            // Clearing the text also disables btnThrow through the text watcher set up in
            // onCreate.
            tagView.setOnClickListener {
                resetTypeTags()
                bottleType = typeId
                setTypeTagSelected(tagView, true)
                mBinding.etContent.setText("")
                mBinding.etContent
                    .setHint(PatternPreferenceFragment.getInstance().getHint(bottleType))
                updateInputMode()
            }

            // Each tag is 30dp tall, with an 8dp right margin and a 5dp top margin, so the flexbox
            // wraps them into rows.
            val params =
                FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    AppUtils.dp2px(this, 30f))
            params.rightMargin = AppUtils.dp2px(this, 8f)
            params.topMargin = AppUtils.dp2px(this, 5f)
            tagView.setLayoutParams(params)
            mBinding.flexboxTypes.addView(tagView)
            i++
        }
        // Selects the first tag whose own visibility is VISIBLE by running its click listener. If
        // none qualifies, bottleType stays null until the user taps one.
        for (tagView in tagViewList) {
            if (tagView != null && tagView.visibility == View.VISIBLE) {
                tagView.performClick()
                break
            }
        }
    }

    private fun observeViewModel() {
        // Every reply hides the loading indicator first, and branches that start new work show it
        // again.
        viewModel.liveData.observe(this) { msg ->
            showLoading(false)
            when (msg.tag) {
                "sensitive_text_success" -> {
                    showLoading(true)
                    // Second half of the text path: the content check passed, so the trimmed field
                    // text is read again and thrown with an empty image value.
                    viewModel.throwBottle(trim(mBinding.etContent), bottleType!!, "", useCoin)
                }

                "error" -> AppUtils.showError(this, msg.obj)

                "get_image_success" -> if (TextUtils.equals(bottleType, "bottle_emoji")) {
                    // A random image is applied only while the emoji type is selected; otherwise
                    // it is ignored.
                    emojiUrl = msg.obj as String
                    showEmojiPreview(emojiUrl)
                }

                "sensitive_text_fail" -> {
                    AppUtils.showAlertDialog(
                        this,
                        R.string.hint,
                        R.string.inappropriate_content,
                        null
                    )
                }

                "get_text_success" -> {
                    // Fills the field with the random text and moves the cursor to its end.
                    val randomText = msg.obj as String
                    mBinding.etContent.setText(randomText)
                    mBinding.etContent.setSelection(randomText.length)
                }

                "throw_bottle_success" -> {
                    // Reports success to the caller before closing.
                    setResult(RESULT_OK)
                    finish()
                }
                "throw_time_out" -> checkThrowEligibility()

                "coin_not_enough" -> {
                    // Shows the server's message as a toast, then opens the coin purchase screen.
                    AppUtils.showToast(this, msg.obj as String)
                    openBuyCoin()
                }

                "pro_throw_time_out" -> checkThrowEligibility()
                else -> {}
            }
        }
    }

    /**
     * Both branches end in submitMessage, so a throw that timed out is retried with the new
     * useCoin value.
     */
    private fun showCoinAndProHint() {
        val usedShellToThrow = AppPreferences.getInstance().getBoolean(getString(R.string.use_shell_key), false)
        // Once the stored flag is set, the dialog is skipped and the throw is resubmitted with
        // coins.
        if (usedShellToThrow && !useCoin) {
            // The !useCoin check stops an endless loop: if a coin throw times out again, the
            // dialog is shown instead of resubmitting straight away.
            useCoin = true
            submitMessage()
            return
        }
        val proHintFragment = CoinAndProHintFragment()
        proHintFragment.setSelectListener(object : CoinAndProHintFragment.SelectListener {
            override fun onUseCoin(coin: Boolean) {
                useCoin = coin
                submitMessage()
            }
        })
        proHintFragment.show(supportFragmentManager, "CoinAndProHintFragment")
    }

    /**
     * Visits every flexbox child; setTypeTagSelected skips any that is not a TextView.
     */
    private fun resetTypeTags() {
        val len = mBinding.flexboxTypes.childCount
        for (i in 0 until len) {
            val tagView = mBinding.flexboxTypes.getChildAt(i)
            setTypeTagSelected(tagView, false)
        }
    }

    /**
     * A non-empty URL loads the image, hides the pick label and enables btnThrow. An empty one
     * hides the image and disables btnThrow but leaves the pick label as it was.
     */
    private fun showEmojiPreview(url: String?) {
        val empty = TextUtils.isEmpty(url)
        if (!empty) {
            ImageLoader.getInstance(this)
                .loadImage(mBinding.ivEmoji, url)
            mBinding.ivEmoji.visibility = View.VISIBLE
            mBinding.tvPickEmoji.visibility = View.GONE
            mBinding.btnThrow.isEnabled = true
        } else {
            mBinding.ivEmoji.visibility = View.GONE
            mBinding.btnThrow.isEnabled = false
        }
    }

    private fun setTypeTagSelected(tagView: View, selected: Boolean) {
        if (tagView !is TextView) {
            return
        }
        if (selected) {
            tagView.setTextColor(ContextCompat.getColor(this, R.color.white))
            tagView.setBackgroundResource(R.drawable.bg_bottle_primary_round)
        } else {
            tagView.setTextColor(ContextCompat.getColor(this,
                R.color.black_transparent_50_percent))
            tagView.setBackgroundResource(R.drawable.bg_bottle_grey_round)
        }
    }

    /**
     * Users who are allowed coins, or who are premium, get the coin/pro choice. Everyone else sees
     * a toast and is sent to the upgrade screen with a logged source.
     */
    private fun checkThrowEligibility() {
        if (AppConfig.canUseCoins(this)) {
            showCoinAndProHint()
        } else {
            if (PremiumHelper.isPremium(this)) {
                showCoinAndProHint()
            } else {
                AppUtils.showToast(this, getString(R.string.picking_bottle_out))
                Analytics.logEvent("prepage_from_plp", this)
                PremiumHelper.openUpgrade(this)
            }
        }
    }

    private fun openBuyCoin() {
        // Its own request code, so a purchase result is not taken for an emoji pick.
        startActivityForResult(Intent(this, BuyCoinActivity::class.java), buyCoinRequestCode)
    }

    /**
     * bottle_normal takes the text path; any other non-empty type takes the emoji path.
     */
    private fun submitMessage() {
        hideSoftKeyboard(currentFocus)
        if (TextUtils.isEmpty(bottleType)) {
            AppUtils.showToastRes(mActivity, R.string.please_select_bottle_tag)
            return
        }

        if (TextUtils.equals(bottleType, "bottle_normal")) {
            throwTextBottle()
        } else {
            throwEmojiBottle()
        }
    }

    /**
     * Needs an emoji chosen first. The content sent is the unknown_msg_type string, and there is
     * no content check on this path.
     */
    private fun throwEmojiBottle() {
        if (TextUtils.isEmpty(emojiUrl)) {
            AppUtils.showToastRes(mActivity, R.string.please_select_emoji_first)
            return
        }
        showLoading(true)
        viewModel.throwBottle(getString(R.string.unknown_msg_type), bottleType!!, emojiUrl!!, useCoin)
    }

    private fun throwTextBottle() {
        val msg = trim(mBinding.etContent)
        // The trimmed length must be 5 to 300. For example, 4 characters or 301 characters show a
        // toast and stop here.
        if (msg.length < 5) {
            AppUtils.showToast(this, getString(R.string.msg_at_least_6))
            return
        }
        if (msg.length > 300) {
            AppUtils.showToast(this, getString(R.string.msg_at_most_140))
            return
        }
        showLoading(true)
        // The reply comes back as sensitive_text_success or sensitive_text_fail in
        // observeViewModel.
        viewModel.censorText(msg)
    }

    /**
     * Emoji mode hides the text field, clears the preview image and sends taps to the picker. Text
     * mode shows the field, removes those click listeners and focuses it.
     */
    private fun updateInputMode() {
        val emojiBottle = TextUtils.equals(bottleType, "bottle_emoji")
        if (emojiBottle) {
            // setup image input
            mBinding.layoutEmojiTip.visibility = View.VISIBLE
            mBinding.layoutTextTip.visibility = View.GONE

            mBinding.ivEmoji.visibility = View.VISIBLE
            mBinding.ivEmoji
                .setImageBitmap(null)
            mBinding.layoutInput.setOnClickListener(emojiClickListener)
            mBinding.tvPickEmoji.setOnClickListener(emojiClickListener)
            mBinding.tvPickEmoji.visibility = View.VISIBLE
            mBinding.etContent.visibility = View.GONE
            mBinding.tvPickEmoji
                .hint = PatternPreferenceFragment.getInstance().getHint(bottleType)
            hideSoftKeyboard(currentFocus)
        } else {
            // setup text input
            mBinding.etContent.setEnabled(true)
            mBinding.etContent.visibility = View.VISIBLE
            mBinding.layoutEmojiTip.visibility = View.GONE
            mBinding.layoutTextTip.visibility = View.VISIBLE

            mBinding.ivEmoji.visibility = View.GONE

            mBinding.layoutInput.setOnClickListener(null)
            mBinding.etContent.setOnClickListener(null)

            mBinding.tvPickEmoji.visibility = View.GONE

            mBinding.etContent.requestFocus()
        }
    }

    fun openBottlePreference() {
        startActivity(Intent(this, BottlePreferenceActivity::class.java))
    }

    fun onSubmitClick() {
        submitMessage()
    }

    /**
     * Asks the view model for a random emoji; the observer applies a get_image_success reply only
     * while the emoji type is selected.
     */
    fun pauseViewModel() {
        viewModel.loadRandomEmoji()
    }

    /**
     * Asks the view model for random text, which the observer puts into the field on
     * get_text_success.
     */
    fun resumeViewModel() {
        viewModel.loadRandomText()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == emojiRequestCode && resultCode == RESULT_OK) {
            // Reads the picked image from the "bottle_res" extra; a RESULT_OK reply is assumed to
            // carry an Intent.
            emojiUrl = data!!.getStringExtra("bottle_res")
            showEmojiPreview(emojiUrl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = inflateBinding<ActivityThrowBottleMessageBinding>(
            this,
            R.layout.activity_throw_bottle_message
        )
        binding.setActivity(this)
        viewModel = getViewModel(this, ThrowBottleVm::class.java)
        // mBinding must be assigned before populateBottleTypes, because the auto-click there uses
        // it right away.
        mBinding = binding
        populateBottleTypes()
        mBinding.tvLink.movementMethod = LinkMovementMethod.getInstance()
        mBinding.etContent
            .setLongClickable(TextBottleStore.isLongClickEnabled())
        // Starts disabled. In text mode the watcher below enables the button once the field is
        // non-empty; in emoji mode showEmojiPreview controls it.
        mBinding.btnThrow
            .isEnabled = false
        mBinding.etContent
            .addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    super.afterTextChanged(s)
                    mBinding.btnThrow
                        .isEnabled = s.isNotEmpty()
                }
            })

        WindowUtils.fitKeyboard(this, mBinding.layoutRoot)
        // Registered after the views are set up, so replies always find a bound layout.
        observeViewModel()
        loadBannerAd()
    }

    override fun initData() {}
    override fun recycleData() {}
}
