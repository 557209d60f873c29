package com.zalratra.bnc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalratra.bnc.controller.FeedbackManager
import com.zalratra.bnc.controller.TransactionManager
import com.zalratra.bnc.feedback.FeedbackConfig
import com.zalratra.bnc.feedback.FeedbackConfigRules
import com.zalratra.bnc.feedback.FeedbackConfigTrigger
import com.zalratra.bnc.helpers.DateHelper
import com.zalratra.bnc.model.Feed
import com.zalratra.bnc.model.FeedType
import com.zalratra.bnc.model.FeedbackRulesValidator
import com.zalratra.bnc.repository.Guest
import com.zalratra.bnc.school.SchoolDetail
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.user.User
import com.zalratra.bnc.util.daysBetween
import com.zalratra.bnc.util.getTypeEquivalent
import com.zalratra.bnc.webservice.Services

import java.util.Collections
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

import type.FeedbackConfigType
import type.UserType

class HomeViewModel : ViewModel() {

    var guest: Guest? = null

    var school: SchoolDetail? = null

    private var subscriber: Subscriber? = null

    private val mutableLiveData = MutableLiveData<HomeViewStatus>()

    private val pushSubscriptionHandler = PushSubscriptionHandler()


    fun homeViewStatus(): LiveData<HomeViewStatus> = mutableLiveData


    fun getLoggedInUserInformation() {
        viewModelScope.launch {
            // Loading is emitted first. Every path then ends in either UserInfoLoaded or
            // ErrorNoUserInformation.
            mutableLiveData.value = HomeViewStatus.Loading

            // Fetch cached school
            val cachedSchool = getCachedSchool()

            // Without a cached school nothing else is tried, even if a user or guest is stored.
            if (cachedSchool == null) {
                mutableLiveData.value = HomeViewStatus.ErrorNoUserInformation
                return@launch
            }
            school = cachedSchool

            // try to fetch user information
            val user = getCachedUser()

            // Stored for fetchFeedbackConfigs, which does nothing until this has been set.
            subscriber = getSubscriberInformation()

            // Both a user and a subscriber are needed. If either is missing, this falls back to
            // the guest.
            if (user != null && subscriber != null) {
                val analyticsInfo = AnalyticsInfo(user.id,
                        true,
                        school!!.title,
                        school!!.schoolNumber,
                        subscriber!!.gradYear,
                        subscriber!!.userType,
                        user.signUpDate)
                mutableLiveData.value = HomeViewStatus.UserInfoLoaded(analyticsInfo)
            } else {
                // else try to fetch guest information
                val tmpGuest = getGuestUser()

                if (tmpGuest != null) {
                    // guest is only assigned on this path. The user path leaves it at its previous
                    // value.
                    guest = tmpGuest

                    // A guest has no user id, so the sign-up date is set to the current time as an
                    // ISO 8601 string.
                    val analyticsInfo = AnalyticsInfo(null,
                            false,
                            school!!.title,
                            school!!.schoolNumber,
                            tmpGuest.gradYear,
                            tmpGuest.userType.getTypeEquivalent(),
                            DateHelper.iso8601StringForDate(Date()))
                    mutableLiveData.value = HomeViewStatus.UserInfoLoaded(analyticsInfo)
                } else {
                    // no user information
                    mutableLiveData.value = HomeViewStatus.ErrorNoUserInformation
                }
            }
        }
    }

    /**
     * Get the cached school, or null if none is cached.
     */
    private suspend fun getCachedSchool(): SchoolDetail? = withContext(Dispatchers.Default) { Services.schoolsRepository.getCachedSchool() }

    private suspend fun getCachedUser(): User? = withContext(Dispatchers.Default) { Services.userRepository.getUserInformation()
    }


    /**
     * Get the stored guest user information, can be null.
     */
    private suspend fun getGuestUser(): Guest? = withContext(Dispatchers.Default) { Services.guestRepository.get() }

    /**
     * Get the cached subscriber information, can be null.
     */
    private suspend fun getSubscriberInformation(): Subscriber? = Services.subscriberRepository.getCachedSubscriberInformation()


    private fun subscribeToNotifications(deviceId: String) {
        viewModelScope.launch {
            // Passes guest as it stands at launch time, which is null if no guest was loaded.
            pushSubscriptionHandler.subscribe(deviceId, guest)
        }
    }

    private fun unsubscribeFromNotifications(deviceId: String) {
        viewModelScope.launch {
            pushSubscriptionHandler.unsubscribe(deviceId)
        }
    }


    fun updatePushSubscription(deviceId: String?, deviceNotificationsEnabled: Boolean) {
        // A null or empty id only logs. No subscribe or unsubscribe call is made.
        if (deviceId.isNullOrEmpty()) {
            Timber.e("Can't subscribe to notifications, device Id is null")
        } else if (deviceNotificationsEnabled) {
            subscribeToNotifications(deviceId)
        } else {
            unsubscribeFromNotifications(deviceId)
        }
    }

    /**
     * The repository call runs on the Default dispatcher, off the caller's thread.
     */
    private suspend fun refreshFeedbackConfigs(schoolId: String, userType: UserType, gradYear: Int?): List<FeedbackConfig>? = withContext(Dispatchers.Default) {
        return@withContext Services.feedbackRepository.getFeedbackConfigs(schoolId, userType, gradYear)
    }


    fun fetchFeedbackConfigs() {
        viewModelScope.launch feedback@{
            subscriber?.let {
                val schoolId = it.school.id
                val userType = it.userType
                val gradYear = it.gradYear

                // If no configs are returned, the coroutine ends without emitting anything.
                val configs = refreshFeedbackConfigs(schoolId, userType, gradYear) ?: return@feedback

                // A status is emitted only when some config qualifies.
                getNextFeedbackConfig(configs)?.let { next -> mutableLiveData.value = HomeViewStatus.PromptForFeedback(next) }
            }
        }
    }


    /**
     * Retrieve the next feedback config that needs to be shown to the user based on the feedback configs.
     *
     * @param feedbackConfigs Feedback configs from which to determine the next feedback config to show.
     * @return FeedbackConfig
     */
    private fun getNextFeedbackConfig(feedbackConfigs: List<FeedbackConfig>): FeedbackConfig? {
        val sortedConfigs = feedbackConfigsSortedByPriority(feedbackConfigs)
        var config: FeedbackConfig? = null

        for (feedbackConfig in sortedConfigs) {
            // The first config in priority order that passes its check wins. Only the RENTAL path
            // checks that the school's feedback is active. Other non-USER types go straight to
            // shouldPromptForFeedbackConfig.
            when (feedbackConfig.type) {
                // The rental check looks up the RENTAL config in the full list rather than using
                // this loop variable.
                FeedbackConfigType.RENTAL -> if (shouldPromptForRentalTransaction(feedbackConfigs)) {
                    config = feedbackConfig
                    break
                }

                // USER configs are never prompted, even when they have the highest priority.
                FeedbackConfigType.USER -> {
                    // Skipping this feedback type.
                }

                else -> if (shouldPromptForFeedbackConfig(feedbackConfig)) {
                    config = feedbackConfig
                    break
                }
            }
        }

        return config
    }


    /**
     * Sort feedback configs by priority in descending order (from most important to lowest)
     *
     * @param feedbackConfigs Feedback configs to be sorted.
     * @return List<FeedbackConfig>
     */
    private fun feedbackConfigsSortedByPriority(feedbackConfigs: List<FeedbackConfig>): List<FeedbackConfig> {
        // Sorting a copy leaves the caller's list in its original order.
        val list = feedbackConfigs.toMutableList()

        // Sorts descending, so the highest priority is tried first. The sort is stable, so configs
        // with equal priority keep their input order. A config with a null priority throws here.
        Collections.sort(list, Collections.reverseOrder { lhs, rhs -> lhs.priority!!.compareTo(rhs.priority!!) })
        return list
    }

    /**
     * Whether to prompt for the given feedback type. The school's feedback must be active, the type must exist in the given configs list, and we must be able to prompt for it.
     *
     * @param configs      Feedback configs from which to determine whether to prompt for the given type.
     * @param feedbackType Feedback config type that will be checked against the given configs.
     * @return boolean
     */

    private fun shouldPromptForFeedbackType(configs: List<FeedbackConfig>, feedbackType: FeedbackConfigType): Boolean {
        // With no cached school, or with the school's feedback inactive, there is no rental
        // prompt.
        val school = school ?: return false
        if (!school.feedback.isActive) {
            return false
        }

        val config = feedbackConfigForType(configs, feedbackType)

        return config != null && shouldPromptForFeedbackConfig(config)
    }

    /**
     * Whether to prompt for rental transactions, i.e. whether any transaction matches the rental config's trigger.
     *
     * @param configs Feedback configs from which to determine whether to prompt for rental transaction.
     * @return boolean
     */
    private fun shouldPromptForRentalTransaction(configs: List<FeedbackConfig>): Boolean {
        if (!shouldPromptForFeedbackType(configs, FeedbackConfigType.RENTAL)) {
            return false
        }

        val config = feedbackConfigForType(configs, FeedbackConfigType.RENTAL)
        var trigger = config?.trigger ?: return false

        val activities = TransactionManager.getInstance().transactions
        // Without any transactions there is nothing to match, so no rental prompt.
        if (activities == null || activities.size == 0) {
            return false
        }

        for (activity in activities) {
            if (shouldTriggerForActivity(trigger, activity)) {
                return true
            }
        }

        return false
    }

    /**
     * Find a feedback config for a given type.
     *
     * @param feedbackConfigs List of feedback configs from which to find the given feedback type.
     * @param feedbackType    Feedback config type used to find a feedback config.
     * @return FeedbackConfig
     */
    private fun feedbackConfigForType(feedbackConfigs: List<FeedbackConfig>, feedbackType: FeedbackConfigType): FeedbackConfig? {
        for (feedbackConfig in feedbackConfigs) {
            if (feedbackConfig.type == feedbackType) {
                return feedbackConfig
            }
        }

        return null
    }

    /**
     * Whether the feedback config should be prompted for. Checks if we need to check for feedback config rules, and checks
     * against the last feedback prompt time.
     *
     * @param feedbackConfig Feedback config to validate against feedback config rules and last feedback prompt time.
     * @return boolean
     */
    private fun shouldPromptForFeedbackConfig(feedbackConfig: FeedbackConfig): Boolean {
        // A config without rules is never prompted.
        val rules: FeedbackConfigRules = feedbackConfig.rules ?: return false

        val feedbackStats = FeedbackManager.getInstance().feedbackStatsForConfig(feedbackConfig)

        // Rules are only checked when stats exist. A config with no stats yet passes this step.
        if (feedbackStats != null && !FeedbackRulesValidator.validateRules(rules, feedbackStats)) {
            return false
        }

        val school = school
        if (school != null) {
            val minDaysBetweenPrompts = school.feedback.minDaysBetweenPrompts!!

            // Zero or a negative value turns off the spacing between prompts. For example, a value
            // of 3 prompts only once daysSinceLastPrompted reaches 3. A null value throws.
            if (minDaysBetweenPrompts > 0) {
                val daysSinceLastPrompted = FeedbackManager.getInstance().daysSinceLastPrompted()
                return daysSinceLastPrompted >= minDaysBetweenPrompts
            }
        }

        return true
    }

    /**
     * Verify whether we should trigger the given trigger for the given activity.
     *
     * @param trigger  Feedback config trigger to match to the given activity.
     * @param activity Feed activity used to check if it can be matched to the given trigger.
     * @return boolean
     */

    private fun shouldTriggerForActivity(trigger: FeedbackConfigTrigger, activity: Feed): Boolean {
        val triggerName = trigger.activity?.name

        if (triggerName == null || triggerName.isEmpty()) {
            return false
        }

        // The non-empty name check above guarantees trigger.activity is non-null here.
        val activityConfig = trigger.activity!!

        if (FeedType.getTypeFor(activityConfig.name) == activity.feedType) {
            // With no day limit, any activity of the matching type triggers.
            if (activityConfig.maxDaysSinceNotification == null) {
                return true
            }

            val now = Date()
            val timestamp = activity.creationTime
            val daysBetween = daysBetween(now, timestamp)

            // The limit is inclusive. With a maximum of 7, an activity whose daysBetween is 7
            // still triggers, and one at 8 does not.
            return daysBetween <= activityConfig.maxDaysSinceNotification!!
        }

        return false
    }

}
