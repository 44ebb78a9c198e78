/*
 * Serves as the home screen: it links each tool tile to its screen, scans the external cache
 * folders of a fixed set of packages and shows the running size, and shows or hides warning badges
 * based on timestamps kept in shared preferences. The scan button's label doubles as its state.
 * "开始扫描" starts next(), "正在扫描" only shows a toast, and any other label opens the clean screen and
 * starts cdTimer. next() writes clearSize on a worker thread and posts progress and the finish
 * back to the main looper. Battery events from BatteryViewModel and "notifi" EventBus messages
 * both rerun update(), while initData's update request is answered through the LiveData observed
 * in startObserve.
 */
package com.ellenor.clear.onekey.ui.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jljz.ok.utils.SPUtils
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.bean.BatteryConnectEvent
import com.ellenor.clear.onekey.bean.MessageWrap
import com.ellenor.clear.onekey.bean.UpdateInfoBean
import com.ellenor.clear.onekey.bean.UpdateRequest
import com.ellenor.clear.onekey.cleantools.ScanPackageListener
import com.ellenor.clear.onekey.cleantools.ScanTrashUtils
import com.ellenor.clear.onekey.config.ACQ
import com.ellenor.clear.onekey.dialog.BZDialog
import com.ellenor.clear.onekey.dialog.QLDialog
import com.ellenor.clear.onekey.ui.base.BaseVMFragment
import com.ellenor.clear.onekey.ui.mine.ProtectkActivity
import com.ellenor.clear.onekey.ui.tool.KPhoneCoolingActivity
import com.ellenor.clear.onekey.util.AppSizeUtils
import com.ellenor.clear.onekey.util.ArithUtil
import com.ellenor.clear.onekey.util.ChannelUtil
import com.ellenor.clear.onekey.util.NotificationsUtils
import com.ellenor.clear.onekey.util.StatusBarUtil
import com.ellenor.clear.onekey.vm.BatteryViewModel
import com.ellenor.clear.onekey.vm.MainViewModel
import com.jljz.ok.utils.AppUtils
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Registers with EventBus in initView and unregisters in onDestroy, so the two must stay paired.
 */
class KHomeFragment : BaseVMFragment<MainViewModel>() {
    var builder: NotificationCompat.Builder? = null
    private var manufacturer: String? = null
    private var notificationEnabled: Boolean = false
    private var packageSize = 0L
    private var perocessSize = 0L
    private var channelEnabled: Boolean = false
    /**
     * Holds the last battery temperature that parsed as an integer; a value that fails to parse
     * leaves it unchanged.
     */
    var tem = 0
    /**
     * Starts at 100 so the low-battery badge stays hidden until a battery event reports a lower
     * level.
     */
    private var percent: Int = 100

    private val VIP_CODE = 0x3
    private val REQUEST_CODE_SET_WALLPAPER = 0x01
    /**
     * PROTECT results are ignored in onActivityResult, and REQ_CODE results open the speed screen
     * once access is granted.
     */
    val PROTECT = 0x2
    private val REQ_CODE = 0x1
    /**
     * Always kept as "number unit" with one space, because the UI splits it and reads index 0 and
     * index 1. The scan thread writes it, and the main thread reads it in cdTimer and scanFinish.
     */
    var clearSize:String="0 MB"

    /**
     * Runs 500 ms and ignores its 100 ms ticks; only onFinish acts, turning the scan area into the
     * "cleaned" state in the accent color.
     */
    private val cdTimer = object : CountDownTimer(500, 100) {
        override fun onFinish() {
            requireView().findViewById<ImageView>(R.id.iv_scan_bg)
                .setImageResource(R.mipmap.icon_main_scan_finish)
            // For example, "12.5 MB" puts "12.5" in the size view and "MB" in the unit view.
            requireView().findViewById<TextView>(R.id.tv_mian_clear_size).text =
                clearSize.split(" ")[0]
            requireView().findViewById<TextView>(R.id.tv_mian_clear_size)
                .setTextColor(resources.getColor(R.color.colorAccent))
            requireView().findViewById<TextView>(R.id.tv_main_clear_gb).text =
                clearSize.split(" ")[1]
            requireView().findViewById<TextView>(R.id.tv_main_clear_gb)
                .setTextColor(resources.getColor(R.color.colorAccent))
            requireView().findViewById<TextView>(R.id.tv_mian_text1).text = "已清理垃圾"
            requireView().findViewById<TextView>(R.id.tv_mian_text1)
                .setTextColor(resources.getColor(R.color.colorAccent))
            requireView().findViewById<TextView>(R.id.iv_now_clear).setBackgroundResource(R.drawable.shape_5980f7_90)
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }

    override fun setLayoutResId() = R.layout.q_fragment_home
    val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    override fun initView() {
        EventBus.getDefault().register(this)
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<LinearLayout>(R.id.ll_home_top))
        requireView().findViewById<RelativeLayout>(R.id.ll_main1).setOnClickListener {
            startActivity<KDeepscanActivity>()
        }
       requireView().findViewById<RelativeLayout>(R.id.ll_main2).setOnClickListener {
            // requestEachCombined emits one merged result, and granted is true only when both
            // storage permissions are granted.
            RxPermissions(this).requestEachCombined(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            ).subscribe{
                if(it.granted){
                    startActivity<KWeChatClearActivity>()
                }else{
                    toSetPermission()
                }
            }

        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main3).setOnClickListener {
            startActivity<KPhoneCoolingActivity>()
        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main4).setOnClickListener {
            // Opens the speed screen only when the dialog's confirm callback fires; dismissing the
            // dialog does nothing.
            val dialog = QLDialog(requireContext(),1)
            dialog.setOnBZClickLisenter(object :QLDialog.OnBZClickLisenter{
                override fun onBzClick() {
                    startActivity<KPhoneSpeedActivity>()
                }

                override fun onDim() {

                }
            })
            dialog.show()

        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main5).setOnClickListener {
            val dialog = QLDialog(requireContext(),1)
            dialog.setOnBZClickLisenter(object :QLDialog.OnBZClickLisenter{
                override fun onBzClick() {
                    startActivity<KBatteryOptActivity>()
                }

                override fun onDim() {

                }
            })
            dialog.show()
        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main6).setOnClickListener {
            startActivity<KKillVirusActivity>()
        }
        requireView().findViewById<TextView>(R.id.iv_now_clear).setOnClickListener {
            // Only the write permission is checked here, and without it the user is sent to the
            // settings prompt instead of scanning.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                // The labels compared here are set in next() and scanFinish, so changing either
                // string means changing it in both places.
                if (requireView().findViewById<TextView>(R.id.iv_now_clear).text.toString() == "开始扫描") {
                    next()
                } else if (requireView().findViewById<TextView>(R.id.iv_now_clear).text.toString() == "正在扫描") {
                    Toast.makeText(requireContext(), "正在扫描中，请稍等...", Toast.LENGTH_LONG).show()
                }else{
                    // The 500 ms timer runs while the clean screen opens, so the home view already
                    // shows the cleaned amount when the user returns.
                    startActivity<KClearActivity>()
                    cdTimer.start()
                }
            } else {
                toSetPermission()
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_main_warn).setOnClickListener {
            MobclickAgent.onEvent(requireActivity(), "setting")
            startActivity<ProtectkActivity>()
        }

        // ViewModelProviders.of(this) scopes the battery model to this fragment.
        val model = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        model.batteryChangeEventMutableLiveData.observe(
            this,
            Observer<BatteryConnectEvent> { t ->
                percent = t.percent
                try {
                    tem = Integer.parseInt(t.batteryTem)
                } catch (e: Exception) {

                }
                update()
            })
        // Runs once before any battery event, so the battery badge uses the default percent of
        // 100.
        update()
    }

    fun getNotificationPre(): Boolean {
        var m = notificationEnabled
        // From Android O on, the "Notifa" channel must also be enabled. channelEnabled keeps the
        // last channel check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelEnabled = NotificationsUtils.checkNotificationsChannelEnabled(
                requireActivity(),
                "Notifa"
            )
            m = notificationEnabled && channelEnabled
        }
        return m
    }

    /**
     * Asks for both storage permissions and starts the scan only on a combined grant; otherwise it
     * falls back to the settings prompt.
     */
    private fun checkAndRequestPermission() {
        RxPermissions(this).requestEachCombined(*storagePermissions).subscribe {
            if (it.granted) {
                next()
            } else {
                toSetPermission()
            }
        }
    }

     /**
      * The dialog's confirm button opens this app's system details page, where the user can grant
      * denied permissions by hand.
      */
     internal fun toSetPermission() {
         val dialog = BZDialog(requireActivity(),1)
         dialog.setOnBZClickLisenter(object : BZDialog.OnBZClickLisenter{
           override  fun onBzClick() {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Uri.fromParts with the "package" scheme builds "package:<name>", the form
                // ACTION_APPLICATION_DETAILS_SETTINGS expects.
                intent.data = Uri.fromParts("package", context!!.packageName, null)
                context!!.startActivity(intent)
            }
        })
         dialog.show()
    }

    private fun next() {
        val packageList =
            arrayOf("com.tencent.mm", "com.tencent.mobileqq", "com.eg.android.AlipayGphone",
                "com.ss.android.article.news",
                "com.ss.android.ugc.aweme.lite",
                "com.autonavi.minimap",
                "com.alibaba.android.rimet"
            )
        val button = requireView().findViewById<TextView>(R.id.iv_now_clear)
        // The label changes before the thread starts, so a second tap during the scan lands in the
        // toast branch.
        button.text = "正在扫描"
        // A main-looper handler is needed because both listener callbacks touch views.
        val handler = Handler(Looper.getMainLooper())
        val listener = object : ScanPackageListener {
            override fun scanProcess(process: Long) {
                val size = ScanTrashUtils.displayFileSize(process).split(" ")
                requireView().findViewById<TextView>(R.id.tv_mian_clear_size).text = size[0]
                requireView().findViewById<TextView>(R.id.tv_main_clear_gb).text = size[1]
            }

            override fun scanFinish() {
                // Publishes the final size through the ACQ singleton and switches the label so the
                // next tap takes the clean branch.
                ACQ.getInstance().clearSize = clearSize
                button.text = "一键清理"
            }
        }
        // The junk of a package is its cache folder on external storage.
        Thread {
            var total = 0L
            for (s in packageList) {
                // Sizes are added up package by package, so each progress post shows the total so
                // far, not one package's size.
                total += ScanTrashUtils.folderSize(File(Environment.getExternalStorageDirectory(), "Android/data/$s/cache"))
                // Copying into a val makes each posted lambda keep its own step's total instead of
                // reading the shared var later.
                val process = total
                // The isAdded check drops updates that arrive after the fragment is detached,
                // since requireView would throw then.
                handler.post { if (isAdded) listener.scanProcess(process) }
            }
            // Assigned before the finish post, so scanFinish stores the full total in ACQ.
            clearSize = ScanTrashUtils.displayFileSize(total)
            handler.post { if (isAdded) listener.scanFinish() }
        }.start()

    }


    /**
     * Fills the update request with a fixed source, the channel name and a config key. The reply
     * arrives through the data LiveData observed in startObserve.
     */
    override fun initData() {
        val request = UpdateRequest()
        request.appSource = "yjqlzj"
        request.channelName = ChannelUtil.getChannel(requireActivity())
        request.configKey = "version_message_info"
        getMViewModel().getMainUpdate(request)
    }

    /**
     * Delivered on the main thread because update() changes views; only the "notifi" message has
     * an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageWrap: MessageWrap) {
        when (messageWrap.message) {
            "notifi" -> update()
            "show" -> {
            }
            else -> {
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    private fun update() {
        //判断是否上次杀毒时间至现在超过一天，提示风险
        if(Date().time-SPUtils.getInstance().getLong("antivirus_time")>1000*60*60*24){
            requireView().findViewById<ImageView>(R.id.iv_kill_virus_warn).visibility=(View.VISIBLE)
        }else{
            requireView().findViewById<ImageView>(R.id.iv_kill_virus_warn).visibility=(View.INVISIBLE)
        }
        //判断是否上次的手机降温时间至现在超过半小时，显示随机电池温度
        if(Date().time-SPUtils.getInstance().getLong("cooling_time")>1000*60*30){
            // Math.random() is in [0,1), so the value runs from 32.8 to 40.8 after rounding to one
            // decimal; for example, 0.5 gives 36.8. It is also stored through ACQ.setTem0.
            val tem=ArithUtil.round(Math.random()*8+32.8,1)
            ACQ.getInstance().setTem0(tem)
            requireView().findViewById<TextView>(R.id.tv_battery_tem).visibility=(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tv_battery_tem).text="${tem}℃"
        }else{
            requireView().findViewById<TextView>(R.id.tv_battery_tem).visibility=(View.INVISIBLE)
        }
        //判断是否上次的省电时间至现在超过40分钟&如果电量<50%，提示省电
        if(percent<50&&Date().time-SPUtils.getInstance().getLong("battery_time")>1000*60*40){
            requireView().findViewById<ImageView>(R.id.iv_super_battery_warn).visibility=(View.VISIBLE)
        }else{
            requireView().findViewById<ImageView>(R.id.iv_super_battery_warn).visibility=(View.INVISIBLE)
        }
        //判断是否上次的极速模式至现在超过20分钟，提示风险
        if(Date().time-SPUtils.getInstance().getLong("speed_time")>1000*60*20){
            requireView().findViewById<TextView>(R.id.tv_phone_speed).visibility=(View.VISIBLE)
        }else{
            requireView().findViewById<TextView>(R.id.tv_phone_speed).visibility=(View.INVISIBLE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy, not onDestroyView, so events can still arrive while the view
        // is being torn down.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PROTECT) {
            when (requestCode) {
                REQ_CODE -> {
                    // On return from the REQ_CODE request, the speed screen opens only if
                    // ScanTrashUtils.isUseGranted() now reports access; otherwise a toast asks for
                    // the permission.
                    if (ScanTrashUtils.isUseGranted()) {
                        startActivity<KPhoneSpeedActivity>()
                    } else {
                        Toast.makeText(requireContext(), "请开启相关权限", Toast.LENGTH_LONG).show()
                    }

                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun startObserve() {

        getMViewModel().data.observe(this, Observer {
            // The config value is a JSON string parsed into UpdateInfoBean. The version check runs
            // only when the status is 1 and a versionId is present, and it passes the installed
            // version name with the server's versionId.
            val info = Gson().fromJson(it.getConfigValue(), UpdateInfoBean::class.java)
            if ( it.getStatus() == 1 && info != null && info.versionId != null) {
                AppSizeUtils.isUpdata(AppUtils.getAppVersionName(),info.versionId!!)
            }
        })
    }

    /**
     * Gets the MainViewModel through Koin's getViewModel.
     */
    override fun initVM(): MainViewModel = getViewModel()
}
