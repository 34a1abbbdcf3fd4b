/*
 * Stores the server's premium info as Gson JSON under one key of the premium_info preferences file
 * and answers premium questions from it. Nothing is cached, so every check reads and parses the
 * stored JSON again. Saving non-null info tells the registered listeners; saving null removes the
 * entry and tells nobody. The go-premium flag is kept apart, in AppPreferences.
 */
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
        // apply has already updated the in-memory preferences, so a listener that calls
        // getPremiumUserInfo sees the new info.
        premiumUserInfo?.let { info -> listeners.toList().forEach { it.onInfoChanged(info) } }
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
        // With no stored info this compares null with STATE_VALID and gives false.
        return getPremiumUserInfo(context)?.premiumState == PremiumUserInfo.STATE_VALID
    }

    /** Remembers that the premium page should open once the user reaches home. */
    @JvmStatic
    fun setGoPremium(context: Context, goPremium: Boolean) {
        AppPreferences.getInstance().putBoolean(KEY_GO_PREMIUM, goPremium)
    }

    /** Told when new premium info is saved. */
    interface PremiumInfoListener {
        fun onInfoChanged(info: PremiumUserInfo)
    }

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<PremiumInfoListener>()

    @JvmStatic
    fun addInfoListener(listener: PremiumInfoListener) {
        // A listener added twice is kept once.
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeInfoListener(listener: PremiumInfoListener) {
        listeners.remove(listener)
    }

    /** Whether the user ever had premium: valid now, or expired. */
    @JvmStatic
    fun hasPremiumRecord(context: Context?): Boolean {
        if (context == null) return false
        val state = getPremiumUserInfo(context)?.premiumState
        // Any other state, or no stored info, counts as no record.
        return state == PremiumUserInfo.STATE_VALID || state == PremiumUserInfo.STATE_EXPIRE
    }

    /** Opens the premium plans (UpgradeActivity). */
    @JvmStatic
    fun openUpgrade(context: Context) {
        val intent = android.content.Intent(context, com.callalin.activities.premium.UpgradeActivity::class.java)
        if (context !is android.app.Activity) {
            // Starting an activity from a context that is not an activity requires a new task.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
