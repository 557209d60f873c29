/*
 * Loads the cached subscriber and user, publishes every screen state through one LiveData, and
 * submits edited sport, brand and category choices to the subscriber repository.
 * refreshUserInformation has to run first, because the update and change checks read the
 * subscriber field it fills. A successful update replaces that field with the repository's
 * returned subscriber, so later comparisons use the saved values. Loading, success, error and
 * change-check states all overwrite one another in the same LiveData.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.subscriber.SubscriberPreferences
import com.zalratra.bnc.subscriber.SubscriberUpdate
import com.zalratra.bnc.subscriber.UserSchoolNotificationsPreferences
import com.zalratra.bnc.user.User
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import type.Brand
import type.Category
import type.Sport

class ProfilePromotionPreferencesViewModel: ViewModel() {
    var subscriber: Subscriber? = null
    var userInformation: User? = null

    private suspend fun getCachedUserInformation() = Services.userRepository.getUserInformation()

    private suspend fun getSubscriberInformation() =
        Services.subscriberRepository.getCachedSubscriberInformation()

    /**
     * Runs the repository edit on Dispatchers.Default and resumes the caller with its result,
     * which may be null. A null result is reported as an error by updatePromotionPreferences.
     */
    private suspend fun updateSFMCInformation(
        subscriber: SubscriberUpdate,
        notificationsPreferences: UserSchoolNotificationsPreferences
    ) =
        withContext(Dispatchers.Default) {
            Services.subscriberRepository.editSubscriberInformation(
                subscriber,
                notificationsPreferences
            )
        }

    /**
     * A single stream for all states, so an observer sees only the most recent one, such as
     * Loading being replaced by a later result.
     */
    private val userLiveData = MutableLiveData<PromotionPreferencesViewStatus>()

    fun userStatus(): LiveData<PromotionPreferencesViewStatus> {
        return userLiveData
    }

    fun refreshUserInformation() {
        viewModelScope.launch {
            // Loading is posted before either fetch, so the screen shows progress while both
            // cached reads run in sequence.
            userLiveData.value = PromotionPreferencesViewStatus.Loading
            subscriber = getSubscriberInformation()
            userInformation = getCachedUserInformation()
            // Both values must be present; if either read returns null, the state is
            // UserNotLoggedIn and the other value is still kept in its field.
            if (subscriber != null && userInformation != null) {
                userLiveData.value =
                    PromotionPreferencesViewStatus.SuccessUserLoggedIn(subscriber!!, userInformation!!)
            } else {
                userLiveData.value = PromotionPreferencesViewStatus.UserNotLoggedIn
            }
        }
    }

    fun updatePromotionPreferences(
        selectedCategories: List<Category>,
        selectedBrands: List<Brand>,
        selectedSports: List<Sport>
    ) {
        viewModelScope.launch {
            // With no subscriber loaded, the launch does nothing: no Loading and no result state
            // is posted.
            subscriber?.let { subscriber ->
                userLiveData.value = PromotionPreferencesViewStatus.Loading
                // Identity and school fields are copied unchanged from the current subscriber;
                // only the preferences are replaced by the new selections.
                val schoolNumber = subscriber.schoolNumber
                val firstName = subscriber.firstName
                val lastName = subscriber.lastName
                val userType = subscriber.userType
                val gradYear = subscriber.gradYear
                val birthDate = subscriber.birthdate

                val updatePreferences = SubscriberPreferences(
                    selectedSports,
                    selectedBrands,
                    selectedCategories
                )

                val updateSubscriber =
                    SubscriberUpdate(
                        schoolNumber,
                        firstName,
                        lastName,
                        birthDate,
                        updatePreferences,
                        userType,
                        gradYear
                    )

                // The subscriber must already carry notification preferences; a null value here
                // throws inside the coroutine.
                val notificationsPreferences = subscriber.notificationsPreferences!!
                val editedSubscriberInformation = updateSFMCInformation(updateSubscriber, notificationsPreferences)
                editedSubscriberInformation?.let {
                    // Keeping the returned subscriber makes a later checkForChanges compare
                    // against what was just saved.
                    this@ProfilePromotionPreferencesViewModel.subscriber = it
                    userLiveData.value = PromotionPreferencesViewStatus.SuccessUserUpdate(it)
                }
                    ?: run {
                        userLiveData.value = PromotionPreferencesViewStatus.Error("Couldn't update user profile")
                    }

            }
        }
    }

    /**
     * Posts whether the given selections differ from the subscriber's saved preferences.
     */
    fun checkForChanges(
        selectedCategories: List<Category>,
        selectedBrands: List<Brand>,
        selectedSports: List<Sport>
    ) {
        // Without a loaded subscriber, any selection is reported as unchanged. The checks
        // short-circuit in the order brands, sports, categories.
        subscriber?.let {
            if (brandsModified(selectedBrands)
                || sportsModified(selectedSports)
                || categoriesModified(selectedCategories)
            ) {
                userLiveData.value = PromotionPreferencesViewStatus.ChangesMadeToProfile
            } else {
                userLiveData.value = PromotionPreferencesViewStatus.NoChangesMadeToProfile
            }
        }
            ?: run {
                userLiveData.value = PromotionPreferencesViewStatus.NoChangesMadeToProfile
            }
    }

    /**
     * Compares the two lists as unordered collections. A size difference returns true at once;
     * otherwise both lists are sorted by rawValue and compared position by position using
     * reference identity. For example, saved [B, A] and selected [A, B] both sort to [A, B], so
     * the result is false; selected [A] alone fails the size check and returns true.
     */
    private fun brandsModified(selectedBrands: List<Brand>): Boolean {
        val brands = subscriber!!.preferences.brands
        if (selectedBrands.size != brands.size) return true
        for (index in brands.sortedBy { it.rawValue() }.indices) {
            if (brands.sortedBy { it.rawValue() }[index] !== selectedBrands.sortedBy { it.rawValue() }[index])
                return true
        }
        return false
    }

    /**
     * Uses the same size check, then the sorted reference-identity comparison, applied to sports.
     */
    private fun sportsModified(selectedSports: List<Sport>): Boolean {
        val sports = subscriber!!.preferences.sports
        if (selectedSports.size != sports.size) return true
        for (index in sports.sortedBy { it.rawValue() }.indices) {
            if (sports.sortedBy { it.rawValue() }[index] !== selectedSports.sortedBy { it.rawValue() }[index])
                return true
        }
        return false
    }

    /**
     * Uses the same size check, then the sorted reference-identity comparison, applied to
     * categories.
     */
    private fun categoriesModified(selectedCategories: List<Category>): Boolean {
        val categories = subscriber!!.preferences.categories
        if (selectedCategories.size != categories.size) return true
        for (index in categories.sortedBy { it.rawValue() }.indices) {
            if (categories.sortedBy { it.rawValue() }[index] !== selectedCategories.sortedBy { it.rawValue() }[index]) return true
        }
        return false
    }

} // ProfilePromotionPreferencesViewModel class ends
