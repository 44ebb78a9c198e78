/*
 * A TextView that counts its text from one decimal number to another. setDuration,
 * setPostfixString and setOnEndLisenter only store settings. setNumberString then builds and
 * starts a ValueAnimator that reads them. The duration is read once, when the animator is built,
 * so it must be set first. The postfix is read on every frame and the listener at the end, so
 * later changes to those still take effect on a running count.
 */
package com.ellenor.clear.onekey.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Counts from one number to another over the set duration, with a postfix, e.g. "0%" to "100%".
 */
class NumberAnimTextView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    /**
     * Called once when a count's animation ends, with no arguments; the view passes along nothing
     * about the final value.
     */
    fun interface OnEndLisenter {
        fun onEndListener()
    }

    /**
     * Used when setDuration is never called: a count of two seconds.
     */
    private var duration = 2000L
    private var postfix = ""
    private var onEndLisenter: OnEndLisenter? = null

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setPostfixString(postfix: String) {
        this.postfix = postfix
    }

    fun setOnEndLisenter(onEndLisenter: OnEndLisenter) {
        this.onEndLisenter = onEndLisenter
    }

    /**
     * Starts counting; the text keeps as many decimals as the more precise of the two numbers.
     */
    fun setNumberString(from: String, to: String) {
        val start = BigDecimal(from)
        val end = BigDecimal(to)
        // The clamp at 0 keeps values like "1E+3", whose scale is -3, printing as whole numbers.
        // For example, from "1.5" to "0.00" gives scale 2, so the text reads like "1.50".
        val scale = maxOf(start.scale(), end.scale(), 0)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@NumberAnimTextView.duration
            addUpdateListener {
                // Interpolates in BigDecimal from the animator's eased fraction, then rounds
                // half-up to the scale. From 0 to 100, a fraction of 0.25 gives 25, shown as "25%"
                // when the postfix is "%".
                val value = start + (end - start) * BigDecimal(it.animatedFraction.toDouble())
                text = value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + postfix
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEndLisenter?.onEndListener()
                }
            })
            // Each call starts a new animator; an earlier one keeps running and writing the text.
            start()
        }
    }
}
