/*
 * Shows a feedback form where the user picks a category from a radio group, types a message and an
 * 11-character phone number, and submits them. The radio listener stores the chosen category in
 * feedbackType and recolours the four buttons. The submit listener checks the two fields, packs
 * them with the app version and device id into a FeedbackBean and passes it to the view model.
 * startObserve closes the screen once the view model posts a reply message. A separate link opens
 * a reusable contact dialog whose button copies a fixed text to the clipboard.
 */
package com.ellenor.clear.onekey.ui.mine

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.jljz.ok.utils.AppUtils
import com.jljz.ok.utils.DeviceUtils
import com.jljz.ok.utils.StringUtils
import com.jljz.ok.utils.ToastUtils
import com.ellenor.clear.onekey.R
import com.ellenor.clear.onekey.bean.FeedbackBean
import com.ellenor.clear.onekey.ui.base.BaseVMActivity
import com.ellenor.clear.onekey.util.StatusBarUtil
import com.ellenor.clear.onekey.vm.FeedbackViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivity() : BaseVMActivity<FeedbackViewModel>() {
    /**
     * Category code sent with the feedback. It starts at 1, which matches the first button, and
     * only the radio listener changes it: rb_jy gives 1, rb_ts 2, rb_gz 3 and rb_qt 99.
     */
    var feedbackType: Int=1
    /**
     * Contact dialog, built on the first showContact call and reused afterwards, so repeated taps
     * never create several dialogs.
     */
    private var mDialog: Dialog? = null
    /**
     * Resolved through Koin's getViewModel, so the instance comes from the dependency container
     * rather than being constructed here.
     */
    override fun initVM(): FeedbackViewModel = getViewModel()


    override fun setLayoutId() = R.layout.ac_feedback

    /**
     * Sets up the title bar and attaches every listener. Nothing is submitted until the commit
     * button is tapped.
     */
    public override fun initView(savedInstanceState: Bundle?) {
        val rlTop: RelativeLayout=findViewById(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rlTop)
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#333436"))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Runs on each edit. Once the text is 200 characters or longer, every further change
            // shows the limit toast again. It only warns and does not shorten the text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(R.id.et_idea).text.length >= 200) {
                    ToastUtils.showShort("已达到最大输入限制")
                }
            }
        })
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Keeps feedbackType and the button colours in step with the checked button. The checked
        // button is drawn in color_383838 and the other three in color_888888. An id outside the
        // four cases leaves both unchanged.
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener(
            object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    when (checkedId) {
                        R.id.rb_jy -> {
                            feedbackType=1
                            findViewById<RadioButton>(R.id.rb_jy).setTextColor(
                                resources.getColor(
                                    R.color.color_383838
                                )
                            )
                            findViewById<RadioButton>(R.id.rb_ts).setTextColor(
                                resources.getColor(
                                    R.color.color_888888
                                )
                            )
                            findViewById<RadioButton>(R.id.rb_gz).setTextColor(
                                resources.getColor(
                                    R.color.color_888888
                                )
                            )
                            findViewById<RadioButton>(R.id.rb_qt).setTextColor(
                                resources.getColor(
                                    R.color.color_888888
                                )
                            )
                        }
                        R.id.rb_ts -> {
                            feedbackType=2
                            findViewById<RadioButton>(R.id.rb_jy).setTextColor(
                                resources.getColor(
                                    R.color.color_888888
                                )
                            )
                            findViewById<RadioButton>(R.id.rb_ts).setTextColor(
                                resources.getColor(
                                    R.color.color_383838
                                )
                            )
                            findViewById<RadioButton>(R.id.rb_gz).setTextColor(
                                resources.getColor(
                                    R.color.color_888888
                                )
                            )
                            findViewById<RadioButton>(R.id.rb_qt).setTextColor(
                                resources.getColor(
                                    R.color.color_888888
                                )
                            )
                        }
                        R.id.rb_gz -> {
                            feedbackType=3
                            findViewById<RadioButton>(R.id.rb_jy).setTextColor(
                                resources.getColor(
                                    R.color.color_888888
                                )
                            )
                            findViewById<RadioButton>(R.id.rb_ts).setTextColor(
                                resources.getColor(
                                    R.color.color_888888
                                )
                            )
                            findViewById<RadioButton>(R.id.rb_gz).setTextColor(
                                resources.getColor(
                                    R.color.color_383838
                                )
                            )
                            findViewById<RadioButton>(R.id.rb_qt).setTextColor(
                                resources.getColor(
                                    R.color.color_888888
                                )
                            )
                        }
                        R.id.rb_qt -> {
                            // The last category uses 99, not 4, so the codes do not form a
                            // continuous range.
                            feedbackType=99
                            findViewById<RadioButton>(R.id.rb_jy).setTextColor(
                                resources.getColor(
                                    R.color.color_888888
                                )
                            )
                            findViewById<RadioButton>(R.id.rb_ts).setTextColor(
                                resources.getColor(
                                    R.color.color_888888
                                )
                            )
                            findViewById<RadioButton>(R.id.rb_gz).setTextColor(
                                resources.getColor(
                                    R.color.color_888888
                                )
                            )
                            findViewById<RadioButton>(R.id.rb_qt).setTextColor(
                                resources.getColor(
                                    R.color.color_383838
                                )
                            )
                        }
                    }
                }

            }
        )
        // A View holds only one click listener, so this replaces the one set at the top of
        // initView. Both of them just finish the activity.
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.qq_icon_back)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The raw text, spaces included, must be exactly 11 characters long. For example,
                // a 10-digit entry stops here with a toast and nothing is sent.
                if (findViewById<EditText>(R.id.et_phone).text.toString().length!=11){
                    ToastUtils.showShort("请输入正确的手机号码")
                    return
                }
                // Both fields are trimmed with a predicate that strips every character up to and
                // including the space, so a message made only of blanks counts as empty. The
                // length test again requires 11 characters.
                if (StringUtils.isEmpty(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' })||StringUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' })
                    ||findViewById<EditText>(R.id.et_phone).text.toString().length!=11){
                    ToastUtils.showShort("反馈内容或者联系人不能为空")
                    return
                }
                // Builds the request from a fixed source tag, the app version name and the device
                // id, plus the trimmed message, the trimmed phone and the chosen category. The
                // result of getFeedback arrives later through the feedback observer in
                // startObserve.
                var feedbackBean: FeedbackBean = FeedbackBean()
                feedbackBean.appSource="yjqlzj"
                feedbackBean.appVersion=AppUtils.getAppVersionName()
                feedbackBean.deviceId=DeviceUtils.getUniqueDeviceId()
                feedbackBean.content=findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                feedbackBean.contactInformation=findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                feedbackBean.feedbackType=feedbackType
                mViewModel.getFeedback(feedbackBean)
            }
        })
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showContact()
            }
        })



    }

    /**
     * Left empty because all setup happens in initView and startObserve.
     */
    override fun initData() {

    }

    override fun startObserve() {
        // Every value posted to feedback is shown as a toast and then ends the screen, whatever
        // text it carries.
        mViewModel.feedback.observe(this, {
            ToastUtils.showShort(it)
            finish()
        })
    }

    /**
     * Reapplies the content view and both click handlers on each call, so the reused dialog always
     * gets a fresh layout before show().
     */
    private fun showContact() {
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.DialogTheme2)
        }
        mDialog!!.setContentView(R.layout.q_dialog_kf)
        // The close icon only dismisses the dialog. The dialog object stays in mDialog for the
        // next call.
        mDialog!!.findViewById<View>(R.id.iv_fock).setOnClickListener { view ->
            mDialog!!.dismiss()
        }
        mDialog!!.findViewById<View>(R.id.tv_copy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val clipboardManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Puts a fixed plain-text value with the label "Label" on the system clipboard,
                // replacing what was there. A short toast on the application context then confirms
                // the copy.
                val clipData = ClipData.newPlainText("Label", "1234567890")
                clipboardManager.setPrimaryClip(clipData)
                Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
            }

        })

        //点击外部可以取消
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }

}
