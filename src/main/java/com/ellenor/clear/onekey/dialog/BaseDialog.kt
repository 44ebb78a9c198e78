package com.ellenor.clear.onekey.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

/**
 * Sets the subclass's layout, then calls init(); the window takes setWidthScale() of the screen
 * width. An enter or exit animation of type AnimatorSet plays when the subclass gives one.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    protected abstract val contentViewId: Int

    protected abstract fun init()

    protected abstract fun setEnterAnim(): Any?

    protected abstract fun setExitAnim(): Any?

    protected abstract fun setWidthScale(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentViewId)
        window?.setLayout((context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        init()
    }

    override fun show() {
        super.show()
        (setEnterAnim() as? AnimatorSet)?.start()
    }

    override fun dismiss() {
        (setExitAnim() as? AnimatorSet)?.start()
        super.dismiss()
    }
}
