/*
 * Starts up the app and tracks activities. onCreate records the context and gives WebView a
 * per-process data folder in secondary processes. It then continues only in the process named
 * PROCESSNAME, where it starts Koin, Umeng analytics gated by AppConfig.isAgree(), MMKV, night
 * mode, the notification and activity tracking. Resumed and destroyed activities go to
 * XIActivityUtil, and toast1 repeats a custom toast.
 */
package com.ellenor.clear.onekey.app

import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast

import androidx.multidex.MultiDex

import com.jljz.ok.XokUtils
import com.jljz.ok.yapi.BuConfig
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.config.AppConfig
import com.ellenor.clear.onekey.ext.getNightMode
import com.ellenor.clear.onekey.service.FrontNotify
import com.ellenor.clear.onekey.util.ChannelUtil
import com.ellenor.clear.onekey.util.MmkvUtil
import com.ellenor.clear.onekey.util.XIActivityUtil
import com.ellenor.clear.onekey.view.roundview.CustomLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

import kotlin.properties.Delegates

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MykApplication : Application(),Application.ActivityLifecycleCallbacks{

    companion object {

        /**
         * Set in onCreate; Delegates.notNull throws IllegalStateException if it is read before
         * that.
         */
        var CONTEXT: Context by Delegates.notNull()

    }

    private var toast: Toast? = null
    /**
     * The no-argument constructor binds to the creating thread's looper, here the main thread, so
     * toast1's delayed posts run there.
     */
    var mHandler = Handler()

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        XokUtils.setContext(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            if (packageName != processName) {
                // Since Android P, an app's processes may not share one WebView data directory, so
                // each process not named after the package gets its own suffix.
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        // Only the process named PROCESSNAME continues past here; a null name also stops here.
        if (!TextUtils.equals(PROCESSNAME, getProcessName(this))){
            return
        }

        startKoin {
            androidLogger(Level.INFO)
            // Android context
            androidContext(this@MykApplication)
            // modules
            modules(appModule)
        }
        // Umeng is pre-initialized and then initialized only when AppConfig.isAgree() returns
        // true.
        if (AppConfig.isAgree()){
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this))
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            UMConfigure.setProcessEvent(true)
        }
        LoadMoreModuleConfig.defLoadMoreView = CustomLoadMoreView()
        MMKV.initialize(this)
        var uiModeManager :  UiModeManager  = getSystemService(UI_MODE_SERVICE) as UiModeManager
        uiModeManager.nightMode = getNightMode()
        FrontNotify.showNotification(this)

        registerActivityLifecycleCallbacks(this)
        // Runs on its own thread, so onCreate does not wait for it, and it may finish after
        // onCreate returns.
        Thread(Runnable {
            XokUtils.setConfig(BuConfig(false))
        }).start()
        MmkvUtil.set("dst_chl",ChannelUtil.getChannel(this))
    }

    /**
     * Initialized at construction, so it already holds its value when onCreate reads it.
     */
    val PROCESSNAME = "com.ellenor.clear.onekey"

    /**
     * On Android P and later the platform reports the name. Earlier versions read the first line
     * of /proc/self/cmdline and trim characters up to space, including trailing NULs. Any read
     * failure yields null.
     */
    private fun getProcessName(context: Context?): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        return try {
            BufferedReader(FileReader(File("/proc/self/cmdline"))).use { it.readLine() }.trim { it <= ' ' }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes from secondary dex files can be loaded during startup.
        MultiDex.install(base)
    }
    /**
     * Inflates the custom layout, shows the toast at once, and shows it again after 3000 and 6000
     * ms. The delayed tasks read the toast field when they run, so a second call within six
     * seconds makes them show the newer toast.
     */
    fun toast1() {
        val inflater: LayoutInflater = LayoutInflater.from(applicationContext)
        val view: View = inflater.inflate(R.layout.toast_layout, null)
        val textView = view.findViewById<TextView>(R.id.tv_toast)
        textView.text = "正在运行中，请勿退出"
        toast = Toast(applicationContext)
        toast!!.setGravity(Gravity.CENTER, 0, 0)
        toast!!.duration = Toast.LENGTH_SHORT
        toast!!.setView(view)
        toast!!.show()
        mHandler.postDelayed(Runnable {
                if (toast != null) {
                    toast!!.show()
                }}
        , 3000)
        mHandler.postDelayed(Runnable {
                if (toast != null) {
                    toast!!.show()
                }}
        , 6000)
    }


    override fun onActivityPaused(activity: Activity) {
        Log.d("NameAAA Paused", activity.javaClass.name)
    }

    override fun onActivityDestroyed(activity: Activity) {
        XIActivityUtil.INSTANCE.finishActivity(activity)
    }

    /**
     * Each resume passes the activity to XIActivityUtil.addActivity, and destruction passes it to
     * finishActivity.
     */
    override fun onActivityResumed(activity: Activity) {
        Log.d("NameAAA Resumed", activity.javaClass.name)
        XIActivityUtil.INSTANCE.addActivity(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

}
