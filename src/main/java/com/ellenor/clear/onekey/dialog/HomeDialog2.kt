/*
 * Shows one of three prompts in a dialog with a width scale of 0.8, picked by the integer passed
 * to the constructor. init reads the stored type. For 1, 2 or 3 it loads an animated mipmap into
 * the submit view with Glide and sets the title and content texts. It also makes the submit view
 * start the matching activity through the stored context and then dismiss. Any other type, null
 * included, leaves the layout's own title, content and image, and the cancel image, which
 * dismisses in every case, is the only wired view.
 */
package com.ellenor.clear.onekey.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.ui.home.KBatteryOptActivity
import com.ellenor.clear.onekey.ui.home.KPhoneSpeedActivity
import com.ellenor.clear.onekey.ui.home.KWeChatAnimActivity

class HomeDialog2 : BaseDialog {
    var hcontext: Context? = null
    var type: Int ? = -1
    var intent: Intent? = null


    constructor(context: Context, value: Int) : super(context) {
        this.hcontext = context
        this.type = value

    }

    override val contentViewId: Int
        get() = R.layout.q_dialog_home2

    override fun setWidthScale(): Float {
        return 0.8f
    }

    //取消 确定
    override fun init() {

        findViewById<ImageView>(R.id.iv_push_cancle).setOnClickListener {
            dismiss()
        }
        // Each branch repeats one pattern, so a new type needs its own branch with its image,
        // texts and target activity. The same id tv_submit_te serves as both the Glide target and
        // the click target.
        if (type != null && type == 1) {
            // The submit view must be an ImageView in the layout, whatever its name, or this
            // throws.
            Glide.with(hcontext!!).load(R.mipmap.iv_gif_js).into(findViewById<ImageView>(R.id.tv_submit_te))
            findViewById<TextView>(R.id.tv_title).text = "手机加速"
            findViewById<TextView>(R.id.tv_content).text = "内存空间严重不足"
            findViewById<View>(R.id.tv_submit_te).setOnClickListener {
                // The new Intent is kept in the intent field, replacing whatever an earlier click
                // stored there.
                intent = Intent(hcontext, KPhoneSpeedActivity::class.java)
                hcontext!!.startActivity(intent)
                dismiss()
            }
        } else if (type != null && type == 2) {
            Glide.with(hcontext!!).load(R.mipmap.iv_gif_sd).into(findViewById<ImageView>(R.id.tv_submit_te))
            findViewById<TextView>(R.id.tv_title).text = "超强省电"
            findViewById<TextView>(R.id.tv_content).text = "电量消耗过快"
            findViewById<View>(R.id.tv_submit_te).setOnClickListener {
                intent = Intent(hcontext, KBatteryOptActivity::class.java)
                hcontext!!.startActivity(intent)
                dismiss()
            }
        } else if (type != null && type == 3) {
            Glide.with(hcontext!!).load(R.mipmap.iv_gif_zq).into(findViewById<ImageView>(R.id.tv_submit_te))
            findViewById<TextView>(R.id.tv_title).text = "微信专清"
            findViewById<TextView>(R.id.tv_content).text = "手机垃圾太多"
            findViewById<View>(R.id.tv_submit_te).setOnClickListener {
                intent = Intent(hcontext, KWeChatAnimActivity::class.java)
                hcontext!!.startActivity(intent)
                dismiss()
            }
        }

    }


    override fun setEnterAnim(): Void? {
        return null
    }
    override fun setExitAnim(): Void? {
        return null
    }
}
