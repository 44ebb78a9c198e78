/*
 * Writes each fixed parameter, as a string, into the headers of every request passing through.
 */
package com.ellenor.clear.onekey.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the common parameters to every request as headers.
 */
class HttpCommonInterceptor(private val params: Map<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((key, value) in params) {
            // header() replaces any header of the same name, so these values win over ones the
            // call set.
            builder.header(key, value.toString())
        }
        return chain.proceed(builder.build())
    }
}
