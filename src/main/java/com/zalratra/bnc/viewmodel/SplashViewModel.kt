/*
 * Picks the screen a splash hands off to and publishes it through a LiveData. getLoggedUser runs
 * its checks in order on viewModelScope: authentication validity, cached token, guest record, then
 * a refresh of user info. Repository reads move to Dispatchers.Default, while each status write
 * happens back on the scope's main dispatcher. Any failed check ends in logOutUser, which clears
 * the session and posts NotLoggedIn.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalratra.bnc.repository.Guest
import com.zalratra.bnc.repository.UserRepository
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel : ViewModel() {

    private val userLiveData = MutableLiveData<UserSplashStatus>()

    /**
     * Observers get Loading first, then one final status for each getLoggedUser call.
     */
    fun userStatus() = userLiveData

    fun getLoggedUser() {
        viewModelScope.launch {
            userLiveData.value = UserSplashStatus.Loading

            if (!getAuthenticationValid()) {
                logOutUser()
                return@launch
            }

            val token = getCachedToken()

            // With no token, a stored guest record still lets the app open as a guest.
            if (token.isNullOrEmpty()) {
                val guestUser = getGuestUser()
                if (guestUser != null) {
                    userLiveData.value = UserSplashStatus.SuccessGuestUser
                } else {
                    userLiveData.value = UserSplashStatus.NotLoggedIn
                }

                return@launch
            }

            val result = refreshUserInformation()
            if (result is UserRepository.UserInfo.Success) {
                // A refreshed user with no schools counts as not logged in.
                if (result.userInfo.schools.isEmpty()) {
                    logOutUser()
                } else {
                    userLiveData.value = UserSplashStatus.SuccessUserLoggedIn
                }
            } else {
                // A refused token or an unreachable server ends the same way: NotLoggedIn.
                logOutUser()
            }
        }
    }

    private suspend fun refreshUserInformation() = withContext(Dispatchers.Default) {
        Services.userRepository.updateUserInformation()
    }

    private suspend fun getCachedToken() = withContext(Dispatchers.Default) {
        Services.userRepository.getToken()
    }

    private suspend fun getGuestUser(): Guest? = withContext(Dispatchers.Default) {
        Services.guestRepository.get()
    }

    private suspend fun getAuthenticationValid() = withContext(Dispatchers.Default) {
        Services.subscriberRepository.getAuthenticationValid()
    }

    /**
     * Stays on the caller's dispatcher, because setting LiveData.value must happen on the main
     * thread.
     */
    private suspend fun logOutUser() {
        Services.userRepository.logOutUser()
        userLiveData.value = UserSplashStatus.NotLoggedIn
    }
}
