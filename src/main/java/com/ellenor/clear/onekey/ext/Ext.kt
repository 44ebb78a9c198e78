package com.ellenor.clear.onekey.ext

import android.app.UiModeManager
import android.os.SystemClock
import android.view.View
import com.ellenor.clear.onekey.config.AppConfig

private const val CLICK_INTERVAL = 500L
private var lastClickView: View? = null
private var lastClickTime = 0L

/**
 * False for a second click on the same view within CLICK_INTERVAL ms.
 */
fun clickEnable(view: View): Boolean {
    val now = SystemClock.elapsedRealtime()
    if (view === lastClickView && now - lastClickTime < CLICK_INTERVAL) {
        return false
    }
    lastClickView = view
    lastClickTime = now
    return true
}

fun View.click(action: (View) -> Unit) = setOnClickListener { if (clickEnable(it)) action(it) }

/**
 * The night mode the app applies: day unless the saved style says otherwise.
 */
fun getNightMode(): Int =
    if (AppConfig.isWhite()) UiModeManager.MODE_NIGHT_NO else UiModeManager.MODE_NIGHT_YES
