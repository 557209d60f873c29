/*
 * Checks the barista café card on the Loyalty tab, a LoyaltyFragment inside LoyaltyRootFragment,
 * against the test backend. Tests first set the server's scan counts through scanOnServer, then
 * open the tab and wait until the card's title reflects them. serverCard reads the server's card
 * back to confirm what the screen did. A scan is played by catching the request the card starts
 * for a result and answering it with a serialized code. The tutorial test runs its own activity
 * without the tab.
 */
package com.zalratra.bnc.ui.fragments

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.ui.Screens
import com.zalratra.bnc.loyalty.LoyaltyQRCode
import com.zalratra.bnc.model.ActivityObjectSerializer
import com.zalratra.bnc.model.BNCLoyaltyQRCode
import com.zalratra.bnc.ui.activities.LoyaltyScanActivity
import com.zalratra.bnc.ui.activities.LoyaltyScanHistoryActivity
import com.zalratra.bnc.ui.activities.LoyaltyTutorialActivity
import com.zalratra.bnc.ui.activities.PromptDialogActivity
import com.zalratra.bnc.viewmodel.LoyaltyViewModel.LoyaltyViewStatus
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The café card on the Loyalty tab of the seeded account at school 1001 (barista and self-serve cards). */
@RunWith(RobolectricTestRunner::class)
class LoyaltyTest {

    @Before
    fun logIn() {
        TestBackend.reset()
        Screens.logIn()
    }

    /**
     * Casts the repository's answer to the success status; any other status fails the test with a
     * ClassCastException.
     */
    private fun serverCard() = runBlocking {
        (Services.loyaltyRepository.getUserLoyalty() as LoyaltyViewStatus.SuccessFetchLoyalty).loyalty
    }

    /**
     * Scans add to the barista card on the server rather than replace it: scanOnServer(1) then
     * scanOnServer(2) leaves 3 cups, as the history test expects.
     */
    private fun scanOnServer(purchases: Int) =
        runBlocking { Services.loyaltyRepository.scanCafeCard(LoyaltyQRCode("card-1001-barista", purchases)) }

    /** The Loyalty tab of HomeActivity at school 1001; returns the barista card once it shows [title]. */
    private fun openBaristaCard(title: String): LoyaltyFragment {
        val root = HomeTabs.open<LoyaltyRootFragment>()
        var card: LoyaltyFragment? = null
        // Matching the title, not just a created view, makes sure the card shows the server's data
        // before the test acts on it.
        TestBackend.waitFor("the barista card") {
            card = root.childFragmentManager.fragments.filterIsInstance<LoyaltyFragment>().firstOrNull()
            card?.view != null && card!!.textViewTitle.text == title
        }
        return card!!
    }

    @Test
    fun cardShowsTheServersCounts() {
        scanOnServer(3)
        val card = openBaristaCard("3 Cups")

        // single() also asserts that the card holds exactly one punch-card page.
        val page = card.childFragmentManager.fragments.filterIsInstance<LoyaltyPunchCardPageFragment>().single()
        val cups = listOf(page.imageViewCup1, page.imageViewCup2, page.imageViewCup3, page.imageViewCup4,
            page.imageViewCup5, page.imageViewCup6, page.imageViewCup7, page.imageViewCup8, page.imageViewCup9)
        // A cup counts as punched when its drawable came from ic_mug_punched; 3 server scans give
        // 3 of the 9 cups.
        assertEquals(3, cups.count { shadowOf(it.drawable).createdFromResId == R.drawable.ic_mug_punched })
        assertEquals("Scan Purchase", card.buttonAction.text.toString())
    }

    /** Taps Scan Purchase; the scanner answers as Android hands back its result: RESULT_OK with the code under "qrcode". */
    private fun scan(card: LoyaltyFragment, text: String) {
        // The tap only records a request for a result; nothing runs the scanner, so the test
        // supplies its answer below.
        card.buttonAction.performClick()
        val host = shadowOf(card.requireActivity())
        val scanner = host.nextStartedActivityForResult
        assertEquals(LoyaltyScanActivity::class.java.name, scanner.intent.component!!.className)
        // The text is wrapped and serialized as the result extra expects it.
        val code = ActivityObjectSerializer.serializeLoyaltyQRCode(BNCLoyaltyQRCode(text))
        host.receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra(LoyaltyScanActivity.EXTRA_LOYALTY_QR_CODE, code))
    }

    @Test
    fun scanningAPurchaseCodeAddsPunches() {
        val card = openBaristaCard("0 Cups")
        scan(card, "barista:card-1001-barista:2")

        // The scanned code leads to 2 punches, on the screen's title and in the server's count.
        TestBackend.waitFor("the punches") { card.textViewTitle.text == "2 Cups" }
        assertEquals(2, serverCard().baristaCardScansCount)
        // The confirmation is a PromptDialogActivity whose title and image text travel as extras,
        // read here from the recorded intent.
        val dialog = shadowOf(card.requireActivity()).nextStartedActivity
        assertEquals("Your purchase has been scanned!", dialog.getStringExtra(PromptDialogActivity.EXTRA_TITLE))
        assertEquals("2", dialog.getStringExtra(PromptDialogActivity.EXTRA_IMAGE_TEXT))
    }

    @Test
    fun aCodeOfTheOtherCardIsRefused() {
        val card = openBaristaCard("0 Cups")
        // A self-serve card's code is offered to the barista card.
        scan(card, "selfServed:card-1001-self:1")

        val dialog = shadowOf(card.requireActivity()).nextStartedActivity
        assertEquals("Invalid QR Code", dialog.getStringExtra(PromptDialogActivity.EXTRA_TITLE))
        // The button stays usable after the refusal, and the server's self-serve count stays at 0,
        // so nothing was recorded.
        assertTrue(card.buttonAction.isEnabled)
        assertEquals(0, serverCard().selfServedCardScansCount)
    }

    @Test
    fun redeemingTheFreeDrinkUsesTheReward() {
        scanOnServer(9)
        val card = openBaristaCard("Redeem in Store")

        // With a full card the action redeems instead of scanning: the tap opens a confirmation
        // dialog.
        card.buttonAction.performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val host = shadowOf(card.requireActivity())
        // The thanks prompt is started only after the server answers, so the test waits for it;
        // the reward count back at 0 shows the redemption used the reward.
        TestBackend.waitFor("the thanks") { host.peekNextStartedActivity() != null }
        assertEquals("Thanks and Enjoy!", host.nextStartedActivity.getStringExtra(PromptDialogActivity.EXTRA_TITLE))
        assertEquals(0, serverCard().baristaCafeRewardsCount)
    }

    @Test
    fun scanHistoryListsTheServersScans() {
        scanOnServer(1)
        scanOnServer(2)
        val card = openBaristaCard("3 Cups")

        // The "View Transaction History" link under the card
        val text = card.textViewActionMessage.text as Spanned
        // single() asserts the message holds exactly one link; calling its onClick does what a tap
        // on the link does.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(card.textViewActionMessage)
        val intent = shadowOf(card.requireActivity()).nextStartedActivity
        assertEquals(LoyaltyScanHistoryActivity::class.java.name, intent.component!!.className)

        val history = Robolectric.buildActivity(LoyaltyScanHistoryActivity::class.java, intent).setup().get()
        TestBackend.waitFor("the history") { history.recyclerView.adapter?.itemCount == 2 }
        // measure(0, 0) passes unspecified specs; layout then gives the list a 1080 by 1920 area
        // so both rows become children.
        history.recyclerView.measure(0, 0)
        history.recyclerView.layout(0, 0, 1080, 1920)
        val rows = (0 until 2).map { history.recyclerView.getChildAt(it) }
        // Newest first: the second scan (2 purchases) heads the list and the first (1) follows.
        assertEquals(listOf("2", "1"), rows.map { it.findViewById<TextView>(R.id.textPurchaseCount).text.toString() })
        assertEquals("Beverages purchased", rows[0].findViewById<TextView>(R.id.textSummary).text.toString())
    }

    @Test
    fun tutorialPagesThroughToFinish() {
        val tutorial = Robolectric.buildActivity(LoyaltyTutorialActivity::class.java).setup().get()
        val next = tutorial.findViewById<Button>(R.id.buttonNext)
        // Next (its handler called straight: ButterKnife's click debounce is shared by every binding), one second apart
        for (page in 1..2) {
            // Each call is preceded by a 2-second clock step, so no call falls within a second of
            // the previous one or of the clock's start.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            tutorial.showNextPage()
        }
        // Two steps reach the last page, whose button reads Finish; a third call ends the
        // activity.
        assertEquals("Finish", next.text.toString())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        tutorial.showNextPage()
        assertTrue(tutorial.isFinishing)
    }
}
