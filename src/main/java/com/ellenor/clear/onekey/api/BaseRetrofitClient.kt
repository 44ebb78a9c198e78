/*
 * Supplies Retrofit services backed by an OkHttp client that adds common request parameters, logs
 * at basic level and buffers each response body. getService builds a fresh client and Retrofit
 * instance on every call and resolves the base URL through getHost. Subclasses adjust the client
 * through handleBuilder, which runs after the defaults are set.
 */
package com.ellenor.clear.onekey.api

import com.jljz.ok.utils.AppUtils
import com.jljz.ok.utils.DeviceUtils
import com.ellenor.clear.onekey.util.MmkvUtil

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseRetrofitClient {

    companion object {
        private const val TIME_OUT = 5
    }

    // Reads the response body and rebuilds the response with a fresh copy of it
    private val mLoggingInterceptor: Interceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val response: okhttp3.Response = chain.proceed(chain.request())
            val mediaType = response.body?.contentType()
            // string() reads the one-shot body to the end, so a new body built from the text is
            // attached below for later readers.
            val content = response.body?.string()
            return response.newBuilder()
                .body(
                    content?.toResponseBody(mediaType)
                ).build()
        }
    }

    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        // The common-parameter interceptor is added first, so the logging interceptors after it
        // see the extra parameters.
        builder.addInterceptor(HttpCommonInterceptor(getCommonHeadParams()))  // 公共参数
            .addInterceptor(interceptor)
            .addInterceptor(mLoggingInterceptor)
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
        // Runs after the defaults, so a subclass can override timeouts or add interceptors.
        handleBuilder(builder)
        return builder.build()
    }

    fun <S> getService(serviceClass: Class<S>, hostType: Int): S {
        return Retrofit.Builder().client(getClient()).addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getHost(hostType))
            .build().create(serviceClass)
    }

    /**
     * The values are computed once per client build and passed to HttpCommonInterceptor. So
     * reqtime is the build time, not the time of each request.
     */
    protected open fun getCommonHeadParams(): Map<String, Any> {
        val map =
            HashMap<String, Any>()
        val brand: String = DeviceUtils.getManufacturer().toLowerCase()
        val creatTime = System.currentTimeMillis()

        // Strips dots from the version name, so 1.2.3 becomes 123; any other non-digit character
        // makes toInt throw.
        val appVersion: Int = AppUtils.getAppVersionName().replace(".", "").toInt()
        map["brand"] = brand
        map["reqtime"] = creatTime
        map["reqAppSource"] = "yjqlzj"
        map["appSource"] = "yjqlzj"
        map["appver"] = appVersion
        map["versionname"] = appVersion
        map["reqimei"] = ""
        // Falls back to an empty string when no channel is stored.
        map["channel"] = MmkvUtil.getString("dst_chl")?:""
        return map
    }

    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)
}
