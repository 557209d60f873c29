/*
 * Checks ShopOnlineFragment on HomeActivity by reading the last URL its WebView was asked to load.
 * A logged-in user reaches the store through a sign-on path that carries a claim of the session
 * token and the page to return to; navigation events change only that return page. A typed ISBN is
 * followed through the scanner and entry screens, each result handed back by hand, until the
 * product page loads. A guest gets the store home with no sign-on.
 */
package com.zalratra.bnc.ui.fragments

import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatButton
import com.auth0.android.jwt.JWT
import com.rengwuxian.materialedittext.MaterialEditText
import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.ui.Screens
import com.zalratra.bnc.ui.TestSession
import com.zalratra.bnc.events.NavigationRequestEvent
import com.zalratra.bnc.events.NavigationRequestEvent.Destination
import com.zalratra.bnc.ui.activities.BarcodeCaptureActivity
import com.zalratra.bnc.ui.activities.BarcodeCaptureEnterISBNActivity
import com.zalratra.bnc.webservice.Services
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The Shop tab of the seeded account at school 1001: its web store, signed in, and the ISBN lookup. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {

    /**
     * Only the reset is shared: each test logs in or sets up a guest itself, since the guest test
     * must run with no session.
     */
    @Before
    fun resetServer() = TestBackend.reset()

    /**
     * Parses the last URL the WebView's shadow recorded; it reflects only the latest load.
     */
    private fun loadedUrl(shop: ShopOnlineFragment) =
        Uri.parse(shadowOf(shop.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl)

    @Test
    fun storeOpensSignedInWithItsShortcuts() {
        Screens.logIn()
        val shop = HomeTabs.open<ShopOnlineFragment>()

        var url = loadedUrl(shop)
        assertEquals("api.campus-store.example", url.host)
        assertEquals("/cdsso", url.path)
        // The accessToken parameter carries the refreshToken claim decoded from the session JWT,
        // not the whole token; the !! fails the test if no session exists.
        assertEquals(JWT(Services.sessionToken()!!).getClaim("refreshToken").asString(), url.getQueryParameter("accessToken"))
        assertEquals("https://riverside.campus-store.example/webapp/store/home", url.getQueryParameter("callbackUrl"))

        // The Home / Textbooks / Apparel shortcuts of HomeActivity's menu
        for ((destination, page) in listOf(Destination.Textbooks to "textbooks", Destination.Apparel to "apparel",
                Destination.Homepage to "webapp/store/home")) {
            // The URL is read right after post returns, so the fragment must handle the event
            // during the post. Homepage comes last and brings the return page back to the store
            // home.
            EventBus.getDefault().post(NavigationRequestEvent(destination))
            url = loadedUrl(shop)
            assertEquals("/cdsso", url.path)
            assertEquals("https://riverside.campus-store.example/$page", url.getQueryParameter("callbackUrl"))
        }
    }

    @Test
    fun typedIsbnOpensTheProductPage() {
        Screens.logIn()
        val shop = HomeTabs.open<ShopOnlineFragment>()
        val home = shadowOf(shop.requireActivity())
        // The menu handler is called directly with a fake item holding the scan id; the scanner
        // request it starts is recorded for a result.
        shop.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_scan))
        val scanIntent = home.nextStartedActivityForResult.intent
        assertEquals(BarcodeCaptureActivity::class.java.name, scanIntent.component!!.className)

        val scanner = Robolectric.buildActivity(BarcodeCaptureActivity::class.java, scanIntent).setup().get()
        // Choosing manual entry starts the ISBN entry screen, also for a result.
        scanner.enterManually()
        val entryIntent = shadowOf(scanner).nextStartedActivityForResult.intent
        val entry = Robolectric.buildActivity(BarcodeCaptureEnterISBNActivity::class.java, entryIntent).setup().get()
        val isbn = entry.findViewById<MaterialEditText>(R.id.editISBN)
        val order = entry.findViewById<AppCompatButton>(R.id.buttonOrder)
        isbn.setText("9780306406157")
        // Setting the text alone updates the helper text and enables the order button, without any
        // tap.
        assertEquals("Valid ISBN-13", isbn.helperText.toString())
        assertTrue(order.isEnabled)
        // startOrder sets the entry screen's result; nothing delivers it until the receiveResult
        // calls below.
        entry.startOrder()

        // Each screen hands its result back down, as Android would
        shadowOf(scanner).receiveResult(entryIntent, shadowOf(entry).resultCode, shadowOf(entry).resultIntent)
        // The scanner ends as soon as it gets the entry's result.
        assertTrue(scanner.isFinishing)
        home.receiveResult(scanIntent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)

        // The store's product lookup answers with the page of that book
        TestBackend.waitFor("the product page") {
            // The whole URL is compared, so the ISBN must be its only query parameter.
            loadedUrl(shop).toString() == "https://riverside.campus-store.example/textbooks?isbn=9780306406157"
        }
    }

    @Test
    fun aGuestsStoreOpensWithoutSignOn() {
        // A guest has chosen a school but holds no session
        TestSession.browseAsGuest()
        val shop = HomeTabs.open<ShopOnlineFragment>()
        // There is no sign-on path: with no session, the store home loads directly.
        assertEquals("https://riverside.campus-store.example/webapp/store/home", loadedUrl(shop).toString())
    }
}
