/*
 * Robolectric tests for the settings screen in ProtectkActivity and for the version line in
 * AboutqUsActivity. They cover five behaviours: the push switch persisting, the update check, the
 * two agreement rows, the two-step account deletion and the version text. The update-check test
 * changes the version_message_info reply of ApiStubServer. It puts the reply back in a finally
 * block so that later tests get the same answer.
 */
package com.ellenor.clear.onekey

import android.view.View
import android.widget.TextView
import com.ellenor.clear.onekey.apistub.ApiStubServer
import com.ellenor.clear.onekey.config.ACQ
import com.ellenor.clear.onekey.dialog.DeleteDialog
import com.ellenor.clear.onekey.ui.mine.AboutqUsActivity
import com.ellenor.clear.onekey.ui.mine.ProtectkActivity
import com.ellenor.clear.onekey.ui.wb.KWebActivity
import kotlinx.coroutines.Job
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTest() {
    /**
     * Reads the private updateJob field by reflection. The test can then wait for the coroutine
     * that the update click starts, because a toast that must not appear cannot be waited for.
     */
    private fun updateJob(a: ProtectkActivity) =
        ProtectkActivity::class.java.getDeclaredField("updateJob").apply { isAccessible = true }.get(a) as Job

    @Test
    fun pushSwitchPersists() {
        // Starts from push off, so the first assertion on the switch has a known starting state.
        ACQ.getInstance().push = false
        val first = start(ProtectkActivity::class.java)
        val check = first.findViewById<View>(R.id.iv_check)
        assertFalse(check.isSelected)
        idle(600)
        check.performClick()
        assertTrue(check.isSelected)
        assertTrue(ACQ.getInstance().push)
        // A second, freshly started activity shows the switch selected, so the choice outlives the
        // first activity's views.
        assertTrue(start(ProtectkActivity::class.java).findViewById<View>(R.id.iv_check).isSelected)
    }

    @Test
    fun checkForUpdateToastsOnlyWhenCurrent() {
        val a = start(ProtectkActivity::class.java)
        val update = a.findViewById<View>(R.id.rl_update1)
        idle(600)
        update.performClick()
        // waitFor polls, because the toast follows a reply from the stub server.
        assertTrue(waitFor { toastText() == "您已是最新版本" })
        // Clears the first toast, so toastText() further on can only see a toast from the second
        // click.
        ShadowToast.reset()
        // configValue is JSON text nested inside JSON, which is why its quotes are escaped. The
        // value 9.9.9 is newer than the 1.0.0 the about screen shows.
        ApiStubServer.setConfig("version_message_info",
            """{"status":1,"configValue":"{\"mustUpdate\":\"0\",\"versionId\":\"9.9.9\"}"}""")
        try {
            idle(600)
            update.performClick()
            assertTrue(waitFor { updateJob(a).isCompleted })
            // After the job ends, gives the main thread 100 ms to post any toast before asserting
            // that there is none.
            idle(100)
            assertNull(toastText())
        } finally {
            // Puts back versionId 1.0.0, the same as the V1.0.0 shown by the about screen.
            ApiStubServer.setConfig("version_message_info",
                """{"status":1,"configValue":"{\"mustUpdate\":\"0\",\"versionId\":\"1.0.0\"}"}""")
        }
    }

    @Test
    fun agreementsOpenWebPages() {
        val a = start(ProtectkActivity::class.java)
        // Each triple holds the row to click, the title the web screen must show, and the path its
        // url extra must end with.
        for ((id, title, page) in listOf(Triple(R.id.rl_invite1, "用户协议", "agreement/user_agreement.html"),
                Triple(R.id.rl_ys, "隐私政策", "agreement/privacy_agreement.html"))) {
            idle(600)
            a.findViewById<View>(id).performClick()
            val web = next(a)!!
            assertEquals(KWebActivity::class.java.name, web.component!!.className)
            assertTrue(web.getStringExtra("url")!!.endsWith(page))
            // Robolectric records started intents without creating the activity, so the web screen
            // is built here from the captured intent.
            val w = start(KWebActivity::class.java, web)
            assertEquals(title, w.findViewById<TextView>(R.id.tv_web_title).text.toString())
        }
    }

    @Test
    fun deleteAccountConfirmsTwiceThenExits() {
        val a = start(ProtectkActivity::class.java)
        idle(600)
        a.findViewById<View>(R.id.rl_delete).performClick()
        val first = ShadowDialog.getLatestDialog() as DeleteDialog
        assertEquals("确认注销", first.findViewById<TextView>(R.id.tv_title).text.toString())
        first.findViewById<View>(R.id.tv_sure).performClick()
        assertFalse(first.isShowing)
        // A new DeleteDialog replaces the first one rather than the first being retitled.
        val second = ShadowDialog.getLatestDialog() as DeleteDialog
        assertNotSame(first, second)
        assertEquals("注销提示", second.findViewById<TextView>(R.id.tv_title).text.toString())
        idle(600)
        second.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // The exit is due between 2.9 and 3.1 s: it has not happened after 2900 ms but has after
        // another 200, which matches the "3s" in the toast.
        idle(2900)
        assertFalse(a.isFinishing)
        idle(200)
        assertTrue(a.isFinishing)
    }

    @Test
    fun aboutShowsVersion() {
        val a = start(AboutqUsActivity::class.java)
        assertEquals("V1.0.0", a.findViewById<TextView>(R.id.tv_version).text.toString())
    }
}
