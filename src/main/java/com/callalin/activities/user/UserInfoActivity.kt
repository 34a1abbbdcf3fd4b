/*
 * Shows a user profile screen in one of two modes: the signed-in user's own profile, which can be
 * edited, or another user's profile, which is read-only and has a report action. initData reads
 * the ids from the intent extras. initView uses them through isOwnProfile to choose which rows are
 * visible and clickable, then calls loadUserInfo, which fills the views from the locally cached
 * user info or from a remote profile lookup. Edits arrive through dialogs, a date picker, the
 * image helper or child activities started for a result. Each edit is sent as an API request, and
 * when the server reports success the new value is written back into the cached user info through
 * UserHelper.
 */
package com.callalin.activities.user

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.register.SelectTypeActivity
import com.callalin.application.SneakerApplication
import com.callalin.entity.request.UpdateBirthdayRequest
import com.callalin.entity.request.UpdateGenderRequest
import com.callalin.entity.request.UpdateMottoRequest
import com.callalin.entity.request.UpdateNicknameRequest
import com.callalin.entity.request.UpdateSexualPreferenceRequest
import com.callalin.entity.request.UploadImageRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.entity.response.UploadAvatarResp
import com.callalin.entity.response.UserProfileInfo
import com.callalin.util.ImageSelectHelper
import com.callalin.util.UserHelper
import com.callalin.util.report.ReportHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityUserInfoBinding
import imageloader.ImageLoader
import network.ApiClient
import network.ApiObserver
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager
import session.UserProfileCallback
import utils.AppUtils
import utils.ThemeHelper
import utils.WindowUtils
import java.util.Calendar

/**
 * 个人信息
 */
class UserInfoActivity : BaseVmActivity(), View.OnClickListener {

    /**
     * Assigned in initView before anything reads it, so any view access made before initView runs
     * would throw.
     */
    private lateinit var mBinding: ActivityUserInfoBinding
    /**
     * Created in initView; onActivityResult tells it to open the camera or gallery and forwards it
     * every result code not handled here.
     */
    private lateinit var imageSelectHelper: ImageSelectHelper
    /**
     * Holds the last gender code passed to updateGender (1 female, 2 male).
     */
    private var gender = 0
    /**
     * Set from the "nick_name" result extra just before updateNickname sends it.
     */
    private lateinit var nickName: String
    /**
     * Set from the "motto" result extra just before updateMotto sends it.
     */
    private lateinit var motto: String
    /**
     * Comes from the "user_id" extra and stays empty without it; isOwnProfile compares it with the
     * cached uid.
     */
    private var userId = ""
    /**
     * Comes from the "chat_user_id" extra; in read-only mode it is the id whose profile
     * SessionManager fetches.
     */
    private var chatUserId = ""
    /**
     * Null until the remote profile callback delivers it; reportUser takes the uid from it.
     */
    private var profileInfo: UserProfileInfo? = null
    /**
     * Defaults to true, so the account row can be edited unless the intent passes
     * "show_edit_account" as false.
     */
    private var showEditAccount = true
    /**
     * Created with the no-argument constructor on the thread that builds the activity;
     * uploadAvatar uses it to post its failure toast from the background task back to that thread.
     */
    private val handler = Handler()

    /**
     * Makes the toolbar sit below the status bar and applies the window's toolbar styling.
     */
    private fun setupToolbar() {
        WindowUtils.fitStatusBar(this, mBinding.layoutToolbar.toolbar)
        WindowUtils.styleToolbar(this, mBinding.layoutToolbar.toolbar)
    }

    /**
     * Fills the views for whichever mode isOwnProfile reports. In own mode the data is read
     * synchronously from the cache, and nothing is shown if the cache is empty. In read-only mode
     * the data arrives later through a callback.
     */
    private fun loadUserInfo() {
        // The gender row is only made clickable here, and only when the cached gender is 0, so a
        // gender that is already stored cannot be picked again.
        if (isOwnProfile()) {
            val userInfo = UserHelper.getUserInfo(this)
            if (userInfo != null) {
                val gender = userInfo.gender
                // gender not set yet: it may be chosen once
                if (gender == 0) {
                    mBinding.tvGender.setOnClickListener(this)
                    mBinding.tvGenderHint.visibility = View.VISIBLE
                } else {
                    mBinding.tvGenderHint.visibility = View.GONE
                    setGenderText(gender)
                }

                val nickName = userInfo.nickName
                if (!TextUtils.isEmpty(nickName)) {
                    // A nickname containing "*****" is not shown, so the text from the layout
                    // stays in place.
                    if (!nickName!!.contains("*****")) {
                        mBinding.tvNickname.text = nickName
                    }
                }

                val motto = userInfo.motto
                if (!TextUtils.isEmpty(motto)) {
                    mBinding.tvMotto.text = motto
                }

                val birthDate = userInfo.birthDate
                if (!TextUtils.isEmpty(birthDate)) {
                    // Keeps only the part before the first space, so a stored value like
                    // "1990-04-12 00:00:00" is shown as "1990-04-12".
                    mBinding.tvBirthday.text = birthDate!!.split(" ")[0]
                }

                val account = userInfo.account
                // The raw account is passed through AppUtils.formatAccount before it is displayed.
                mBinding.tvAccount.text = AppUtils.formatAccount(account)
                val avatarUrl = userInfo.profileUrl
                if (!TextUtils.isEmpty(avatarUrl)) {
                    val loader = ImageLoader.getInstance(this)
                    loader.loadImage(mBinding.ivProfile, avatarUrl)
                } else {
                    // With no avatar URL, a camera icon is shown in its place, which invites the
                    // user to upload one.
                    mBinding.ivProfile.setImageResource(R.drawable.ic_camera_alt_grey)
                }

                val sexualPreference = userInfo.sexualPreference
                if (!TextUtils.isEmpty(sexualPreference)) {
                    setSexualPreferenceText(sexualPreference!!)
                } else {
                    // without a stored preference, a male user (2) matches female and others match male
                    if (gender == 2) {
                        mBinding.tvMatchGender.text = getString(R.string.gender_female)
                    } else {
                        mBinding.tvMatchGender.text = getString(R.string.gender_male)
                    }
                }
                // The upload hint follows the same avatar check as above: it is shown only while
                // no avatar URL is cached.
                if (TextUtils.isEmpty(userInfo.profileUrl)) {
                    mBinding.tvUploadHint.visibility = View.VISIBLE
                } else {
                    mBinding.tvUploadHint.visibility = View.GONE
                }
            }
        } else {
            // The profile arrives asynchronously. setProfileInfo is called before the liveness
            // check, so profileInfo is set even when the activity has already gone and its views
            // are skipped.
            SessionManager.getInstance().getUserProfile(chatUserId, object : UserProfileCallback {
                override fun onSuccess(info: UserProfileInfo?) {
                    setProfileInfo(info)
                    if (AppUtils.isActivityAlive(this@UserInfoActivity)) {
                        mBinding.tvNickname.text = info?.nickName
                        mBinding.tvReport.text = getString(R.string.tv_report_sb, info?.nickName)
                        if (!TextUtils.isEmpty(info?.motto)) {
                            mBinding.tvMotto.text = info?.motto
                        } else {
                            mBinding.tvMotto.text = getString(R.string.this_guy_leave_nothing)
                            // An empty motto is replaced by a placeholder sentence shown in the
                            // hint color.
                            mBinding.tvMotto.setTextColor(resources.getColor(R.color.hint_color))
                        }
                        // A gender of 0 hides the whole gender row. Any other value sets the label
                        // and, when there is no avatar URL, picks the placeholder image.
                        val gender = info?.gender as Int
                        if (gender != 0) {
                            setGenderText(info?.gender)
                        } else {
                            mBinding.layoutGender.visibility = View.GONE
                        }
                        val avatarUrl = info?.avatarUrl
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            val loader = ImageLoader.getInstance(this@UserInfoActivity)
                            loader.loadImage(mBinding.ivProfile, avatarUrl)
                        } else {
                            // With gender 1 the female placeholder is used, with 2 the male one,
                            // and with 0 the image is left as it is.
                            this@UserInfoActivity.setAvatarPlaceholder(gender)
                        }
                    }
                }
            })
        }
    }

    /**
     * Returns true when neither id was supplied, which is the plain own-profile entry. Otherwise
     * it is true only if userId equals the cached uid. For example, a launch with only
     * chat_user_id "57" leaves userId empty, which does not match a cached uid such as 12, so the
     * screen opens read-only. An empty cache also gives read-only.
     */
    private fun isOwnProfile(): Boolean =
        if ((TextUtils.isEmpty(userId) && TextUtils.isEmpty(chatUserId))) {
            true
        } else {
            val userInfo = UserHelper.getUserInfo(this)
            if (userInfo != null) {
                TextUtils.equals(userId, userInfo.uid.toString())
            } else {
                false
            }
        }

    /**
     * Only the year of each calendar is shifted, while month and day stay today's. With a current
     * year Y, the picker allows dates from Y-60 to Y-18 and opens at Y-25.
     */
    private fun showBirthdayPicker(v: View?) {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        // This calendar becomes the end of the allowed range, that is, the latest birthday that
        // can be chosen.
        calendar[Calendar.YEAR] = year - 18
        val startCalendar = Calendar.getInstance()
        startCalendar[Calendar.YEAR] = year - 60
        val defaultCalendar = Calendar.getInstance()
        defaultCalendar[Calendar.YEAR] = year - 25
        //时间选择器
        val pvTime = TimePickerBuilder(this) { date, _ ->
            try {
                // The chosen date is formatted with the full date-time pattern; the screen shows
                // only the date part, but the full string is sent to the server and cached.
                val birthday = AppUtils.formatTime(date.time, AppUtils.DATE_TIME_PATTERN)
                mBinding.tvBirthday.text = birthday!!.split(" ")[0]
                updateBirthday(birthday)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
            .setSubmitColor(ThemeHelper.getThemeColor(this))
            .setRangDate(startCalendar, calendar)
            .setDate(defaultCalendar).setCancelColor(ThemeHelper.getThemeColor(this))
            .setLabel("", "", "", "", "", "")
            .build()
        // The view passed in is the birthday row that was clicked.
        pvTime.show(v)
    }

    /**
     * Offers two choices, and the position maps to a gender code: position 0 gives 2 and position
     * 1 gives 1. Nothing changes until the user accepts the confirmation dialog.
     */
    private fun showGenderDialog() {
        val builder = AlertDialog.Builder(this)
        val arrayAdapter = ArrayAdapter<String>(
            this,
            R.layout.select_dialog_singlechoice
        )
        val names = arrayOf(
            getString(R.string.gender_male),
            getString(R.string.gender_female)
        )
        for (name in names) {
            arrayAdapter.add(name)
        }
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog, _ -> dialog.dismiss() }
        // The list dialog is dismissed right after the confirmation dialog is opened, so only the
        // confirmation stays on screen.
        builder.setAdapter(arrayAdapter) { dialog, which ->
            val genderName = arrayAdapter.getItem(which)
            // 2 = male, 1 = female
            val gender = if (which == 0) 2 else 1
            //set gender
            showGenderChangeConfirm(genderName!!, gender)
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Offers three choices. The position becomes the value stored on the server: 0 gives "male", 1
     * gives "female", and any other position gives "both". The label is updated and the request is
     * sent at once, without waiting for the server's answer.
     */
    private fun showSexualPreferenceDialog() {
        val builder = AlertDialog.Builder(this)
        val arrayAdapter = ArrayAdapter<String>(
            this,
            R.layout.select_dialog_singlechoice
        )
        val names = arrayOf(
            getString(R.string.gender_male),
            getString(R.string.gender_female),
            getString(R.string.gender_both)
        )
        for (name in names) {
            arrayAdapter.add(name)
        }
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog, _ -> dialog.dismiss() }
        builder.setAdapter(arrayAdapter) { dialog, which ->
            val genderName = arrayAdapter.getItem(which)
            // UI thread
            mBinding.tvMatchGender.text = genderName
            // A failed request does not undo the label set above; the cached preference changes
            // only when the server reports success.
            var sexualPreferenceValue: String
            when (which) {
                0 -> {
                    sexualPreferenceValue = "male"
                }
                1 -> {
                    sexualPreferenceValue = "female"
                }
                else -> {
                    sexualPreferenceValue = "both"
                }
            }
            //set gender
            setSexualPreferenceText(sexualPreferenceValue)
            updateSexualPreference(sexualPreferenceValue)
            dialog.dismiss()
        }
        builder.show()
    }

    // 1 = female, 2 = male
    private fun setAvatarPlaceholder(gender: Int) {
        when (gender) {
            1 -> {
                mBinding.tvGender.setText(R.string.gender_female)
                mBinding.ivProfile.setImageResource(R.drawable.ic_profile_women)
            }
            2 -> mBinding.ivProfile.setImageResource(R.drawable.ic_profile_man)
        }
    }

    // 1 = female, 2 = male
    private fun setGenderText(gender: Int?) {
        // Any value other than 1 or 2, including null, leaves the current label unchanged.
        when (gender) {
            1 -> mBinding.tvGender.setText(R.string.gender_female)
            2 -> mBinding.tvGender.setText(R.string.gender_male)
        }
    }

    private fun setSexualPreferenceText(preference: String) {
        // Only the exact strings "male", "female" and "both" change the label; any other string
        // leaves it as it was.
        when (preference) {
            "male" -> mBinding.tvMatchGender.text =
                getString(R.string.gender_male)
            "female" -> mBinding.tvMatchGender.text =
                getString(R.string.gender_female)
            "both" -> mBinding.tvMatchGender.text = getString(R.string.gender_both)
        }
    }

    /**
     * The confirmation tells the user the gender cannot be changed later. Only its positive button
     * updates the label and sends the request; cancelling changes nothing.
     */
    private fun showGenderChangeConfirm(
        genderName: String,
        gender: Int
    ) {
        AppUtils.showConfirmDialog(
            this,
            R.string.hint,
            R.string.gender_cannot_change,
            { _, _ ->
                //set gender
                mBinding.tvGender.text = genderName
                // The numeric code sets the label from the gender string resources, replacing the
                // text just set from the list item.
                setGenderText(gender)
                // UI thread
                updateGender(gender)
            })
    }

    /**
     * Each update method below uses the same sequence: AppUtils.prepareRequest, then an enqueued
     * call. On success the matching field in the cached user info is changed and saved. A network
     * failure is only logged, and the birthday already shown on screen stays even if the server
     * rejects it.
     */
    private fun updateBirthday(birthday: String) {
        val request = UpdateBirthdayRequest()
        request.birthday = birthday
        AppUtils.prepareRequest(request)
        val call = ApiClient.getApi().updateBirthday(request)
        call.enqueue(object : Callback<ApiResponse<*>> {
            // UI thread
            override fun onFailure(call: Call<ApiResponse<*>>, t: Throwable) {
                AppUtils.log("UserInfoActivity", "on failure =" + t.message)
            }

            // UI thread
            override fun onResponse(
                call: Call<ApiResponse<*>>,
                response: Response<ApiResponse<*>>
            ) {
                // A response that AppUtils.isResponseOk rejects ends here, without changing the
                // cache or logging anything.
                if (!AppUtils.isResponseOk(response)) {
                    return
                }
                val body = response.body()
                if (body?.isSuccess as Boolean) {
                    val userInfo =
                        UserHelper.getUserInfo(this@UserInfoActivity)
                    if (userInfo != null) {
                        userInfo.birthDate = birthday
                        UserHelper.trySaveUserInfo(this@UserInfoActivity, userInfo)
                    }
                    AppUtils.log("UserInfoActivity", "success =")
                } else {
                    AppUtils.log("UserInfoActivity", "fail ")
                }
            }
        })
    }

    /**
     * The gender field is updated before the request is sent, so it holds the chosen value even if
     * the request fails.
     */
    private fun updateGender(gender: Int) {
        this.gender = gender
        val request = UpdateGenderRequest()
        request.gender = gender
        AppUtils.prepareRequest(request)
        val call = ApiClient.getApi().updateGender(request)
        call.enqueue(object : Callback<ApiResponse<*>> {
            // UI thread
            override fun onFailure(call: Call<ApiResponse<*>>, t: Throwable) {
                AppUtils.log("UserInfoActivity", "on failure =" + t.message)
            }

            // UI thread
            override fun onResponse(
                call: Call<ApiResponse<*>>,
                response: Response<ApiResponse<*>>
            ) {
                if (!AppUtils.isResponseOk(response)) {
                    return
                }
                val body = response.body()
                if (body?.isSuccess as Boolean) {
                    // update profile
                    val userInfo =
                        UserHelper.getUserInfo(this@UserInfoActivity)
                    if (userInfo != null) {
                        userInfo.gender = gender
                        // This save passes an extra true argument that the other update methods
                        // leave out.
                        UserHelper.trySaveUserInfo(
                            this@UserInfoActivity,
                            userInfo, true
                        )
                    }
                    AppUtils.log("UserInfoActivity", "success =")
                } else {
                    AppUtils.log("UserInfoActivity", "fail ")
                }
            }
        })
    }

    /**
     * Runs after the label has already been changed; on success the cached preference is set, so
     * loadUserInfo will show it from the cache next time.
     */
    private fun updateSexualPreference(preference: String) {
        val request = UpdateSexualPreferenceRequest()
        request.sexualPreference = preference
        AppUtils.prepareRequest(request)
        val call = ApiClient.getApi().updateSexualPreference(request)
        call.enqueue(object : Callback<ApiResponse<*>> {
            // UI thread
            override fun onFailure(call: Call<ApiResponse<*>>, t: Throwable) {
                AppUtils.log("UserInfoActivity", "on failure =" + t.message)
            }

            // UI thread
            override fun onResponse(
                call: Call<ApiResponse<*>>,
                response: Response<ApiResponse<*>>
            ) {
                if (!AppUtils.isResponseOk(response)) {
                    return
                }
                val body = response.body()
                if (body?.isSuccess as Boolean) {
                    val userInfo =
                        UserHelper.getUserInfo(this@UserInfoActivity)
                    if (userInfo != null) {
                        userInfo.sexualPreference = preference
                        UserHelper.trySaveUserInfo(this@UserInfoActivity, userInfo)
                    }
                    AppUtils.log("UserInfoActivity", "success =")
                } else {
                    AppUtils.log("UserInfoActivity", "fail ")
                }
            }
        })
    }

    /**
     * Unlike the birthday and preference updates, the motto view is changed only after the server
     * confirms, and a rejected motto shows the server's message.
     */
    private fun updateMotto(motto: String) {
        val request = UpdateMottoRequest()
        request.motto = motto
        AppUtils.prepareRequest(request)
        val call = ApiClient.getApi().updateMotto(request)
        call.enqueue(object : Callback<ApiResponse<*>> {
            // UI thread
            override fun onFailure(
                call: Call<ApiResponse<*>>,
                t: Throwable
            ) {
                AppUtils.log("UserInfoActivity", "on failure =" + t.message)
            }

            // UI thread
            override fun onResponse(
                call: Call<ApiResponse<*>>,
                response: Response<ApiResponse<*>>
            ) {
                if (!AppUtils.isResponseOk(response)) {
                    return
                }
                val body = response.body()
                if (body?.isSuccess as Boolean) {
                    // update profile
                    val userInfo =
                        UserHelper.getUserInfo(this@UserInfoActivity)
                    if (userInfo != null) {
                        userInfo.motto = motto
                        UserHelper.trySaveUserInfo(this@UserInfoActivity, userInfo)
                    }
                    // Set here because the value returned from EditMottoActivity is not displayed
                    // anywhere before this point.
                    mBinding.tvMotto.text = motto
                    AppUtils.log("UserInfoActivity", "success =")
                } else {
                    AppUtils.log("UserInfoActivity", "fail ")
                    AppUtils.showError(mActivity, response.body()?.msg)
                }
            }
        })
    }

    /**
     * The nickname view is also updated only on success; a rejection shows the server's message
     * and keeps the old nickname on screen.
     */
    private fun updateNickname(nickName: String) {
        val request = UpdateNicknameRequest()
        request.nickName = nickName
        AppUtils.prepareRequest(request)
        val call = ApiClient.getApi().updateNickname(request)
        call.enqueue(object : Callback<ApiResponse<*>> {
            // UI thread
            override fun onFailure(call: Call<ApiResponse<*>>, t: Throwable) {
                AppUtils.log("UserInfoActivity", "on failure =" + t.message)
            }

            // UI thread
            override fun onResponse(
                call: Call<ApiResponse<*>>,
                response: Response<ApiResponse<*>>
            ) {
                if (!AppUtils.isResponseOk(response)) {
                    return
                }
                val body = response.body()
                if (body?.isSuccess as Boolean) {
                    mBinding.tvNickname.text = nickName
                    // update profile
                    val userInfo =
                        UserHelper.getUserInfo(this@UserInfoActivity)
                    if (userInfo != null) {
                        userInfo.nickName = nickName
                        UserHelper.trySaveUserInfo(this@UserInfoActivity, userInfo)
                    }
                    AppUtils.log("UserInfoActivity", "success =")
                } else {
                    AppUtils.log("UserInfoActivity", "fail ")
                    AppUtils.showError(mActivity, response.body()?.msg)
                }
            }
        })
    }

    /**
     * Runs on an AsyncTask background thread, which reads the image through AppUtils.uriToBase64.
     * If reading fails, a toast is posted to the main thread and the task stops, and the progress
     * bar shown by onResult stays visible. Otherwise the request goes through Rx with
     * ApiClient.applySchedulers, and both callbacks update the views.
     */
    private fun uploadAvatar(uri: Uri) {
        AsyncTask.execute {
            val path = uri.path
            var format = if (path != null) {
                // The format is everything after the last dot in the path. For "/a/pic.jpg" that
                // gives "jpg", while a path with no dot gives the whole path, because lastIndexOf
                // returns -1 and the substring starts at 0.
                path.substring(path.lastIndexOf(".") + 1)
            } else {
                null
            }
            val request = UploadImageRequest()
            try {
                val imageData = AppUtils.uriToBase64(uri)
                request.base64 = imageData
            } catch (e: Exception) {
                handler.post {
                    AppUtils.showToast(mActivity, getString(R.string.message_failed_to_upload))
                }
                return@execute
            }
            // The format is null when the URI has no path.
            request.format = format
            AppUtils.prepareRequest(request)

            ApiClient.getApi()
                .uploadAvatar(request)
                .compose(ApiClient.applySchedulers())
                .subscribe(
                    ApiObserver<UploadAvatarResp?>(
                        { resp ->
                            if (!AppUtils.isActivityAlive(this@UserInfoActivity)) {
                                // Nothing is done if the activity is no longer alive when the
                                // result arrives, not even the cache update.
                                return@ApiObserver
                            }
                            // update profile
                            val userInfo =
                                UserHelper.getUserInfo(this@UserInfoActivity)
                            if (userInfo != null) {
                                // The cached profile URL is replaced with the response's
                                // avatarUrl, or with null when the response is null.
                                userInfo.profileUrl = resp?.avatarUrl
                                UserHelper.trySaveUserInfo(this@UserInfoActivity, userInfo)
                            }
                            // The progress bar and upload hint are hidden, and the new image
                            // loaded, only when a response object was returned.
                            if (resp != null) {
                                mBinding.progressUpload.visibility = View.GONE
                                val loader =
                                    ImageLoader.getInstance(this@UserInfoActivity)
                                loader.loadImage(mBinding.ivProfile, resp.avatarUrl)
                                mBinding.tvUploadHint.visibility = View.GONE
                            }
                        },
                        {
                            // On error the progress bar is hidden and the error is passed to
                            // AppUtils.showError.
                            mBinding.progressUpload.visibility = View.GONE
                            AppUtils.showError(this@UserInfoActivity, it)
                        })
                )
        }
    }

    /**
     * Passes the uid of the remotely loaded profile, which is null until that profile has arrived,
     * together with the constant 0.
     */
    fun reportUser() {

        ReportHelper.reportActivity(this, profileInfo?.uid, 0)
    }

    /**
     * Reads the optional intent extras. isOwnProfile depends on userId and chatUserId, so these
     * must be set before initView runs.
     */
    override fun initData() {
        if (intent.hasExtra("user_id")) {
            userId = intent.getStringExtra("user_id")!!
        }
        if (intent.hasExtra("show_edit_account")) {
            showEditAccount = intent.getBooleanExtra(
                "show_edit_account",
                true
            )
        }
        if (intent.hasExtra("chat_user_id")) {
            chatUserId = intent.getStringExtra("chat_user_id")!!
        }
    }

    /**
     * A light status bar is requested when dark mode is off. The binding is inflated first because
     * every later step uses it. loadUserInfo runs last, after the listeners and visibility are
     * set.
     */
    override fun initView() {
        val isBlackBg = !ThemeHelper.isDarkMode(this)
        WindowUtils.setLightStatusBar(
            window,
            isBlackBg
        )
        mBinding = inflateBinding(this, R.layout.activity_user_info)
        supportActionBar?.hide()
        supportActionBar?.setTitle("")
        mBinding.layoutToolbar.tvTitle.setText(R.string.profile)
        mBinding.layoutToolbar.ivBack.setOnClickListener(this)
        // 自己的角色 true
        if (isOwnProfile()) {
            mBinding.tvGenderHint.visibility = View.GONE

            mBinding.tvBirthday.setOnClickListener(this)
            mBinding.tvMotto.setOnClickListener(this)
            mBinding.tvNickname.setOnClickListener(this)
            mBinding.ivProfile.setOnClickListener(this)

            // When account editing is turned off, the click listener and the edit icon are both
            // removed from the account row.
            if (showEditAccount) {
                mBinding.tvAccount.setOnClickListener(this)
                mBinding.tvAccount.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_mode_edit_grey_12dp
                    ), null
                )
            } else {
                mBinding.tvAccount.setOnClickListener(null)
                mBinding.tvAccount.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null, null, null
                )
            }
            mBinding.tvMatchGender.setOnClickListener(this)
            mBinding.layoutEditTip.visibility = View.VISIBLE
            mBinding.layoutEditable.visibility = View.VISIBLE
            mBinding.tvReport.visibility = View.GONE
        } else {
            mBinding.layoutAccount.visibility = View.GONE
            mBinding.layoutBirthday.visibility = View.GONE
            mBinding.layoutExtra.visibility = View.GONE
            mBinding.tvAccount.visibility = View.GONE
            mBinding.layoutEditable.visibility = View.GONE
            mBinding.tvGenderHint.visibility = View.GONE
            mBinding.layoutPrivate.visibility = View.GONE
            mBinding.dividerPrivate.visibility = View.GONE
            mBinding.tvReport.visibility = View.VISIBLE
            mBinding.tvReport.setOnClickListener(this)
        }
        // The extra section is hidden in both modes.
        mBinding.layoutExtra.visibility = View.GONE
        setupToolbar()
        imageSelectHelper =
            ImageSelectHelper(null, this)
        // On a picked or captured image, the upload progress is shown before the upload starts,
        // provided the activity is still alive.
        imageSelectHelper.setImagePickListener(object : ImageSelectHelper.ImagePickListener {
            override fun onError(msg: String) {
                AppUtils.showToast(this@UserInfoActivity, msg)
            }

            override fun onResult(uri: Uri) {
                if (!AppUtils.isActivityAlive(this@UserInfoActivity)) {
                    return
                }
                mBinding.progressUpload.visibility = View.VISIBLE
                uploadAvatar(uri)
            }
        })
        loadUserInfo()
    }

    override fun recycleData() {}

    /**
     * Called from the remote profile callback; the stored value is what reportUser reads.
     */
    fun setProfileInfo(profileInfo: UserProfileInfo?) {
        this.profileInfo = profileInfo
    }

    /**
     * Handles request codes 10005 (nickname) and 10004 (motto) only when the result is RESULT_OK.
     * Code 10001 is decided by the result code, and all other codes go to imageSelectHelper.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled edit, or one with no result intent, sends nothing.
        if (requestCode == 10005 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                nickName = intent.getStringExtra("nick_name")!!
                updateNickname(nickName)
            }
        } else if (requestCode == 10004 &&
            resultCode == Activity.RESULT_OK
        ) {
            if (intent != null) {
                motto = intent.getStringExtra("motto")!!
                updateMotto(motto)
            }
        } else if (requestCode == 10001) {
            // SelectTypeActivity signals the choice through its result code: 10403 means camera
            // and 10402 means gallery. Any other result code does nothing.
            if (resultCode == 10403) {
                imageSelectHelper.takePicture()
            } else if (resultCode == 10402) {
                imageSelectHelper.pickFromGallery()
            }
        } else {
            // This branch covers every request code not listed above, whatever the result code.
            imageSelectHelper.onActivityResult(
                requestCode,
                resultCode, intent
            )
        }
    }

    /**
     * Handles clicks by view id. Only views that received a listener in initView or loadUserInfo
     * can reach these branches.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                // The back button finishes with RESULT_OK whether or not anything was edited.
                setResult(Activity.RESULT_OK)
                finish()
            }
            R.id.tvReport -> {
                this@UserInfoActivity.reportUser()
            }
            // The new nickname comes back to onActivityResult under code 10005.
            R.id.tvNickname -> {
                val intent = Intent(this, EditNicknameActivity::class.java)
                startActivityForResult(intent, 10005)
            }
            R.id.tvMatchGender -> {
                this@UserInfoActivity.showSexualPreferenceDialog()
            }
            R.id.tvGender -> {
                this@UserInfoActivity.showGenderDialog()
            }
            // The account screen is started without asking for a result, so this screen is not
            // refreshed when it returns.
            R.id.tvAccount -> {
                val intent = Intent(
                    mActivity,
                    UpdateUsernameActivity::class.java
                )
                startActivity(intent)
            }
            // The new motto comes back to onActivityResult under code 10004.
            R.id.tvMotto -> {
                val intent = Intent(this, EditMottoActivity::class.java)
                startActivityForResult(intent, 10004)
            }
            R.id.tvBirthday -> {
                this@UserInfoActivity.showBirthdayPicker(v)
            }
            // SelectTypeActivity answers under code 10001, and its result code chooses between
            // camera and gallery.
            R.id.ivProfile -> {
                val intent = Intent(this, SelectTypeActivity::class.java)
                startActivityForResult(intent, 10001)
            }
        }
    }

    companion object
}
