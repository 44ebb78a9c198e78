/*
 * Persists app flags and one integer in a single preferences store, named by CONFIG_NAME, through
 * SPUtils. Each getter reads the key its paired setter writes. Every call fetches the store again,
 * so no value is cached here.
 */
package com.ellenor.clear.onekey.config

import com.jljz.ok.utils.SPUtils

object AppConfig {

    /**
     * These key strings are what gets stored; renaming one strands earlier saved values, and the
     * getter falls back to its default.
     */
    private const val CONFIG_NAME = "app_config"
    private const val IS_FIRST_APP = "is_first_app"
    private const val AGREEMENT_STATUS ="agreement_status"
    private const val NOTICE_STYLE ="notice_style"
    private const val NOTICE_SHOW ="notice_show"
    private const val IS_TOUTIAO_FIRST ="is_toutiao_first"
    private const val IS_TOUTIAO_SCOEND ="is_toutiao_scoend"
    private const val FIRST_TOUTIAO_TIME ="first_toutiao_time"

    /**
     * Defaults to true until saveFirstApp(false) is called.
     */
    fun isFirstApp(): Boolean {
        return SPUtils.getInstance(CONFIG_NAME)
            .getBoolean(IS_FIRST_APP, true)
    }

    fun saveFirstApp(first: Boolean){
        SPUtils.getInstance(CONFIG_NAME).put(IS_FIRST_APP,first)
    }

    fun saveAgreement(agree: Boolean){
        SPUtils.getInstance(CONFIG_NAME).put(AGREEMENT_STATUS,agree)
    }

    /**
     * Defaults to false, so the agreement counts as unaccepted until it is saved.
     */
    fun isAgree(): Boolean {
        return SPUtils.getInstance(CONFIG_NAME)
            .getBoolean(AGREEMENT_STATUS, false)
    }

    fun saveNotice(isWhite: Boolean){
        SPUtils.getInstance(CONFIG_NAME).put(NOTICE_STYLE,isWhite)
    }

    /**
     * 是否是白天模式
     */
    fun isWhite(): Boolean {
        return SPUtils.getInstance(CONFIG_NAME)
            .getBoolean(NOTICE_STYLE, true)
    }

    fun saveNoticeShow(isShow: Boolean){
        SPUtils.getInstance(CONFIG_NAME).put(NOTICE_SHOW,isShow)
    }

    /**
     * 是否提醒监护通知栏
     */
    fun isShowNotice(): Boolean {
        // Defaults to false, unlike isWhite, which defaults to true.
        return SPUtils.getInstance(CONFIG_NAME)
            .getBoolean(NOTICE_SHOW, false)
    }

    /**
     * 第一次进入展示平台
     */
    fun isToutiaoFirst(): Boolean {
        return SPUtils.getInstance(CONFIG_NAME)
            .getBoolean(IS_TOUTIAO_FIRST, true)
    }

    fun setToutiaoFirst(agree:Boolean){
        SPUtils.getInstance(CONFIG_NAME)
            .put(IS_TOUTIAO_FIRST,agree)
    }

    /**
     * 第二次进入展示平台
     */
    fun isToutiaoScoend(): Boolean {
        // Defaults to true, like isToutiaoFirst; the two flags are stored independently.
        return SPUtils.getInstance(CONFIG_NAME)
            .getBoolean(IS_TOUTIAO_SCOEND, true)
    }


    fun setToutiaoScoend(agree:Boolean){
        SPUtils.getInstance(CONFIG_NAME)
            .put(IS_TOUTIAO_SCOEND,agree)
    }

    fun setToutiaoFirstTime(time:Int){
        SPUtils.getInstance(CONFIG_NAME)
            .put(FIRST_TOUTIAO_TIME,time)
    }

    /**
     * No default is passed, so an unset key returns SPUtils' own fallback.
     */
    fun getToutiaoFirstTime():Int{
        return SPUtils.getInstance(CONFIG_NAME)
            .getInt(FIRST_TOUTIAO_TIME)
    }
}
