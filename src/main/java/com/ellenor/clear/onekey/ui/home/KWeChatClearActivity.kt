package com.ellenor.clear.onekey.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import com.jljz.ok.utils.SPUtils
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.bean.MessageWrap
import com.ellenor.clear.onekey.cleantools.ScanTrashUtils
import com.ellenor.clear.onekey.config.ACQ
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.util.AnimatorUtils
import com.ellenor.clear.onekey.util.StatusBarUtil
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.util.Date

import org.greenrobot.eventbus.EventBus

class KWeChatClearActivity : BaseActivity() {

    private val handler = Handler()

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "paqlds_wxzq")
        StatusBarUtil.darkMode(this, false)
        // Cleaned within the last five minutes: go straight to the result page
        if (Date().time - SPUtils.getInstance().getLong("wx_time") < 300000) {
            val intent = Intent(this, FinishActivity::class.java)
            // The value 5 matches the extra that KWeChatAnimActivity passes to FinishActivity.
            intent.putExtra("from_statu", 5)
            startActivity(intent)
            finish()
        } else {
            // The background slides in from one full width of its own size to the left and ends in
            // place. fillAfter keeps it at that end position.
            val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
            animation.duration = 2000
            animation.fillAfter = true
            val iv_yy_bg = findViewById<ImageView>(R.id.iv_yy_bg)
            iv_yy_bg.startAnimation(animation)

            AnimatorUtils.startAnimal(findViewById(R.id.iv_oval))
            AnimatorUtils.startAnimal(findViewById(R.id.iv_oval_one))
            AnimatorUtils.startAnimal(findViewById(R.id.iv_oval_two))
            AnimatorUtils.startAnimal(findViewById(R.id.iv_oval_3))
            AnimatorUtils.startAnimal(findViewById(R.id.iv_oval_4))
            // WeChat's folder is measured off the main thread while the animation runs.
            Thread {
                ACQ.getInstance().wxSize = ScanTrashUtils.displayFileSize(ScanTrashUtils.folderSize(
                    File(Environment.getExternalStorageDirectory(), "Android/data/com.tencent.mm/")))
            }.start()
            // This handler uses the looper of the thread calling initView. After 3000 ms the five
            // ovals are hidden, and the same result page is opened, unless the page was closed first.
            handler.postDelayed({
                findViewById<ImageView>(R.id.iv_oval).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_oval_one).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_oval_two).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_oval_3).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_oval_4).visibility = View.INVISIBLE
                val intent = Intent(this, FinishActivity::class.java)
                intent.putExtra("from_statu", 5)
                startActivity(intent)
                finish()
            }, 3000)
        }
        // This is registered in both branches. It closes the page, and onDestroy drops the pending
        // result page.
        findViewById<RelativeLayout>(R.id.rl_deep_back).setOnClickListener {
            finish()
        }
    }

    // The back key is swallowed while the animation runs
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
        // This stores the timestamp that the five-minute check in initView compares against.
        SPUtils.getInstance().put("wx_time", Date().time)
        EventBus.getDefault().post(MessageWrap.getInstance("notifi"))
    }

    override fun onPause() {
        super.onPause()
        // The "show" message is posted on every pause, not just when leaving for the result page.
        EventBus.getDefault().post(MessageWrap.getInstance("show"))
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun setLayoutId(): Int {
        return R.layout.ac_wechart_clear
    }
}
