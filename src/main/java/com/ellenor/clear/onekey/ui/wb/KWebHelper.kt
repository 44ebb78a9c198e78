/*
 * Opens a web page in KWebActivity: showWeb1 puts the page URL and title into intent extras, and
 * the activity reads them back, showing the title in its header and loading the URL in a WebView.
 */
package com.ellenor.clear.onekey.ui.wb

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.api.NEW_URL
import com.ellenor.clear.onekey.api.getHost
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.util.StatusBarUtil

object KWebHelper {
    /**
     * Opens the agreement page named by key, from the app's server, under the given title.
     */
    fun showWeb1(activity: Activity, key: String, title: String) {
        // For key "privacy", the path after the host ends in agreement/privacy.html.
        activity.startActivity(Intent(activity, KWebActivity::class.java)
            .putExtra("url", getHost(NEW_URL) + "agreement/" + key + ".html")
            .putExtra("title", title))
    }
}

class KWebActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.ac_web

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_web_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_web_title).text = intent.getStringExtra("title")
        findViewById<ImageView>(R.id.iv_web_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // Throws if the url extra is absent, so the activity must be started with it, as showWeb1
        // does.
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url")!!)
    }
}
