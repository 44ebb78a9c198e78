/*
 * Base for fragments that pair a layout with a view model: the subclass supplies both, and its
 * setup hooks run only after the view is inflated, so they can find views in it.
 */
package com.ellenor.clear.onekey.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/**
 * Inflates setLayoutResId(); once the view exists: initVM, initView, initData, startObserve.
 */
abstract class BaseVMFragment<VM : ViewModel> : Fragment() {

    /**
     * Assigned in onViewCreated; reading it through getMViewModel before then throws, because the
     * lateinit field is still unset.
     */
    private lateinit var mViewModel: VM

    fun getMViewModel(): VM = mViewModel

    abstract fun setLayoutResId(): Int

    abstract fun initVM(): VM

    abstract fun initView()

    abstract fun initData()

    abstract fun startObserve()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = initVM()
        initView()
        initData()
        startObserve()
    }
}
