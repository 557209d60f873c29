/*
 * Starts password recovery for an email and reports progress through LiveData: first Loading, then
 * a success state carrying the email or a failure state carrying the repository's message. The
 * repository call runs on Dispatchers.Default inside viewModelScope, so clearing the ViewModel
 * cancels it.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForgotPasswordViewModel : ViewModel() {

    private val liveData = MutableLiveData<ForgotPasswordViewStatus>()

    fun viewStatus(): LiveData<ForgotPasswordViewStatus> = liveData

    sealed class ForgotPasswordViewStatus {
        object Loading : ForgotPasswordViewStatus()
        data class SuccessStartRecovery(val email: String) : ForgotPasswordViewStatus()
        data class FailedStartRecovery(val message: String) : ForgotPasswordViewStatus()
    }

    /**
     * The first value of the pair is the success flag, and the second is the message used only
     * when the first is false.
     */
    suspend fun recoverPassword(email: String): Pair<Boolean, String> {
        return withContext(Dispatchers.Default) {
            Services.userRepository.startPasswordRecovery(email)
        }
    }

    fun startPasswordRecovery(email: String) {
        viewModelScope.launch {
            liveData.value = ForgotPasswordViewStatus.Loading
            val recoverPasswordResult = recoverPassword(email)
            // On success the repository's message is dropped and the email that was passed in is
            // echoed back instead.
            if (recoverPasswordResult.first) {
                liveData.value = ForgotPasswordViewStatus.SuccessStartRecovery(email)
            } else {
                liveData.value = ForgotPasswordViewStatus.FailedStartRecovery(recoverPasswordResult.second)
            }
        }
    }
}
