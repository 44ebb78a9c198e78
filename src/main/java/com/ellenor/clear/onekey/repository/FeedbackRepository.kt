/*
 * Forwards a feedback submission to RemoteDataSource and returns its ResultData as is, so callers
 * see the same Success or Error that the network layer built.
 */
package com.ellenor.clear.onekey.repository

import com.ellenor.clear.onekey.bean.FeedbackBean
import com.ellenor.clear.onekey.bean.base.ResultData
import com.ellenor.clear.onekey.repository.datasource.RemoteDataSource

class FeedbackRepository constructor(
    private val feedbackRemoteDataSource: RemoteDataSource
) {
    suspend fun feedback(bean: FeedbackBean): ResultData<String> {
        val response = feedbackRemoteDataSource.feedback(bean)
        if(response is ResultData.Success){

        }
        return response
    }
}
