package com.ellenor.clear.onekey.api

data class ApiResult<T>(val code: Int, val message: String, var data: T?) {
    /**
     * Only code 200 counts as success; anything else throws ApiException. A success can still
     * return null data.
     */
    fun apiData(): T? {
        if (code != 200)
            throw ApiException(code, message)
        else
            return data
    }
}
