/*
 * Drives a profile screen by loading the cached school, subscriber and user, sorting the person
 * into logged-in subscriber, guest or neither, and publishing each stage as a ProfileViewStatus
 * through one LiveData. Each toggle method flips one notification flag. A guest's change goes to
 * the guest repository, and a subscriber's change goes to the subscriber repository keyed by
 * school number. refreshUserInformation must run first, because the toggles and value getters read
 * the subscriber and guest fields it fills. Repository work in the wrapped helpers runs on
 * Dispatchers.Default, and LiveData is then set back inside viewModelScope.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalratra.bnc.repository.Guest
import com.zalratra.bnc.repository.UserRepository
import com.zalratra.bnc.school.SchoolDetail
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.subscriber.UserSchoolNotificationsPreferences
import com.zalratra.bnc.user.User
import com.zalratra.bnc.webservice.Services
import com.urbanairship.UAirship
import com.urbanairship.push.PushManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel : ViewModel() {

    /**
     * Filled by refreshUserInformation and used only there, together with subscriber, to decide
     * whether the person is logged in.
     */
    private var userInformation: User? = null
    private val pushSubscriptionHandler = PushSubscriptionHandler()

    private val userLiveData = MutableLiveData<ProfileViewStatus>()

    fun userStatus(): LiveData<ProfileViewStatus> = userLiveData

    var school: SchoolDetail? = null
    var subscriber: Subscriber? = null
    var guest: Guest? = null
    /**
     * Only refreshUserInformation sets this to true. logOutUser reads it to decide whether the
     * logged user must be removed as well as the guest.
     */
    var isLoggedIn: Boolean = false

    /**
     * Unlike the helpers below, these two are not wrapped in withContext, so they run on whatever
     * dispatcher the caller uses.
     */
    internal suspend fun getSubscriberInformation() = Services.subscriberRepository.getCachedSubscriberInformation()

    internal suspend fun getCachedUserInformation() = Services.userRepository.getUserInformation()

    internal suspend fun removeGuestUser() = withContext(Dispatchers.Default) { Services.guestRepository.remove() }

    internal suspend fun removeLoggedUser() = withContext(Dispatchers.Default) { Services.userRepository.logOutUser() }

    internal suspend fun getGuestUser() = withContext(Dispatchers.Default) { Services.guestRepository.get() }

    internal suspend fun getCachedSchool() = withContext(Dispatchers.Default) { Services.schoolsRepository.getCachedSchool() }

    internal suspend fun removeSchool() = withContext(Dispatchers.Default) { Services.schoolsRepository.removeCachedSchool() }

    internal suspend fun getDevice(deviceId: String) = withContext(Dispatchers.Default) { Services.userRepository.getDevice(deviceId) }

    internal suspend fun updateNotificationsPreferences(schoolNumber: String, preferences: UserSchoolNotificationsPreferences) = withContext(Dispatchers.Default) { Services.subscriberRepository.editNotificationsPreferences(schoolNumber, preferences) }

    internal suspend fun updateGuestNotificationsPreferences(preferences: UserSchoolNotificationsPreferences) = withContext(Dispatchers.Default) { Services.guestRepository.updateNotificationsPreferences(preferences) }

    fun refreshUserInformation() {
        viewModelScope.launch {
            userLiveData.value = ProfileViewStatus.Loading
            // A missing school stops the refresh with an Error before subscriber and user are
            // read, so those fields keep whatever they held before.
            school = getCachedSchool() ?: run {
                userLiveData.value = ProfileViewStatus.Error("Can't find school data.")
                return@launch
            }
            // Emitted before the user lookup, so observers can show school data while the
            // subscriber and user are still loading.
            userLiveData.value = ProfileViewStatus.SchoolDetailLoaded
            subscriber = getSubscriberInformation()
            userInformation = getCachedUserInformation()

            // Both are required. A cached subscriber without cached user information falls through
            // to the guest path.
            if (userInformation != null && subscriber != null) {
                isLoggedIn = true
                userLiveData.value = ProfileViewStatus.SuccessUserLoggedIn(subscriber!!, userInformation!!)
                // The subscription check runs only when pushEnabled is true. Null preferences
                // count as false, so nothing is checked in that case.
                if (subscriber?.notificationsPreferences?.let { it.pushEnabled } ?: false) {
                    checkForNotificationsSubscription()
                }
            } else {
                // When no guest is stored, the guest field is not cleared, so it keeps any earlier
                // value.
                getGuestUser()?.let {
                    guest = it
                    userLiveData.value = ProfileViewStatus.SuccessUserGuest(it)
                } ?: run {
                    userLiveData.value = ProfileViewStatus.UserNotLoggedIn
                }
            }
        }
    }

    /**
     * Does nothing when Airship has no channel id yet. It subscribes only when the device lookup
     * succeeded and reported that the device does not exist. A failed lookup or an existing device
     * leaves things as they are. The guest field is passed as it stands, and it may be null.
     */
    internal suspend fun checkForNotificationsSubscription() {
        val airship = UAirship.shared()
        val pushManager: PushManager = airship.pushManager
        val channelId = pushManager.channelId

        if (channelId.isNullOrEmpty()) return

        val getDeviceResult = getDevice(channelId)
        if (getDeviceResult is UserRepository.GetDevice.Success && !getDeviceResult.exists) {
            pushSubscriptionHandler.subscribe(channelId, guest)
        }
    }

    fun logOutUser() {
        viewModelScope.launch {
            userLiveData.value = ProfileViewStatus.Loading
            // The channel id may be null here, and it is handed to unsubscribe unchanged.
            val channelId: String? = UAirship.shared().pushManager.channelId

            pushSubscriptionHandler.unsubscribe(channelId)

            // A logged-in user is removed first. Because of the short-circuit &&, the guest is
            // removed only if that succeeds. For example, if removeLoggedUser returns false,
            // didLogOut is false and Error("") is posted without touching the guest.
            val didLogOut = if (!isLoggedIn) {
                removeGuestUser()
            } else {
                removeLoggedUser() && removeGuestUser()
            }

            // The cached school is cleared only after a successful removal, so a failed log out
            // keeps the school for the next refresh.
            if (didLogOut) {
                removeSchool()
                userLiveData.value = ProfileViewStatus.SuccessUserLogOut
            } else {
                userLiveData.value = ProfileViewStatus.Error("")
            }
        }
    }

    /**
     * The guest takes priority over the subscriber. The guest branch posts no Loading status, and
     * a null result from the repository keeps the old guest yet still reports SuccessUserUpdate.
     * The subscriber branch needs subscriber and its notificationsPreferences to be non-null, or
     * the !! operators throw inside the coroutine.
     */
    fun togglePushNotifications() {
        guest?.let {
            // The other two flags are copied and only push is flipped. For example, push=true,
            // feedback=false, geofencing=true becomes push=false with the rest unchanged.
            val preferences = UserSchoolNotificationsPreferences(feedbackEnabled = it.preferences.feedbackEnabled, pushEnabled = !it.preferences.pushEnabled, geofencingEnabled = it.preferences.geofencingEnabled)
            viewModelScope.launch {
                guest = updateGuestNotificationsPreferences(preferences) ?: guest
                userLiveData.value = ProfileViewStatus.SuccessUserUpdate
            }

        } ?: run {
            viewModelScope.launch {
                userLiveData.value = ProfileViewStatus.Loading
                val preferences = UserSchoolNotificationsPreferences(
                        feedbackEnabled = subscriber!!.notificationsPreferences!!.feedbackEnabled,
                        pushEnabled = !subscriber!!.notificationsPreferences!!.pushEnabled,
                        geofencingEnabled = subscriber!!.notificationsPreferences!!.geofencingEnabled
                )

                val newPreferences: UserSchoolNotificationsPreferences? = updateNotificationsPreferences(
                        subscriber!!.schoolNumber, preferences)

                if (newPreferences != null) {
                    // The in-memory subscriber changes only when the repository returns the saved
                    // preferences, so on failure the getters keep reporting the old value.
                    subscriber!!.notificationsPreferences = newPreferences
                    userLiveData.value = ProfileViewStatus.SuccessUserUpdate
                } else {
                    userLiveData.value = ProfileViewStatus.Error("Couldn't update user profile")
                }
            }
        }
    }

    /**
     * The subscriber wins over the guest. A subscriber with null preferences reads as false. With
     * neither present, guest!! throws.
     */
    fun pushNotificationValue(): Boolean = subscriber?.run { notificationsPreferences?.pushEnabled ?: false
        } ?: run { guest!!.preferences.pushEnabled }

    fun geofencingNotificationValue(): Boolean = subscriber?.run { notificationsPreferences?.geofencingEnabled ?: false
    } ?: run { guest!!.preferences.geofencingEnabled }

    fun feedbackNotificationValue(): Boolean = subscriber?.run { notificationsPreferences?.feedbackEnabled ?: false
    } ?: run { guest!!.preferences.feedbackEnabled }

    /**
     * Follows the same pattern as togglePushNotifications, flipping only geofencingEnabled and
     * reporting SuccessGeofencingUpdate on both paths.
     */
    fun toggleGeotargetingNotifications() {

        guest?.let {
            val preferences = UserSchoolNotificationsPreferences(feedbackEnabled = it.preferences.feedbackEnabled, pushEnabled = it.preferences.pushEnabled, geofencingEnabled = !it.preferences.geofencingEnabled)
            viewModelScope.launch {
                guest = updateGuestNotificationsPreferences(preferences) ?: guest
                userLiveData.value = ProfileViewStatus.SuccessGeofencingUpdate
            }

        } ?: run {
            viewModelScope.launch {
                userLiveData.value = ProfileViewStatus.Loading
                val preferences = UserSchoolNotificationsPreferences(
                        feedbackEnabled = subscriber!!.notificationsPreferences!!.feedbackEnabled,
                        pushEnabled = subscriber!!.notificationsPreferences!!.pushEnabled,
                        geofencingEnabled = !subscriber!!.notificationsPreferences!!.geofencingEnabled)

                val newPreference = updateNotificationsPreferences(subscriber!!.schoolNumber,
                        preferences)
                if (newPreference != null) {
                    subscriber!!.notificationsPreferences = newPreference
                    userLiveData.value = ProfileViewStatus.SuccessGeofencingUpdate
                } else {
                    userLiveData.value = ProfileViewStatus.Error("Couldn't update user profile")
                }
            }
        }
    }

    /**
     * Flips only feedbackEnabled. Unlike the geofencing toggle, it reports SuccessUserUpdate.
     */
    fun toggleFeedback() {

        guest?.let {
            val preferences = UserSchoolNotificationsPreferences(feedbackEnabled = !it.preferences.feedbackEnabled, pushEnabled = it.preferences.pushEnabled, geofencingEnabled = it.preferences.geofencingEnabled)
            viewModelScope.launch {
                guest = updateGuestNotificationsPreferences(preferences) ?: guest
                userLiveData.value = ProfileViewStatus.SuccessUserUpdate
            }

        } ?: run {
            viewModelScope.launch {
                userLiveData.value = ProfileViewStatus.Loading
                val preferences = UserSchoolNotificationsPreferences(
                        feedbackEnabled = !subscriber!!.notificationsPreferences!!.feedbackEnabled,
                        pushEnabled = subscriber!!.notificationsPreferences!!.pushEnabled,
                        geofencingEnabled = subscriber!!.notificationsPreferences!!.geofencingEnabled)

                val newPreferences: UserSchoolNotificationsPreferences? = updateNotificationsPreferences(subscriber!!.schoolNumber, preferences)

                if (newPreferences != null) {
                    subscriber!!.notificationsPreferences = newPreferences
                    userLiveData.value = ProfileViewStatus.SuccessUserUpdate
                } else {
                    userLiveData.value = ProfileViewStatus.Error("Couldn't update user profile")
                }
            }
        }

    }
}
