/*
 * Checks the Activity tab (TransactionsFragment) of HomeActivity against the test backend's seeded
 * data. Each test opens the tab through HomeTabs.open. openFeed then lays the list out tall enough
 * that every adapter row becomes an attached child, so row(i) reaches position i and texts reads
 * what it shows. The tests cover ordering and dividers, paging, a push-triggered reload, opening
 * an order and deleting an item, and check the server where data changes.
 */
package com.zalratra.bnc.ui.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalratra.bnc.TestBackend
import com.google.firebase.messaging.RemoteMessage
import com.zalratra.bnc.messaging.BNCFirebaseMessagingService
import com.zalratra.bnc.ui.Screens
import com.zalratra.bnc.R
import com.zalratra.bnc.repository.SubscriberRepository.TransactionsResult
import com.zalratra.bnc.ui.activities.OrderDetailsActivity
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
import org.robolectric.shadows.ShadowPopupMenu

/** The Activity tab of the seeded account: its orders, pick-ups, digital codes and rentals. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {

    @Before
    fun logIn() {
        // The reset comes first so each test logs in against the seeded data rather than data an
        // earlier test changed.
        TestBackend.reset()
        Screens.logIn()
    }

    /**
     * Collects, depth first, the text of each TextView (buttons included) that is VISIBLE and not
     * empty. Only the view's own visibility is checked, so a visible TextView inside a GONE parent
     * still counts. Views that are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE && view.text.isNotEmpty()) listOf(view.text.toString()) else listOf()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /**
     * items defaults to 6, the row count of the seeded account; the paging test passes 12.
     */
    private fun openFeed(items: Int = 6): TransactionsFragment {
        val feed = HomeTabs.open<TransactionsFragment>()
        // Measure and layout run inside the condition, so each check lays the list out again with
        // whatever the adapter now holds before its count is compared.
        TestBackend.waitFor("the feed") {
            // a screen tall enough for every row: the end of the list is in sight
            feed.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            feed.recyclerView.layout(0, 0, 1080, 20000)
            feed.recyclerView.adapter?.itemCount == items
        }
        return feed
    }

    /**
     * getChildAt counts attached children, not adapter positions; the two match only because
     * openFeed laid the list out from the top with every row in view.
     */
    private fun row(feed: TransactionsFragment, i: Int) = feed.recyclerView.getChildAt(i)

    @Test
    fun feedListsTheAccountsOrdersAndRentals() {
        val feed = openFeed()

        // Newest first: two rentals, a digital code, a shipment, a pick-up and the order itself
        assertTrue(texts(row(feed, 0)).contains("Your rental is overdue: Organic Chemistry (rental)"))
        assertTrue(texts(row(feed, 1)).contains("Your rental is due soon: Introduction to Psychology (rental)"))
        assertTrue(texts(row(feed, 2)).contains("ECON-7731-QX"))
        assertTrue(texts(row(feed, 3)).contains("Your Order Has Shipped"))
        assertTrue(texts(row(feed, 4)).contains("• Calculus: Early Transcendentals\n• Riverside hoodie"))
        assertTrue(texts(row(feed, 5)).containsAll(listOf("Purchase of 2 items", "R-100234", "$154.97")))
        // A divider of the list's size follows each card
        assertEquals(feed.resources.getDimensionPixelSize(R.dimen.transaction_list_item_divider),
            row(feed, 1).top - row(feed, 0).bottom)
    }

    @Test
    fun theEndOfTheFirstPageBringsTheSecondAndPlainRowsNameTheirOrder() {
        // an account with 12 orders: pages of 10
        Screens.logIn("casey.ng@riverside.example", Screens.PASSWORD)
        // This log-in replaces the one from the Before method; 12 rows mean both the first page
        // and the 2-row second page arrived.
        val feed = openFeed(12)
        // Order numbers run down from the newest: row i names order 12 − i, so row 0 is 12, row 4
        // is 08 and row 11 is 01.
        assertTrue(texts(row(feed, 0)).contains("Your order #R-202012 is on its way."))
        assertTrue(texts(row(feed, 4)).contains("Your order #R-202008 has been cancelled."))
        assertTrue(texts(row(feed, 11)).contains("Your order #R-202001 is on its way."))
    }

    @Test
    fun aPushNotificationReloadsTheFeedWithEachItemOnce() {
        val feed = openFeed()
        // The service is built and called directly, with an alert in the message data, in place of
        // a real push.
        Robolectric.setupService(BNCFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("bnc@fcm.googleapis.com").addData("alert", "Your order has shipped").build())
        // The refresh is already running when onMessageReceived returns, before any waiting.
        assertTrue(feed.swipeRefreshLayout.isRefreshing)
        TestBackend.waitFor("the reload") { !feed.swipeRefreshLayout.isRefreshing }
        // The count is still 6 after the reload, so reloaded items replace the old ones rather
        // than being added after them.
        assertEquals(6, feed.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun anOrderOpensInFullScreen() {
        val feed = openFeed()
        row(feed, 5).performClick()

        // Robolectric records started activities rather than running them, so the details screen
        // is built here from the recorded intent.
        val intent = shadowOf(feed.requireActivity()).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, intent.component!!.className)
        val details = Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
        val shown = texts(details.findViewById(R.id.feed_order_fullscreen))
        // The two item prices and 12.47 add up to the 154.97 total.
        assertTrue(shown.containsAll(listOf("Order Confirmation", "R-100234", "Calculus: Early Transcendentals", "$88.0",
            "Riverside hoodie", "$54.5", "$12.47", "$154.97")))
    }

    @Test
    fun deletingAnItemRemovesItFromTheFeed() {
        val feed = openFeed()
        row(feed, 0).findViewById<View>(R.id.feed_overflow_button).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's listener is called with its first item, the same call a tap on that item
        // makes.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))

        TestBackend.waitFor("the deletion") { feed.recyclerView.adapter!!.itemCount == 5 }
        // The cast fails the test if the repository answers anything but Success; the five ids
        // left are the rest of the feed, newest first, after its top row went.
        val left = runBlocking { Services.subscriberRepository.getTransactions(1, 10) as TransactionsResult.Success }
        assertEquals(listOf("feed-5", "feed-4", "feed-3", "feed-2", "feed-1"), left.transactions!!.map { it._id() })
    }
}
