/*
 * Robolectric tests for the speed and cooling flows that start from MainActivity. With usage
 * access allowed, the speed screen runs for about three seconds and then finishes. Without it, the
 * usage-access settings and a guide screen are started. The cooling test compares the temperature
 * shown on the home screen with the one ACQ keeps. It also checks that the finish screen reports a
 * lower value, and that a posted "notifi" event hides the home badge.
 */
package com.ellenor.clear.onekey

import android.app.AppOpsManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.ellenor.clear.onekey.bean.MessageWrap
import com.ellenor.clear.onekey.config.ACQ
import com.ellenor.clear.onekey.ui.MainActivity
import com.ellenor.clear.onekey.ui.home.FinishActivity
import com.ellenor.clear.onekey.ui.home.KAActivity
import com.ellenor.clear.onekey.ui.home.KPhoneSpeedActivity
import com.ellenor.clear.onekey.ui.tool.KPhoneCoolingActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test

class SpeedCoolTest : ScreenTest() {
    /**
     * MainActivity is sent straight into the speed flow by the "intent" extra set to "speed".
     */
    private fun speedIntent() = Intent(app, MainActivity::class.java).putExtra("intent", "speed")

    @Test
    fun speedWithUsageAccessOpensSpeedThenFinish() {
        sp("speed_time" to 0L)
        usage(AppOpsManager.MODE_ALLOWED)
        val m = main(speedIntent())
        val speed = openNext(m, KPhoneSpeedActivity::class.java)
        // The speed screen must start nothing and keep running at 2900 ms, then be finishing by
        // 3100 ms.
        idle(2900)
        assertNull(next(speed))
        idle(200)
        assertTrue(speed.isFinishing)
        val fin = resultOf(speed, 7)
    }

    @Test
    fun speedWithoutUsageAccessOpensSettingsThenGuide() {
        usage(AppOpsManager.MODE_IGNORED)
        val m = main(speedIntent())
        // Robolectric hands started intents back newest first: the guide is started over the settings screen.
        assertEquals(KAActivity::class.java.name, nextClass(m))
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next(m)!!.action)
    }

    @Test
    fun coolingLowersTemperatureAndHidesHomeBadge() {
        sp("cooling_time" to 0L)
        val m = main()
        val temView = m.view(R.id.tv_battery_tem)
        assertEquals(View.VISIBLE, temView.visibility)
        val shown = m.text(R.id.tv_battery_tem).removeSuffix("℃").toDouble()
        // The shown text must equal tem0 exactly, since the delta is 0.0.
        assertEquals(shown, ACQ.getInstance().tem0, 0.0)
        m.view(R.id.ll_main3).performClick()
        val cool = openNext(m, KPhoneCoolingActivity::class.java)
        idle(3100)
        assertTrue(cool.isFinishing)
        val fin = next(cool)!!
        // The extra must be exactly 11. Because the default given here is 0, a missing extra fails
        // the test.
        assertEquals(11, fin.getIntExtra("from_statu", 0))
        val finish = open(FinishActivity::class.java, fin)
        val cooled = ACQ.getInstance().tem
        // The cooled value in ACQ has to be below the home value parsed earlier.
        assertTrue(cooled < shown)
        assertEquals("当前电池温度${cooled}°C", finish.text(R.id.tv_style_ok))
        // temView was looked up before cooling, so this checks that the event changes that same
        // home view.
        EventBus.getDefault().post(MessageWrap.getInstance("notifi"))
        assertNotEquals(View.VISIBLE, temView.visibility)
    }
}
