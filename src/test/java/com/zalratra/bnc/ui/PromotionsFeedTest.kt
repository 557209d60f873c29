package com.zalratra.bnc.ui

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.model.ActivityObjectSerializer
import com.zalratra.bnc.ui.activities.FeaturedPromotionsActivity
import com.zalratra.bnc.ui.activities.HomeActivity
import com.zalratra.bnc.ui.activities.PromotionDetailsActivity
import com.zalratra.bnc.ui.activities.WebViewActivity
import com.zalratra.bnc.ui.adapters.PromotionListAdapter
import com.zalratra.bnc.ui.fragments.FeaturedPromotionFragment
import com.zalratra.bnc.ui.fragments.PromotionsFragment
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Promotions tab of HomeActivity, for the seeded account. */
@RunWith(RobolectricTestRunner::class)
class PromotionsFeedTest {

    @Before
    fun resetServer() = TestBackend.reset()

    @After
    fun closeScreens() = TestSession.closeScreens()

    private lateinit var home: HomeActivity

    private fun openFeed(vararg redeemed: String): PromotionsFragment {
        Screens.logIn()
        runBlocking { redeemed.forEach { Services.promotionsRepository.redeemPromotion(it) } }
        home = TestSession.open(HomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))
        TestBackend.waitFor("the Promotions tab") { home.supportFragmentManager.fragments.any { it is PromotionsFragment } }
        val feed = home.supportFragmentManager.fragments.filterIsInstance<PromotionsFragment>().single()
        TestBackend.waitFor("the first page") { (feed.recyclerView.adapter?.itemCount ?: 0) > 0 }
        return feed
    }

    @Test
    fun feedShowsTheCarouselPagesAndRefreshes() {
        val feed = openFeed()
        val list = feed.recyclerView
        // page 1 is full (10): the carousel row, three current promotions that are neither featured nor geofencing,
        // and the "loading more" footer; scrolled to its end, page 2 (2) puts a fourth promotion where the footer was
        TestBackend.waitFor("page 1") { list.adapter!!.itemCount == 5 }
        list.scrollToPosition(4)
        TestBackend.waitFor("page 2") { list.findViewHolderForAdapterPosition(4) is PromotionListAdapter.PromotionViewHolder }
        // back at the top, the carousel shows the 5 featured promotions of page 1 and keeps turning them after page 2
        // brought a sixth
        list.scrollToPosition(0)
        TestBackend.waitFor("the carousel") { list.findViewById<ViewPager>(R.id.view_pager) != null }
        val carousel = list.findViewById<ViewPager>(R.id.view_pager)
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        assertEquals(5, carousel.adapter!!.count)
        assertEquals(2, carousel.currentItem)
        assertEquals(View.GONE, list.findViewById<View>(R.id.buttonViewAll).visibility)

        // after a redemption elsewhere, a pull to refresh starts again from page 1, without it: all 6 featured
        // promotions are now on page 1, 5 in the carousel and the rest behind "View All Featured"
        runBlocking { Services.promotionsRepository.redeemPromotion("promo-4") }
        feed.onRefresh()
        TestBackend.waitFor("the refresh") { list.adapter!!.itemCount == 4 }
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.buttonViewAll).visibility)
    }

    @Test
    fun redeemingFromTheFeedTakesItOffHereAndOnTheServer() {
        val feed = openFeed()
        val list = feed.recyclerView
        TestBackend.waitFor("page 1") { list.adapter!!.itemCount == 5 }
        // the first row under the carousel is the newest: promo-4, redeemable
        list.scrollToPosition(1)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val request = shadowOf(home).nextStartedActivity
        val details = TestSession.open(PromotionDetailsActivity::class.java, request)
        // the redemption content is what the screen shows
        assertEquals("Your free notebook", details.findViewById<TextView>(R.id.textViewTitle).text.toString())

        TestSession.confirmRedeem(details)
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.imageViewSuccess).visibility)
        shadowOf(home).receiveResult(request, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        assertEquals(4, list.adapter!!.itemCount)
        assertFalse(TestSession.promotions().any { it.id == "promo-4" })
    }

    /** With no school known, the featured list shows its error state (pull to refresh), and the app goes on. */
    @Test
    fun featuredPromotionsWithNoSchoolShowTheError() {
        Screens.logIn()
        Services.schoolsRepository.removeCachedSchool()
        var crash: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        try {
            val all = TestSession.open(FeaturedPromotionsActivity::class.java)
            TestBackend.waitFor("the error") { all.findViewById<SwipeRefreshLayout>(R.id.feed_swipe_view).isEnabled }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        assertNull(crash)
    }

    @Test
    fun viewAllOpensEveryFeaturedPromotion() {
        val feed = openFeed("promo-4") // page 1 then holds all 6 featured promotions
        feed.recyclerView.findViewById<View>(R.id.buttonViewAll).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(FeaturedPromotionsActivity::class.java.name, intent.component!!.className)
        val all = TestSession.open(FeaturedPromotionsActivity::class.java, intent)
        val list = all.findViewById<RecyclerView>(R.id.recyclerView)
        TestBackend.waitFor("the featured promotions") { list.adapter?.itemCount == 6 }
        TestBackend.waitFor("their rows on the screen") { list.childCount > 0 }
    }

    @Test
    fun linkOnlyPromotionOpensItsPageInTheApp() {
        val feed = openFeed()
        val carousel = feed.recyclerView.findViewById<ViewPager>(R.id.view_pager)
        carousel.currentItem = 1
        TestBackend.waitFor { true }
        val page = feed.childFragmentManager.fragments.filterIsInstance<FeaturedPromotionFragment>().single {
            ActivityObjectSerializer.deserializePromotion(it.requireArguments().getString("promotion")).id == "promo-2"
        }
        page.imageView.performClick()
        val web = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // the page loads inside the app
        val webView = TestSession.open(WebViewActivity::class.java, web).findViewById<WebView>(R.id.webview)
        assertEquals("https://riverside.campus-store.example/tech", shadowOf(webView).lastLoadedUrl)
    }
}
