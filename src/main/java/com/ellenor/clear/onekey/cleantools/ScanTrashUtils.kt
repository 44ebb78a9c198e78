/*
 * Stateless helpers for a cleaning scan: they format byte counts, sum a directory tree, and check
 * the usage-stats app-op for this package through the application context.
 */
package com.ellenor.clear.onekey.cleantools

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import com.ellenor.clear.onekey.app.MykApplication
import java.io.File

object ScanTrashUtils {

    private val TAG: String = "ScanTrashUtils"

    /**
     * Uses binary units and picks the largest unit the size reaches, e.g. 1536 becomes 1.50 KB and
     * 1073741824 becomes 1.0 GB; format uses the default locale, so the decimal separator can
     * vary.
     */
    fun displayFileSize(size: Long): String {
        if (size >= 1024 * 1024 * 1024) {
            return java.lang.String.format("%.1f GB", (size.toFloat() / (1024 * 1024 * 1024).toFloat()))
        }
        if (size >= 1024 * 1024) {
            return java.lang.String.format("%.2f MB", (size.toFloat() / (1024 * 1024).toFloat()))
        }
        if (size >= 1024) {
            return java.lang.String.format("%.2f KB", (size.toFloat() / (1024).toFloat()))
        }
        // Sizes below 1024, negatives included, print as whole bytes.
        return java.lang.String.format("%d B", size)
    }

    /**
     * Bytes of all files below dir; 0 when it is missing or empty.
     */
    fun folderSize(dir: File): Long = dir.walk().filter { it.isFile }.sumOf { it.length() }

    /**
     * 判断是否获取权限
     */
    fun isUseGranted():Boolean {
            val appOpsManager: AppOpsManager =
                MykApplication.CONTEXT.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // Below LOLLIPOP, mode is 0, which equals MODE_ALLOWED, so the permission
            // counts as granted.
            val mode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(),
                    MykApplication.CONTEXT.packageName
                ) else 0
        // Only MODE_ALLOWED counts; MODE_DEFAULT or MODE_IGNORED return false.
        return mode == AppOpsManager.MODE_ALLOWED
    }
}
