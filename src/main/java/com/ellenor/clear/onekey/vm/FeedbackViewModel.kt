/*
 * Sends user feedback through the repository on viewModelScope and posts a single string to the
 * feedback LiveData.
 */
package com.ellenor.clear.onekey.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellenor.clear.onekey.bean.FeedbackBean
import com.ellenor.clear.onekey.bean.base.ResultData
import com.ellenor.clear.onekey.repository.FeedbackRepository
import kotlinx.coroutines.launch

class FeedbackViewModel(private val repository: FeedbackRepository) : ViewModel() {

    /** The server's answer to the feedback, or the error's message. */
    val feedback = MutableLiveData<String>()

    fun getFeedback(bean: FeedbackBean) {
        viewModelScope.launch {
            // Each result kind becomes a string. Success with null data posts "", and an Error
            // whose exception has no message posts null.
            feedback.value = when (val result = repository.feedback(bean)) {
                is ResultData.Success -> result.data ?: ""
                is ResultData.Error -> result.exception.message
                is ResultData.ErrorMessage -> result.message
            }
        }
    }
}
