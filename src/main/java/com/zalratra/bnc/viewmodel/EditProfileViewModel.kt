/*
 * Drives the edit-profile screen: it loads cached school, subscriber and user data and publishes
 * each stage as an EditProfileViewStatus through one LiveData. refreshUserInformation must run
 * first, because it fills the school and subscriber fields that updateProfileInformation and
 * validateIfDataChanged read. A successful update replaces the held subscriber, so later change
 * checks compare against the saved values.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalratra.bnc.repository.Guest
import com.zalratra.bnc.school.SchoolDetail
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.subscriber.SubscriberUpdate
import com.zalratra.bnc.subscriber.UserSchoolNotificationsPreferences
import com.zalratra.bnc.user.User
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EditProfileViewModel: ViewModel() {

    /**
     * Single backing stream for every status, exposed read-only through userStatus.
     */
    private val userLiveData = MutableLiveData<EditProfileViewStatus>()

    /**
     * Set by refreshUserInformation and replaced after a successful update; null means no
     * subscriber was found.
     */
    var subscriber: Subscriber? = null
    var userInformation: User? = null
    var school: SchoolDetail? = null
    var guest: Guest? = null

    fun userStatus():LiveData<EditProfileViewStatus> = userLiveData

    internal suspend fun getSubscriberInformation(): Subscriber? {
        return Services.subscriberRepository.getCachedSubscriberInformation()
    }

    internal suspend fun getCachedUserInformation(): User? {
        return Services.userRepository.getUserInformation()
    }

    internal suspend fun getCachedSchool(): SchoolDetail? {
        // Switches to Dispatchers.Default for the lookup and returns the result on the caller's
        // dispatcher.
        return withContext(Dispatchers.Default) {
            Services.schoolsRepository.getCachedSchool()
        }
    }

    internal suspend fun updateSFMCInformation(subscriber: SubscriberUpdate, notificationsPreferences: UserSchoolNotificationsPreferences): Subscriber? {
        return withContext(Dispatchers.Default) {
            return@withContext Services.subscriberRepository.editSubscriberInformation(subscriber,notificationsPreferences)
        }
    }

    fun refreshUserInformation() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly here is allowed.
            userLiveData.value = EditProfileViewStatus.Loading
            val school = getCachedSchool()
            if(school == null) {
                userLiveData.value = EditProfileViewStatus.Error("Can't find school data.")
                // Stops before reading subscriber or user, so those fields keep whatever they held
                // before.
                return@launch
            }
            this@EditProfileViewModel.school = school
            // Both fields are overwritten even with null, so a stale value from an earlier load
            // does not survive.
            this@EditProfileViewModel.subscriber = getSubscriberInformation()
            this@EditProfileViewModel.userInformation = getCachedUserInformation()
            // The user counts as logged in only when both subscriber and user information are available
            if(this@EditProfileViewModel.subscriber != null && this@EditProfileViewModel.userInformation != null) {
                userLiveData.value = EditProfileViewStatus.SuccessUserLoggedIn(subscriber = this@EditProfileViewModel.subscriber!!, userInformation = this@EditProfileViewModel.userInformation!!)
            } else {
                userLiveData.value = EditProfileViewStatus.UserNotLoggedIn
            }
        }
    }

    fun updateProfileInformation(firstName: String, lastName: String, birthday: Date?) {
        viewModelScope.launch {
            // Without a subscriber, nothing is emitted, not even Loading.
            subscriber?:return@launch
            userLiveData.value = EditProfileViewStatus.Loading
            var convertedDateString: String? = null
            if(birthday != null) {
                // Create a DateFormat object for formatting the date
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                // Set the timezone of the DateFormat to UTC
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                // Formats in UTC with milliseconds and a literal Z suffix, so the same instant
                // gives the same string whatever the device time zone.
                convertedDateString = dateFormat.format(birthday)
            }
            // Relies on refreshUserInformation having stored a school and a subscriber with
            // notification preferences; preferences, user type and graduation year are copied
            // unchanged, so only the names and birthdate are edited.
            val updatedSubscriber = updateSFMCInformation(SubscriberUpdate(schoolNumber = school!!.schoolNumber, firstName = firstName, lastName = lastName, birthdate = convertedDateString, preferences = subscriber!!.preferences, userType = subscriber!!.userType, gradYear = subscriber!!.gradYear), notificationsPreferences = subscriber!!.notificationsPreferences!!)
            // Check for an error while updating SFMC user information.
            if (updatedSubscriber != null) {
                // No error while updating sfmc user information
                subscriber = updatedSubscriber
                userLiveData.value = EditProfileViewStatus.SuccessUserUpdate(subscriber = updatedSubscriber)
            } else {
                // Can't update user information
                userLiveData.value = EditProfileViewStatus.Error("Couldn't update user profile")
            }
        }
    }

    /**
     * Sets value synchronously, so it must be called on the main thread; any difference in first
     * or last name wins before the birthday is checked.
     */
    fun validateIfDataChanged(firstName: String, lastName: String, birthday: Date?) {
        if(subscriber != null) {
            if(firstName != subscriber!!.firstName || lastName != subscriber!!.lastName) {
                userLiveData.value = EditProfileViewStatus.ChangesMadeToProfile
                return
            }
            // we check if there is a change in birthdate
            if(birthday != null) {
                // Only whether a stored birthdate exists is checked: a non-empty stored value
                // gives NoChangesMadeToProfile whatever date was passed in.
                if (subscriber!!.birthdate.isNullOrEmpty()) {
                    // We detect changes made to birthdate
                    userLiveData.value = EditProfileViewStatus.ChangesMadeToProfile
                } else {
                    userLiveData.value = EditProfileViewStatus.NoChangesMadeToProfile
                }
            } else {
                userLiveData.value = EditProfileViewStatus.NoChangesMadeToProfile
            }
        } else {
            // With no subscriber loaded there is nothing to compare against, so it reports no
            // changes.
            userLiveData.value = EditProfileViewStatus.NoChangesMadeToProfile
        }
    }
}
