package com.ellenor.clear.onekey.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Sets the layout of setLayoutId(), then runs initView and initData in that order.
 */
abstract class BaseActivity : FragmentActivity() {

    protected abstract fun setLayoutId(): Int

    protected abstract fun initView(savedInstanceState: Bundle?)

    protected abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
