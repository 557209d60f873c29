/*
 * Loads promotions for a school and publishes Loading, Error or page results through LiveData for
 * the UI to observe. Each fetch first finds the cached school, then either a cached logged-in user
 * with subscriber details or a guest user, and only then queries the promotions repository. Page
 * number, login flag, guest, school and subscriber live in this ViewModel and are shared by the
 * general and featured fetch paths. Those fields are overwritten on each fetch. The class also
 * keeps a scroll-tracking timestamp and counter for the caller.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvotix.promotions.Promotion
import com.zalratra.bnc.repository.Guest
import com.zalratra.bnc.repository.UserRepository
import com.zalratra.bnc.school.SchoolDetail
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.user.User
import com.zalratra.bnc.webservice.Services
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PromotionsViewModel : ViewModel() {

    /**
     * Only coroutines in viewModelScope write to this; that scope runs on the main dispatcher, so
     * assigning value directly is allowed there.
     */
    private val mutableLiveData = MutableLiveData<PromotionViewStatus>()
    fun promotionsStatus(): LiveData<PromotionViewStatus> = mutableLiveData

    private var isLoggedIn = false
    fun isLoggedIn(): Boolean = isLoggedIn
    fun setLoggedIn(loggedIn: Boolean) {
        isLoggedIn = loggedIn
    }

    private var guest: Guest? = null
    fun getGuest(): Guest? = guest
    fun setGuest(guest: Guest?) {
        this.guest = guest
    }

    private var school: SchoolDetail? = null
    fun getSchool(): SchoolDetail? = school
    fun setSchool(school: SchoolDetail?) {
        this.school = school
    }

    /**
     * A 1-based page number sent to the repository. Refresh sets it to 1 and each next-page call
     * adds 1 before fetching, so a refresh followed by two next-page calls requests page 3 with a
     * limit of 10.
     */
    private var page = 1
    fun getPage(): Int = page
    fun setPage(page: Int) {
        this.page = page
    }

    private var userInformation: User? = null

    private var subscriber: Subscriber? = null

    private var featuredPromotions: List<Promotion> = ArrayList()

    private var lastScrollTracked: Date? = null

    private var scrollsTracked: Int = 0

    /**
     * Runs the repository lookup on the Default dispatcher and resumes on the caller's dispatcher.
     */
    internal suspend fun getGuestUser(): Guest? = withContext(Dispatchers.Default) {
        Services.guestRepository.get()
    }

    internal suspend fun getCachedSchool(): SchoolDetail? = withContext(Dispatchers.Default) {
        Services.schoolsRepository.getCachedSchool()
    }

    /**
     * Passes every filter through unchanged: featured is null for the general list and true for
     * the featured list.
     */
    internal suspend fun promotions(
        profileId: String?,
        schoolId: String?,
        featured: Boolean?,
        page: Int,
        limit: Int
    ): List<Promotion> =
        withContext(Dispatchers.Default) {
            Services.promotionsRepository.getPromotions(profileId, schoolId, featured, page, limit)
        }

    /**
     * apply is inline, so the return inside each block leaves this whole method after posting the
     * Error, and the fields below are left unset.
     */
    private suspend fun getLoggedInUserInformation() {
        val school = getCachedSchool().apply {
            if (this == null) {
                mutableLiveData.value = PromotionViewStatus.Error("Can't find school data.")
                return
            }
        }

        this.school = school

        // A cached user means logged in, and the guest lookup is skipped. The guest is looked up
        // only when no user is cached.
        userInformation = getCachedUserInformation()
        if (userInformation != null) {
            isLoggedIn = true
            subscriberInformation()
            return
        }

        val guest = getGuestUser().apply {
            if (this == null) {
                mutableLiveData.value = PromotionViewStatus.Error("User not logged in.")
                return
            }
        }

        this.guest = guest
    }

    private suspend fun subscriberInformation() {
        // Without a cached school there is no school number to fetch a subscriber for.
        if (school == null) return

        subscriber = getCachedSubscriberInformation()

        // if the subscriber is not cached, fetch it for the school
        if (subscriber == null) {
            // Falls back to a fetch by the school's number only when nothing is cached.
            subscriber = getSubscriberInformation(school!!.schoolNumber)
        }

        if (userInformation != null) return

        when (val info = getSFMCUserInformation()) {
            is UserRepository.UserInfo.Success -> {
                userInformation = info.userInfo
            }
            else -> {}
        }
    }

    internal suspend fun getCachedSubscriberInformation(): Subscriber? =
        Services.subscriberRepository.getCachedSubscriberInformation()

    internal suspend fun getCachedUserInformation(): User? =
        Services.userRepository.getUserInformation()

    internal suspend fun getSFMCUserInformation(): UserRepository.UserInfo =
        withContext(Dispatchers.Default) {
            Services.userRepository.updateUserInformation()
        }

    internal suspend fun getSubscriberInformation(schoolNumber: String): Subscriber? =
        Services.subscriberRepository.fetchSubscriberInformation(schoolNumber)

    /**
     * Each call launches its own coroutine. It posts Loading, then either the Error from user
     * resolution or a result tagged with the requested page.
     */
    fun getPromotions() {
        viewModelScope.launch {
            mutableLiveData.value = PromotionViewStatus.Loading

            getLoggedInUserInformation()

            // This is null for guests, so their promotions are requested without a profile id.
            val id: String? = userInformation?.id

            // A subscriber's school id takes precedence over the cached school's id.
            // With no school known the Error is already posted, so nothing is fetched.
            val school = subscriber?.school?.id ?: school?.id ?: return@launch

            val promotions = promotions(id, school, null, page, PROMOTIONS_PAGE_SIZE)

            mutableLiveData.value = PromotionViewStatus.SuccessPromotionsFetch(promotions, page)
        }
    }

    fun refreshPromotions() {
        page = 1
        getPromotions()
    }

    fun getNextPromotionsPage() {
        page++
        getPromotions()
    }

    private fun getFeaturedPromotions() {
        viewModelScope.launch {
            mutableLiveData.value = PromotionViewStatus.Loading

            getLoggedInUserInformation()

            val id: String? = userInformation?.id

            // With no school known the Error is already posted, so nothing is fetched.
            val school = subscriber?.school?.id ?: school?.id ?: return@launch

            val promotions =
                promotions(id, school, true, page, PROMOTIONS_PAGE_SIZE)

            mutableLiveData.value = PromotionViewStatus.SuccessPromotionsFetch(promotions, page)
        }
    }

    /**
     * Besides resetting the page, this replaces the stored featured list with an empty one.
     */
    fun refreshFeaturedPromotions() {
        page = 1
        featuredPromotions = ArrayList()
        getFeaturedPromotions()
    }

    fun getNextFeaturedPromotionsPage() {
        page++
        getFeaturedPromotions()
    }

    /**
     * Each call counts one scroll and records its time, and the counter only grows.
     */
    fun setLastScrollTrackedTime(date: Date) {
        lastScrollTracked = date
        scrollsTracked += 1
    }

    fun getLastScrollTrackedTime(): Date? = lastScrollTracked

    fun getScrollsTracked(): Int = scrollsTracked

    /**
     * Replaces the list with a new one that holds every promotion whose id differs from the given
     * one.
     */
    fun removeFeaturedPromotion(promotionId: String?) {
        featuredPromotions = featuredPromotions.filterNot { promotion ->
            promotion.id == promotionId
        }.toMutableList()
    }

    companion object {
        /**
         * Used as the limit on every promotions request.
         */
        const val PROMOTIONS_PAGE_SIZE = 10
    }
}
