package com.ellenor.clear.onekey.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * A BaseActivity with a view model from initVM(), observed in startObserve() once the views exist.
 */
abstract class BaseVMActivity<VM : ViewModel> : BaseActivity() {

    protected lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }
}
