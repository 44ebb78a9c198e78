package com.ellenor.clear.onekey.util

import android.view.View
import com.ellenor.clear.onekey.ext.clickEnable

object RxUtils {
    interface OnEvent {
        fun onEventClick()
    }

    /**
     * Clicks on the view reach onEvent, except a second one in quick succession.
     */
    fun doubleClick(view: View, onEvent: OnEvent) {
        view.setOnClickListener { if (clickEnable(it)) onEvent.onEventClick() }
    }
}
