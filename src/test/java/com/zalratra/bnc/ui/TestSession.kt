package com.zalratra.bnc.ui

import android.os.Looper
import android.view.View
import com.cyvotix.promotions.Promotion
import com.cyvotix.user.UserType
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What a log-in or "browse as guest" leaves on the device, done through the app's repositories. */
object TestSession {
    const val EMAIL = "jordan.lee@riverside.example"
    const val PASSWORD = "Bookstore1!"
    const val SCHOOL_ID = "school-1001"

    /** Logs the seeded account in as LoginViewModel does: token, user, school and subscriber cached. */
    fun logIn(email: String = EMAIL, password: String = PASSWORD) = runBlocking {
        Services.userRepository.loginUser(email, password)
        Services.userRepository.updateUserInformation()
        Services.schoolsRepository.cacheSchool(Services.schoolsRepository.getSchoolByNumber("1001")!!)
        Services.subscriberRepository.fetchSubscriberInformation("1001")
    }

    /** Saves a guest of school 1001 as the guest sign-up does. */
    fun browseAsGuest() = runBlocking {
        Services.schoolsRepository.cacheSchool(Services.schoolsRepository.getSchoolByNumber("1001")!!)
        Services.guestRepository.saveGuestUser("1001", UserType.student, 2027, listOf())
    }

    /** The promotions the server now lists for school 1001 (for the logged-in user, if any). */
    fun promotions(featured: Boolean? = null): List<Promotion> = runBlocking {
        val userId = Services.userRepository.getUserInformation()?.id
        Services.promotionsRepository.getPromotions(userId, SCHOOL_ID, featured, 1, 50)
    }

    /** The screens drop a tap that comes within a second of the last one (and of the clock's start). */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
