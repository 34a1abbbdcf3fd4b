package com.callalin.application

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import applock.AppLockManager
import callbacks.ActivityLifecycleAdapter
import com.callalin.appctrl.AppLifecycleListener
import com.callalin.interfaces.ActivityProvider
import di.appModule
import net.sqlcipher.database.SQLiteDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import startup.AppInitializer
import utils.AppUtils
import y4.h
import y4.m_2
import y4.p_2
import y4.r_2
import y4.u_2
import z4.l0_2

class SneakerApplication() : Application(), ActivityProvider {
    private var activity: Activity? = null

    companion object {

        private lateinit var mApplication: Application

        @JvmStatic
        fun getSharedApplication(): Application {
            return mApplication
        }
    }

    private var databaseName: String? = null
    private val tag = "SneakerApplication"

    /**
     * 加密写的数据库
     *
     */
    private fun initSqlCipher() {
        SQLiteDatabase.loadLibs(this)
    }

    private fun initKoin() {
        startKoin {
            androidContext(this@SneakerApplication)
            modules(appModule)
        }
    }

    /**
     * 初始化applock
     */
    private fun initLifecycle() {
        val appLockManager: AppLockManager = AppLockManager.getInstance(this)
        registerActivityLifecycleCallbacks(appLockManager)
        registerComponentCallbacks(appLockManager)
        val lifecycleListener = AppLifecycleListener(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * The factory and its key provider share one listener.
     */
    fun newFactory(listener: m_2): h.a_2 {
        return p_2(this, listener, createKeyProvider(listener))
    }

    fun createKeyProvider(listener: m_2): u_2.b_2 {
        // Sets databaseName as a side effect; it stays null until this runs.
        databaseName = l0_2.O(this, "Sneaker")
        return r_2(databaseName, listener)
    }

    /**
     * 对外界提供一个保险的CurrentActivity获取方法
     */
    override fun getCurrentActivity(): Activity? {

        if (activity == null) {
            return null
        }
        // The earlier null check makes these non-null assertions hold unless activity changes
        // between reads.
        if (activity?.isFinishing!! || activity?.isDestroyed!!) {
            return null
        } else {
            return activity
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so getSharedApplication works for everything started below; before onCreate it
        // throws.
        mApplication = this@SneakerApplication

        // SQLCipher's native libraries must load before any encrypted database is opened.
        initSqlCipher()
        AppUtils.init(this)
        AppInitializer.init(this@SneakerApplication)
        initLifecycle()

        AppUtils.log(tag, "Application =$this")

        // Only resumes are tracked, so activity keeps pointing at the last resumed screen until
        // another resumes.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityResumed(activity: Activity) {
                this@SneakerApplication.activity = activity
                AppUtils.log(tag, "onActivityResumed =${this@SneakerApplication.activity}")
            }
        })
        // Koin starts last, after the lifecycle callbacks and app setup above, so none of those
        // can rely on it.
        initKoin()
    }

}
