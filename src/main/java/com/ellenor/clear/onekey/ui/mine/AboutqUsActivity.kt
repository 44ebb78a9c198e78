/*
 * Shows the about page: initView wires the back icon to close the page, and initData pads the top
 * bar for the status bar, sets dark status-bar mode, sets a fixed title and shows the app version.
 */
package com.ellenor.clear.onekey.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jljz.ok.utils.AppUtils
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.util.StatusBarUtil

class AboutqUsActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        val iv_back = findViewById<ImageView>(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "关于我们"
        val tv_version = findViewById<TextView>(R.id.tv_version)
        // The version name gets a "V" prefix, so 1.2.0 reads V1.2.0.
        tv_version.text = "V" + AppUtils.getAppVersionName()
    }

    override fun setLayoutId(): Int {
        return R.layout.ac_about_us
    }
}
