/*
 * Shows a temporary overlay from the toast_permission layout that closes itself after 5000 ms, or
 * at once when the root view is tapped. On one exact device model it first moves the click image
 * and the Lottie animation up by fixed bottom margins. The same main-thread handler holds the
 * delayed finish and is cleared on tap and in onDestroy, so no queued finish outlives the screen.
 */
package com.ellenor.clear.onekey.ui.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.jljz.ok.utils.DeviceUtils
import com.jljz.ok.utils.SizeUtils
import com.ellenor.clear.onekey.R
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView

class KAActivity : KBAActivity() {
    private val root by lazy { findViewById<FrameLayout>(R.id.root) }
    private val iv_click by lazy { findViewById<ImageView>(R.id.iv_click) }
    private val lav_click by lazy { findViewById<LottieAnimationView>(R.id.lav_click) }


    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.toast_permission)
        // Only an exact match on this model string changes the margins; every other device keeps
        // the margins from the layout.
        if (DeviceUtils.getModel() == "DUA-AL00") {
            val clickParams = iv_click.layoutParams as FrameLayout.LayoutParams
            clickParams.bottomMargin = SizeUtils.dp2px(392.0F)
            iv_click.layoutParams = clickParams

            val lavParams = lav_click.layoutParams as FrameLayout.LayoutParams
            lavParams.bottomMargin = SizeUtils.dp2px(140.0F)
            lav_click.layoutParams = lavParams
        }
        mHandler.postDelayed(Runnable {
            finish()
        }, 5000)

        root.setOnClickListener {
            // Drops the 5000 ms timeout so it cannot fire again after the tap has already closed
            // the screen.
            mHandler.removeCallbacksAndMessages(null)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

}
