/*
 * Click listener that passes a non-null view to onLazyClick only when clickEnable allows it.
 */
package com.ellenor.clear.onekey.ext

import android.view.View

/**
 * 防止重复点击事件
 */
interface OnLazyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        if (v != null && clickEnable(v)) {
            onLazyClick(v)
        }
    }


    fun onLazyClick(v: View)
}
