/*
 * Runs a fixed cooling screen: it plays an animation, lowers the stored temperature, records the
 * time and posts an event, then after the countdown opens FinishActivity and closes itself.
 * BaseActivity.onCreate calls initView before initData, so the timer starts before the timestamp
 * is saved.
 */
package com.ellenor.clear.onekey.ui.tool

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.bean.MessageWrap
import com.ellenor.clear.onekey.config.ACQ
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.ui.home.FinishActivity
import com.ellenor.clear.onekey.util.ArithUtil
import com.ellenor.clear.onekey.util.StatusBarUtil
import com.jljz.ok.utils.SPUtils
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import java.util.Date
import java.util.Random

/**
 * 手机降温: cools for 3 s, then shows the result screen (from_statu 11) with the cooled temperature.
 */
class KPhoneCoolingActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.ac_phone_cooling
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "paqlds_sjjw")
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_cooling))
        StatusBarUtil.darkMode(this, false)
        findViewById<LottieAnimationView>(R.id.iv_cooling).playAnimation()
        // 2 to 5 degrees below the temperature the home screen showed.
        ACQ.getInstance().tem = ArithUtil.round(ACQ.getInstance().tem0 - 2 - Random().nextDouble() * 3, 1)
        // cdTimer is a property initialised when the activity is constructed, so it already exists
        // here even though it is declared below.
        cdTimer.start()
    }

    /**
     * 3000 ms in total with 1000 ms ticks; only onFinish does any work.
     */
    private val cdTimer = object : CountDownTimer(3000, 1000) {
        override fun onFinish() {
            // Skips navigation if the activity is already closing.
            if (isFinishing) {
                return
            }
            // Reassigns the activity's own intent property to the new Intent.
            intent = Intent(this@KPhoneCoolingActivity, FinishActivity::class.java)
            intent.putExtra("from_statu", 11)
            startActivity(intent)
            finish()
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is consumed until the cooling ends.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
        // Stores the current time in epoch milliseconds under cooling_time.
        SPUtils.getInstance().put("cooling_time", Date().time)
        EventBus.getDefault().post(MessageWrap.getInstance("notifi"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps onFinish from firing after the activity is destroyed.
        cdTimer.cancel()
    }
}
