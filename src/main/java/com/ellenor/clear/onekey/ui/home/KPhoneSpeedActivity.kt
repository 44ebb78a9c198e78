/*
 * Shows a phone-speed screen for three seconds and then opens FinishActivity with from_statu 7. If
 * speed_time shows a run within the last five minutes, it opens FinishActivity at once instead.
 * The wait is a delayed message on mHandler, which runs on the main looper. initData stamps
 * speed_time, onPause posts "show" on EventBus, and the back key is swallowed, so leaving early is
 * not possible.
 */
package com.ellenor.clear.onekey.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.widget.RelativeLayout

import com.jljz.ok.utils.SPUtils
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.bean.MessageWrap
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.util.StatusBarUtil
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.EventBus

class KPhoneSpeedActivity : BaseActivity() {

    private var mCleanTh: Thread? = null
    private val mCheckedPkgList: MutableList<String> = ArrayList()
    /**
     * Message.what code for the delayed hand-off to FinishActivity.
     */
    private val CLEAN_OK = 2

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun setLayoutId(): Int {
        return R.layout.ac_phone_speed
    }

    override fun initView(savedInstanceState: Bundle?) {
        //获取状态栏高度
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_phone))
        StatusBarUtil.darkMode(this, false)
        MobclickAgent.onEvent(this@KPhoneSpeedActivity, "paqlds_sjjs")

        val old = SPUtils.getInstance().getLong("speed_time")
        val currentTime = Date().time
        // 5 * 60 * 1000 = 300000 ms; a run 200000 ms ago skips the wait.
        if (currentTime - old < 5 * 60 * 1000) {
            intent = Intent(this@KPhoneSpeedActivity, FinishActivity::class.java)
            intent.putExtra("from_statu", 7)
            startActivity(intent)
            finish()
        } else {
            val msg = Message()
            msg.what = CLEAN_OK
            // The 3000 ms delay is the whole visible duration of the screen.
            mHandler.sendMessageDelayed(msg, 3000)
        }
    }

    //优化后效果的加载
    private val mHandler = object : Handler() {
        // Built at field initialization on the UI thread, so messages arrive on the main looper
        // where startActivity and finish are allowed.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mCleanTh = null
            when (msg.what) {
                CLEAN_OK -> {
                    intent = Intent(this@KPhoneSpeedActivity, FinishActivity::class.java)
                    intent.putExtra("from_statu", 7)
                    startActivity(intent)
                    finish()
                }
                else -> {
                }
            }
        }
    }


    override fun initData() {
        // This stamp feeds the five-minute check in initView.
        SPUtils.getInstance().put("speed_time", Date().time)
        EventBus.getDefault().post(MessageWrap.getInstance("notifi"))
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(MessageWrap.getInstance("show"))
    }

}
