/*
 * Requests update information through RemoteDataSource with the given UpdateRequest and returns
 * the ResultData it produces unchanged, leaving callers to branch on Success or Error.
 */
package com.ellenor.clear.onekey.repository

import com.ellenor.clear.onekey.bean.UpdateBean
import com.ellenor.clear.onekey.bean.UpdateRequest
import com.ellenor.clear.onekey.bean.base.ResultData
import com.ellenor.clear.onekey.repository.datasource.RemoteDataSource

class MainRepository constructor(private val mainDatasource: RemoteDataSource) {
    suspend fun getUpdate(body: UpdateRequest): ResultData<UpdateBean> {
      val response = mainDatasource.getUpdateStatu(body)
        if(response is ResultData.Success){

        }
        return response
    }
}
