/*
 * Runs a login flow in viewModelScope and reports each outcome through a LiveData of LoginStatus
 * that observers read via loginStatus(). loginUser calls private suspend helpers in a fixed order:
 * login, refresh user info, remove guest, fetch and cache the school, fetch the subscriber,
 * refresh feedback configs. Each helper moves its Services repository call onto
 * Dispatchers.Default. The status updates run back on the main dispatcher, where LiveData.value
 * must be set. A failed step publishes an error status and returns, so no later step runs.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalratra.bnc.model.event.UserManagementEvent
import com.zalratra.bnc.school.SchoolDetail
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.webservice.Services

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

import type.UserType

class LoginViewModel : ViewModel() {

    private val loginStatus = MutableLiveData<LoginStatus>()
    /**
     * Read once from the cache at construction; saveSchoolDetail later caches a new school but
     * does not reassign this property.
     */
    val school = Services.schoolsRepository.getCachedSchool()

    /**
     * Login the user and update the user information.
     * Also update the school detail and the different repository (Subscriber information...)
     */
    fun loginUser(email: String, password: String) {
        viewModelScope.launch {
            // Login
            loginStatus.value = LoginStatus.Loading
            val status = login(email = email, password = password)
            // Any non-success status from the repository is published unchanged. Past this check,
            // status is smart-cast to Success, which is what gives access to status.user.
            if (status !is LoginStatus.Success) {
                loginStatus.value = status
                return@launch
            }

            // Notify listeners of the login and refresh the user information
            EventBus.getDefault().post(UserManagementEvent.OnUserLoggedInEvent)
            updateUserInformation()

            // Remove the guest user from the repository
            val isGuestRemoved = removeGuestUser()
            if (!isGuestRemoved) {
                loginStatus.value = LoginStatus.Error("Failed to clear guest user information")
                return@launch
            }

            // Retrieve the school information
            val schoolNumber = status.user.schools[0].schoolNumber
            val school = schoolDetail(schoolNumber = schoolNumber)
            if (school == null) {
                loginStatus.value = LoginStatus.Error("Couldn't retrieve school information")
                return@launch
            }

            // The school is cached before the subscriber lookup, so it stays cached even when the
            // user is routed to onboarding.
            saveSchoolDetail(school)

            // Retrieve the subscriber information
            val subscriberInfo = getSubscriberInformation(schoolNumber = school.schoolNumber)
            // A missing subscriber or one rejected by isValidUser still counts as a successful
            // login, but sends the user to onboarding instead of publishing plain Success.
            if (subscriberInfo == null || !isValidUser(subscriberInfo)) {
                loginStatus.value = LoginStatus.SuccessSendToOnboarding(status.user)
            } else {
                // Runs to completion before Success is published, so observers see Success only
                // after the configs are refreshed.
                refreshFeedbackConfigs(
                    schoolId = subscriberInfo.school.id,
                    userType = subscriberInfo.userType,
                    gradYear = subscriberInfo.gradYear
                )
                loginStatus.value = status
            }
        }
    }

    /**
     * Rejects a STUDENT or ALUMNI with no gradYear, and any `$UNKNOWN` type. For example, an
     * ALUMNI with gradYear 2015 passes, while a STUDENT with a null gradYear returns false.
     */
    private fun isValidUser(subscriberInfo: Subscriber?): Boolean {
        if (subscriberInfo == null) return true
        if ((subscriberInfo.userType == UserType.STUDENT || subscriberInfo.userType == UserType.ALUMNI)
            && subscriberInfo.gradYear == null
        ) {
            return false
        }

        if (subscriberInfo.userType == UserType.`$UNKNOWN`) {
            return false
        }

        return true
    }

    private suspend fun updateUserInformation() = withContext(Dispatchers.Default) {
        Services.userRepository.updateUserInformation()
    }

    private suspend fun getSubscriberInformation(schoolNumber: String) =
        withContext(Dispatchers.Default) {
            Services.subscriberRepository.fetchSubscriberInformation(schoolNumber)
        }

    private suspend fun login(email: String, password: String) = withContext(Dispatchers.Default) {
        Services.userRepository.loginUser(email, password)
    }

    private suspend fun schoolDetail(schoolNumber: String) = withContext(Dispatchers.Default) {
        Services.schoolsRepository.getSchoolByNumber(schoolNumber)
    }

    private suspend fun saveSchoolDetail(school: SchoolDetail) = withContext(Dispatchers.Default) {
        Services.schoolsRepository.cacheSchool(school)
    }

    private suspend fun removeGuestUser() = withContext(Dispatchers.Default) {
        Services.guestRepository.remove()
    }

    private suspend fun refreshFeedbackConfigs(
        schoolId: String,
        userType: UserType,
        gradYear: Int?
    ) = withContext(Dispatchers.Default) {
        Services.feedbackRepository.getFeedbackConfigs(schoolId, userType, gradYear)
    }

    fun loginStatus() = loginStatus
}
