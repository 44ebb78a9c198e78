/*
 * Runs a timed deep-scan screen. If a deep scan ran within the last five minutes, it goes straight
 * to FinishActivity; otherwise a worker thread measures each installed package's
 * Android/data/<package>/files folder, stores the formatted total in ACQ.deepSize, then walks the
 * packages every 100 ms, handing each one to the main-thread handler, which shows it as the scan
 * path. While that runs, two header colour fades last 3000 ms, and at 3000 ms a QLDialog opens:
 * confirming hides the ring animations, reveals the totals and opens KDeepClearActivity, while
 * dismissing just finishes. initData stamps deepscan_time for the next five-minute check.
 */
package com.ellenor.clear.onekey.ui.home

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jljz.ok.utils.SPUtils
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.bean.CacheInfo
import com.ellenor.clear.onekey.bean.MessageWrap
import com.ellenor.clear.onekey.cleantools.ScanTrashUtils
import com.ellenor.clear.onekey.config.ACQ
import com.ellenor.clear.onekey.dialog.QLDialog
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.util.AnimatorUtils
import com.ellenor.clear.onekey.util.StatusBarUtil
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.EventBus

/**
 * @desc 深度扫描
 */
class KDeepscanActivity : BaseActivity() {

    /**
     * Written only by MyThread, one entry per installed package; it is cleared at the start of
     * each run, so a rerun never double counts.
     */
    private val cacheInfos: MutableList<CacheInfo> = ArrayList()
    /**
     * Set in fillData just before the thread starts; the walk measures elapsed time from here to
     * choose between SCANNING and FINISH.
     */
    private var startTime: Long = 0
    /**
     * Kept so onDestroy can interrupt the walk.
     */
    private var thread: MyThread? = null
    private var i: Double = 0.0
    private var animator: ValueAnimator? = null
    /**
     * Assigned in initView before fillData runs; MyThread dereferences it with !!, so the thread
     * must not start earlier.
     */
    private var pm: PackageManager? = null

    inner class MyThread : Thread() {
        override fun run() {
            cacheInfos.clear()
            // Flag 0 requests no extra package details, since only packageName is read.
            val packages = pm!!.getInstalledPackages(0)
            // Measured before the paced walk, so deepSize is set before the dialog opens at 3000 ms.
            for (info in packages) {
                cacheInfos.add(CacheInfo(ScanTrashUtils.folderSize(
                    File(Environment.getExternalStorageDirectory(), "Android/data/" + info.packageName + "/files/"))))
            }
            // Summing happens only after every folder is measured, so the stored text is the
            // complete total.
            ACQ.getInstance().deepSize = ScanTrashUtils.displayFileSize(cacheInfos.sumOf { it.size })
            for (info in packages) {
                try {
                    // The sleep paces the walk; measuring time also counts toward the 3000 ms, so
                    // if measuring took 1000 ms, only about 20 packages show as SCANNING before
                    // the rest become FINISH.
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    // Interrupted by onDestroy: the screen is gone, so the walk stops.
                    return
                }

                val endtime = System.currentTimeMillis()
                val message = Message.obtain()
                // Past 3000 ms each message carries FINISH and no obj; the loop still runs to the
                // end of the list, one message per 100 ms.
                if (endtime - startTime >= 3000) {
                    message.what = FINISH
                } else {
                    message.obj = info
                    message.what = SCANNING
                }
                // Crosses to the main thread, since the handler is bound to the main looper.
                handler.sendMessage(message)
            }
        }
    }

    private fun fillData() {
        thread = MyThread()
        // startTime is set before start(), so the thread never reads a stale value.
        startTime = System.currentTimeMillis()
        thread!!.start()
    }

    /**
     * Built during field initialization on the UI thread, so the no-argument Handler uses the main
     * looper and may touch views.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SCANNING -> {
                    // The cast holds because obj is set only on SCANNING messages.
                    val info = msg.obj as PackageInfo
                    findViewById<TextView>(R.id.tv_path).text = "扫描路径： Android/data/" + info.packageName + "/files/"
                }
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.ac_deepsacn
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this@KDeepscanActivity, "paqlds_sdql")

        StatusBarUtil.darkMode(this, false)

        val old = SPUtils.getInstance().getLong("deepscan_time")
        val currentTime = Date().time
        // 5 * 60 * 1000 = 300000 ms; a scan 120000 ms ago is under that, so the user is sent to
        // FinishActivity with from_statu 4 and no thread starts.
        if (currentTime - old < 5 * 60 * 1000) {
            intent = Intent(this@KDeepscanActivity, FinishActivity::class.java)
            intent.putExtra("from_statu", 4)
            startActivity(intent)
            finish()
        } else {
            AnimatorUtils.startAnimal(findViewById(R.id.iv_oval))
            AnimatorUtils.startAnimal(findViewById(R.id.iv_oval_one))
            AnimatorUtils.startAnimal(findViewById(R.id.iv_oval_two))
            AnimatorUtils.startAnimal(findViewById(R.id.iv_oval_3))
            AnimatorUtils.startAnimal(findViewById(R.id.iv_oval_4))

            i = 1.0 + Math.random() * 2.0

            pm = this@KDeepscanActivity.packageManager
            fillData()

            // ArgbEvaluator blends each colour channel separately; plain int interpolation between
            // the two ARGB values would pass through unrelated colours.
            animator = ObjectAnimator.ofInt(findViewById<RelativeLayout>(R.id.rl_title_bg), "backgroundColor", -492177, -0xff3e8d).apply {
                duration = 3000
                setEvaluator(ArgbEvaluator())
            }
            animator!!.start()

            // Reassigning the field leaves only this second animator referenced; both were already
            // started.
            animator = ObjectAnimator.ofInt(findViewById<LinearLayout>(R.id.ll_top_bg), "backgroundColor", -492177, -0xff3e8d).apply {
                duration = 3000
                setEvaluator(ArgbEvaluator())
            }
            animator!!.start()

            //让imageview做动画
            Glide.with(this).load(R.drawable.leida).skipMemoryCache(true).into(findViewById<ImageView>(R.id.iv_sm))

            // The 3000 ms delay matches the fade duration and the FINISH cutoff in MyThread.
            Handler().apply {
                postDelayed({
                    QLDialog(this@KDeepscanActivity, 1).apply {
                        setOnBZClickLisenter(object : QLDialog.OnBZClickLisenter {
                            override fun onBzClick() {
                                this@KDeepscanActivity.findViewById<ImageView>(R.id.iv_oval).visibility = View.GONE
                                this@KDeepscanActivity.findViewById<ImageView>(R.id.iv_oval_one).visibility = View.GONE
                                this@KDeepscanActivity.findViewById<LinearLayout>(R.id.ll_total_cache_one).visibility = View.VISIBLE

                                this@KDeepscanActivity.findViewById<ImageView>(R.id.iv_oval_two).visibility = View.GONE
                                this@KDeepscanActivity.findViewById<LinearLayout>(R.id.ll_total_cache_two).visibility = View.VISIBLE

                                this@KDeepscanActivity.findViewById<ImageView>(R.id.iv_oval_3).visibility = View.GONE
                                this@KDeepscanActivity.findViewById<LinearLayout>(R.id.ll_total_cache_3).visibility = View.VISIBLE

                                this@KDeepscanActivity.findViewById<ImageView>(R.id.iv_oval_4).visibility = View.GONE
                                this@KDeepscanActivity.findViewById<LinearLayout>(R.id.ll_total_cache_4).visibility = View.VISIBLE

                                //清除雷达中的动画
                                this@KDeepscanActivity.findViewById<ImageView>(R.id.iv_sm).visibility = View.GONE

                                //直接跳转深度清理界面
                                val intent = Intent(this@KDeepscanActivity, KDeepClearActivity::class.java)
                                // finish() follows so that returning from the clear screen does
                                // not land back on the scan.
                                startActivity(intent)
                                finish()
                            }

                            override fun onDim() {
                                finish()
                            }
                        })
                        show()
                    }
                }, 3000)
            }
        }
    }

    override fun initData() {
        // This timestamp is what initView compares against on the next visit.
        SPUtils.getInstance().put("deepscan_time", Date().time)
        EventBus.getDefault().post(MessageWrap.getInstance("notifi"))
    }


    override fun dispatchKeyEvent(event: KeyEvent) :Boolean{
        // Both key-down and key-up for back are consumed, so the dialog or the early redirect is
        // the only way out.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(MessageWrap.getInstance("show"))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = this.intent.data
    }

    override fun onDestroy() {
        super.onDestroy()
        // Interruption only breaks the sleep in the walk; the measuring loop does not check it and
        // runs to completion.
        thread?.interrupt()
    }


    companion object {
        /**
         * Message.what codes shared by MyThread and the handler.
         */
        protected const val SCANNING = 100
        protected const val FINISH = 101
    }
}
