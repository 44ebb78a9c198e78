/*
 * Shows the result screen after a cleaning, cooling or speed-up task, and offers up to four
 * follow-up task cards. The integer extra "from_statu" (default 1) picks the title, the summary
 * text and the ad codes. It then builds the cards in a RecyclerView through FinishAdapter. The
 * card order is kept in SPUtils under "finishitemIds": the task just finished is moved to the end
 * and the new order is saved back, so each visit rotates the cards. A card button either opens its
 * task and finishes this screen, or first asks for storage or usage-access permission. The
 * usage-access path resumes in onActivityResult.
 */
package com.ellenor.clear.onekey.ui.home

import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jljz.ok.utils.DeviceUtils
import com.jljz.ok.utils.SPUtils
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.adapter.FinishAdapter
import com.ellenor.clear.onekey.bean.FinishBean
import com.ellenor.clear.onekey.cleantools.ScanTrashUtils
import com.ellenor.clear.onekey.config.ACQ
import com.ellenor.clear.onekey.ui.base.BaseActivity
import com.ellenor.clear.onekey.ui.tool.KPhoneCoolingActivity
import com.ellenor.clear.onekey.util.AppRomutils
import com.ellenor.clear.onekey.util.NotificationsUtils
import com.ellenor.clear.onekey.util.StatusBarUtil
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.startActivity
import java.util.ArrayList
import java.util.Random

class FinishActivity : BaseActivity() {
    /**
     * Each view is looked up with findViewById on first use, so none of these may be touched
     * before the content view holding these ids is in place.
     */
    private val rl_com_title by lazy { findViewById<RelativeLayout>(R.id.rl_com_title) }
    private val iv_com_back by lazy { findViewById<ImageView>(R.id.iv_com_back) }
    private val tv_common_title by lazy { findViewById<TextView>(R.id.tv_common_title) }
    private val tv_finish_context by lazy { findViewById<TextView>(R.id.tv_finish_context) }
    private val tv_style_ok by lazy { findViewById<TextView>(R.id.tv_style_ok) }
    private val recycle_view by lazy { findViewById<RecyclerView>(R.id.recycle_view) }

    override fun setLayoutId(): Int {
        return R.layout.ac_finish
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_com_title)
        StatusBarUtil.darkMode(this, false)

        // Reads "count" from SPUtils, giving 0 when nothing is stored yet.
        count = SPUtils.getInstance().getInt("count", 0)
        // A missing extra falls back to 1, so a bare launch shows the virus-scan result.
        val from_state = intent.getIntExtra("from_statu", 1)
        // Branches 6, 8, 9, 10 and else set no tv_finish_context text, so it keeps the layout's
        // text. Those branches also set no aPositionEnum, which stays null.
        when (from_state) {
            1 -> {
                tv_common_title.text = "病毒查杀"
                tv_finish_context.text = "完成"

                val pm = packageManager
                val packages = pm.getInstalledPackages(0)

                val packageInfoList = ArrayList<PackageInfo>()

                // Only non-system packages are counted. For example, 120 installed packages of
                // which 80 have FLAG_SYSTEM make the summary report 40 apps.
                for (p in packages) {
                    // 跳过系统应用
                    if (p.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                        continue
                    }
                    packageInfoList.add(p)
                }

                tv_style_ok.text =
                    "共扫描${packageInfoList.size}个应用，未发现病毒"
                aCode = "A_CODE_PLACEHOLDER_2"
                gCode = "G_CODE_PLACEHOLDER_2"
                aPositionEnum = "4vp1HMUbGqV4pysp+fA4Mg=="
            }
            2 -> {
                tv_common_title.text = "超强省电"
                tv_finish_context.text = "优化完成"
                // The saved time, and the sizes and temperature in later branches, come from the
                // ACQ singleton and are inserted into the text as they are, with no formatting.
                tv_style_ok.text = "续航时间已延长${ACQ.getInstance().saveTime}分钟"
                aCode = "A_CODE_PLACEHOLDER_3"
                gCode = "G_CODE_PLACEHOLDER_3"
                aPositionEnum = "XzS/IMBFzLtVeP9RvrJveg=="
            }
            3 -> {
                tv_common_title.text = "垃圾清理"
                tv_finish_context.text = "清理完成"
                tv_style_ok.text = "共清理了${ACQ.getInstance().clearSize}垃圾"
                aCode = "A_CODE_PLACEHOLDER_1"
                gCode = "G_CODE_PLACEHOLDER_1"
                aPositionEnum = "lqOVL7SkMR0F2TIXql6Suw=="
            }
            4 -> {
                tv_common_title.text = "深度清理"
                tv_finish_context.text = "清理完成"
                tv_style_ok.text = "共清理了${ACQ.getInstance().deepSize}垃圾"
                aCode = "A_CODE_PLACEHOLDER_4"
                gCode = "G_CODE_PLACEHOLDER_4"
                aPositionEnum = "yAjfg0Gh9PLCTxW7CLS9Fg=="
            }
            5 -> {
                tv_common_title.text = "微信专清"
                tv_finish_context.text = "清理完成"
                tv_style_ok.text = "共清理了${ACQ.getInstance().wxSize}垃圾"
                aCode = "A_CODE_PLACEHOLDER_5"
                gCode = "G_CODE_PLACEHOLDER_5"
                aPositionEnum = "/2YT+9AhYX4bBBPvC0q84A=="
            }
            6 -> {
                tv_common_title.text = "游戏加速"
                tv_style_ok.text = "加速完成，畅玩无阻！"
                aCode = "A_CODE_PLACEHOLDER_1"
                gCode = "G_CODE_PLACEHOLDER_1"
            }
            7 -> {
                tv_common_title.text = "手机加速"
                tv_finish_context.text = "加速完成"
                tv_style_ok.text = "已为您成功加速20%"
                aCode = "A_CODE_PLACEHOLDER_6"
                gCode = "G_CODE_PLACEHOLDER_6"
                aPositionEnum = "d1zCoWqYh6EOvaKT4fb9Tw=="
            }
            8 -> {
                tv_common_title.text = "QQ专清"
                tv_style_ok.text = "定期清理，畅快聊天！"
                aCode = "A_CODE_PLACEHOLDER_7"
                gCode = "G_CODE_PLACEHOLDER_7"
            }

            9 -> {
                tv_common_title.text = "短视频专清"
                tv_style_ok.text = "定期清理，畅快聊天！"
                aCode = "A_CODE_PLACEHOLDER_8"
                gCode = "G_CODE_PLACEHOLDER_8"
            }
            10 -> {
                tv_common_title.text = "安装包清理"
                tv_style_ok.text = "您的手机很干净了！"
                aCode = "A_CODE_PLACEHOLDER_9"
                gCode = "G_CODE_PLACEHOLDER_9"
            }
            11 -> {
                tv_common_title.text = "电池降温"
                tv_finish_context.text = "降温完成"
                tv_style_ok.text = "当前电池温度${ACQ.getInstance().tem}°C"
                aCode = "A_CODE_PLACEHOLDER_10"
                gCode = "G_CODE_PLACEHOLDER_10"
                aPositionEnum = "L2XNS94zbJaGM2lPyyqX6Q=="
            }
            else -> {
                tv_common_title.text = "一键省电"
                tv_style_ok.text = "省电完成"
                aCode = "A_CODE_PLACEHOLDER_11"
                gCode = "G_CODE_PLACEHOLDER_2"
            }
        }

        // The adapter starts with an empty list, and the cards are added once the stored order has
        // been worked out below.
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recycle_view.layoutManager = linearLayoutManager
        finishAdapter = FinishAdapter(ArrayList())
        recycle_view.adapter = finishAdapter
        // Only clicks on the tv_btn child view of a card are handled. Item ids without a branch
        // here, and ids 3 and 6 whose branches are empty, do nothing.
        finishAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The cast holds because this adapter only ever receives FinishBean items, added
                // at the end of initView.
                val bean = adapter.data[position] as FinishBean
                when (view.id) {
                    R.id.tv_btn -> {
                        when (bean.itemId) {
                            1 -> {
                                startActivity<KKillVirusActivity>()
                                finish()
                            }
                            2 -> {
                                startActivity<KBatteryOptActivity>()
                                finish()
                            }
                            3 -> {

                            }
                            4 -> {
                                // requestEachCombined emits a single combined Permission, whose
                                // granted is true only when both storage permissions are granted.
                                // A denial shows a toast and keeps this screen open.
                                RxPermissions(this@FinishActivity).requestEachCombined(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ).subscribe(object : Consumer<Permission> {
                                    override fun accept(permission: Permission) {
                                        if (permission.granted) {
                                            startActivity<KDeepscanActivity>()
                                            finish()
                                        } else Toast.makeText(
                                            this@FinishActivity,
                                            "您还未授予存储权限，该功能无法使用",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }

                                })
                            }
                            5 -> {

                                RxPermissions(this@FinishActivity).requestEachCombined(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ).subscribe(object : Consumer<Permission> {
                                    override fun accept(permission: Permission) {
                                        if (permission.granted) {
                                            startActivity<KWeChatClearActivity>()
                                            finish()
                                        } else Toast.makeText(
                                            this@FinishActivity,
                                            "您还未授予存储权限，该功能无法使用",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }

                                })
                            }
                            6 -> {

                            }
                            7 -> {
                                // Without usage access, the system usage-access settings screen is
                                // opened with REQ_SPEED_CODE so that the check can be repeated
                                // when it returns. KAActivity is started right after it.
                                if (ScanTrashUtils.isUseGranted()) {
                                    startActivity<KPhoneSpeedActivity>()
                                    finish()

                                } else {
                                    val permissionIntent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                                    startActivityForResult(permissionIntent, REQ_SPEED_CODE)
                                    startActivity<KAActivity>()
                                }
                            }
                            11 -> {
                                startActivity<KPhoneCoolingActivity>()
                                finish()
                            }
                        }
                    }
                }
            }
        })
        iv_com_back.setOnClickListener {
            finish()
        }

        //删除下添加
        val finishitems = SPUtils.getInstance().getString("finishitemIds", "")
        // An empty or missing stored value gives an empty list, which then falls into the reset
        // branch below.
        var grouplist: MutableList<String> =
            if (!finishitems.isNullOrEmpty()) finishitems.split(",").toMutableList() else ArrayList()
        val newitems = ArrayList<FinishBean>()
        var newitemsid = ""
        // Five or more stored ids are reused as they are. Fewer, including on the first run, reset
        // the order to the six default ids. In both cases the current task moves to the end only
        // if it is in the list. Example: order 1,2,4,5,7,11 with from_state 4 becomes
        // 1,2,5,7,11,4, so the cards shown are 1,2,5,7. With from_state 3 the order stays
        // unchanged.
        if (grouplist.size >= 5) {
            if (grouplist.contains(from_state.toString())) {
                grouplist.remove(from_state.toString())
                grouplist.add(from_state.toString())
            }
        } else {
            grouplist = mutableListOf("1", "2", "4", "5", "7", "11")
            if (grouplist.contains(from_state.toString())) {
                grouplist.remove(from_state.toString())
                grouplist.add(from_state.toString())
            }
        }
        // The cards take the first ids in list order, so the task just moved to the end is left
        // out whenever at least four other ids come before it.
        for (i in grouplist) {
            if (newitems.size >= 4) {//最多取四个
                break
            }
            val bean = FinishBean(2)
            bean.itemId = i.toInt()
            newitems.add(bean)
        }
        finishAdapter?.addData(newitems)
        //存下列表顺序
        for (i in grouplist) {
            // Builds the same text as joinToString(","). The whole list is saved, not just the
            // four ids shown, so the ids that were not shown keep their places for the next visit.
            newitemsid = if (newitemsid.isEmpty()) "$newitemsid$i" else "$newitemsid,$i"
        }
        SPUtils.getInstance().put("finishitemIds", newitemsid)
    }

    override fun initData() {
    }

    /**
     * Request code for the usage-access settings screen. onActivityResult matches it to resume the
     * speed-up card.
     */
    @JvmField
    val REQ_SPEED_CODE: Int = 20000
    /**
     * resultCode is ignored. The grant is checked again directly, and the speed-up screen opens
     * only if access is now granted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_SPEED_CODE) {
            if (ScanTrashUtils.isUseGranted()) {
                startActivity<KPhoneSpeedActivity>()
                finish()
            } else {
                Toast.makeText(this, "请开启相关权限", Toast.LENGTH_LONG).show()
            }

        }
    }

    /**
     * Every back key event, both down and up, is consumed and finishes the screen instead of
     * reaching the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Stores "pre" as true only when notifications are allowed and every permission check for the
     * device's manufacturer passes; otherwise it stores false. The first named manufacturer needs
     * the overlay, lock-screen, background-start and battery-optimization checks. The second reads
     * status codes where 0 counts as granted. Every other device needs only the overlay and
     * battery-optimization checks.
     */
    private fun getWarnStatu() {

        val Manufacturer = DeviceUtils.getManufacturer()
        // The field must be set before getNotificationPre runs, because that method starts from
        // its value.
        notificationEnabled = NotificationsUtils.areNotificationsEnabled(this)
        val pre_statu = getNotificationPre()

        if ("Xiaomi" == Manufacturer) {
            //小米非预览权限都要，
            if (!pre_statu || AppRomutils.checkFloatPermission(this) == false || AppRomutils.canShowLockView(
                    this
                ) == false || AppRomutils.canBackgroundStart(this) == false || AppRomutils.isIgnoringBatteryOptimizations(
                    this
                ) == false
            ) {
                SPUtils.getInstance().put("pre", false)
            } else {
                SPUtils.getInstance().put("pre", true)
            }

        } else if ("vivo" == Manufacturer) {

            if (!pre_statu || AppRomutils.getFloatPermissionStatus(this) != 0 || AppRomutils.getvivoBgStartActivityPermissionStatus(
                    this
                ) != 0 || AppRomutils.getVivoLockStatus(this) != 0 || AppRomutils.isIgnoringBatteryOptimizations(
                    this
                ) == false
            ) {
                SPUtils.getInstance().put("pre", false)
            } else {
                SPUtils.getInstance().put("pre", true)
            }
        } else {
            if (!pre_statu || AppRomutils.checkFloatPermission(this) == false || AppRomutils.isIgnoringBatteryOptimizations(
                    this
                ) == false
            ) {
                SPUtils.getInstance().put("pre", false)

            } else {
                SPUtils.getInstance().put("pre", true)

            }
        }
    }

    /**
     * Starts from the app-wide notification setting. On API 26 and above it also requires the
     * "Notifa" channel to be enabled, so a blocked channel makes the result false even when the
     * app's notifications are on.
     */
    private fun getNotificationPre(): Boolean {
        var pre_statu = notificationEnabled
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelEnabled = NotificationsUtils.checkNotificationsChannelEnabled(
                this,
                "Notifa"
            )
            pre_statu = pre_statu && channelEnabled
        }
        return pre_statu

    }

    /**
     * Written only by getWarnStatu and read by getNotificationPre, so it is only meaningful after
     * getWarnStatu has set it.
     */
    private var notificationEnabled: Boolean = false


    var accout = 0
    var count = 0
    var random: Random = Random()
    /**
     * These defaults stay in place only until initView runs, because every branch of the when sets
     * both codes.
     */
    var aCode: String = "A_CODE_PLACEHOLDER_1"//广告位
    var gCode: String = "G_CODE_PLACEHOLDER_1"//广告位
    var finishAdapter: FinishAdapter? = null
    /**
     * Stays null for the tasks whose branch sets no value.
     */
    var aPositionEnum: String? = null

}
