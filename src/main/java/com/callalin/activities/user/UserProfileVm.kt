/*
 * Loads a user's profile through SessionManager and keeps it for later report and avatar actions.
 * loadProfile posts "error" with a localized message on failure, or "success" with the possibly
 * null profile on success, and then stores it. The companion exposes the extra key and message
 * tags, so the activity and this view model share the same strings.
 */
package com.callalin.activities.user

import android.app.Activity
import com.callalin.activities.base.BaseVM
import com.callalin.application.SneakerApplication
import com.callalin.entity.response.UserProfileInfo
import com.callalin.util.report.ReportHelper
import com.garverix.whisper.R
import session.SessionManager
import session.UserProfileCallback

class UserProfileVm : BaseVM() {
    private var profile: UserProfileInfo? = null

    companion object {
        private const val TAG = "UserProfileVm"
        private const val CHAT_ID_KEY = "chat_id"
        private const val REPORT_LIST_KEY = "report_list"
        private const val REPORT_SUCCESS_KEY = "report_success"

        fun getChatIdKey(): String {
            return CHAT_ID_KEY
        }

        fun getReportListKey(): String {
            return REPORT_LIST_KEY
        }

        fun getReportSuccessKey(): String {
            return REPORT_SUCCESS_KEY
        }

        fun getTag(): String {
            return TAG
        }
    }

    fun loadProfile(chatId: String) {
        SessionManager.getInstance()
            .getUserProfile(chatId, object : UserProfileCallback {
                // onFailure receives no cause, so every failure produces the same account-deleted
                // message.
                override fun onFailure() {
                    liveData.setValue(
                        BaseVM.Msg(
                            "error",
                            SneakerApplication.getSharedApplication().getString(R.string.this_user_has_delete_its_account)
                        )
                    )
                }

                override fun onSuccess(profile: UserProfileInfo?) {
                    // The message is posted before the profile is stored. Observers should take
                    // the profile from msg.obj, as the activity's bindProfile path does, rather
                    // than from getProfile.
                    liveData.setValue(BaseVM.Msg("success", profile))
                    this@UserProfileVm.setProfile(profile)
                }
            })
    }

    fun reportUser(context: Activity) {
        // The uid is null when no profile has been stored, and that null is then passed on to
        // ReportHelper.
        val chatSessionId = this.profile?.uid
        ReportHelper.reportActivity(context, chatSessionId, 0)
    }

    fun getProfile(): UserProfileInfo? {
        return profile
    }

    fun setProfile(profile: UserProfileInfo?) {
        this.profile = profile
    }
}
