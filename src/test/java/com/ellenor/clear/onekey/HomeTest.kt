/*
 * Home screen tests, plus ScreenTest, the base that the screen tests share. open records every
 * controller it builds, and destroyAll tears them down newest first after each test. The helpers
 * set preferences, battery level and usage-access mode, then let the looper and real time move on.
 * HomeTest checks where each home card leads and how the warning badges follow the saved last-run
 * times and battery level.
 */
package com.ellenor.clear.onekey

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.TextView
import com.ellenor.clear.onekey.dialog.BZDialog
import com.ellenor.clear.onekey.dialog.QLDialog
import com.ellenor.clear.onekey.ui.MainActivity
import com.ellenor.clear.onekey.ui.home.*
import com.ellenor.clear.onekey.ui.tool.KPhoneCoolingActivity
import com.jljz.ok.utils.SPUtils
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** Shared helpers: activities started here are destroyed after each test so EventBus subscribers do not leak. */
abstract class ScreenTest : AppTest() {
    /**
     * Every activity started through open, kept so it can be destroyed after the test.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    fun main(intent: Intent? = null) = open(MainActivity::class.java, intent)

    /**
     * Fails the test unless the last started activity is of the given class, then starts it with
     * the same intent.
     */
    fun <T : Activity> openNext(from: Activity, cls: Class<T>): T {
        val i = next(from)!!
        assertEquals(cls.name, i.component!!.className)
        return open(cls, i)
    }

    /**
     * Destroys the newest activity first; runCatching keeps one failed teardown from skipping the
     * rest.
     */
    @After
    fun destroyAll() = controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /**
     * Writes each pair as a long preference, such as a last-run time in epoch milliseconds.
     */
    fun sp(vararg kv: Pair<String, Long>) = kv.forEach { SPUtils.getInstance().put(it.first, it.second) }
    val now get() = Date().time
    fun Activity.view(id: Int): View = findViewById(id)
    fun Activity.text(id: Int) = (findViewById<TextView>(id)).text.toString()
    /**
     * Sets the usage-stats app-op for this app, which some routes check before opening their
     * screen.
     */
    fun usage(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)
    /**
     * A sticky broadcast with scale 100, so the level is the percent. A receiver registered later
     * still gets it.
     */
    fun battery(level: Int) = app.sendStickyBroadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100))
    /**
     * Sleeps in real time, then runs every task that is due on the main looper.
     */
    fun waitReal(ms: Long) { Thread.sleep(ms); shadowOf(Looper.getMainLooper()).idle() }
}

class HomeTest : ScreenTest() {
    /**
     * Returns null when the tap opened a dialog rather than a screen.
     */
    private fun clickCard(m: MainActivity, id: Int): String? { m.view(id).performClick(); idle(100); return nextClass(m) }

    /**
     * Confirms the newest QLDialog and returns the screen it opened.
     */
    private fun confirmQL(m: MainActivity): String? {
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d is QLDialog && d.isShowing)
        d.findViewById<View>(R.id.tv_sure).performClick()
        return nextClass(m)
    }

    @Test
    fun eachHomeCardOpensItsScreen() {
        val m = main()
        assertEquals(KDeepscanActivity::class.java.name, clickCard(m, R.id.ll_main1))
        // Without storage permission, the WeChat card shows a BZDialog instead of opening.
        assertNull(clickCard(m, R.id.ll_main2))
        val bz = ShadowDialog.getLatestDialog()
        assertTrue(bz is BZDialog && bz.isShowing)
        bz.dismiss()
        grant(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        assertEquals(KWeChatClearActivity::class.java.name, clickCard(m, R.id.ll_main2))
        assertEquals(KPhoneCoolingActivity::class.java.name, clickCard(m, R.id.ll_main3))
        // Cards 4 and 5 ask for confirmation in a QLDialog before opening their screen.
        assertNull(clickCard(m, R.id.ll_main4))
        assertEquals(KPhoneSpeedActivity::class.java.name, confirmQL(m))
        assertNull(clickCard(m, R.id.ll_main5))
        assertEquals(KBatteryOptActivity::class.java.name, confirmQL(m))
        assertEquals(KKillVirusActivity::class.java.name, clickCard(m, R.id.ll_main6))
    }

    @Test
    fun badgesFollowLastRunTimesAndBatteryLevel() {
        // A last-run time of 0 means never run, and now means just run. The result here: the virus
        // warning shows, the temperature stays hidden, and at 30% the battery warning shows.
        sp("antivirus_time" to 0L, "cooling_time" to now, "battery_time" to 0L)
        battery(30)
        var m = main(); idle(100)
        assertEquals(View.VISIBLE, m.view(R.id.iv_kill_virus_warn).visibility)
        assertNotEquals(View.VISIBLE, m.view(R.id.tv_battery_tem).visibility)
        assertEquals(View.VISIBLE, m.view(R.id.iv_super_battery_warn).visibility)
        // Raising the level to 80% hides the battery warning on the open screen without restarting
        // it.
        battery(80); idle(100)
        assertNotEquals(View.VISIBLE, m.view(R.id.iv_super_battery_warn).visibility)

        // A cooling run 31 minutes ago brings the temperature back, while recent virus and battery
        // runs hide both warnings.
        sp("antivirus_time" to now, "cooling_time" to now - 31 * 60 * 1000L, "battery_time" to now)
        battery(30)
        m = main(); idle(100)
        assertNotEquals(View.VISIBLE, m.view(R.id.iv_kill_virus_warn).visibility)
        assertEquals(View.VISIBLE, m.view(R.id.tv_battery_tem).visibility)
        assertNotEquals(View.VISIBLE, m.view(R.id.iv_super_battery_warn).visibility)
    }
}
