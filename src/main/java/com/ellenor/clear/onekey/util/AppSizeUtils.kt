package com.ellenor.clear.onekey.util

object AppSizeUtils {
    /**
     * True when the latest version is newer than the current one, comparing the dotted numbers
     * part by part ("1.10.0" is newer than "1.9.9"; a missing part counts as 0).
     */
    fun isUpdata(current: String, latest: String): Boolean {
        val a = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val b = latest.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) {
                return y > x
            }
        }
        return false
    }
}
