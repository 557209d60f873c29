package com.zalratra.bnc.ui

import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.TestBackend.waitFor
import com.zalratra.bnc.ui.Screens.logIn
import com.zalratra.bnc.ui.Screens.shows
import com.zalratra.bnc.ui.Screens.tap
import android.content.DialogInterface
import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.zalratra.bnc.ui.activities.EditProfileActivity
import com.zalratra.bnc.ui.activities.ProfilePromotionPreferencesActivity
import org.junit.Assert.assertTrue
import type.UserType
import com.zalratra.bnc.viewmodel.ProfileViewModel
import com.zalratra.bnc.viewmodel.ProfileViewStatus
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import type.Brand
import type.Category
import type.Sport

/** The profile jobs (J09-J14) for the seeded account, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    @Before
    fun logInSeededAccount() {
        TestBackend.reset()
        logIn()
    }

    private fun serverSubscriber() = runBlocking { Services.subscriberRepository.fetchSubscriberInformation("1001") }!!

    /** J13: a name and a birthday (an account that had none) are saved on the server. */
    @Test
    fun editNameAndBirthday() {
        runBlocking {
            Services.userRepository.signUpUser("1001", "sam@riverside.example", "Pass1234!", "Sam", "Ortiz",
                UserType.STUDENT, 2026, listOf(), listOf(), listOf(), null)
        }
        logIn("sam@riverside.example", "Pass1234!")
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        waitFor { screen.editFirstName.text.toString() == "Sam" }
        screen.editFirstName.setText("Samuel")
        screen.editLastName.setText("Ortiz Diaz")
        screen.birthdaySection.performClick()
        TestBackend.waitFor { true }
        val picker = (screen.supportFragmentManager.findFragmentByTag("BIRTHDAY_FRAGMENT_TAG") as DialogFragment).dialog as AlertDialog
        picker.findViewById<MaterialCalendarView>(R.id.calendar_view)!!.selectedDate = CalendarDay.from(1972, 5, 14)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestBackend.waitFor { true }
        shadowOf(screen).clickMenuItem(R.id.menu_item_save)
        waitFor("the save") { screen.shows(screen.getString(R.string.edit_profile_updated)) }

        val saved = serverSubscriber()
        assertEquals("Samuel Ortiz Diaz", "${saved.firstName} ${saved.lastName}")
        assertTrue(saved.birthdate!!.endsWith("-05-14T03:00:00.000Z"))
    }

    /** J14: the account's categories, brands and sports come preselected; the changed choice is saved on the server. */
    @Test
    fun personaliseFeed() {
        val screen = Robolectric.buildActivity(ProfilePromotionPreferencesActivity::class.java).setup().get()
        waitFor { screen.viewPager.adapter != null }
        screen.tap("Mens")
        screen.viewPager.currentItem = 1
        screen.tap("Nike")
        screen.tap("Adidas")
        screen.viewPager.currentItem = 2
        screen.tap("Basketball")
        screen.tap("Football")
        shadowOf(screen).clickMenuItem(R.id.menu_item_save)
        waitFor("the save") { screen.shows(screen.getString(R.string.profile_preferences_updated)) }

        val saved = serverSubscriber().preferences
        assertEquals(setOf(Category.TEXTBOOKS, Category.TECH, Category.MENS), saved.categories.toSet())
        assertEquals(listOf(Brand.ADIDAS), saved.brands)
        assertEquals(listOf(Sport.FOOTBALL), saved.sports)
    }

    /** A guest's switch turned off and on again is kept on (the device holds a guest's settings). */
    @Test
    fun guestSwitchTurnedBackOn() {
        runBlocking { Services.userRepository.logOutUser() }
        Services.schoolsRepository.cacheSchool(runBlocking { Services.schoolsRepository.getSchoolByNumber("1001") }!!)
        Services.guestRepository.saveGuestUser("1001", com.cyvotix.user.UserType.student, 2027, listOf())
        val profile = ProfileViewModel()
        var updates = 0
        profile.userStatus().observeForever { if (it == ProfileViewStatus.SuccessUserUpdate) updates++ }
        profile.refreshUserInformation()
        waitFor { profile.userStatus().value is ProfileViewStatus.SuccessUserGuest }
        profile.togglePushNotifications()
        waitFor { updates == 1 }
        profile.togglePushNotifications()
        waitFor { updates == 2 }
        assertTrue(Services.guestRepository.get()!!.preferences.pushEnabled)
    }
}
