/*
 * Builds a screen that shows the app version, keeps a push preference toggle, runs a version check
 * over the network, opens agreement pages, the about and feedback screens, and walks through a
 * two-step account deletion. All views are wired up in initView, and the back button is wired in
 * initData. The update check runs as a main-thread coroutine kept in updateJob, which onDestroy
 * cancels. Deletion moves through two lazily created DeleteDialog instances, and confirming the
 * second one schedules mExitAppTask on the main-looper handler.
 */
package com.ellenor.clear.onekey.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.jljz.ok.utils.AppUtils
import com.jljz.ok.utils.ToastUtils
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.api.NEW_URL
import com.ellenor.clear.onekey.api.RetrofitClient
import com.ellenor.clear.onekey.bean.UpdateBean
import com.ellenor.clear.onekey.bean.UpdateInfoBean
import com.ellenor.clear.onekey.bean.UpdateRequest
import com.ellenor.clear.onekey.config.ACQ
import com.ellenor.clear.onekey.dialog.DeleteDialog
import com.ellenor.clear.onekey.ext.click
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.ui.wb.KWebHelper
import com.ellenor.clear.onekey.util.AppSizeUtils
import com.ellenor.clear.onekey.util.ChannelUtil
import com.ellenor.clear.onekey.util.RxUtils
import com.ellenor.clear.onekey.util.StatusBarUtil
import com.ellenor.clear.onekey.util.XIActivityUtil
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.jetbrains.anko.startActivity

class ProtectkActivity : BaseActivity() {
    /**
     * Created on the first delete-row click and reused after that; its confirm listener is
     * replaced on every click.
     */
    var unRegistAccountDialog: DeleteDialog? = null
    private var unRegistAccountDialogTwo: DeleteDialog? = null
    private val mHandler: Handler? =Handler(Looper.getMainLooper())

    /**
     * This handler uses the main looper, so mExitAppTask runs on the UI thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted 3000 ms after the second deletion dialog is confirmed.
     */
    private val mExitAppTask = Runnable {
        //关闭所有页面,退出应用
        XIActivityUtil.INSTANCE.popAllActivity()
    }


    /**
     * Assigned only when the update row is clicked, so onDestroy must check isInitialized before
     * cancelling it.
     */
    private lateinit var updateJob: Job

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        StatusBarUtil.darkMode(this,false)
        findViewById<TextView>(R.id.tv_version).setText("V "+ AppUtils.getAppVersionName())


        // The toggle starts from the stored push flag. Each click flips the selected state and
        // writes the new state back, so the button and ACQ's push value always match.
        findViewById<ImageButton>(R.id.iv_check).isSelected= ACQ.getInstance().push
        findViewById<ImageButton>(R.id.iv_check).click {
            findViewById<ImageButton>(R.id.iv_check).isSelected=!findViewById<ImageButton>(R.id.iv_check).isSelected
            ACQ.getInstance().push=findViewById<ImageButton>(R.id.iv_check).isSelected
        }


        // Each row handler logs a MobclickAgent event under its own key before acting; this row
        // logs "jcgx".
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_update1), object : RxUtils.OnEvent {
            override fun onEventClick() {


                MobclickAgent.onEvent(this@ProtectkActivity, "jcgx")

                //版本更新
                val m = UpdateRequest()
                // A fresh request is built on every click, with a fixed source, the channel read
                // from ChannelUtil and a fixed config key.
                m.appSource = "jsqlgj"
                m.channelName = ChannelUtil.getChannel(
                    this@ProtectkActivity
                )
                m.configKey =
                    "version_message_info"
                // Each click starts a new coroutine on the main thread, and updateJob keeps only the
                // most recent job.
                updateJob = CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val run = RetrofitClient(NEW_URL).getService().getUpdate(m)
                        val data: UpdateBean? = run.data

                        // A response counts only when code is 200, data is non-null and
                        // configValue is non-empty. configValue is itself a JSON string that Gson
                        // parses into UpdateInfoBean.
                        if (run.code == 200 && data != null && data.configValue.isNullOrEmpty()
                                .not()
                        ) {
                            val updateInfoBean =
                                Gson().fromJson(data.configValue, UpdateInfoBean::class.java)

                            // With status 1, the installed version name is compared with
                            // versionId. For example, if isUpdata returns false, the up-to-date
                            // toast is shown; if it returns true, or versionId is null, this block
                            // shows nothing. Any other status shows the up-to-date toast.
                            if (data.status == 1) {
                                if (updateInfoBean != null) {
                                    updateInfoBean.versionId?.let {
                                        val update = AppSizeUtils.isUpdata(
                                            AppUtils.getAppVersionName(), it
                                        )
                                        if (!update) {
                                            ToastUtils.showShort("您已是最新版本")
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        } else {
                            ToastUtils.showShort("您已是最新版本")
                        }
                    } catch (e: Exception) {
                        // This catches any exception from the request or from Gson parsing and
                        // shows the network-failure toast.
                        ToastUtils.showShort("检查更新失败，请检查网络")
                    }
                }

            }
        })

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_invite1), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectkActivity, "xhys")
                // Opens the web page with the "user_agreement" key; the privacy row below does the
                // same with "privacy_agreement".
                KWebHelper.showWeb1(this@ProtectkActivity,"user_agreement","用户协议")
            }

        })

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_gywm), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectkActivity, "gywm")

                startActivity<AboutqUsActivity>()
            }

        })


        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_yjfk), object : RxUtils.OnEvent {
            override fun onEventClick() {

                MobclickAgent.onEvent(this@ProtectkActivity, "yjfk")

                startActivity<FeedbackActivity>()
            }

        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_ys), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectkActivity, "ysxy")

                KWebHelper.showWeb1(this@ProtectkActivity,"privacy_agreement","隐私政策")
            }

        })


        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_delete), object : RxUtils.OnEvent {
            override fun onEventClick() {

                // Deletion has two steps: this dialog is created with type 0, and agreeing in it
                // opens the type-1 dialog from showUnRegistAccoutTwo.
                if (null == unRegistAccountDialog) {
                    unRegistAccountDialog = DeleteDialog(
                        this@ProtectkActivity,
                        0
                    )
                }
                unRegistAccountDialog!!.setSureListen(object :
                    DeleteDialog.OnClickListen {
                    override fun onClickAgree() {
                        showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog!!.show()
            }

        })
    }

    /**
     * 注销账号弹框
     */
    fun showUnRegistAccoutTwo() {
        // Like the first dialog, this one is created once and reused, and its listener is set
        // again before each show.
        if (null == unRegistAccountDialogTwo) {
            unRegistAccountDialogTwo = DeleteDialog(
                this,
                1
            )
        }
        // On agreement, a short toast is shown and the exit task is posted with a 3000 ms delay,
        // so the toast appears before popAllActivity closes the screens.
        unRegistAccountDialogTwo!!.setSureListen(object : DeleteDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@ProtectkActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT)
                    .show()
                //延时退出应用
                handler.postDelayed(mExitAppTask,3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    override fun initData() {
        // Tapping the back image only finishes this screen.
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener{
            finish()
        }

    }

    /**
     * The base activity uses this layout id, which supplies every view id that initView looks up.
     */
    override fun setLayoutId(): Int= R.layout.ac_protect

    override fun onDestroy() {
        super.onDestroy()
        // A pending update check ends with the screen.
        if (::updateJob.isInitialized) updateJob.cancel()
    }

}
