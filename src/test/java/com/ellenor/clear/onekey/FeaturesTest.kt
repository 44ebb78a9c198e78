/*
 * Exercises the feature screens end to end. Each test plants junk files or installed packages,
 * runs the scan or optimise screen on the looper clock and real time, and follows its intents to
 * the result screen. waitFor polls in real time for work done off the main thread. toastText reads
 * either kind of toast. The last test checks how the result screen orders and opens its feature
 * cards from the saved id list.
 */
package com.ellenor.clear.onekey

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ellenor.clear.onekey.config.ACQ
import com.ellenor.clear.onekey.dialog.HomeDialog2
import com.ellenor.clear.onekey.dialog.QLDialog
import com.ellenor.clear.onekey.ui.home.*
import com.jljz.ok.utils.SPUtils
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Runs the looper in real time until cond holds or 10 s pass. */
fun AppTest.waitFor(cond: () -> Boolean): Boolean {
    // A fixed 10-second real-time limit; a condition that never holds makes the test wait that
    // long.
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        // Each round runs the looper clock 50 ms and then sleeps 50 ms of wall time, so both
        // posted tasks and background threads get to progress.
        idle(50)
        if (cond()) return true
        Thread.sleep(50)
    }
    // One last check after the deadline, so a condition met during the final sleep still counts.
    return cond()
}

/** Text of the latest toast, plain or utilcodex's custom view. */
fun toastText(): String? {
    // Returns null when no toast was shown since the last reset.
    val t = ShadowToast.getLatestToast() ?: return null
    // A custom toast view's message text wins; a plain toast falls back to the shadow's recorded
    // text.
    return (t.view?.findViewById<TextView>(android.R.id.message)?.text
        ?: ShadowToast.getTextOfLatestToast())?.toString()
}

class FeaturesTest : AppTest() {
    /**
     * Confirms the newest QLDialog and checks that it was showing before the tap and closed after
     * it.
     */
    private fun sureOfLatestDialog(): QLDialog {
        val d = ShadowDialog.getLatestDialog() as QLDialog
        assertTrue(d.isShowing)
        d.findViewById<View>(R.id.tv_sure).performClick()
        assertFalse(d.isShowing)
        return d
    }

    /**
     * Creates parent folders first; the path is relative to Android/data on external storage.
     */
    private fun junk(path: String, bytes: Int) = File(Environment.getExternalStorageDirectory(), "Android/data/$path")
        .apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(bytes))

    /**
     * Starts a result screen from the intent and returns its summary line.
     */
    private fun resultText(fin: android.content.Intent) =
        start(FinishActivity::class.java, fin).findViewById<TextView>(R.id.tv_style_ok).text.toString()

    @Test
    fun deepScanAsksThenCleansThenThrottles() {
        // A deepscan_time of 0 stops the scan from being skipped as recent.
        SPUtils.getInstance().put("deepscan_time", 0L)
        // 300 KB plus 700 KB across two installed packages is 1000 KB. That is still below 1024
        // KB, so it shows as "1000.00 KB".
        for ((name, kb) in listOf("com.example.a" to 300, "com.example.b" to 700)) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = name })
            junk("$name/files/d/junk.bin", kb * 1024)
        }
        val scan = start(KDeepscanActivity::class.java)
        idle(3000)
        sureOfLatestDialog()
        assertTrue(scan.isFinishing)
        val clean = next(scan)!!
        assertEquals(KDeepClearActivity::class.java.name, clean.component!!.className)
        val deep = start(KDeepClearActivity::class.java, clean)
        // The deep clean waits on real time, so the test sleeps and then runs the looper.
        Thread.sleep(3300)
        idle(100)
        assertEquals("共清理了1000.00 KB垃圾", resultText(resultOf(deep, 4)))

        // A second deep scan right after a clean finishes at once and goes to the result screen
        // with the last size.
        val again = start(KDeepscanActivity::class.java)
        assertTrue(again.isFinishing)
        assertEquals("共清理了1000.00 KB垃圾", resultText(resultOf(again, 4)))
    }

    @Test
    fun weChatCleanAndDialogAnimationEndOnResult() {
        fun clean(): android.content.Intent {
            SPUtils.getInstance().put("wx_time", 0L)
            val before = ACQ.getInstance().wxSize
            val clear = start(KWeChatClearActivity::class.java)
            // A change in wxSize marks the end of the background scan. The preset "12.5 MB" makes
            // sure the first run's "0 B" counts as a change.
            assertTrue(waitFor { ACQ.getInstance().wxSize != before })
            idle(3000)
            assertTrue(clear.isFinishing)
            return resultOf(clear, 5)
        }
        ACQ.getInstance().wxSize = "12.5 MB"
        // With no junk planted, the result reports "0 B".
        assertEquals("共清理了0 B垃圾", resultText(clean()))
        // 1536 KB is 1.50 MB in binary units.
        junk("com.tencent.mm/MicroMsg/junk.bin", 1536 * 1024)
        val fin = clean()

        val result = start(FinishActivity::class.java, fin)
        assertEquals("共清理了1.50 MB垃圾", result.findViewById<TextView>(R.id.tv_style_ok).text.toString())
        // The int argument 3 selects the WeChat clean variant, whose title is checked next.
        val dialog = HomeDialog2(result, 3)
        dialog.show()
        assertEquals("微信专清", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.tv_submit_te).performClick()
        assertFalse(dialog.isShowing)
        val animIntent = next(result)!!
        assertEquals(KWeChatAnimActivity::class.java.name, animIntent.component!!.className)
        // The choreographer is paused before the counter starts; the counter's text is then
        // checked at set points of the looper clock.
        ShadowChoreographer.setPaused(true)
        val anim = start(KWeChatAnimActivity::class.java, animIntent)
        val natv = anim.findViewById<TextView>(R.id.natv)
        // The counter starts at the cleaned size's number, without its unit.
        assertEquals("1.50", natv.text.toString())
        idle(3100)
        // After about 3.1 s on the looper clock, the counter reaches 0.00 and the screen then
        // closes to a result.
        assertEquals("0.00", natv.text.toString())
        assertTrue(waitFor { anim.isFinishing })
        val end = resultOf(anim, 5)

        SPUtils.getInstance().put("wx_time", 0L)
        // Leaving with the back button and destroying the screen before its timer ends must start
        // no result screen.
        val left = Robolectric.buildActivity(KWeChatClearActivity::class.java).setup()
        left.get().findViewById<View>(R.id.rl_deep_back).performClick()
        left.pause().stop().destroy()
        idle(3000)
        assertNull(next(left.get()))
    }

    @Test
    fun batterySaverEndsOnResultAfterCounterAndTimer() {
        SPUtils.getInstance().put("battery_time", 0L)
        val battery = start(KBatteryOptActivity::class.java)
        assertFalse(battery.isFinishing)
        assertNull(next(battery))
        // After 3.1 s, the percent is hidden and the second status line shows, and the screen has
        // gone to its result.
        idle(3100)
        assertEquals(View.INVISIBLE, battery.findViewById<View>(R.id.tv_per).visibility)
        assertEquals("正在处理耗电应用…", battery.findViewById<TextView>(R.id.tv_battery_text2).text.toString())
        assertTrue(battery.isFinishing)
        val fin = resultOf(battery, 2)
    }

    @Test
    fun antivirusDialogLeadsToResultCountingUserApps() {
        SPUtils.getInstance().put("antivirus_time", 0L)
        val pm = app.packageManager
        // Counts packages without FLAG_SYSTEM, the same rule the result text is checked against.
        fun userApps() = pm.getInstalledPackages(0).count { it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
        val before = userApps()
        // One user app and one system app are added, so the expected count grows by one.
        for ((name, flags) in listOf("com.example.user" to 0, "com.example.sys" to ApplicationInfo.FLAG_SYSTEM)) {
            shadowOf(pm).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name; this.flags = flags }
            })
        }
        val virus = start(KKillVirusActivity::class.java)
        idle(4100)
        sureOfLatestDialog()
        assertTrue(virus.isFinishing)
        val fin = resultOf(virus, 1)
        val result = start(FinishActivity::class.java, fin)
        // Only the added user app raises the scanned count.
        assertEquals("共扫描${before + 1}个应用，未发现病毒", result.findViewById<TextView>(R.id.tv_style_ok).text.toString())
    }

    @Test
    fun resultCardsKeepSavedOrderAndOpenFeatures() {
        // With from_statu 4, that id moves to the end of the saved list. The cards come from the
        // rest in order: ids 1, 2, 5 and 7 show the four titles checked below.
        SPUtils.getInstance().put("finishitemIds", "1,2,4,5,7,11")
        val intent = android.content.Intent(app, FinishActivity::class.java).putExtra("from_statu", 4)
        val fin = start(FinishActivity::class.java, intent)
        val rv = fin.findViewById<RecyclerView>(R.id.recycle_view)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 5000)
        idle(10)
        val holders = (0 until 4).map { rv.findViewHolderForAdapterPosition(it) as BaseViewHolder }
        assertEquals(listOf("病毒查杀", "超强省电", "微信专清", "手机加速"),
            holders.map { it.getView<TextView>(R.id.tv_title).text.toString() })
        // The reordering is written back to preferences.
        assertEquals("1,2,5,7,11,4", SPUtils.getInstance().getString("finishitemIds", ""))

        holders[0].getView<View>(R.id.tv_btn).performClick()
        assertEquals(KKillVirusActivity::class.java.name, nextClass(fin))
        holders[1].getView<View>(R.id.tv_btn).performClick()
        assertEquals(KBatteryOptActivity::class.java.name, nextClass(fin))
        // Opening a feature from a card also closes the result screen.
        assertTrue(fin.isFinishing)
    }
}
