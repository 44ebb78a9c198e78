/*
 * Tests the home clean flow end to end. It plants a junk file, scans, cleans and checks the
 * reported size on the result screen. It also checks that the clean screen jumps straight to the
 * result when nothing was found or a clean just ran.
 */
package com.ellenor.clear.onekey

import android.Manifest
import android.os.Environment
import com.ellenor.clear.onekey.config.ACQ
import com.ellenor.clear.onekey.ui.home.FinishActivity
import com.ellenor.clear.onekey.ui.home.KClearActivity
import org.junit.Assert.*
import org.junit.Test
import java.io.File

class CleanTest : ScreenTest() {
    @Test
    fun oneKeyCleanScansThenCleansAndReportsSize() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A clear_time of 0 makes the last clean look long past, so the scan is not skipped.
        sp("clear_time" to 0L)
        // The file sits under the WeChat package's cache path on external storage, where the scan
        // is expected to find it.
        val dir = File(Environment.getExternalStorageDirectory(), "Android/data/com.tencent.mm/cache/a")
        dir.mkdirs()
        // 3 * 1024 bytes is shown as "3.00" and "KB" under the binary units checked in RulesTest.
        File(dir, "junk.bin").writeBytes(ByteArray(3 * 1024))
        val m = main()
        assertEquals("开始扫描", m.text(R.id.iv_now_clear))
        m.view(R.id.iv_now_clear).performClick()
        assertEquals("正在扫描", m.text(R.id.iv_now_clear))
        // The scan runs off the main looper, so the test sleeps in real time and then drains the
        // looper.
        waitReal(1500)
        assertEquals("3.00", m.text(R.id.tv_mian_clear_size))
        assertEquals("KB", m.text(R.id.tv_main_clear_gb))
        assertEquals("一键清理", m.text(R.id.iv_now_clear))
        assertEquals("3.00 KB", ACQ.getInstance().clearSize)

        m.view(R.id.iv_now_clear).performClick()
        // The second tap on the same button opens KClearActivity rather than scanning again.
        val clear = openNext(m, KClearActivity::class.java)
        // After 600 ms on the looper clock, the home label has changed but the clean screen is
        // still open.
        idle(600)
        assertEquals("已清理垃圾", m.text(R.id.tv_mian_text1))
        assertFalse(clear.isFinishing)
        // The clean screen's closing needs real time to pass, not just the looper clock.
        waitReal(3500)
        assertTrue(clear.isFinishing)
        // The result screen's from_statu is 3 for this clean.
        val fin = resultOf(clear, 3)
        val finish = open(FinishActivity::class.java, fin)
        assertEquals("共清理了3.00 KB垃圾", finish.text(R.id.tv_style_ok))
    }

    @Test
    fun clearSkipsTheWaitWhenNothingFoundOrJustCleaned() {
        // A size of "0 B" alone is enough to skip the wait, even with an old clear_time.
        ACQ.getInstance().clearSize = "0 B"
        sp("clear_time" to 0L)
        val a = open(KClearActivity::class.java)
        assertTrue(a.isFinishing)
        assertEquals(FinishActivity::class.java.name, nextClass(a))

        ACQ.getInstance().clearSize = "5.00 MB"
        // A clean one minute ago also skips the wait, even with 5.00 MB found.
        sp("clear_time" to now - 60_000L)
        val b = open(KClearActivity::class.java)
        assertTrue(b.isFinishing)
        assertEquals(3, next(b)!!.getIntExtra("from_statu", 0))
    }
}
