/*
 * Simulates a junk-clean pass whose only real work is a delay before FinishActivity opens with
 * from_statu 3. initView reads a size string from ACQ and either opens FinishActivity at once or
 * starts a worker thread. The thread sleeps three seconds, then messages a main-thread handler,
 * which opens FinishActivity and finishes. The isGuide extra received is passed on unchanged on
 * both paths. initData stamps "clear_time" and posts "notifi" on EventBus, and the back key is
 * consumed.
 */
package com.ellenor.clear.onekey.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import com.jljz.ok.utils.SPUtils
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.bean.MessageWrap
import com.ellenor.clear.onekey.config.ACQ
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.util.StatusBarUtil
import com.umeng.analytics.MobclickAgent
import android.widget.RelativeLayout
import org.greenrobot.eventbus.EventBus
import java.util.Date

class KClearActivity : BaseActivity() {
    private val rl_waste by lazy { findViewById<RelativeLayout>(R.id.rl_waste) }

    override fun setLayoutId(): Int {
        return R.layout.ac_clear
    }


    private var mCleanTh: Thread? = null
    /**
     * The only message code sent, and it matches the default what of sendEmptyMessage.
     */
    private var CLEAN_OK = 0
    /**
     * Bound to the main looper so that starting FinishActivity and finishing happen on the UI
     * thread; clearing mCleanTh lets a later toCleanCrash start a new worker.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            mCleanTh = null
            if (msg.what == CLEAN_OK) {
                if (isFinishing) {
                    return
                }
                intent = Intent(this@KClearActivity, FinishActivity::class.java)
                intent.putExtra("from_statu", 3)
                intent.putExtra("isGuide",booleanExtra)
                startActivity(intent)
                finish()
            }
        }
    }
    /**
     * Read only inside handleMessage, which runs after initView has set it from the launching
     * intent.
     */
    private var booleanExtra = false
    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "paqlds_ljql")
        StatusBarUtil.setPaddingSmart(this,rl_waste)
        StatusBarUtil.darkMode(this,false)
        booleanExtra = intent.getBooleanExtra("isGuide",false)
        val clearSize = ACQ.getInstance().getClearSize()

        //如果清理大小为0或者已经清理过(5分钟内)，直接显示清理成功
        if (clearSize.split(" ")[0].toDouble() <= 0 || Date().time - SPUtils.getInstance().getLong("clear_time") < 300000) {
            intent = Intent(this, FinishActivity::class.java)
            intent.putExtra("from_statu", 3)
            intent.putExtra("isGuide",booleanExtra)
            startActivity(intent)
            finish()
        } else {
            toCleanCrash()
        }
    }

    private fun toCleanCrash() {
        try {
            if (isFinishing){
                return
            }
            // The null check allows only one worker at a time; mCleanTh goes back to null only
            // when the handler receives the message.
            if (mCleanTh == null) {
                mCleanTh = Thread(Runnable {
                    // Runs on the worker thread; after 3000 ms the message is queued, and the
                    // isFinishing check in handleMessage skips navigation if the screen is already
                    // closing.
                    Thread.sleep(3000)
                    Log.e("deep clear ", "success")
                    mHandler.sendEmptyMessage(CLEAN_OK)
                })
                if (mCleanTh != null) {
                    mCleanTh!!.start()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
            SPUtils.getInstance().put("clear_time",Date().time)
            EventBus.getDefault().post(MessageWrap.getInstance("notifi"))
    }
}
