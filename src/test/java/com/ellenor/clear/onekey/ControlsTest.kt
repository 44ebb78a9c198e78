/*
 * Tests small reusable controls on a plain screen: the step-by-step guide overlay, the loading
 * dialog fragment and the click listener that ignores repeat taps.
 */
package com.ellenor.clear.onekey

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ellenor.clear.onekey.ext.OnLazyClickListener
import com.ellenor.clear.onekey.ui.ProgressDialogFragment
import com.ellenor.clear.onekey.ui.guide.GuideView
import com.ellenor.clear.onekey.ui.guide.GuideViewHelper
import com.ellenor.clear.onekey.ui.mine.AboutqUsActivity
import org.junit.Assert.*
import org.junit.Test

class ControlsTest : AppTest() {
    @Test
    fun guideStepsThroughAndDismisses() {
        val a = start(AboutqUsActivity::class.java)
        val decor = a.window.decorView as ViewGroup
        val hidden = View(a).apply { visibility = View.GONE }
        var dismissed = false
        // Three steps, the third on a view that is GONE. The overlay still needs three taps to
        // close, as checked below.
        GuideViewHelper(a).addView(R.id.tv_version, 0).addView(R.id.tv_title, 1).addView(hidden, 2)
            .listenter().dismiss { dismissed = true }.show()
        // The guide attaches to the decor view after layout, so the test forces a layout pass and
        // runs the looper briefly.
        decor.requestLayout()
        idle(50)
        // single() also fails the test if the overlay was added twice.
        val guide = (0 until decor.childCount).map { decor.getChildAt(it) }.single { it is GuideView }
        guide.performClick()
        guide.performClick()
        // After two taps, the overlay is still attached and the dismiss callback has not run.
        assertSame(decor, guide.parent)
        assertFalse(dismissed)
        guide.performClick()
        assertNull(guide.parent)
        assertTrue(dismissed)
    }

    @Test
    fun progressDialogShowsLoading() {
        val a = start(AboutqUsActivity::class.java)
        val f = ProgressDialogFragment.newInstance()
        // The message is given as a string resource id.
        f.show(a.supportFragmentManager, R.string.loading)
        idle(10)
        assertTrue(f.dialog!!.isShowing)
        assertFalse(f.isCancelable)
        assertEquals("加载中…", f.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
    }

    @Test
    fun lazyClickIgnoresQuickSecondClick() {
        val view = View(app)
        var clicks = 0
        view.setOnClickListener(object : OnLazyClickListener {
            override fun onLazyClick(v: View) { clicks++ }
        })
        // The clock is moved on first so the first tap is not inside the ignore window measured
        // from time zero.
        idle(600)
        // Two taps at the same instant count once.
        view.performClick(); view.performClick()
        assertEquals(1, clicks)
        // 600 ms later, a tap counts again.
        idle(600)
        view.performClick()
        assertEquals(2, clicks)
    }
}
