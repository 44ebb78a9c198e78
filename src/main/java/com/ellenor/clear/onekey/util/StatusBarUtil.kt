package com.ellenor.clear.onekey.util

import android.app.Activity
import android.view.View

object StatusBarUtil {
    /**
     * Moves the view's content below the status bar: its top padding, and a fixed height, grow by
     * the status bar's height.
     */
    fun setPaddingSmart(activity: Activity, view: View) {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        val params = view.layoutParams
        if (params != null && params.height > 0) {
            params.height += height
        }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /**
     * Dark status-bar icons when dark is true, light ones otherwise.
     */
    fun darkMode(activity: Activity, dark: Boolean = true) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
