/*
 * Follows the launch intent through SplashActivity into MainActivity and checks what app startup
 * leaves behind. The checks are: the splash finishing, a visible KHomeFragment, a started Koin
 * context, exactly one posted notification, and the channel "official" saved under dst_chl.
 */
package com.ellenor.clear.onekey

import android.app.NotificationManager
import android.content.Context
import com.ellenor.clear.onekey.ui.MainActivity
import com.ellenor.clear.onekey.ui.home.KHomeFragment
import com.ellenor.clear.onekey.ui.splash.SplashActivity
import com.ellenor.clear.onekey.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun launcherOpensMainWithHomeAfterAppSetup() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // SplashActivity is built from the launch intent, and the assertion after it checks that
        // it asks for MainActivity next.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Checked only after MainActivity has been set up, so the splash may finish at any point
        // up to then.
        assertTrue(splash.isFinishing)
        assertTrue(main.supportFragmentManager.fragments.any { it is KHomeFragment && it.isVisible })
        assertTrue(GlobalContext.getOrNull() != null)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Exactly one notification: none, or a duplicate from a second startup, both fail.
        assertEquals(1, notifications.size)
        assertEquals("official", MmkvUtil.getString("dst_chl"))
    }
}
