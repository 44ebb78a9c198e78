package com.ellenor.clear.onekey.util

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtil {
    /**
     * The channel named by the manifest's CHANNEL meta-data, or "" when it has none.
     */
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: ""
}
