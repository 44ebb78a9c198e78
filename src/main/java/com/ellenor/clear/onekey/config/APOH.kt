/*
 * Holds compile-time string constants: one for the splash screen and a video and banner pair for
 * each listed feature. The code here only declares them and never reads, checks or changes them.
 */
package com.ellenor.clear.onekey.config

/**
 * Each const val is inlined at its use sites, so changing a value means rebuilding every caller.
 */
object APOH {

    //开屏
    const val IN_SPLASH = "0Zy30LtDI/XdM3NAaOo4og=="

    //wifi测速,视频，banner
    const val IN_WIFI_SPEED_TEST_VIDEO = "h7o71UM0ppGxyHjVyGgTVg=="
    const val IN_WIFI_SPEED_TEST_BANNER = "d1zCoWqYh6EOvaKT4fb9Tw=="

    //wifi蹭网，视频，banner
    const val IN_WIFI_RUBBING_NET_VIDEO = "KUSAwGqY9aPq/wI/oYE/qA=="
    const val IN_WIFI_RUBBING_NET_BANNER = "XzS/IMBFzLtVeP9RvrJveg=="

    //当前网速，视频，banner
    const val IN_NOW_SPEED_VIDEO = "U1Nf9MTBe0yJ5K7DdZf/7g=="
    const val IN_NOW_SPEED_BANNER = "lqOVL7SkMR0F2TIXql6Suw=="

    //手机降温,视频，banner
    const val IN_PHONE_COOLING_VIDEO = "FkAr7HtmW+iBD+q0cVx/EQ=="
    const val IN_PHONE_COOLING_BANNER = "/2YT+9AhYX4bBBPvC0q84A=="

    //省电专家,视频，banner
    const val IN_KEY_BATTERY_VIDEO = "BWhTuSPk/FwfCkVIq6abTA=="
    const val IN_KEY_BATTERY_BANNER = "L2XNS94zbJaGM2lPyyqX6Q=="

    //查杀病毒,视频，banner
    const val IN_VIRUS_VIDEO = "wkWRl0eXDzENITc8z8+oFQ=="
    const val IN_VIRUS_BANNER = "4vp1HMUbGqV4pysp+fA4Mg=="

    //深度清理,视频，banner
    const val IN_DEEP_VIDEO = "HnMlXKQu2v8X4zXXkWa17w=="
    const val IN_DEEP_BANNER = "yAjfg0Gh9PLCTxW7CLS9Fg=="

}
