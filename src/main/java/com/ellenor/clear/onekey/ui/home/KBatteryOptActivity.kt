/*
 * Runs a battery-optimisation progress screen that always ends in FinishActivity with from_statu
 * 2. initView either jumps there at once, when "battery_time" is under five minutes old, or plays
 * a Lottie animation while tv_per counts from 0 to 100 percent over 2000 ms. When the count ends,
 * cdTimer waits about one second and then opens FinishActivity and closes this screen. initData
 * stores the current time under "battery_time" and posts a "notifi" MessageWrap on EventBus. The
 * back key is consumed, so the user cannot leave during the sequence.
 */
package com.ellenor.clear.onekey.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import com.jljz.ok.utils.SPUtils
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.bean.MessageWrap
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.util.StatusBarUtil
import com.umeng.analytics.MobclickAgent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ellenor.clear.onekey.view.NumberAnimTextView
import org.greenrobot.eventbus.EventBus
import java.util.Date

class KBatteryOptActivity : BaseActivity() {
    private val iv_battery_back by lazy { findViewById<ImageView>(R.id.iv_battery_back) }
    private val rl_battery by lazy { findViewById<RelativeLayout>(R.id.rl_battery) }
    private val iv_battery_opt by lazy { findViewById<LottieAnimationView>(R.id.iv_battery_opt) }
    private val tv_per by lazy { findViewById<NumberAnimTextView>(R.id.tv_per) }
    private val tv_battery_text2 by lazy { findViewById<TextView>(R.id.tv_battery_text2) }


    override fun setLayoutId(): Int {
        return R.layout.ac_battery_opt
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "paqlds_cqsd")
        StatusBarUtil.darkMode(this,false)
        // 300000 ms is five minutes; for example, a stamp saved 120000 ms ago takes this shortcut,
        // while one saved 400000 ms ago plays the animation.
        if (Date().time - SPUtils.getInstance().getLong("battery_time") < 300000) {
            val finishIntent = Intent(this, FinishActivity::class.java)
            finishIntent.putExtra("from_statu", 2)
            startActivity(finishIntent)

            // cdTimer has not been started on this path, so cancel has nothing to stop.
            cdTimer.cancel()
            finish()
        } else {
            iv_battery_back.setOnClickListener {

            }
            StatusBarUtil.setPaddingSmart(this,rl_battery)
            iv_battery_opt.setAnimation("cqsd.json")
            iv_battery_opt.playAnimation()
            tv_per.setDuration(2000)
            tv_per.setNumberString("0","100")
            tv_per.setPostfixString("%")
            // Runs once the count reaches 100; the isFinishing check keeps the timer from starting
            // on a screen that is already closing.
            tv_per.setOnEndLisenter {
                if(isFinishing){
                    return@setOnEndLisenter
                }
                cdTimer.start()
                tv_per.visibility = View.INVISIBLE
                tv_battery_text2.text = "正在处理耗电应用…"
            }
        }

    }

    /**
     * Total time and tick interval are both 1000 ms, so onFinish fires about one second after
     * start and onTick does nothing; because it is a property initializer, it exists before
     * initView runs.
     */
    private val cdTimer = object : CountDownTimer(1000, 1000) {
        override fun onFinish() {
            if (isFinishing) {
                return
            }

            // Replaces the activity's own intent property with the one that is launched.
            intent = Intent(this@KBatteryOptActivity, FinishActivity::class.java)
            intent.putExtra("from_statu", 2)
            startActivity(intent)

            finish()
        }

        override fun onTick(millisUntilFinished: Long) {
        }

    }

    /**
     * Consumes back on both key down and key up, so the back key never reaches onBackPressed.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }




    override fun initData() {
        SPUtils.getInstance().put("battery_time",Date().time)
        EventBus.getDefault().post(MessageWrap.getInstance("notifi"))
    }

    override fun onBackPressed() {
    }


}
