/*
 * Hosts a bottom tab bar with a single home fragment, and routes incoming intents to tool screens.
 * initView puts the home fragment in fl_container and wires the tab rows. Each switch to the home
 * tab hides the fragment, resets every tab to grey through updateDefault, then styles the chosen
 * tab as selected. onCreate and onNewIntent pass the intent to dealPushResponse. That method reads
 * an "intent" extra to pick a tool activity, asking for storage permission or usage access first
 * where needed, and reads an "index" extra to show a dialog. A speed request that needs usage
 * access comes back through onActivityResult under REQ_SPEED_CODE.
 */
package com.ellenor.clear.onekey.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentTransaction

import com.gyf.immersionbar.ImmersionBar
import com.jljz.ok.utils.ObjectUtils
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.cleantools.ScanTrashUtils
import com.ellenor.clear.onekey.dialog.HomeDialog2
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.ui.home.KAActivity
import com.ellenor.clear.onekey.ui.home.KBatteryOptActivity
import com.ellenor.clear.onekey.ui.home.KClearActivity
import com.ellenor.clear.onekey.ui.home.KDeepscanActivity
import com.ellenor.clear.onekey.ui.home.KHomeFragment
import com.ellenor.clear.onekey.ui.home.KKillVirusActivity
import com.ellenor.clear.onekey.ui.home.KPhoneSpeedActivity
import com.ellenor.clear.onekey.ui.home.KWeChatClearActivity
import com.ellenor.clear.onekey.ui.splash.SplashActivity
import com.ellenor.clear.onekey.ui.tool.KPhoneCoolingActivity
import com.ellenor.clear.onekey.util.XIActivityUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class MainActivity : BaseActivity() {
    /**
     * Each view is looked up on first use and then cached, so none may be read before the ac_main
     * layout is set as content; a null found too early would be cached as well.
     */
    private val ll_one by lazy { findViewById<LinearLayout>(R.id.ll_one) }
    private val ll_three by lazy { findViewById<LinearLayout>(R.id.ll_three) }
    private val ll_four by lazy { findViewById<LinearLayout>(R.id.ll_four) }
    private val tv_one by lazy { findViewById<TextView>(R.id.tv_one) }
    private val tv_three by lazy { findViewById<TextView>(R.id.tv_three) }
    private val tv_four by lazy { findViewById<TextView>(R.id.tv_four) }
    private val iv_one by lazy { findViewById<ImageView>(R.id.iv_one) }
    private val iv_three by lazy { findViewById<ImageView>(R.id.iv_three) }
    private val iv_four by lazy { findViewById<ImageView>(R.id.iv_four) }


    var builder: NotificationCompat.Builder? = null

    /**
     * The same value must be used when launching the usage-access settings in dealPushResponse and
     * when matching the result in onActivityResult.
     */
    private val REQ_SPEED_CODE = 10000

    var isbz = false

    private var isNotSplash = false

    val handler = Handler()

    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type"
    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"

    /**
     * Holds the target for the branches that need no permission; dealPushResponse clears it on
     * each call so an earlier target is not launched again.
     */
    private var lastIntent: Intent? = null
    private var action: String? = null
    private var haotudata: String? = null

    override fun setLayoutId(): Int {
        return R.layout.ac_main
    }

    /**
     * Creates the home fragment only if none exists yet, because setDefaultFragment dereferences
     * it with !! straight after.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (homeFragment == null) {
            homeFragment = KHomeFragment()
        }
        //主页默认选中状态
        setDefaultFragment()
        //主页
        ll_one.setOnClickListener {
            // Tapping the tab that is already selected does nothing, so no transaction hides and
            // re-shows the same fragment.
            if (ll_one.isSelected) return@setOnClickListener
            val ft = supportFragmentManager.beginTransaction()
            //隐藏当前Fragment
            hideFragment(ft)
            //每次点击的时候首先全部为默认状态
            updateDefault()
            //设置当前状态栏颜色和状态栏字体
            ImmersionBar.with(this).statusBarDarkFont(true).init()
            // Analytics event logged on each switch to the home tab.
            MobclickAgent.onEvent(this@MainActivity, "qlzq")

            // The fragment is added to fl_container only when missing; otherwise the instance
            // hidden by hideFragment is shown again and keeps its state.
            if (homeFragment == null) {
                homeFragment = KHomeFragment()
                ft.add(R.id.fl_container, homeFragment!!)
            } else {
                ft.show(homeFragment!!)
            }
            tv_one.setTextColor(resources.getColor(R.color.color_2567FF))
            iv_one.setImageResource(R.mipmap.qq_icon_home_selected)
            // The selected flags are what later taps and onNewIntent test to tell which tab is
            // active.
            ll_one.isSelected = true

            ft.commit()
        }
        //视频
        ll_three.setOnClickListener {
            if (ll_three.isSelected) return@setOnClickListener
        }

        //消息
        ll_four.setOnClickListener {
            if (ll_four.isSelected) return@setOnClickListener
        }
    }

    /**
     * 首先全部设置为默认状态
     */
    private fun updateDefault() {
        // Resets all three tabs to unselected, with grey text and plain icons, so the caller only
        // has to style the tab it selects.
        ll_one.isSelected = false
        ll_three.isSelected = false
        ll_four.isSelected = false
        tv_one.setTextColor(resources.getColor(R.color.color_AFB0B3))
        tv_three.setTextColor(resources.getColor(R.color.color_AFB0B3))
        tv_four.setTextColor(resources.getColor(R.color.color_AFB0B3))
        iv_one.setImageResource(R.mipmap.qq_icon_home)
        iv_three.setImageResource(R.mipmap.qq_icon_video)
        iv_four.setImageResource(R.mipmap.qq_icon_news)
    }

    /**
     * 设置默认的fragment
     */
    private fun setDefaultFragment() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        val ft = supportFragmentManager.beginTransaction()
        // replace swaps out whatever is already in fl_container, and it requires homeFragment to
        // be non-null.
        ft.replace(R.id.fl_container, homeFragment!!).commit()
        ll_one.isSelected = true
        tv_one.setTextColor(resources.getColor(R.color.color_2567FF))
        iv_one.setImageResource(R.mipmap.qq_icon_home_selected)
    }

    override fun initData() {

    }

    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private var firstTime: Long = 0
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // Example: a press at 10,000 ms shows the hint and stores 10,000. A second press at 11,500
        // ms is 1,500 ms later, not over 2,000, so the activity finishes. A second press at 12,500
        // ms would show the hint again and restart the window.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the activity is set up before anything is started from the
        // intent's extras.
        handleOpenClick(intent)
        dealPushResponse(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // When neither the third nor the fourth tab is selected, the intent is handled at once.
        // Otherwise the UI first switches back to the home tab, using the same steps as the home
        // tab's click listener.
        if (!ll_three.isSelected && !ll_four.isSelected) {
            handleOpenClick(intent)
            return dealPushResponse(intent)
        }
        val ft = supportFragmentManager.beginTransaction()
        //隐藏当前Fragment
        hideFragment(ft)
        //每次点击的时候首先全部为默认状态
        updateDefault()
        //设置当前状态栏颜色和状态栏字体
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        MobclickAgent.onEvent(this@MainActivity, "qlzq")

        if (homeFragment == null) {
            homeFragment = KHomeFragment()
            ft.add(R.id.fl_container, homeFragment!!)
        } else {
            ft.show(homeFragment!!)
        }
        ll_one.isSelected = true
        tv_one.setTextColor(resources.getColor(R.color.color_2567FF))
        iv_one.setImageResource(R.mipmap.qq_icon_home_selected)
        ft.commit()
        // The intent is handled only after the home tab transaction has been queued.
        handleOpenClick(intent)
        dealPushResponse(intent)
    }

    private fun dealPushResponse(intent: Intent?) {

        // Reset so that the flag and the target reflect only this intent.
        isNotSplash = false
        lastIntent = null

        // Finishes any SplashActivity that XIActivityUtil reports, and skips one that is already
        // finishing.
        val activity = XIActivityUtil.INSTANCE.getActivity(SplashActivity::class.java)
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }

        if (intent != null) {
            action = intent.getStringExtra("intent")
            haotudata = intent.getStringExtra("haotudata")
            // Routing runs only when ObjectUtils.isNotEmpty accepts the action; the "index" extra
            // below is checked either way.
            if (ObjectUtils.isNotEmpty(action)) {
                //跳转界面
                when (action) {
                    //清理大师
                    "clear" -> {
                        isNotSplash = true
                        // requestEachCombined emits one combined result for both storage
                        // permissions, granted only when every one is granted, so the tool opens
                        // only if both are granted.
                        RxPermissions(this)
                            .requestEachCombined(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .subscribe { permission ->
                                if (permission.granted) {
                                    startActivity(Intent(this@MainActivity, KClearActivity::class.java))
                                } else {
                                    Toast.makeText(
                                        this@MainActivity,
                                        "您还未授予存储权限，该功能无法使用",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                    }
                    //手机加速
                    "speed" -> {
                        isNotSplash = true
                        // Without usage access, the system usage-access settings open for a result
                        // under REQ_SPEED_CODE, and KAActivity is started in the same step.
                        if (ScanTrashUtils.isUseGranted()) {
                            startActivity(Intent(this, KPhoneSpeedActivity::class.java))
                        } else {
                            val action = Settings.ACTION_USAGE_ACCESS_SETTINGS
                            startActivityForResult(Intent(action), REQ_SPEED_CODE)
                            startActivity(Intent(this, KAActivity::class.java))
                        }
                    }

                    //手机降温
                    "phonecool" -> {
                        isNotSplash = true
                        // These three branches only record the target; it is started after the
                        // when, once, for whichever branch matched.
                        lastIntent = Intent(this, KPhoneCoolingActivity::class.java)

                    }
                    //杀毒清理
                    "antivirus" -> {
                        isNotSplash = true
                        lastIntent = Intent(this, KKillVirusActivity::class.java)

                    }
                    //电池充电
                    "charge" -> {
                        isNotSplash = true
                        lastIntent = Intent(this, KBatteryOptActivity::class.java)

                    }
                    //微信专清
                    "wechartclear" -> {
                        isNotSplash = true
                        RxPermissions(this)
                            .requestEachCombined(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .subscribe { permission ->
                                if (permission.granted) {
                                    startActivity(Intent(this@MainActivity, KWeChatClearActivity::class.java))
                                } else {
                                    Toast.makeText(
                                        this@MainActivity,
                                        "您还未授予存储权限，该功能无法使用",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                    }
                    "desspscan" -> {
                        isNotSplash = true
                        RxPermissions(this)
                            .requestEachCombined(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .subscribe { permission ->
                                if (permission.granted) {
                                    startActivity(Intent(this@MainActivity, KDeepscanActivity::class.java))
                                } else {
                                    Toast.makeText(
                                        this@MainActivity,
                                        "您还未授予存储权限，该功能无法使用",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                    }
                }
                // Unknown actions, and the branches that ask for permission or settings, leave
                // lastIntent null, so nothing more starts here.
                if (lastIntent != null) {
                    startActivity(lastIntent)
                }
                // The extra is removed from this.intent, the activity's stored intent, and not
                // from the intent parameter.
                this.intent.removeExtra("intent")
            }
            // 0 is the default and means no dialog; for example, index 3 shows HomeDialog2 built
            // with 3.
            val index = intent.getIntExtra("index", 0)
            if (index != 0) {
                showIndexDialog(index)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_SPEED_CODE -> {
                // The result code is ignored and access is checked again directly. If access was
                // granted in settings, the speed screen opens; otherwise a toast is shown.
                if (ScanTrashUtils.isUseGranted()) {
                    lastIntent = Intent(this, KPhoneSpeedActivity::class.java)
                    startActivity(lastIntent)
                } else {
                    Toast.makeText(this, "请开启相关权限", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun showIndexDialog(index: Int) {
        val dialog = HomeDialog2(this, index)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * 隐藏当前的Fragment
     */
    private fun hideFragment(ft: FragmentTransaction) {
        // Only hides the fragment; it stays attached, so showing it again keeps its views.
        if (homeFragment != null) ft.hide(homeFragment!!)
    }


    /**
     * Set up in initView, and created again by the tab listener or onNewIntent if it is null.
     */
    private var homeFragment: KHomeFragment? = null


    private fun handleOpenClick(intent: Intent?) {

    }
}
