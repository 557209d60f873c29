/*
 * Opens promotion screens the way the app does, with the promotion serialized into the promotion
 * extra, and checks a guest's redemption, its hand-over at sign-up, and an event's calendar and
 * share intents. Each test starts from a reset server and closes its screens afterwards. The guest
 * test carries on past the screen into SignUpViewModel and watches its LiveData status. The event
 * test reaches the details screen by tapping the feed row, then reads the intents the screen
 * starts from its shadow.
 */
package com.zalratra.bnc.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.CalendarContract
import android.widget.TextView
import androidx.lifecycle.Observer
import com.cyvotix.promotions.Promotion
import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.model.ActivityObjectSerializer
import com.zalratra.bnc.repository.ViewPromptService
import com.zalratra.bnc.ui.activities.EventDetailsActivity
import com.zalratra.bnc.ui.activities.PromotionDetailsActivity
import com.zalratra.bnc.ui.fragments.HomeTabs
import com.zalratra.bnc.ui.fragments.PromotionsFragment
import com.zalratra.bnc.viewmodel.SignUpViewModel
import com.zalratra.bnc.viewmodel.SignUpViewStatus
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.runBlocking
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import type.Category
import type.UserType

/** A promotion's details screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class PromotionDetailsTest {

    @Before
    fun resetServer() = TestBackend.reset()

    @After
    fun closeScreens() = TestSession.closeScreens()

    /**
     * The promotion is passed as the string ActivityObjectSerializer makes, the form the details
     * screens read from the promotion extra.
     */
    private fun <T : Activity> open(screen: Class<T>, promotion: Promotion): T =
        TestSession.open(screen, Intent(RuntimeEnvironment.getApplication(), screen)
            .putExtra("promotion", ActivityObjectSerializer.serializePromotion(promotion)))

    @Test
    fun guestRedemptionIsKeptOnTheDeviceAndSentAtSignUp() {
        TestSession.browseAsGuest()
        // single() fails if promo-1 is missing from the promotions or listed twice.
        val activity = open(PromotionDetailsActivity::class.java, TestSession.promotions().single { it.id == "promo-1" })
        TestSession.confirmRedeem(activity)
        // A guest's redemption stays on the device: the id lands in the LocallyRedeemedPromotions
        // set that ViewPromptService reads.
        val local = ViewPromptService(activity).getStringSet("LocallyRedeemedPromotions")
        assertEquals(setOf("promo-1"), local)

        // sign-up: the new account's first step after SuccessSignUp redeems what the guest kept
        runBlocking {
            Services.userRepository.signUpUser("1001", "sam@riverside.example", "Pass1234!", "Sam", "Ng",
                UserType.STUDENT, 2026, listOf(Category.TECH), listOf(), listOf(), null)
        }
        // The view model is used without the sign-up screen, and observeForever captures its
        // status with no lifecycle owner.
        val viewModel = SignUpViewModel()
        var status: SignUpViewStatus? = null
        viewModel.signUpStatus().observeForever(Observer { status = it })
        // filterNotNull drops null entries from the stored set; a null set stays null.
        viewModel.batchRedeemLocalPromotions(local?.filterNotNull()?.toSet())
        TestBackend.waitFor("the batch redemption") { status is SignUpViewStatus.RedeemLocalPromotionsSuccess }
        // promotionsRedeemed being true means the server accepted the batch.
        assertTrue((status as SignUpViewStatus.RedeemLocalPromotionsSuccess).promotionsRedeemed)
        // After the user is refreshed, promo-1 no longer appears among the account's promotions,
        // so the redemption reached the server.
        assertFalse(runBlocking {
            Services.userRepository.updateUserInformation()
            TestSession.promotions().any { it.id == "promo-1" }
        })
    }

    @Test
    fun eventDetailsAddToCalendarAndShare() {
        Screens.logIn()
        // Looked up only for its start date, which the calendar intent is checked against below.
        val event = TestSession.promotions().single { it.id == "promo-3" }
        // the event is the second row under the carousel of the feed
        val list = HomeTabs.open<PromotionsFragment>().recyclerView
        TestBackend.waitFor("the feed") { list.adapter?.itemCount == 5 }
        // Scrolling to position 2 makes the RecyclerView bind that row, so there is a view holder
        // to tap.
        list.scrollToPosition(2)
        TestBackend.waitFor("the event's row") { list.findViewHolderForAdapterPosition(2) != null }
        TestSession.tap(list.findViewHolderForAdapterPosition(2)!!.itemView)
        val activity = Screens.next<EventDetailsActivity>()
        assertEquals("Author signing", activity.findViewById<TextView>(R.id.textViewTitle).text.toString())

        TestSession.tap(activity.findViewById(R.id.buttonAction))
        // nextStartedActivity returns and removes the oldest intent the activity started, so each
        // check reads the intent of the tap just before it.
        val calendar = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_EDIT, calendar.action)
        assertEquals("Author signing", calendar.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals("Riverside University", calendar.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        // The begin time must equal the event's startDate in milliseconds; a 0 would mean the
        // extra is missing.
        assertEquals(event.geoEventContent!!.startDate!!.time, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))

        // an app to share to is installed
        val shareTarget = ComponentName("com.example.chat", "com.example.chat.ShareActivity")
        // An activity that accepts ACTION_SEND for any type is registered on the shadow package
        // manager, so a share target resolves.
        shadowOf(activity.packageManager).addActivityIfNotPresent(shareTarget)
        shadowOf(activity.packageManager).addIntentFilterForActivity(shareTarget,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
        // each share (a second one too) sends the text and the event's image through the app's FileProvider
        repeat(2) {
            TestSession.tap(activity.findViewById(R.id.shareButton))
            val share = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, share.action)
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("I am attending Author signing, hosted by Riverside University."))
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("Jordan"))
            val image = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("com.zalratra.bnc.provider.GenericFileProvider", image.authority)
            // The image must exist in the external cache directory with some data, under the name
            // in the Uri's last path segment.
            assertTrue(File(activity.externalCacheDir, image.lastPathSegment!!).length() > 0)
        }
    }
}
