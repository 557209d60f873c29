/*
 * Drives the app's account flows end to end under Robolectric against the stub server held by
 * TestBackend: launch routing from the splash, log-in, password reset, sign-up through every
 * onboarding step, guest browsing, and the help and school-suggestion screens. Every activity is
 * opened through open, which records its controller so closeScreens can destroy them newest first
 * after each test. Moving between screens means reading the intent a screen started and opening it
 * with next, while onboarding steps inside SignUpActivity are awaited with step. Assertions
 * finally read back what the server or the app's repositories hold.
 */
package com.zalratra.bnc.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import butterknife.internal.DebouncingOnClickListener
import com.google.android.gms.location.places.ui.PlacePickerActivity
import com.google.gson.JsonParser
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.zalratra.bnc.BuildConfig
import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.repository.UserRepository
import com.zalratra.bnc.ui.activities.CantFindSchoolActivity
import com.zalratra.bnc.ui.activities.ForgotPasswordActivity
import com.zalratra.bnc.ui.activities.HomeActivity
import com.zalratra.bnc.ui.activities.LoginActivity
import com.zalratra.bnc.ui.activities.SignUpActivity
import com.zalratra.bnc.ui.activities.SignUpPromptActivity
import com.zalratra.bnc.ui.activities.SplashActivity
import com.zalratra.bnc.ui.activities.StartupActivity
import com.zalratra.bnc.ui.activities.SubmitLocationActivity
import com.zalratra.bnc.ui.fragments.ApparelBrandSelectionFragment
import com.zalratra.bnc.ui.fragments.BirthdayCalendarDialogFragment
import com.zalratra.bnc.ui.fragments.BirthdayFragment
import com.zalratra.bnc.ui.fragments.ClassYearFragment
import com.zalratra.bnc.ui.fragments.CompleteRegistrationFragment
import com.zalratra.bnc.ui.fragments.FeedCategorySelectionFragment
import com.zalratra.bnc.ui.fragments.OnboardingCompleteFragment
import com.zalratra.bnc.ui.fragments.RecommendedSchoolsFragment
import com.zalratra.bnc.ui.fragments.SchoolConfirmationFragment
import com.zalratra.bnc.ui.fragments.SignUpFormFragment
import com.zalratra.bnc.ui.fragments.SignUpPromptFragment
import com.zalratra.bnc.ui.fragments.SubmitLocationSuccessFragment
import com.zalratra.bnc.ui.fragments.UserTypeSelectionFragment
import com.zalratra.bnc.webservice.Services
import java.net.URL
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import type.UserType

/** The account jobs as the user goes through them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * The account in the server's seed; tests log in with it and the password Bookstore1!, and its
     * school is number 1001.
     */
    private val seededEmail = "jordan.lee@riverside.example"

    /**
     * Controllers of the activities opened through open, in opening order, so closeScreens can end
     * them newest first.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun resetServer() {
        // Runs before each test so server data and the event bus start from the seed, not from
        // what an earlier test left.
        TestBackend.reset()
        // ButterKnife lets one tap through at a time until the main looper runs again; a test that
        // ended right after a tap leaves it shut
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
    }

    /** Screens end as Android ends them, so none stays registered for the app's events. */
    @After
    fun closeScreens() = opened.reversed().forEach { it.pause().stop().destroy() }

    /**
     * setup takes the activity through create, start and resume before the instance is returned;
     * the controller is recorded first so it is closed even if a later step fails.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()

    /** The texts on screen, e.g. a snackbar's. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Starts at the decor view, so views outside the activity's own content layout are searched
     * too.
     */
    private fun screenTexts(activity: Activity) = texts(activity.window.decorView)

    /** A tap a moment after the last one (the screens drop taps within a second of each other). */
    private fun tap(view: View) {
        // Advancing the looper clock by a second lets the screens' tap guard expire; the idle
        // after the click runs whatever the click posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails the test here.
        assertTrue(view.performClick())
        ShadowLooper.idleMainLooper()
    }

    /** The activity the given one started last, started in its turn. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity takes the intent off the shadow's queue, so each started activity
        // can be followed once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // Opening with the very intent that was started keeps the extras the previous screen put
        // in.
        return open(type, intent)
    }

    /** The registration step SignUpActivity shows, once it is on screen. */
    private fun <T : Fragment> step(activity: FragmentActivity, type: Class<T>): T {
        // SignUpActivity swaps its steps through fragment transactions that run on the looper, so
        // this polls until the container holds the wanted fragment and it is resumed.
        TestBackend.waitFor(type.simpleName) {
            val f = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
            type.isInstance(f) && f!!.isResumed
        }
        return type.cast(activity.supportFragmentManager.findFragmentById(R.id.fragment_container))!!
    }

    /** Taps the row of a list whose text is [text]. */
    private fun tapRow(list: RecyclerView, text: String) {
        // Each poll measures and lays out the list at a fixed 1080 by 4000 pixels so the adapter's
        // rows become child views, then checks them for the text; rows below that height are never
        // found.
        TestBackend.waitFor("the row $text") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            (0 until list.childCount).any { text in texts(list.getChildAt(it)) }
        }
        // first throws if no child holds the text, which can only happen if the layout changed
        // after the wait.
        tap((0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) })
    }

    /** The onboarding steps after the school list: school, type Student, class year, one category, one brand, then a birthday or none. */
    private fun chooseSchoolAndPreferences(signUp: SignUpActivity, school: String, year: Int, pickBirthday: Boolean = false) {
        // Typing the name filters the school list before its row is tapped.
        val schools = step(signUp, RecommendedSchoolsFragment::class.java)
        schools.searchInput.setText(school)
        tapRow(schools.recyclerView, school)
        tap(step(signUp, SchoolConfirmationFragment::class.java).requireView().findViewById(R.id.this_is_my_school_button))
        tapRow(step(signUp, UserTypeSelectionFragment::class.java).requireView().findViewById(R.id.recyclerView), "Student")
        tapRow(step(signUp, ClassYearFragment::class.java).requireView().findViewById(R.id.recyclerView), year.toString())
        val categories = step(signUp, FeedCategorySelectionFragment::class.java)
        // Fitness and Nike are the choices the sign-up tests later expect the server to hold, as
        // Category.FITNESS and Brand.NIKE.
        tapRow(categories.recyclerView, "Fitness")
        tap(categories.continueButton)
        val brands = step(signUp, ApparelBrandSelectionFragment::class.java)
        tapRow(brands.recyclerView, "Nike")
        tap(brands.continueButton)
        // The tap opens the birthday picker dialog, found below by its tag; without a date, the
        // skip menu item moves on instead.
        tap(step(signUp, BirthdayFragment::class.java).birthdayInput)
        if (pickBirthday) {
            val picker = signUp.supportFragmentManager.findFragmentByTag(BirthdayCalendarDialogFragment.FRAGMENT_TAG) as BirthdayCalendarDialogFragment
            // Only month and day are checked later: the screen shows 7/14 and the stored birthdate
            // is compared from its fifth character on.
            picker.dialog!!.findViewById<MaterialCalendarView>(R.id.calendar_view).selectedDate = CalendarDay.from(1972, 7, 14)
            tap((picker.dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
            assertTrue(screenTexts(signUp).contains("7/14"))
            tap(signUp.continueButton)
        } else shadowOf(signUp).clickMenuItem(R.id.action_skip)
    }

    /** The closing "all set" screen, then home. */
    private fun onboardingCompletes(signUp: SignUpActivity) {
        step(signUp, OnboardingCompleteFragment::class.java)
        // A second of looper time lets the completion screen move on by itself; the home intent is
        // then read, not opened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val home = shadowOf(signUp).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
    }

    @Test
    fun launchWithoutSessionShowsStartup() {
        // A launcher intent, as the home screen sends, so the splash routes as on a real start.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = open(SplashActivity::class.java, launcher)
        // The splash routes asynchronously and is done once it has called finish.
        TestBackend.waitFor("the splash to route") { splash.isFinishing }
        val startup = next(splash, StartupActivity::class.java)
        assertTrue(screenTexts(startup).containsAll(listOf("Sign Up", "Log In", "Just Browse")))
    }

    @Test
    fun launchWithAccountShowsHome() {
        // Logging in through the repository before launch leaves a stored session, so the splash
        // takes the signed-in route.
        runBlocking { Services.userRepository.loginUser(seededEmail, "Bookstore1!") }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = open(SplashActivity::class.java, launcher)
        TestBackend.waitFor("the splash to route") { splash.isFinishing }
        val home = next(splash, HomeActivity::class.java)
        // the seeded account's school has the café: home shows its loyalty cards
        TestBackend.waitFor("home's tabs") { screenTexts(home).contains("Barista Cafe") }
    }

    @Test
    fun launchWithARefusedSessionShowsStartupToLogInAgain() {
        runBlocking { Services.userRepository.loginUser(seededEmail, "Bookstore1!") }
        // Only the server is reset, so the app keeps a session the server no longer accepts.
        TestBackend.server.reset() // the server has ended every session
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = open(SplashActivity::class.java, launcher)
        TestBackend.waitFor("the splash to route") { splash.isFinishing }
        val startup = next(splash, StartupActivity::class.java)

        tap(startup.findViewById(R.id.buttonLogin))
        val login = next(startup, LoginActivity::class.java)
        login.editEmail.setText(seededEmail)
        login.editPassword.setText("Bookstore1!")
        tap(login.buttonLogin)
        TestBackend.waitFor("the log-in") { login.isFinishing }
        // After logging in again, the log-in screen goes straight to home.
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun walkthroughScrollsThroughItsPagesEndlessly() {
        val startup = open(StartupActivity::class.java)
        val pager = startup.findViewById<ViewPager>(R.id.view_pager)
        // The first page shown is pager item 1, not item 0.
        assertEquals(1, pager.currentItem)
        assertTrue(screenTexts(startup).contains("Exclusive Discounts & Offers"))

        // Six seconds of looper time moves the automatic advance on by exactly one page.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertEquals(2, pager.currentItem)
        // the last real page wraps round to the first: the trailing copy is swapped for page 1
        pager.setCurrentItem(5, false)
        // The idle callback is called by hand; the wrap from the trailing copy to page 1 happens
        // inside it.
        startup.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun logInWithTheSeededAccount() {
        val startup = open(StartupActivity::class.java)
        tap(startup.findViewById(R.id.buttonLogin))
        val login = next(startup, LoginActivity::class.java)
        login.editEmail.setText(seededEmail)
        login.editPassword.setText("Bookstore1!")
        assertTrue(login.buttonLogin.isEnabled)
        tap(login.buttonLogin)

        TestBackend.waitFor("the log-in") { login.isFinishing }
        val home = shadowOf(login).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // Log-in stored a token and cached the account's school, number 1001.
        assertNotNull(runBlocking { Services.userRepository.getToken() })
        assertEquals("1001", Services.schoolsRepository.getCachedSchool()!!.schoolNumber)
    }

    @Test
    fun forgotPasswordSendsTheLinkAndReturnsTheEmail() {
        val login = open(LoginActivity::class.java)
        login.editEmail.setText(seededEmail)
        // The email typed here is handed to the password screen, as the next assertion checks.
        tap(login.buttonForgotPassword)
        val forgot = next(login, ForgotPasswordActivity::class.java)
        assertEquals(seededEmail, forgot.editEmail.text.toString())

        shadowOf(forgot).clickMenuItem(R.id.menu_item_send)
        val sent = forgot.getString(R.string.forgot_password_success)
        TestBackend.waitFor("the success message") { screenTexts(forgot).contains(sent) }
        // The screen finishes once the snackbar is dismissed, which the wait that follows relies
        // on.
        forgot.alertViewController!!.dismissSnackBar()
        TestBackend.waitFor("the screen to close") { forgot.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).resultCode)
        // The email goes back to the caller under the extra named email.
        assertEquals(seededEmail, shadowOf(forgot).resultIntent.getStringExtra("email"))
    }

    @Test
    fun signUpThroughEveryStep() {
        val startup = open(StartupActivity::class.java)
        tap(startup.findViewById(R.id.buttonSignUp))
        val signUp = next(startup, SignUpActivity::class.java)
        val form = step(signUp, SignUpFormFragment::class.java)
        form.editFirstName.setText("Ana")
        form.editLastName.setText("Ruiz")
        form.editEmail.setText("ana@mesa.example")
        form.editPassword.setText("Pass1234!")
        tap(form.buttonSignUp)

        // The current year must be among the years the class-year list offers, or tapRow times
        // out.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        chooseSchoolAndPreferences(signUp, "Mesa State University", year, pickBirthday = true)
        onboardingCompletes(signUp)

        // the server now holds the account, its school and what was chosen
        runBlocking {
            // The cast fails unless fetching the user's information succeeded with the new
            // session.
            val me = Services.userRepository.updateUserInformation() as UserRepository.UserInfo.Success
            assertEquals("ana@mesa.example", me.userInfo.email)
            // Mesa State University is school 1003 in the seed.
            val subscriber = Services.subscriberRepository.fetchSubscriberInformation("1003")!!
            assertEquals(UserType.STUDENT, subscriber.userType)
            assertEquals(year, subscriber.gradYear)
            assertEquals(listOf(type.Category.FITNESS), subscriber.preferences.categories)
            assertEquals(listOf(type.Brand.NIKE), subscriber.preferences.brands)
            // only the month and day are asked for
            assertTrue(subscriber.birthdate!!.substring(4).startsWith("-07-14"))
        }
    }

    @Test
    fun incompleteAccountIsFinishedAfterLogIn() {
        // an account the server holds as a student without a class year
        runBlocking {
            // Made with a null class year and empty preference lists, then logged out, so the test
            // starts from the log-in screen with no session.
            Services.userRepository.signUpUser("1001", "sam@riverside.example", "Pass1234!", "Sam", "Ortiz",
                UserType.STUDENT, null, listOf(), listOf(), listOf(), null)
            Services.userRepository.logOutUser()
        }
        val login = open(LoginActivity::class.java)
        login.editEmail.setText("sam@riverside.example")
        login.editPassword.setText("Pass1234!")
        tap(login.buttonLogin)
        // peekNextStartedActivity leaves the intent queued, so next can still take it.
        TestBackend.waitFor("the onboarding") { shadowOf(login).peekNextStartedActivity() != null }
        val signUp = next(login, SignUpActivity::class.java)

        // Next year, so the stored value differs from the current year picked in
        // signUpThroughEveryStep.
        val year = Calendar.getInstance().get(Calendar.YEAR) + 1
        // No birthday is picked, so the flow ends through the skip menu item.
        chooseSchoolAndPreferences(signUp, "Riverside University", year)
        onboardingCompletes(signUp)
        val subscriber = runBlocking { Services.subscriberRepository.fetchSubscriberInformation("1001")!! }
        assertEquals(year, subscriber.gradYear)
        assertEquals(listOf(type.Category.FITNESS), subscriber.preferences.categories)
        assertEquals(listOf(type.Brand.NIKE), subscriber.preferences.brands)
    }

    @Test
    fun browseAsGuest() {
        val startup = open(StartupActivity::class.java)
        tap(startup.findViewById(R.id.buttonBrowseAsGuest))
        val signUp = next(startup, SignUpActivity::class.java)
        val schools = step(signUp, RecommendedSchoolsFragment::class.java)
        tapRow(schools.recyclerView, "Lakeshore College")
        tap(step(signUp, SchoolConfirmationFragment::class.java).requireView().findViewById(R.id.this_is_my_school_button))
        // Parent or Family leads straight to CompleteRegistrationFragment, past class year and
        // preferences.
        tapRow(step(signUp, UserTypeSelectionFragment::class.java).requireView().findViewById(R.id.recyclerView), "Parent or Family")
        tap(step(signUp, CompleteRegistrationFragment::class.java).buttonSubmit)
        onboardingCompletes(signUp)

        val guest = Services.guestRepository.get()!!
        assertEquals("1002", guest.schoolNumber)
        // This UserType is the guest record's own type, not the schema's type.UserType compared in
        // other tests.
        assertEquals(com.cyvotix.user.UserType.parent, guest.userType)
        assertNull(runBlocking { Services.userRepository.getToken() })
    }

    @Test
    fun guestSignsUpFromTheAccountPrompt() {
        runBlocking {
            // The guest state the prompt expects is written straight into the repositories: school
            // 1002 cached and a parent guest saved.
            Services.schoolsRepository.cacheSchool(Services.schoolsRepository.getSchoolByNumber("1002")!!)
            Services.guestRepository.saveGuestUser("1002", com.cyvotix.user.UserType.parent, null, listOf())
        }
        val app: Context = RuntimeEnvironment.getApplication()
        val intent = SignUpPromptActivity.IntentForType(app, SignUpPromptActivity.SignUpPromptType.Type.Activity, true)
        val prompt = open(SignUpPromptActivity::class.java, intent)
        tap(prompt.findViewById(R.id.buttonSignUp))
        TestBackend.waitFor("the form") { prompt.supportFragmentManager.findFragmentById(R.id.fragment_content) is SignUpPromptFragment }
        // An extra idle runs anything the fragment posted after it was attached, before the fields
        // are filled.
        ShadowLooper.idleMainLooper()
        prompt.findViewById<TextView>(R.id.editFirstName).text = "Lee"
        prompt.findViewById<TextView>(R.id.editLastName).text = "Park"
        prompt.findViewById<TextView>(R.id.editEmail).text = "lee@lakeshore.example"
        prompt.findViewById<TextView>(R.id.editPassword).text = "Pass1234!"
        tap(prompt.findViewById(R.id.buttonSignUp))

        TestBackend.waitFor("the account") { prompt.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).resultCode)
        // Signing up converts the guest: the local guest record is cleared and the server holds a
        // parent subscriber at school 1002.
        assertNull(Services.guestRepository.get())
        runBlocking {
            val subscriber = Services.subscriberRepository.fetchSubscriberInformation("1002")!!
            assertEquals(UserType.PARENT, subscriber.userType)
            assertEquals("Lee", subscriber.firstName)
        }
    }

    @Test
    fun cantFindMySchoolWritesToSupport() {
        // The BROWSE extra opens sign-up straight on the school list, without the form.
        val signUp = open(SignUpActivity::class.java, SignUpActivity.intent(RuntimeEnvironment.getApplication())
            .putExtra(SignUpActivity.BROWSE, true))
        step(signUp, RecommendedSchoolsFragment::class.java)
        shadowOf(signUp).clickMenuItem(R.id.action_help)
        val help = next(signUp, CantFindSchoolActivity::class.java)
        // with no email app on the device the screen stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // With activity checking on, no installed app handles the mail intent, so starting it
        // fails and the screen stays.
        tap(help.findViewById(R.id.contact_us_button))
        assertFalse(help.isFinishing)
        // With checking off, the start goes through and the intent is recorded for the assertions
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)
        tap(help.findViewById(R.id.contact_us_button))

        val mail = shadowOf(help).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // Spaces in the subject appear percent-encoded as %20.
        assertTrue(mail.data.toString().startsWith("mailto:contact@mail.example?subject=I%20can't%20find%20my%20school"))
        assertTrue(help.isFinishing)
    }

    @Test
    fun suggestASchoolLocation() {
        val signUp = open(SignUpActivity::class.java, SignUpActivity.intent(RuntimeEnvironment.getApplication())
            .putExtra(SignUpActivity.BROWSE, true))
        step(signUp, RecommendedSchoolsFragment::class.java)
        shadowOf(signUp).clickMenuItem(R.id.action_suggest_location)
        val request = shadowOf(signUp).nextStartedActivity
        // The request intent is opened as the picker itself; its first content child is read as a
        // form of TextViews, each found by its hint.
        val picker = open(PlacePickerActivity::class.java, request)
        val form = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val fields = (0 until form.childCount).map { form.getChildAt(it) as TextView }
        mapOf("Name" to "Harbor Community College", "Address" to "1 Dock St", "Latitude" to "41.5", "Longitude" to "-71.3")
            .forEach { (hint, text) -> fields.single { it.hint == hint }.text = text }
        tap(fields.single { it.text.toString() == "Select this location" })
        assertTrue(picker.isFinishing)
        // The picker's result is handed back to sign-up by hand through receiveResult.
        shadowOf(signUp).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val submit = next(signUp, SubmitLocationActivity::class.java)
        assertTrue(screenTexts(submit).containsAll(listOf("Harbor Community College", "1 Dock St")))
        submit.findViewById<TextView>(R.id.editEmail).text = "kim@harbor.example"
        tap(submit.findViewById(R.id.buttonSubmit))

        TestBackend.waitFor("the thanks") { submit.supportFragmentManager.findFragmentById(R.id.fragment_content) is SubmitLocationSuccessFragment }
        assertEquals(Activity.RESULT_OK, shadowOf(submit).resultCode)
        // The stub server lists submitted suggestions at suggested-schools under the legacy REST
        // address; single fails unless exactly one was stored since the reset.
        val stored = JsonParser.parseString(URL(BuildConfig.LEGACY_REST_URL + "suggested-schools").readText())
            .asJsonArray.single().asJsonObject
        assertEquals("Harbor Community College", stored["name"].asString)
        // The place id comes from the picker's result, so any non-empty value passes.
        assertTrue(stored["placeId"].asString.isNotEmpty())
        assertEquals("kim@harbor.example", stored["email"].asString)
        // A delta of 0.0 demands the exact latitude typed into the picker.
        assertEquals(41.5, stored["latitude"].asDouble, 0.0)
    }

    @Test
    fun analyticsBurstOnlyInDeveloperBuilds() {
        val startup = open(StartupActivity::class.java)
        val button = startup.findViewById<View>(R.id.send_events_button)
        // The button's visibility must follow the build type: shown in developer builds, gone in
        // others.
        assertEquals(if (isDevBuild()) View.VISIBLE else View.GONE, button.visibility)
        // a developer build shows the button; its tap sends the burst of events to Firebase Analytics
        if (isDevBuild()) tap(button)
    }
}
