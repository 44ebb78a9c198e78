/*
 * Declares the suspend Retrofit endpoints for update config, feedback and agreement settings, all
 * sent as POSTs relative to the base URL, with replies parsed into ApiResult.
 */
package com.ellenor.clear.onekey.api

import com.ellenor.clear.onekey.bean.AgreementConfig
import com.ellenor.clear.onekey.bean.FeedbackBean
import com.ellenor.clear.onekey.bean.UpdateBean
import com.ellenor.clear.onekey.bean.UpdateRequest

import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("gj_app/v1/configInfo/list.json")
    suspend fun getUpdate(@Body updateRequest: UpdateRequest): ApiResult<UpdateBean?>

    @POST("gj_app/v1/feedback/add.json")
    suspend fun getFeedResult(@Body map: FeedbackBean): ApiResult<String>

    /**
     * Sent as a POST with no request body.
     */
    @POST("gj_app/v1/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): ApiResult<MutableList<AgreementConfig>>
}
