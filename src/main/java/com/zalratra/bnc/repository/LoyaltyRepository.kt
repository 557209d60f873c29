/*
 * Turns each loyalty API result into a LoyaltyViewStatus for the loyalty view model. Every method
 * matches the same three response cases. Success becomes a specific success status carrying any
 * returned data. A server error is logged with its message, and a thrown failure is logged with
 * its exception message. Both failure cases become an Error status.
 */
package com.zalratra.bnc.repository

import com.zalratra.bnc.loyalty.LoyaltyApiService
import com.zalratra.bnc.loyalty.LoyaltyCardType
import com.zalratra.bnc.loyalty.LoyaltyQRCode
import com.zalratra.bnc.loyalty.LoyaltyResponse
import com.zalratra.bnc.loyalty.LoyaltyTransactionsResponse
import com.zalratra.bnc.loyalty.UserLoyaltyResponse
import com.zalratra.bnc.viewmodel.LoyaltyViewModel

import timber.log.Timber

class LoyaltyRepository(
  private val apiService: LoyaltyApiService
) {
  /**
   * Error and Failed both yield the same fixed message, so the view cannot tell a server error
   * from a thrown failure.
   */
  suspend fun getUserLoyalty(): LoyaltyViewModel.LoyaltyViewStatus {
    return when (val response = apiService.getUserLoyalty()) {
      is UserLoyaltyResponse.Success -> {
        LoyaltyViewModel.LoyaltyViewStatus.SuccessFetchLoyalty(response.loyalty)
      }
      is UserLoyaltyResponse.Error -> {
        Timber.e(response.message, " error encountered")
        LoyaltyViewModel.LoyaltyViewStatus.Error("Could not retrieve user's loyalty")
      }
      is UserLoyaltyResponse.Failed -> {
        Timber.e(response.exception.message)
        LoyaltyViewModel.LoyaltyViewStatus.Error("Could not retrieve user's loyalty")
      }
    }
  }

  suspend fun scanCafeCard(qrCode: LoyaltyQRCode): LoyaltyViewModel.LoyaltyViewStatus {
    // Unlike the other calls, a server error here passes the server's own message through to the
    // view. A thrown failure still gets fixed text.
    return when (val response = apiService.scanCafeCard(qrCode)) {
      is LoyaltyResponse.Success -> {
        LoyaltyViewModel.LoyaltyViewStatus.SuccessScanAdded
      }
      is LoyaltyResponse.Error -> {
        Timber.e(response.message, " error encountered")
        LoyaltyViewModel.LoyaltyViewStatus.Error(response.message)
      }
      is LoyaltyResponse.Failed -> {
        Timber.e(response.exception.message)
        LoyaltyViewModel.LoyaltyViewStatus.Error("Unable to scan cafe card")
      }
    }
  }

  suspend fun redeemReward(cardType: String): LoyaltyViewModel.LoyaltyViewStatus {
    return when (val response = apiService.redeemReward(cardType)) {
      is LoyaltyResponse.Success -> {
        LoyaltyViewModel.LoyaltyViewStatus.SuccessRedeem
      }
      is LoyaltyResponse.Error -> {
        Timber.e(response.message, " error encountered")
        LoyaltyViewModel.LoyaltyViewStatus.Error("Could not retrieve user's loyalty")
      }
      is LoyaltyResponse.Failed -> {
        Timber.e(response.exception.message)
        LoyaltyViewModel.LoyaltyViewStatus.Error("Could not retrieve user's loyalty")
      }
    }
  }

  /**
   * Unlike the other methods, this is not a suspend function, so it can be called outside a
   * coroutine and the service call runs on the caller's thread.
   */
  fun loyaltyTransactions(userId: String, schoolId: String, cardType: LoyaltyCardType): LoyaltyViewModel
  .LoyaltyViewStatus {
    return when (val response = apiService.loyaltyTransactions(userId, schoolId, cardType)) {
      is LoyaltyTransactionsResponse.Success -> {
        // Transactions are requested for one user, school and card type, and are handed to the
        // view unchanged.
        LoyaltyViewModel.LoyaltyViewStatus.SuccessTransactions(response.transactions)
      }
      is LoyaltyTransactionsResponse.Error -> {
        Timber.e(response.message, " error encountered")
        LoyaltyViewModel.LoyaltyViewStatus.Error("Could not retrieve user's loyalty")
      }
      is LoyaltyTransactionsResponse.Failed -> {
        Timber.e(response.exception.message)
        LoyaltyViewModel.LoyaltyViewStatus.Error("Could not retrieve user's loyalty")
      }
    }
  }
}
