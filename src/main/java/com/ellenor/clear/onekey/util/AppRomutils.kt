package com.ellenor.clear.onekey.util

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.PowerManager
import android.provider.Settings

/**
 * The background permissions some ROMs add; a status of 0 means allowed.
 */
object AppRomutils {
    // The ROMs' own app-op codes for showing on the lock screen and starting from the background.
    private const val OP_SHOW_WHEN_LOCKED = 10020
    private const val OP_BACKGROUND_START_ACTIVITY = 10021

    fun checkFloatPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    fun canShowLockView(context: Context): Boolean = checkOp(context, OP_SHOW_WHEN_LOCKED) == 0

    fun canBackgroundStart(context: Context): Boolean = checkOp(context, OP_BACKGROUND_START_ACTIVITY) == 0

    fun isIgnoringBatteryOptimizations(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .isIgnoringBatteryOptimizations(context.packageName)

    fun getFloatPermissionStatus(context: Context): Int = if (checkFloatPermission(context)) 0 else 1

    fun getvivoBgStartActivityPermissionStatus(context: Context): Int = checkOp(context, OP_BACKGROUND_START_ACTIVITY)

    fun getVivoLockStatus(context: Context): Int = checkOp(context, OP_SHOW_WHEN_LOCKED)

    /**
     * The app-op mode for this app, or 1 (refused) where the ROM has no such op.
     */
    private fun checkOp(context: Context, op: Int): Int = try {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        AppOpsManager::class.java.getMethod("checkOpNoThrow", Int::class.java, Int::class.java, String::class.java)
            .invoke(ops, op, Binder.getCallingUid(), context.packageName) as Int
    } catch (e: Exception) {
        1
    }
}
