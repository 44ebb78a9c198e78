/*
 * Runs a four-second virus-scan screen, unless antivirus_time shows a run within the last five
 * minutes, in which case it opens FinishActivity with from_statu 1 at once. Otherwise a
 * CountDownTimer runs, and when it ends it opens a QLDialog; confirming goes to FinishActivity
 * with from_statu 1, and dismissing just finishes. The back key is swallowed, so the on-screen
 * back icon is the exit; it cancels the timer and pauses Glide requests.
 */
package com.ellenor.clear.onekey.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.jljz.ok.utils.SPUtils
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.bean.MessageWrap
import com.ellenor.clear.onekey.dialog.QLDialog
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.util.StatusBarUtil
import com.umeng.analytics.MobclickAgent

import java.util.Date

import org.greenrobot.eventbus.EventBus

class KKillVirusActivity : BaseActivity() {

    /**
     * 4000 ms total with 1000 ms ticks; onTick does nothing, so only the end matters.
     */
    private val cdTimer1 = object : CountDownTimer(4000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            // Prevents showing a dialog on an activity that is already closing, which can fail.
            if (isFinishing) {
                return
            }
            QLDialog(this@KKillVirusActivity, 1).apply {
                setOnBZClickLisenter(object : QLDialog.OnBZClickLisenter {
                    override fun onBzClick() {
                        intent = Intent(this@KKillVirusActivity, FinishActivity::class.java)
                        intent.putExtra("from_statu", 1)
                        startActivity(intent)
                        finish()
                    }

                    override fun onDim() {
                        finish()
                    }
                })
            }.show()
        }
    }

    /**
     * 处理返回事件
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun setLayoutId(): Int {
        return R.layout.ac_kill_virus
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "paqlds_bdcs")
        StatusBarUtil.darkMode(this, false)

        val old = SPUtils.getInstance().getLong("antivirus_time")
        val currentTime = Date().time
        // 300000 ms window; a run 60000 ms ago redirects immediately.
        if (currentTime - old < 5 * 60 * 1000) {
            intent = Intent(this@KKillVirusActivity, FinishActivity::class.java)
            intent.putExtra("from_statu", 1)
            startActivity(intent)

            cdTimer1.cancel()
            finish()
        } else {
            //从此页面返回的之后，就按照点击后退按钮处理
            findViewById<ImageView>(R.id.iv_virus_back).setOnClickListener {
                // Cancelling before finish stops onFinish from opening the dialog afterwards.
                cdTimer1.cancel()
                finish()
                val request = Glide.with(this@KKillVirusActivity)
                request.pauseRequests()
            }

            //获取状态栏高度
            StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_virus))
            cdTimer1.start()
        }
    }

    override fun initData() {
        // Read by the five-minute check in initView on the next visit.
        SPUtils.getInstance().put("antivirus_time", Date().time)
        EventBus.getDefault().post(MessageWrap.getInstance("notifi"))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        cdTimer1.cancel()
        finish()
        val request = Glide.with(this@KKillVirusActivity)
        request.pauseRequests()
    }
}
