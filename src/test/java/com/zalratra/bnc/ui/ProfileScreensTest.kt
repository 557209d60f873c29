/*
 * Works the profile's jobs for the seeded account against TestBackend: sign-out, a guest's school
 * reset, a password change, the notification switches, name and birthday, and the promotion
 * preferences, some after the screen is recreated. Every test starts from a reset server and a
 * fresh log-in. Most checks read the result back from the server, through serverSubscriber or a
 * new log-in, rather than trusting the screen. loading() tells when a switch's save has ended, and
 * confirm() presses a dialog's positive button, then drains the main looper so its reaction has
 * run.
 */
package com.zalratra.bnc.ui

import android.Manifest
import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.TestBackend.waitFor
import com.zalratra.bnc.repository.UserRepository
import com.zalratra.bnc.subscriber.UserSchoolNotificationsPreferences
import com.zalratra.bnc.ui.Screens.EMAIL
import com.zalratra.bnc.ui.Screens.PASSWORD
import com.zalratra.bnc.ui.Screens.logIn
import com.zalratra.bnc.ui.Screens.next
import com.zalratra.bnc.ui.Screens.shows
import com.zalratra.bnc.ui.Screens.tap
import com.zalratra.bnc.ui.activities.ChangePasswordActivity
import com.zalratra.bnc.ui.activities.EditProfileActivity
import com.zalratra.bnc.ui.activities.ProfileActivity
import com.zalratra.bnc.ui.activities.ProfilePromotionPreferencesActivity
import com.zalratra.bnc.ui.activities.StartupActivity
import com.zalratra.bnc.ui.fragments.HomeTabs
import com.zalratra.bnc.ui.fragments.MoreFragment
import com.zalratra.bnc.ui.widgets.LoadingLayer
import com.zalratra.bnc.viewmodel.LoginStatus
import com.zalratra.bnc.webservice.Services
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import type.Brand
import type.Category
import type.Sport
import type.UserType

/** The profile jobs for the seeded account, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    @Before
    fun logInSeededAccount() {
        TestBackend.reset()
        logIn()
    }

    /**
     * Fetched from the server instead of the cache; the !! makes a failed fetch fail the test
     * right here.
     */
    private fun serverSubscriber() = runBlocking { Services.subscriberRepository.fetchSubscriberInformation("1001") }!!

    /**
     * setup() takes the activity through create, start and resume; the notifications switch
     * showing means the profile has loaded before a test taps anything.
     */
    private fun openProfile() = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        .also { profile -> waitFor("the profile") { profile.switchToggleNotifications.isShown } }

    /** Whether the screen shows its loading layer (it does while a change goes to the server). */
    private fun Activity.loading() = (window.decorView as ViewGroup).let { d -> (0 until d.childCount).any { d.getChildAt(it) is LoadingLayer } }

    /** Presses the button of the dialog fragment shown under [tag]. */
    private fun FragmentActivity.confirm(tag: String) {
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
            .findViewById<Button>(android.R.id.button1).performClick()
        // Runs what the click posted to the main thread, such as the sign-out starting, before the
        // test checks anything.
        ShadowLooper.idleMainLooper()
    }

    /** Signing out from Home's More tab ends the session, clears what the log-in cached, and Startup shows. */
    @Test
    fun logOut() {
        val more = HomeTabs.open<MoreFragment>()
        more.view!!.tap("Profile and Settings")
        val profile = next<ProfileActivity>()
        waitFor { profile.shows("Jordan Lee") }
        // Kept to show at the end that the server no longer accepts it.
        val token = Services.sessionToken()
        profile.tap("Sign Out")
        // LOG_OUT is the tag the Sign Out dialog is shown under.
        profile.confirm("LOG_OUT")
        // Fails unless Startup was started after the sign-out.
        next<StartupActivity>()

        assertTrue(profile.isFinishing)
        assertNull(Services.sessionToken())
        assertNull(Services.schoolsRepository.getCachedSchool())
        // the ended session no longer identifies the user
        Services.moshi.adapter(String::class.java).toJson(token).let {
            // The old token is written back, as the JSON string Moshi makes, where the app keeps
            // it, so the repository sends it again; an Error reply shows the server ended the
            // session, not just the app forgetting it.
            RuntimeEnvironment.getApplication().getSharedPreferences("bncsharedprefs", 0).edit().putString("UserToken", it).commit()
        }
        assertTrue(runBlocking { Services.userRepository.updateUserInformation() } is UserRepository.UserInfo.Error)
    }

    /** The Sign Out dialog closes when the screen turns (Android can't give it back its action); Sign Out works again. */
    @Test
    fun signOutAfterTurningTheScreen() {
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        waitFor { screen.get().shows("Sign Out") }
        screen.get().tap("Sign Out")
        // recreate() destroys and creates the activity as a rotation would, with the dialog
        // showing.
        screen.recreate()
        waitFor { true }
        // No LOG_OUT fragment after recreation: the dialog was not restored, so the second tap has
        // to show a new one.
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("LOG_OUT"))
        screen.get().tap("Sign Out")
        screen.get().confirm("LOG_OUT")
        // The sign-out completes asynchronously after the confirm, so finishing is awaited.
        waitFor("the sign-out") { screen.get().isFinishing }
        assertNull(Services.sessionToken())
    }

    /** For a guest: resetting the school forgets the guest and the school, and Startup shows. */
    @Test
    fun guestResetsSchool() {
        // The account is logged out and a guest saved for school 1001, so the profile opens in
        // guest mode.
        runBlocking { Services.userRepository.logOutUser() }
        Services.guestRepository.saveGuestUser("1001", com.cyvotix.user.UserType.student, 2027, listOf())
        HomeTabs.open<MoreFragment>().view!!.tap("Profile and Settings")
        val profile = next<ProfileActivity>()
        waitFor { profile.shows("Riverside University") }
        // Reset School shows its dialog under the same LOG_OUT tag as Sign Out.
        profile.tap("Reset School")
        profile.confirm("LOG_OUT")
        next<StartupActivity>()
        assertNull(Services.guestRepository.get())
        assertNull(Services.schoolsRepository.getCachedSchool())
    }

    /** The server takes the new password (and no longer the old one); the app starts over. */
    @Test
    fun changePassword() {
        openProfile().tap("Change Password")
        val screen = next<ChangePasswordActivity>()
        // Both fields get the same value, and the save goes through the menu item rather than a
        // button.
        screen.editNewPassword.setText("Fresh2Pass!")
        screen.editPasswordConfirm.setText("Fresh2Pass!")
        shadowOf(screen).clickMenuItem(R.id.menu_item_save)
        waitFor("the change") { screen.shows(screen.getString(R.string.change_password_successful)) }
        // Moves the main looper's clock 5 seconds ahead, so work posted with a delay after the
        // success message runs before Startup is checked.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        next<StartupActivity>()

        runBlocking {
            // Both log-ins go to the server: the new password must succeed and the old one must
            // fail.
            assertTrue(Services.userRepository.loginUser(EMAIL, "Fresh2Pass!") is LoginStatus.Success)
            assertTrue(Services.userRepository.loginUser(EMAIL, PASSWORD) is LoginStatus.Error)
        }
    }

    /** Each switch is saved on the server (userSchoolInfo). */
    @Test
    fun notificationSwitches() {
        // Granted before the screen opens, since the geotargeting switch is among those toggled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val profile = openProfile()
        // Notifications start switched on for the seeded account, and each click flips one switch.
        assertTrue(profile.switchToggleNotifications.isChecked)
        for (switch in listOf(profile.switchToggleNotifications, profile.switchToggleGeotargeting, profile.switchToggleFeedback)) {
            switch.performClick()
            // Each save is awaited before the next click, so the saves reach the server one at a
            // time.
            waitFor("the save") { !profile.loading() }
        }
        // The preferences are compared whole, so a switch saved wrongly or not at all fails the
        // test.
        assertEquals(UserSchoolNotificationsPreferences(false, false, true), serverSubscriber().notificationsPreferences)
    }

    /** A name and a birthday (an account that had none) are saved on the server. */
    @Test
    fun editNameAndBirthday() {
        runBlocking {
            // A new account with no birthday is signed up and logged in, so the birthday has to be
            // set through the picker.
            Services.userRepository.signUpUser("1001", "sam@riverside.example", "Pass1234!", "Sam", "Ortiz",
                UserType.STUDENT, 2026, listOf(), listOf(), listOf(), null)
        }
        logIn("sam@riverside.example", "Pass1234!")
        openProfile().tap("Edit Profile")
        val screen = next<EditProfileActivity>()
        // The first name showing marks the form as loaded before it is edited.
        waitFor { screen.editFirstName.text.toString() == "Sam" }
        screen.editFirstName.setText("Samuel")
        screen.editLastName.setText("Ortiz Diaz")
        screen.birthdaySection.performClick()
        // Runs the fragment transaction the click started, so findFragmentByTag can find the
        // birthday dialog.
        ShadowLooper.idleMainLooper()
        val picker = (screen.supportFragmentManager.findFragmentByTag("BIRTHDAY_FRAGMENT_TAG") as DialogFragment).dialog!!
        // The date is set on the calendar view directly, then confirmed through the dialog's
        // positive button.
        picker.findViewById<MaterialCalendarView>(R.id.calendar_view)!!.selectedDate = CalendarDay.from(1972, 5, 14)
        screen.confirm("BIRTHDAY_FRAGMENT_TAG")
        shadowOf(screen).clickMenuItem(R.id.menu_item_save)
        waitFor("the save") { screen.shows(screen.getString(R.string.edit_profile_updated)) }

        val saved = serverSubscriber()
        assertEquals("Samuel Ortiz Diaz", "${saved.firstName} ${saved.lastName}")
        // Only the end of the stored timestamp is checked: the month, day and time of day the
        // server keeps for the chosen date; the !! fails the test if no birthdate was saved.
        assertTrue(saved.birthdate!!.endsWith("-05-14T03:00:00.000Z"))
    }

    /** The account's categories, brands and sports come preselected; the changed choice is saved on the server. */
    @Test
    fun personaliseFeed() {
        openProfile().tap("Promotion Preferences")
        val screen = next<ProfilePromotionPreferencesActivity>()
        waitFor { screen.viewPager.adapter != null }
        // Each tap toggles a choice on the current page; against the preselected values this adds
        // one category, and on the brands and sports pages drops one value and adds another,
        // giving the expected lists below.
        screen.tap("Mens")
        // Pages are switched by setting currentItem: categories, then brands at 1, then sports at
        // 2.
        screen.viewPager.currentItem = 1
        screen.tap("Nike")
        screen.tap("Adidas")
        screen.viewPager.currentItem = 2
        screen.tap("Basketball")
        screen.tap("Football")
        shadowOf(screen).clickMenuItem(R.id.menu_item_save)
        waitFor("the save") { screen.shows(screen.getString(R.string.profile_preferences_updated)) }

        val saved = serverSubscriber().preferences
        // Categories are compared as a set, so their order doesn't matter; brands and sports are
        // compared as lists.
        assertEquals(setOf(Category.TEXTBOOKS, Category.TECH, Category.MENS), saved.categories.toSet())
        assertEquals(listOf(Brand.ADIDAS), saved.brands)
        assertEquals(listOf(Sport.FOOTBALL), saved.sports)
    }

    /** Turning the preferences screen builds its pages anew, and a choice made then is saved. */
    @Test
    fun personaliseFeedAfterTurningTheScreen() {
        val screen = Robolectric.buildActivity(ProfilePromotionPreferencesActivity::class.java).setup()
        waitFor { screen.get().viewPager.adapter != null }
        // After recreate the pages are built again, so the adapter is awaited a second time before
        // the tap.
        screen.recreate()
        waitFor { screen.get().viewPager.adapter != null }
        screen.get().tap("Mens")
        shadowOf(screen.get()).clickMenuItem(R.id.menu_item_save)
        waitFor("the save") { screen.get().shows(screen.get().getString(R.string.profile_preferences_updated)) }
        assertTrue(Category.MENS in serverSubscriber().preferences.categories)
    }

    /** A guest's switch turned off and on again stays on (the device holds a guest's settings). */
    @Test
    fun guestSwitchTurnedBackOn() {
        runBlocking { Services.userRepository.logOutUser() }
        Services.guestRepository.saveGuestUser("1001", com.cyvotix.user.UserType.student, 2027, listOf())
        val profile = openProfile()
        // Two clicks turn the switch off and then on; it must end on both on the screen and in the
        // guest record on the device.
        repeat(2) {
            profile.switchToggleFeedback.performClick()
            waitFor("the save") { !profile.loading() }
        }
        assertTrue(profile.switchToggleFeedback.isChecked)
        assertTrue(Services.guestRepository.get()!!.preferences.feedbackEnabled)
    }
}
