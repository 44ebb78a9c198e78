/*
 * Shows a deep-clean screen that waits three seconds on a worker thread and then moves to
 * FinishActivity with from_statu 4. The worker sleeps and sends CLEAN_OK to a main-looper handler;
 * the handler clears mCleanTh, checks isFinishing, starts FinishActivity and finishes. The
 * on-screen back image closes the screen at once, while the hardware back key is consumed.
 * onDestroy removes messages still queued at that moment, so a closed screen does not navigate.
 */
package com.ellenor.clear.onekey.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.util.StatusBarUtil
import android.widget.ImageView
import android.widget.RelativeLayout

class KDeepClearActivity : BaseActivity() {
    private val rl_deep_clear by lazy { findViewById<RelativeLayout>(R.id.rl_deep_clear) }
    private val iv_deep_clear_back by lazy { findViewById<ImageView>(R.id.iv_deep_clear_back) }

    override fun setLayoutId(): Int {
        return R.layout.ac_deep_clear
    }

    private var mCleanTh: Thread? = null
    private var CLEAN_OK = 0
    /**
     * Every message clears mCleanTh, but only CLEAN_OK (0) leads on to FinishActivity.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            mCleanTh = null
            if (msg.what == CLEAN_OK) {
                if (isFinishing) {
                    return
                }
                intent = Intent(this@KDeepClearActivity, FinishActivity::class.java)
                intent.putExtra("from_statu", 4)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this,rl_deep_clear)
        StatusBarUtil.darkMode(this,false)
        // Started before the back listener is attached, so the three-second countdown begins as
        // soon as the view is set up.
        toCleanCrash()
        iv_deep_clear_back.setOnClickListener {
            finish()
        }
    }

    private fun toCleanCrash() {
        try {
            if (isFinishing){
                return
            }
            // Keeps a second call from starting a parallel worker while one is still sleeping.
            if (mCleanTh == null) {
                mCleanTh = Thread(Runnable {
                    Thread.sleep(3000)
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

    override fun onDestroy() {
        super.onDestroy()
        // Removes only messages already in the queue; one sent by the worker afterwards is still
        // delivered, where the isFinishing check stops navigation.
        mHandler.removeCallbacksAndMessages(null)
    }


    override fun initData() {

    }


}
