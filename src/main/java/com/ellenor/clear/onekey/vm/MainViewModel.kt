/*
 * Asks the repository for the app's update config on viewModelScope and publishes it only when the
 * call succeeds with data.
 */
package com.ellenor.clear.onekey.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellenor.clear.onekey.bean.UpdateBean
import com.ellenor.clear.onekey.bean.UpdateRequest
import com.ellenor.clear.onekey.bean.base.ResultData
import com.ellenor.clear.onekey.repository.MainRepository
import kotlinx.coroutines.launch

class MainViewModel(private val repository: MainRepository) : ViewModel() {

    /** The server's update config; set only on a successful answer with data. */
    val data = MutableLiveData<UpdateBean>()

    fun getMainUpdate(request: UpdateRequest) {
        viewModelScope.launch {
            val result = repository.getUpdate(request)
            // Errors and null data are dropped silently, so observers get no signal that the check
            // failed.
            if (result is ResultData.Success && result.data != null) {
                data.value = result.data
            }
        }
    }
}
