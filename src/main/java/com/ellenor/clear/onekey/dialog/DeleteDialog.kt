/*
 * Shows a confirm-or-cancel dialog for account cancellation whose texts depend on step. Cancel
 * only dismisses. The confirm button notifies the optional listener and then dismisses, so the
 * listener runs while the dialog is still showing.
 */
package com.ellenor.clear.onekey.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.ext.click

class DeleteDialog(context: Context, private val step: Int) : BaseDialog(context) {

    override fun init() {
        // Only step 0 shows the first confirmation text. Any other value shows the final warning.
        if (step == 0) {
            findViewById<TextView>(R.id.tv_sure).text = "确定"
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            // Html.fromHtml renders the font tag, so the middle phrase shows in red.
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.tv_sure).text = "注销"
            findViewById<TextView>(R.id.tv_title).text = "注销提示"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }

        // With no listener set, the ?. call skips notifying and the dialog still closes.
        findViewById<TextView>(R.id.tv_sure).click {
            onClickListen?.onClickAgree()
            dismiss()
        }
    }

    override val contentViewId: Int
        get() = R.layout.dialog_delete


    /**
     * Optional. The direct setter and setSureListen both assign this same field.
     */
    var onClickListen: OnClickListen? = null

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onClickAgree()
    }

    /**
     * No enter or exit animation set is supplied for this dialog.
     */
    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

}
