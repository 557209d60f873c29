/*
 * Tests the suspend-based repositories that Services exposes, each test run inside runBlocking
 * against a backend that TestBackend resets before every test. The user tests cover sign-up,
 * logout, login and a profile fetch, then logins refused with their exact messages. They also
 * write a logged-out token back into the cache and check that the profile fetch then fails and the
 * subscriber session is marked invalid. The loyalty test checks that scans build up to a reward,
 * that a reward redeems only once, and that a code that is not a card is refused with its message.
 */
package com.zalratra.bnc.webservice

import android.content.Context
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.application.BNCApplication
import com.zalratra.bnc.cacheservice.MoshiCacheService
import com.zalratra.bnc.loyalty.LoyaltyQRCode
import com.zalratra.bnc.repository.UserRepository
import com.zalratra.bnc.viewmodel.LoginStatus
import com.zalratra.bnc.viewmodel.LoyaltyViewModel.LoyaltyViewStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import type.Category
import type.Sport
import type.UserType

/** The data layer as Services joins it, against the stand-in server on BuildConfig's address. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    /**
     * The seeded account that exists after each reset, used for the login-based tests.
     */
    private val seededEmail = "jordan.lee@riverside.example"

    @Before
    fun resetServer() = TestBackend.reset()

    @Test
    fun signUpThenLogInThenMe() = runBlocking {
        val users = Services.userRepository
        val signUp = users.signUpUser("1003", "ana@mesa.example", "Pass1234!", "Ana", "Ruiz", UserType.ALUMNI, 2020,
            listOf(Category.MENS), listOf(), listOf(Sport.SOCCER), null)
        assertTrue(signUp is UserRepository.UserSignUp.Success)
        // logging out forgets the signed-up user too
        assertTrue(users.logOutUser())
        assertNull(Services.userOnBoardingRepository.getLoggedInUser())

        // Logging in with the sign-up credentials after logout shows the account was stored by the
        // backend.
        assertTrue(users.loginUser("ana@mesa.example", "Pass1234!") is LoginStatus.Success)
        // The cast fails the test outright if an Error comes back instead of Success.
        val me = users.updateUserInformation() as UserRepository.UserInfo.Success
        assertEquals("ana@mesa.example", me.userInfo.email)
        // The profile lists just the one school number given at sign-up.
        assertEquals(listOf("1003"), me.userInfo.schools.map { it.schoolNumber })
    }

    @Test
    fun wrongPasswordAndUnknownEmailAreRefused() = runBlocking {
        val users = Services.userRepository
        assertEquals(LoginStatus.Error("The password is incorrect"), users.loginUser(seededEmail, "Wrong123!"))
        assertEquals(LoginStatus.Error("No account exists for this email"), users.loginUser("nobody@x.example", "Pass1234!"))
        // Neither refused login leaves a token behind.
        assertNull(users.getToken())
    }

    @Test
    fun loggedOutSessionIsRefused() = runBlocking {
        val users = Services.userRepository
        users.loginUser(seededEmail, "Bookstore1!")
        val token = users.getToken()
        assertTrue(users.logOutUser())

        // the ended token, sent again, no longer identifies the user: the session is marked invalid
        MoshiCacheService(BNCApplication.getApplication().getSharedPreferences("bncsharedprefs", Context.MODE_PRIVATE),
            Services.moshi).save("UserToken", token, String::class)
        // Writing the ended token back under UserToken in bncsharedprefs puts it where a logged-in
        // session would keep it; the test relies on the repositories reading the token from that
        // cache.
        assertTrue(users.updateUserInformation() is UserRepository.UserInfo.Error)
        assertNull(Services.subscriberRepository.updateSubscriberInformation("1001"))
        // The flag is read after the refused calls above, which are what set it to false.
        assertFalse(Services.subscriberRepository.getAuthenticationValid())
    }

    @Test
    fun loyaltyScansFillTheCardAndEarnARewardToRedeem() = runBlocking {
        Services.userRepository.loginUser(seededEmail, "Bookstore1!")
        val loyalty = Services.loyaltyRepository

        assertEquals(LoyaltyViewStatus.SuccessScanAdded, loyalty.scanCafeCard(LoyaltyQRCode("card-1001-barista", 1)))
        var card = (loyalty.getUserLoyalty() as LoyaltyViewStatus.SuccessFetchLoyalty).loyalty
        assertEquals(1, card.baristaCardScansCount)
        // One scan leaves 8 to go, so a reward takes 9 scans in all.
        assertEquals(8, card.baristaCardScansUntilReward)

        // Scanning with 8 brings the total to 1 + 8 = 9, which reaches the reward.
        loyalty.scanCafeCard(LoyaltyQRCode("card-1001-barista", 8))
        card = (loyalty.getUserLoyalty() as LoyaltyViewStatus.SuccessFetchLoyalty).loyalty
        assertEquals(1, card.baristaCafeRewardsCount)
        // With one reward earned, the count until the next reward starts again at 9.
        assertEquals(9, card.baristaCardScansUntilReward)
        // Barista scans leave the self-served card untouched.
        assertEquals(0, card.selfServedCardScansCount)

        assertEquals(LoyaltyViewStatus.SuccessRedeem, loyalty.redeemReward("barista"))
        // The single earned reward is used up, so a second redeem returns an Error.
        assertTrue(loyalty.redeemReward("barista") is LoyaltyViewStatus.Error)
        assertEquals(LoyaltyViewStatus.Error("This code is not a loyalty card"),
            loyalty.scanCafeCard(LoyaltyQRCode("not-a-card", 1)))
    }
}
