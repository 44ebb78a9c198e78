/*
 * Checks how MainActivity acts on launch: the routing extras, recreation, the timed guide screen
 * and the double back press to exit.
 */
package com.ellenor.clear.onekey

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import com.ellenor.clear.onekey.dialog.HomeDialog2
import com.ellenor.clear.onekey.ui.MainActivity
import com.ellenor.clear.onekey.ui.home.*
import com.ellenor.clear.onekey.ui.tool.KPhoneCoolingActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MainRoutesTest : ScreenTest() {
    /**
     * Int values are put as int extras and all others as strings.
     */
    private fun route(vararg extras: Pair<String, Any>): MainActivity {
        val i = Intent(app, MainActivity::class.java)
        extras.forEach { (k, v) -> if (v is Int) i.putExtra(k, v) else i.putExtra(k, v as String) }
        return main(i)
    }

    @Test
    fun intentExtraRoutesToItsScreen() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Permissions and usage access are granted up front so every route can open its screen
        // directly.
        usage(AppOpsManager.MODE_ALLOWED)
        mapOf(
            "clear" to KClearActivity::class.java, "wechartclear" to KWeChatClearActivity::class.java,
            "desspscan" to KDeepscanActivity::class.java, "phonecool" to KPhoneCoolingActivity::class.java,
            "antivirus" to KKillVirusActivity::class.java, "charge" to KBatteryOptActivity::class.java,
            "speed" to KPhoneSpeedActivity::class.java
        ).forEach { (extra, cls) ->
            val m = route("intent" to extra)
            // The extra's name is the failure message, so a failing route is named.
            assertEquals(extra, cls.name, nextClass(m))
            // Routing removes the extra from the activity's intent.
            assertFalse(m.intent.hasExtra("intent"))
        }
        // index 1 starts no screen and shows a HomeDialog2 instead.
        val m = route("index" to 1)
        assertNull(nextClass(m))
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d is HomeDialog2 && d.isShowing)
    }

    @Test
    fun recreatedMainShowsOneHomeFragment() {
        // After recreation, the fragment manager must hold exactly one KHomeFragment.
        val c = Robolectric.buildActivity(MainActivity::class.java).setup().recreate()
        assertEquals(1, c.get().supportFragmentManager.fragments.count { it is KHomeFragment })
        c.pause().stop().destroy()
    }

    @Test
    fun guideOverlayClosesAfterFiveSecondsOrOnTap() {
        val a = open(KAActivity::class.java)
        assertFalse(a.isFinishing)
        // With no tap, the screen closes after 5 s on the looper clock.
        idle(5000)
        assertTrue(a.isFinishing)
        val b = open(KAActivity::class.java)
        b.view(R.id.root).performClick()
        assertTrue(b.isFinishing)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val m = main()
        // The first press only shows a toast; a second within two seconds closes the screen.
        m.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(m.isFinishing)
        m.onBackPressed()
        assertTrue(m.isFinishing)
    }
}
