/*
 * Unit checks of shared rules: version comparison, the file-size format, ApiResult failure and
 * RemoteDataSource's answer to an unknown config key from the stub server.
 */
package com.ellenor.clear.onekey

import com.ellenor.clear.onekey.api.ApiException
import com.ellenor.clear.onekey.api.ApiResult
import com.ellenor.clear.onekey.bean.UpdateRequest
import com.ellenor.clear.onekey.bean.base.ResultData
import com.ellenor.clear.onekey.cleantools.ScanTrashUtils
import com.ellenor.clear.onekey.repository.datasource.RemoteDataSource
import com.ellenor.clear.onekey.util.AppSizeUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class RulesTest : AppTest() {
    @Test
    fun versionComparison() {
        // Versions compare part by part as numbers.
        assertTrue(AppSizeUtils.isUpdata("1.0.0", "1.0.1"))
        // As numbers, 10 is above 9, so 1.10.0 against 1.9.9 is not an update.
        assertFalse(AppSizeUtils.isUpdata("1.10.0", "1.9.9"))
        assertFalse(AppSizeUtils.isUpdata("1.0.0", "1.0.0"))
    }

    @Test
    fun fileSizesUseBinaryUnits() {
        // Steps of 1024: 1536 bytes gives "1.50 KB". MB keeps two decimals, while GB shows one.
        assertEquals(listOf("0 B", "1.50 KB", "1.00 MB", "1.0 GB"),
            listOf(0L, 1536L, 1048576L, 1073741824L).map { ScanTrashUtils.displayFileSize(it) })
    }

    @Test
    fun failedApiResultThrowsWithCode() {
        // A non-success code turns into an ApiException that carries the same code and message.
        val e = assertThrows(ApiException::class.java) { ApiResult(500, "x", null).apiData() }
        assertEquals(500, e.code)
        assertEquals("x", e.message)
    }

    @Test
    fun unknownConfigKeyIsError() {
        val r = runBlocking {
            // Runs a real request against the stub server, blocking the test thread until it
            // answers.
            RemoteDataSource().getUpdateStatu(UpdateRequest().apply { configKey = "no_such_key"; appSource = "jsqlgj" })
        }
        assertTrue(r.toString(), r is ResultData.Error)
        assertTrue((r as ResultData.Error).exception.message!!.endsWith("unknown configKey no_such_key"))
    }
}
