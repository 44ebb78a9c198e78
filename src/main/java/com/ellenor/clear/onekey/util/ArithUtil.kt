package com.ellenor.clear.onekey.util

import java.math.BigDecimal
import java.math.RoundingMode

object ArithUtil {
    /**
     * Rounds half up to scale decimals: round(36.85, 1) is 36.9.
     */
    fun round(value: Double, scale: Int): Double =
        BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble()
}
