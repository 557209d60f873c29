/*
 * Drives a password-change screen through one LiveData of ChangePasswordViewStatus. On creation it
 * loads the cached user, wrapped in Loading and SuccessGetUser. changePassword sends the new
 * password through the user repository, and only a Success response leads on to logout and
 * clearing the cached school. Repository calls run on Dispatchers.Default, while status updates
 * are set from viewModelScope coroutines.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalratra.bnc.repository.UserRepository
import com.zalratra.bnc.user.ChangePasswordResponse
import com.zalratra.bnc.user.User
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangePasswordViewModel : ViewModel() {

    /**
     * Stays null until the init coroutine finishes, so readers should wait for SuccessGetUser.
     */
    var user: User? = null
    private val liveData = MutableLiveData<ChangePasswordViewStatus>()
    init {
        viewModelScope.launch {
            liveData.value = ChangePasswordViewStatus.Loading
            user = getCachedUser()
            liveData.value = ChangePasswordViewStatus.SuccessGetUser
        }
    }

    fun viewStatus(): MutableLiveData<ChangePasswordViewStatus> = liveData

    internal suspend fun getCachedUser(): User? = withContext(Dispatchers.Default) {
        Services.userRepository.getUserInformation()
    }

    internal suspend fun setNewPassword(newPassword: String): ChangePasswordResponse? =
        withContext(Dispatchers.Default) {
            Services.userRepository.changePassword(newPassword)
        }

    /**
     * Call to the [UserRepository] to try to logout the user.
     * @return true If the user was correctly logged out.
     */
    internal suspend fun removeLoggedUser(): Boolean = withContext(Dispatchers.Default) {
        Services.userRepository.logOutUser()
    }

    internal suspend fun removeSchool(): Boolean = withContext(Dispatchers.Default) {
        Services.schoolsRepository.removeCachedSchool()
    }

    fun changePassword(newPassword: String) {
        viewModelScope.launch {
            liveData.value = ChangePasswordViewStatus.Loading
            val result = setNewPassword(newPassword)
            // Any other result, including null, is reported as an error and leaves the user logged
            // in.
            if (result is ChangePasswordResponse.Success) {
                logOutUser()
            } else {
                liveData.value = ChangePasswordViewStatus.Error("Couldn't update password")
            }
        }
    }

    /**
     * Runs as its own coroutine, so the status stays Loading from changePassword until logout
     * settles.
     */
    private fun logOutUser() {
        viewModelScope.launch {
            val isLoggedOut = removeLoggedUser()
            if (!isLoggedOut) {
                liveData.value = ChangePasswordViewStatus.Error("Couldn't logout user")
            } else {
                // The cached school is cleared only after logout succeeds.
                removeSchool()
                liveData.value = ChangePasswordViewStatus.SuccessChangePassword
            }

        }
    }
}
