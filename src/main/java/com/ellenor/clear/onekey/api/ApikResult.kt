package com.ellenor.clear.onekey.api

data class ApikResult<T>(val code: Int, val message: String, var data: T?) {
    /**
     * Only code 200 counts as success; anything else throws ApikException. A success can still
     * return null data.
     */
    fun apiData(): T? {
        if (code != 200)
            throw ApikException(code, message)
        else
            return data
    }
}
