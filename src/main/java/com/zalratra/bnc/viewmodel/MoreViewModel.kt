/*
 * Backs a settings-style screen by loading cached school, user, guest, subscriber and
 * feedback-config data off the main thread and publishing each outcome as a MoreViewStatus on one
 * LiveData. Each public action launches a coroutine in viewModelScope and posts results from it,
 * so observers see only the latest state. The instance registers with EventBus on construction and
 * unregisters in onCleared, letting a sign-up event re-run the user refresh. subscriberInformation
 * depends on refreshUserInformation having first stored the school and user.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalratra.bnc.events.UserSignedUpEvent
import com.zalratra.bnc.feedback.FeedbackConfig
import com.zalratra.bnc.repository.Guest
import com.zalratra.bnc.repository.UserRepository
import com.zalratra.bnc.school.SchoolDetail
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.user.User
import com.zalratra.bnc.webservice.Services
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import type.FeedbackConfigType

class MoreViewModel : ViewModel() {

    /**
     * Shared by every action, so a later post replaces whatever an earlier, still-running action
     * posted.
     */
    private val liveData = MutableLiveData<MoreViewStatus>()
    /**
     * These three fields are assigned only inside refreshUserInformation; user is assigned only
     * after school, so a non-null user implies a non-null school.
     */
    private var school: SchoolDetail? = null
    private var user: User? = null
    private var guest: Guest? = null

    init {
        EventBus.getDefault().register(this)
    }

    fun moreStatus(): LiveData<MoreViewStatus> = liveData

    internal suspend fun getSubscriberInformation(schoolNumber: String): Subscriber? {
        return Services.subscriberRepository.fetchSubscriberInformation(schoolNumber)
    }

    internal suspend fun getCachedSchool(): SchoolDetail? = withContext(Dispatchers.Default) {
        Services.schoolsRepository.getCachedSchool()
    }

    internal suspend fun getCachedUser(): User? = withContext(Dispatchers.Default) {
        Services.userRepository.getUserInformation()
    }

    internal suspend fun getGuestUser(): Guest? = withContext(Dispatchers.Default) {
        Services.guestRepository.get()
    }

    /**
     * Only a UserInfo.Success result carries user details; callers treat any other result as no
     * information.
     */
    internal suspend fun getSFMCUserInformation(): UserRepository.UserInfo = withContext(Dispatchers.Default) {
        Services.userRepository.updateUserInformation()
    }

    internal suspend fun getCachedUserInformation(): User? = withContext(Dispatchers.Default) {
        Services.userRepository.getUserInformation()
    }

    internal suspend fun loadFeedbackConfigs(): List<FeedbackConfig> =
        withContext(Dispatchers.Default) {
            Services.feedbackRepository.loadFeedbackConfigs()
        }

    /**
     * Order matters: a missing school stops with an error, then a logged-in user wins over a
     * guest, and the guest is only looked up when no user is cached.
     */
    fun refreshUserInformation() {
        viewModelScope.launch {
            liveData.value = MoreViewStatus.Loading

            val schoolDetail = getCachedSchool()
            if (schoolDetail == null) {
                liveData.value = MoreViewStatus.Error("Failed to load school data.")
                return@launch
            } else {
                school = schoolDetail
            }

            val user = getCachedUser()
            if (user != null) {
                this@MoreViewModel.user = user
                liveData.value = MoreViewStatus.SuccessUserLoggedIn(user, schoolDetail)
                return@launch
            }

            val guest = getGuestUser()
            if (guest != null) {
                this@MoreViewModel.guest = guest
                liveData.value = MoreViewStatus.SuccessUserGuest(guest, schoolDetail)
            } else {
                liveData.value = MoreViewStatus.Error("User not logged in.")
            }
        }
    }

    fun subscriberInformation() {
        viewModelScope.launch {
            liveData.value = MoreViewStatus.Loading
            // With no stored user (a guest, or refresh not yet run) it reports success without any
            // network fetch.
            if (user == null) {
                liveData.value = MoreViewStatus.SuccessSubscriber
                return@launch
            }
            // The non-null assertion relies on the field invariant above: user is set only after
            // school.
            val subscriber = getSubscriberInformation(school!!.schoolNumber)
            // Falls back to updating user information when nothing is cached; a non-Success result
            // leaves userInfo null, which leads to SubscriberError.
            val userInfo = getCachedUserInformation()
                ?: (getSFMCUserInformation() as? UserRepository.UserInfo.Success)?.userInfo
            if (subscriber != null && userInfo != null) {
                liveData.value = MoreViewStatus.SuccessSubscriber
            } else {
                liveData.value = MoreViewStatus.SubscriberError
            }
        }
    }

    /**
     * Invoked by EventBus on the posting thread; the refresh itself runs in viewModelScope.
     */
    @Subscribe
    fun onUserSignUp(event: UserSignedUpEvent) {
        refreshUserInformation()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    fun getStoreFeedbackConfig() {
        viewModelScope.launch {
            // any stops at the first USER config (the one whose presence shows the Submit feedback
            // row), so at most one prompt is posted; none at all when no config matches.
            loadFeedbackConfigs().any {
                if (it.type == FeedbackConfigType.USER) {
                    liveData.value = MoreViewStatus.PromptForStoreFeedback(it)
                    true
                } else false
            }
        }
    }

    fun getEnabledFeedbackConfigs() {
        viewModelScope.launch {
            // Posts every loaded config, sorted, with no Loading state first; an empty list is
            // posted as-is.
            liveData.value = MoreViewStatus.PromptDebugFeedback(feedbackConfigsSortedByPriority(loadFeedbackConfigs()))
        }
    }

    /**
     * Same first-USER-match rule as getStoreFeedbackConfig, but posts UserFeedbackConfig instead;
     * nothing is posted when no config matches.
     */
    fun getUserFeedbackConfig() {
        viewModelScope.launch {
            loadFeedbackConfigs().any {
                if (it.type == FeedbackConfigType.USER) {
                    liveData.value = MoreViewStatus.UserFeedbackConfig(it)
                    true
                } else false
            }
        }
    }

    // Highest priority first
    private fun feedbackConfigsSortedByPriority(configs: List<FeedbackConfig>): List<FeedbackConfig> {
        val mutableFeedbackConfigs = configs.toMutableList()
        // Reversing the ascending comparator gives descending order, e.g. priorities 1, 5, 3
        // become 5, 3, 1; every config must have a non-null priority or the assertion throws.
        Collections.sort(mutableFeedbackConfigs, Collections.reverseOrder { lhs, rhs ->
            lhs.priority!! compareTo rhs.priority!!
        })
        return mutableFeedbackConfigs
    }
}
