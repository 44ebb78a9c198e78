package com.ellenor.clear.onekey.util

import com.ellenor.clear.onekey.bean.base.ResultData

/**
 * The call's result, or ResultData.Error with the exception it threw.
 */
suspend fun <T> safeApiCall(call: suspend () -> ResultData<T>): ResultData<T> = try {
    call()
} catch (e: Exception) {
    ResultData.Error(e)
}
