/*
 * Exercises the callback-style services that ServiceFactory returns, against the backend at
 * BuildConfig.LEGACY_REST_URL, which TestBackend resets before each test. Every call goes through
 * await, which passes in a ServiceResult. That ServiceResult records the result or error code into
 * an Outcome and then sets done, while TestBackend.waitFor holds the test until done is seen. The
 * test covers a product URL lookup and its 404, a delete that works once and then returns 404, the
 * feed left afterwards, and a suggested school read straight back from the server.
 */
package com.zalratra.bnc.webservice

import com.google.gson.JsonParser
import com.zalratra.bnc.BuildConfig
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.model.Feed
import com.zalratra.bnc.model.FeedType
import com.zalratra.bnc.webservice.base.ServiceFactory
import com.zalratra.bnc.webservice.base.ServiceResult
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** The legacy REST services as ServiceFactory hands them out, against the stand-in server's /legacy/. */
@RunWith(RobolectricTestRunner::class)
class LegacyServicesTest {

    /**
     * done is volatile so the callback's write, possibly made on another thread, reaches the
     * waiting check; result and error are written before done, so they are visible once done reads
     * true, and a transport failure leaves both null.
     */
    private class Outcome<T> {
        @Volatile var done = false
        var result: T? = null
        var error: Int? = null
    }

    /** Starts a call and waits for its callback: the result, or the error code (null for a transport failure). */
    private fun <T> await(what: String, start: (ServiceResult<T>) -> Unit): Outcome<T> {
        val outcome = Outcome<T>()
        start(object : ServiceResult<T> {
            override fun onSuccess(result: T) {
                outcome.result = result
                outcome.done = true
            }

            override fun onFailure(errorCode: Int?) {
                outcome.error = errorCode
                outcome.done = true
            }
        })
        TestBackend.waitFor(what) { outcome.done }
        return outcome
    }

    /**
     * Resetting before each test keeps feed-3 present for the first delete and leaves exactly one
     * suggested school after the submit.
     */
    @Before
    fun resetServer() = TestBackend.reset()

    @Test
    fun productUrlTransactionDeleteAndSuggestedSchool() {
        val products = ServiceFactory.getProductService()
        val found = await<String>("the product URL") {
            products.getProductDetailsURL("https://riverside.campus-store.example", "21001", "9780306406157",
                "school-1001", "1001", true, it)
        }
        assertEquals("https://riverside.campus-store.example/textbooks?isbn=9780306406157", found.result)
        val notAnIsbn = await<String>("the product URL") {
            products.getProductDetailsURL("https://riverside.campus-store.example", "21001", "9780306406158",
                "school-1001", "1001", false, it)
        }
        // The second ISBN differs from the first only in its last digit and gets 404 instead of a
        // URL.
        assertEquals(404, notAnIsbn.error)

        val transactions = ServiceFactory.getTransactionService()
        assertEquals(true, await<Boolean>("the delete") { transactions.deleteTransaction("feed-3", it) }.result)
        val feed = await<List<Feed>>("the transactions") {
            transactions.transactions("jordan.lee@riverside.example", 1, 20, it)
        }.result!!
        // These five remaining items come back in this order on page 1 with a page size of 20.
        assertEquals(listOf(FeedType.RENTAL_OVERDUE, FeedType.RENTAL_REMINDER, FeedType.DIGITAL_ACCESS_CODE,
            FeedType.STORE_PICK_UP, FeedType.ORDER_CONFIRMATION), feed.map { it.feedType })
        // Deleting the same id a second time answers 404, so the delete cannot be repeated.
        assertEquals(404, await<Boolean>("the delete") { transactions.deleteTransaction("feed-3", it) }.error)

        val submitted = await<Boolean>("the suggestion") {
            ServiceFactory.getSuggestedSchoolService().submitSchool("Harbor Community College", "device-1", "place-77",
                -70.9, 42.5, "", it)
        }
        assertEquals(true, submitted.result)
        // -70.9 and then 42.5 were passed above, and the latitude reads back as 42.5, so
        // submitSchool takes longitude before latitude; single() also fails unless exactly one
        // suggestion is stored.
        val stored = JsonParser.parseString(URL(BuildConfig.LEGACY_REST_URL + "suggested-schools").readText())
            .asJsonArray.single().asJsonObject
        assertEquals("place-77", stored["placeId"].asString)
        assertEquals(42.5, stored["latitude"].asDouble, 0.0)
    }
}
