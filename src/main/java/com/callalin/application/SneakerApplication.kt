/*
 * Sets up the process at start-up: it loads the SQLCipher native libraries, runs the utility and
 * startup initializers, attaches app-lock and process-lifecycle observers, and then starts Koin
 * with appModule. It keeps a static reference to itself for getSharedApplication. It also tracks
 * the most recently resumed activity, which getCurrentActivity hands out only while that activity
 * is still alive. It also builds ExoPlayer data source factories with a "Sneaker" user agent.
 */
package com.callalin.application

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.callalin.lock.app.AppLockManager
import callbacks.ActivityLifecycleAdapter
import com.callalin.appctrl.AppLifecycleListener
import com.callalin.util.chat.ChatAppLifecycleListener
import com.callalin.interfaces.ActivityProvider
import di.appModule
import net.sqlcipher.database.SQLiteDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import startup.AppInitializer
import utils.AppUtils
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Util

open class SneakerApplication() : Application(), ActivityProvider {
    private var activity: Activity? = null

    companion object {

        /**
         * Set in onCreate; calling getSharedApplication before that throws
         * UninitializedPropertyAccessException.
         */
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
        // The app-lock manager receives both activity callbacks and component callbacks, such as
        // configuration and low-memory events.
        val appLockManager: AppLockManager = AppLockManager.getInstance(this)
        registerActivityLifecycleCallbacks(appLockManager)
        registerComponentCallbacks(appLockManager)
        val lifecycleListener = AppLifecycleListener(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
        ProcessLifecycleOwner.get().lifecycle.addObserver(ChatAppLifecycleListener())
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs the secondary dex files here, before onCreate and before any class they contain
        // can be loaded.
        MultiDex.install(this)
    }

    fun newFactory(listener: TransferListener?): DataSource.Factory {
        // Wraps the HTTP factory so the resulting DataSource can also read local file, asset and
        // content URIs, while http(s) goes through the HTTP source.
        return DefaultDataSourceFactory(this, listener, createKeyProvider(listener))
    }

    fun createKeyProvider(listener: TransferListener?): HttpDataSource.Factory {
        // As a side effect, stores the built user-agent string in databaseName.
        databaseName = Util.getUserAgent(this, "Sneaker")
        return DefaultHttpDataSourceFactory(databaseName, listener)
    }

    /**
     * 对外界提供一个保险的CurrentActivity获取方法
     */
    override fun getCurrentActivity(): Activity? {

        if (activity == null) {
            return null
        }
        // Returns null for an activity that is finishing or destroyed, since the field keeps the
        // last resumed activity even after it closes.
        if (activity?.isFinishing!! || activity?.isDestroyed!!) {
            return null
        } else {
            return activity
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the other init calls so they can already use getSharedApplication.
        mApplication = this@SneakerApplication

        initSqlCipher()
        AppUtils.init(this)
        AppInitializer.init(this@SneakerApplication)
        initLifecycle()

        AppUtils.log(tag, "Application =$this")

        registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityResumed(activity: Activity) {
                this@SneakerApplication.activity = activity
                AppUtils.log(tag, "onActivityResumed =${this@SneakerApplication.activity}")
            }
        })
        // App-open ads follow the app's activities and the process lifecycle from the start.
        com.garverix.ad.google.AppOpenManager(this)
        // Koin starts last, so appModule dependencies can be resolved only after this line.
        initKoin()
    }

}
