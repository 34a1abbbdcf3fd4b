package com.callalin.util

import android.content.Context
import com.callalin.entity.response.PremiumUserInfo
import ta.AppPreferences

/**
 * Premium state of the signed-in user: the premium info the server last reported, kept in
 * private preferences.
 */
object PremiumHelper {
    private const val FILE = "premium_info"
    private const val KEY_INFO = "info"
    private const val KEY_GO_PREMIUM = "go_premium"

    @JvmStatic
    fun savePremiumInfo(context: Context = com.callalin.application.SneakerApplication.getSharedApplication(),
                        premiumUserInfo: PremiumUserInfo?) {
        val prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
        if (premiumUserInfo == null) {
            prefs.remove(KEY_INFO)
        } else {
            prefs.putString(KEY_INFO, GsonUtil.toJson(premiumUserInfo))
        }
        prefs.apply()
        premiumUserInfo?.let { info -> infoListeners.toList().forEach { it.onInfoChanged(info) } }
    }

    @JvmStatic
    fun getPremiumUserInfo(context: Context): PremiumUserInfo? {
        val json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY_INFO, null)
            ?: return null
        return GsonUtil.fromJson(json, PremiumUserInfo::class.java)
    }

    @JvmStatic
    fun isPremium(context: Context?): Boolean {
        if (context == null) return false
        return getPremiumUserInfo(context)?.premiumState == PremiumUserInfo.STATE_VALID
    }

    /** Remembers that the premium page should open once the user reaches home. */
    @JvmStatic
    fun setGoPremium(context: Context, goPremium: Boolean) {
        AppPreferences.getInstance().putBoolean(KEY_GO_PREMIUM, goPremium)
    }

    // ---- issue 6: screens that show premium-only details follow changes ----

    private val infoListeners = LinkedHashSet<PremiumInfoListener>()

    interface PremiumInfoListener {
        fun onInfoChanged(info: PremiumUserInfo)
    }

    @JvmStatic
    fun addInfoListener(listener: PremiumInfoListener) {
        infoListeners.add(listener)
    }

    @JvmStatic
    fun removeInfoListener(listener: PremiumInfoListener) {
        infoListeners.remove(listener)
    }
}
