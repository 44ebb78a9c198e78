/*
 * Sends feedback and update-check requests to the server at NEW_URL and turns each reply into
 * ResultData. Each public function runs an internal worker inside safeApiCall, and the worker
 * makes the Retrofit call and chooses Success or Error from the reply code.
 */
package com.ellenor.clear.onekey.repository.datasource

import com.ellenor.clear.onekey.bean.FeedbackBean
import com.ellenor.clear.onekey.bean.UpdateBean
import com.ellenor.clear.onekey.bean.UpdateRequest
import com.ellenor.clear.onekey.bean.base.ResultData
import com.ellenor.clear.onekey.api.NEW_URL
import com.ellenor.clear.onekey.api.RetrofitClient
import com.ellenor.clear.onekey.util.safeApiCall

import java.io.IOException

/**
 * 功能:请求网络
 */
class RemoteDataSource {


    suspend fun feedback(bean: FeedbackBean): ResultData<String> {
        return safeApiCall { requestFeedback(bean) }
    }

    internal suspend fun requestFeedback(bean: FeedbackBean): ResultData<String> {
        // A new RetrofitClient is built on every call.
        val service = RetrofitClient(NEW_URL).service
        val result = service.getFeedResult(bean)
        // Only code 200 counts as success, and its data is passed on as is.
        if (result.code == 200) {
            return ResultData.Success(result.data)
        } else {
            return ResultData.Error(IOException("Failed to get feedback" + result.message))
        }
    }






    suspend fun getUpdateStatu(body: UpdateRequest) = safeApiCall { updateStatu(body) }

    internal suspend fun updateStatu(body: UpdateRequest): ResultData<UpdateBean> {
        val service = RetrofitClient(NEW_URL).service
        val result = service.getUpdate(body)
        if (result.code == 200) {
            return ResultData.Success(result.data)
        } else {
            // The server message is appended directly, with no separator.
            return ResultData.Error(IOException("Failed to ad" + result.message))
        }
    }
}
