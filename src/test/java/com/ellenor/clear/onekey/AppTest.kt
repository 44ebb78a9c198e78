package com.ellenor.clear.onekey

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.ellenor.clear.onekey.apistub.ApiStubServer
import com.ellenor.clear.onekey.ui.home.FinishActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the app as the manifest joins it (MykApplication first), with the API stand-in up.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startApi() = ApiStubServer.start()
    }

    @After
    fun stopApp() = stopKoin()

    val app: Application get() = RuntimeEnvironment.getApplication()

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The next activity the given one started, and its class name. */
    fun next(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun nextClass(activity: Activity): String? = next(activity)?.component?.className

    /** Lets the main looper's clock run on by ms. */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The result screen the activity opened, checked for its from_statu. */
    fun resultOf(activity: Activity, fromStatu: Int): Intent {
        val intent = next(activity)!!
        assertEquals(FinishActivity::class.java.name, intent.component!!.className)
        assertEquals(fromStatu, intent.getIntExtra("from_statu", 0))
        return intent
    }

    fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)
}
