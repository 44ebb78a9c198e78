/*
 * Collects string constants shared across the app: most are short key names, four are HTTP URLs on
 * one host and port, and a few are fixed identifiers such as a channel id, a source tag and a
 * package name. Each is a const val, so its value is inlined into every caller at compile time,
 * and a change takes effect only after those callers are recompiled.
 */
package com.ellenor.clear.onekey.ext

object Constans {
    const val IS_SHOW = "isShortcutCreated"
    const val PLAY_NETWORK = "network"
    const val PLAY_MUTE = "mute"
    const val LOAD_A_COUNT = "load_a_count"
    const val SHOW_TIME = "showTime"
    /**
     * ED_INVITE, ED_HISTORY and GL repeat this base as separate literals instead of building on
     * ED_STORE, so moving the server means editing all four.
     */
    const val ED_STORE = "http://203.0.113.7:7005/"
    const val A_Time = "atime"
    const val BADG = "badg"
    const val ENABLE_DETAIL_PAGE = "enable_detail_page"
    const val BUTTON_BIND_TO_CUSTOM_VIEW = "button_bind_to_custom_view"
    const val NOTIFICATION_ACTION_BTN = "notification_action_btn"
    const val DETAIL_PAGE_MUTED = "detail_page_muted"
    const val ENABLE_USER_CONTROL = "enable_user_control"
    const val FROM_STATU = "from_statu"
    const val STATU = "statu"
    const val NONE_OPTION = "none_option"
    const val MOB_PUSH_DEMO_INTENT = "intent"
    const val VIP_GG = "vip_clear"
    const val NEED_COVER = "need_cover"
    const val NEED_PROGRESS = "need_progress"
    const val OPPO_ID = "channel_01"
    const val APP_SOURCE = "yjqlzj"
    const val APP_PACKAGE_NAME = "com.xiya.cloudclear"
    const val CLOUD_PUSH_KEY = "cloud_push_key"
    const val AGREEMENT_USER = "user_agreement"
    const val AGREEMENT_PRIVACY = "privacy_agreement"
    const val AGREEMENT_SDK_LIST = "sdk_list_agreement"
    const val AGREEMENT_DETAILED_LIST = "detailed_list_agreement"
    const val APPID = "YOUR_APP_ID"
    const val YUNCLEAR_LOCK = "lock"
    const val TOKEN = "token"
    const val appNotifa = "Notifa"
    const val LOCK_FROM = "lock_from"
    const val LOCK_FROM_FINISH = "lock_from_finish"
    const val LOCK_PACKAGE_NAME = "lock_package_name"
    const val LOCK_IS_HIDE_LINE = "lock_is_hide_line"
    const val LOCK_IS_INIT_DB = "lock_is_init_db"//用于表示APP初始化DB
    const val LOCK_IS_INIT_FAVITER = "lock_is_init_faviter"
    const val ED_INVITE = "http://203.0.113.7:7005/invite-info"//邀请码
    const val ED_HISTORY = "http://203.0.113.7:7005/points-history"//哔币历史
    const val apk_url = ""
    const val PRE = "pre"
    const val GL = "http://203.0.113.7:7005/e-guide" //指南

}
