/*
 * Runs as a JUnit test under Robolectric with native graphics, so the drawn bitmap holds real
 * pixels rather than blanks. The qualifiers fix the screen at 360 by 760 dp at xxhdpi, which is
 * three pixels per dp, giving 1080 by 2280 pixels.
 */
package com.ellenor.clear.onekey

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ellenor.clear.onekey.ui.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start, not a test: opens the launcher activity the way Android would, follows into
 * MainActivity, saves target/home.png and prints the texts on screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
class StartApp : AppTest() {
    @Test
    fun start() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher class is read from the manifest's launch intent at run time, and setup()
        // carries it through create, start and resume.
        val launcher = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch).setup().get()
        // The launcher's start of MainActivity is only recorded, so MainActivity is built from
        // that recorded intent.
        val main: Intent = shadowOf(launcher).nextStartedActivity
        val activity = start(MainActivity::class.java, main)
        idle(1000)
        val root = activity.window.decorView
        // The bitmap takes the laid-out size of the decor view. createBitmap throws if either side
        // is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the working directory. PNG is lossless, so the
        // quality of 100 is ignored.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${launch.component!!.className} -> ${activity.javaClass.name}; screenshot: target/home.png")
        printTexts(root)
    }

    /**
     * A depth-first walk that prints each non-blank TextView. A view that is not VISIBLE, whether
     * INVISIBLE or GONE, is skipped together with all its children.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
