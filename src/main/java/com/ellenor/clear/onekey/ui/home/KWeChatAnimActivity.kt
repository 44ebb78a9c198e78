/*
 * Runs a 3000 ms number animation seeded from the stored WeChat size, then opens FinishActivity
 * with from_statu 5 and closes itself. When the counter view reports its end, a short thread posts
 * CLEAN_OK to a main-looper handler, which clears the thread field and starts the result page on
 * the UI thread. The back key is swallowed throughout, and onDestroy drops any queued message.
 */
package com.ellenor.clear.onekey.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.widget.RelativeLayout

import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.config.ACQ
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.util.StatusBarUtil
import com.ellenor.clear.onekey.view.NumberAnimTextView

class KWeChatAnimActivity : BaseActivity() {

    var CLEAN_OK = 0
    override fun initView(savedInstanceState: Bundle?) {
        val rl_we_chat_clear = findViewById<RelativeLayout>(R.id.rl_we_chat_clear)
        StatusBarUtil.setPaddingSmart(this, rl_we_chat_clear)
        StatusBarUtil.darkMode(this, false)
        val natv = findViewById<NumberAnimTextView>(R.id.natv)
        natv.setDuration(3000)
        // Only the text before the first space of wxSize is passed, so "12.5 MB" gives "12.5";
        // with no space the whole string is used.
        natv.setNumberString(
            ACQ.getInstance().wxSize.split(" ")[0], "0"
        )
        natv.setOnEndLisenter(object : NumberAnimTextView.OnEndLisenter {
            override fun onEndListener() {
                // A new thread is made only when mCleanTh is null, and the handler sets it back to
                // null once the message arrives.
                if (mCleanTh == null) {
                    mCleanTh = Thread {
                        mHandler.sendEmptyMessage(CLEAN_OK)
                    }
                }
                mCleanTh?.start()
            }
        })
    }

    var mCleanTh: Thread? = null

    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            mCleanTh = null
            if (msg.what == CLEAN_OK) {
                intent = Intent(this@KWeChatAnimActivity, FinishActivity::class.java)
                intent.putExtra("from_statu", 5)
                startActivity(intent)
                finish()
            }
        }
    }

    // The back key is swallowed while the animation runs
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler?.removeCallbacksAndMessages(null)
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.ac_wechat_anim
    }
}
