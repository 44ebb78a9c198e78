package com.ellenor.clear.onekey.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

object AnimatorUtils {
    /**
     * Pulses the view (scale and fade) until it is detached.
     */
    fun startAnimal(view: View) {
        for (property in arrayOf("scaleX", "scaleY")) {
            ObjectAnimator.ofFloat(view, property, 1f, 1.3f, 1f).apply {
                duration = 1000
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }
}
