/*
 * Loads the signed-in user's loyalty state from repositories and publishes every outcome as a
 * LoyaltyViewStatus through one LiveData. Internal suspend helpers run repository calls on
 * Dispatchers.Default. Public methods launch in viewModelScope, post Loading first and then post
 * the result. Successful scans and redemptions chain into refreshLoyaltyInformation, which
 * compares the new counts with the last loaded loyalty to pick a more specific success status. The
 * user, school and loyalty fields are shared across these calls, and loyalty stays null until the
 * first successful fetch.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalratra.bnc.loyalty.LoyaltyCardType
import com.zalratra.bnc.loyalty.LoyaltyQRCode
import com.zalratra.bnc.loyalty.LoyaltyTransaction
import com.zalratra.bnc.loyalty.UserLoyalty
import com.zalratra.bnc.school.SchoolDetail
import com.zalratra.bnc.user.User
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoyaltyViewModel : ViewModel() {

    /**
     * Every state the LiveData can carry. The variants that hold a user and a loyalty report which
     * counter changed during a refresh.
     */
    sealed class LoyaltyViewStatus {
        object Loading : LoyaltyViewStatus()
        object SuccessScanAdded : LoyaltyViewStatus()
        object SuccessRedeem : LoyaltyViewStatus()
        data class UserNotLoggedIn(val school: SchoolDetail) : LoyaltyViewStatus()
        data class SuccessTransactions(val transactions: List<LoyaltyTransaction>) :
            LoyaltyViewStatus()

        data class SuccessRewardRedeemed(val user: User?, val loyalty: UserLoyalty) :
            LoyaltyViewStatus()

        data class SuccessNewSelfServedScan(val user: User?, val loyalty: UserLoyalty) :
            LoyaltyViewStatus()

        data class SuccessNewBaristaCafeScan(val user: User?, val loyalty: UserLoyalty) :
            LoyaltyViewStatus()

        data class SuccessNewSelfServedReward(val user: User?, val loyalty: UserLoyalty) :
            LoyaltyViewStatus()

        data class SuccessNewBaristaCafeReward(val user: User?, val loyalty: UserLoyalty) :
            LoyaltyViewStatus()

        data class SuccessFetchLoyalty(val loyalty: UserLoyalty) : LoyaltyViewStatus()
        data class SuccessRefreshLoyalty(
            val user: User?,
            val school: SchoolDetail?, val loyalty: UserLoyalty
        ) :
            LoyaltyViewStatus()

        data class Error(val message: String) : LoyaltyViewStatus()
    }

    /**
     * Baseline for change detection. It is replaced only when a fetch returns SuccessFetchLoyalty,
     * so an error result leaves the previous counts in place.
     */
    private var loyalty: UserLoyalty? = null

    private var school: SchoolDetail? = null
    /**
     * Set on each refresh. A null value here is what makes checkForLogIn trigger another refresh.
     */
    private var user: User? = null
    private val liveData = MutableLiveData<LoyaltyViewStatus>()
    /**
     * Observers get a read-only view, so only this class can post statuses.
     */
    fun loyaltyStatus(): LiveData<LoyaltyViewStatus> = liveData


    /**
     * The repository decides which status comes back. The refresh logic treats anything other than
     * SuccessFetchLoyalty as a result to forward unchanged.
     */
    internal suspend fun getLoyalty(): LoyaltyViewStatus = withContext(Dispatchers.Default) {
        return@withContext Services.loyaltyRepository.getUserLoyalty()
    }

    internal suspend fun scanCard(qrCode: LoyaltyQRCode): LoyaltyViewStatus =
        withContext(Dispatchers.Default) {
            return@withContext Services.loyaltyRepository.scanCafeCard(qrCode)
        }

    internal suspend fun redeemReward(cardType: String): LoyaltyViewStatus =
        withContext(Dispatchers.Default) {
            return@withContext Services.loyaltyRepository.redeemReward(cardType)
        }

    internal suspend fun transactions(
        userId: String,
        schoolId: String,
        cardType: LoyaltyCardType
    ): LoyaltyViewStatus =
        withContext(Dispatchers.Default) {
            return@withContext Services.loyaltyRepository.loyaltyTransactions(
                userId,
                schoolId,
                cardType
            )
        }

    internal suspend fun getCachedUserInformation(): User? = withContext(Dispatchers.Default) {
        return@withContext Services.userRepository.getUserInformation()
    }

    internal suspend fun getCachedSchool(): SchoolDetail? = withContext(Dispatchers.Default) {
        return@withContext Services.schoolsRepository.getCachedSchool()
    }

    fun refreshLoyaltyInformation() {

        viewModelScope.launch {
            // The setter is called on the coroutine's main-thread dispatcher from viewModelScope,
            // so observers receive Loading before the repository work begins.
            liveData.value = LoyaltyViewStatus.Loading
            user = getCachedUserInformation()
            school = getCachedSchool()
            // A user leads to a loyalty fetch. A cached school alone yields UserNotLoggedIn, and
            // neither yields Error.
            if (user != null) {
                val status = getLoyalty()

                // The comparison runs only when an earlier fetch set a baseline. The first
                // successful refresh therefore always posts SuccessRefreshLoyalty.
                if (status is LoyaltyViewStatus.SuccessFetchLoyalty && loyalty != null) {

                    // Compare with the previously fetched loyalty to tell what changed
                    val baristaCafeRewardIncreased =
                        loyalty!!.baristaCafeRewardsCount < status.loyalty.baristaCafeRewardsCount
                    val selfServedCafeRewardIncreased =
                        loyalty!!.selfServedCafeRewardsCount < status.loyalty.selfServedCafeRewardsCount
                    val baristaCardScanIncreased =
                        loyalty!!.baristaCardScansCount < status.loyalty.baristaCardScansCount
                    val selfServedCardScanIncreased =
                        loyalty!!.selfServedCardScansCount < status.loyalty.selfServedCardScansCount

                    val baristaCafeRewardsDecreased =
                        loyalty!!.baristaCafeRewardsCount > status.loyalty.baristaCafeRewardsCount
                    val selfServedCafeRewardsDecreased =
                        loyalty!!.selfServedCafeRewardsCount > status.loyalty.selfServedCafeRewardsCount

                    // The branches are checked in priority order and only one status is posted.
                    // For example, barista rewards going 1→2 while self-served scans go 3→4 posts
                    // only SuccessNewBaristaCafeReward.
                    if (baristaCafeRewardIncreased) {
                        liveData.value =
                            LoyaltyViewStatus.SuccessNewBaristaCafeReward(user, status.loyalty)
                    } else if (selfServedCafeRewardIncreased) {
                        liveData.value =
                            LoyaltyViewStatus.SuccessNewSelfServedReward(user, status.loyalty)
                    } else if (baristaCardScanIncreased) {
                        liveData.value =
                            LoyaltyViewStatus.SuccessNewBaristaCafeScan(user, status.loyalty)
                    } else if (selfServedCardScanIncreased) {
                        liveData.value =
                            LoyaltyViewStatus.SuccessNewSelfServedScan(user, status.loyalty)
                    } else if (baristaCafeRewardsDecreased || selfServedCafeRewardsDecreased) {
                        liveData.value =
                            LoyaltyViewStatus.SuccessRewardRedeemed(user, status.loyalty)
                    } else {
                        liveData.value =
                            LoyaltyViewStatus.SuccessRefreshLoyalty(user, school, status.loyalty)
                    }
                    // The baseline is updated after the status is posted, so the next refresh
                    // compares against these counts.
                    loyalty = status.loyalty
                } else if (status is LoyaltyViewStatus.SuccessFetchLoyalty) {
                    liveData.value =
                        LoyaltyViewStatus.SuccessRefreshLoyalty(user, school, status.loyalty)
                    loyalty = status.loyalty
                } else {
                    // Error and other statuses pass through unchanged, and the loyalty baseline is
                    // kept.
                    liveData.value = status
                }
            } else if (school != null) {

                liveData.value = LoyaltyViewStatus.UserNotLoggedIn(school!!)
            } else {
                liveData.value = LoyaltyViewStatus.Error("No user or school information available")
            }
        }
    }

    fun scanCafeCard(cardId: String, purchaseCount: Int) {
        viewModelScope.launch {

            liveData.value = LoyaltyViewStatus.Loading
            val status = scanCard(LoyaltyQRCode(cardId, purchaseCount))
            if (status is LoyaltyViewStatus.SuccessScanAdded) {
                // The refresh runs in its own launch and posts Loading again. Observers see the
                // refreshed status instead of SuccessScanAdded.
                refreshLoyaltyInformation()
            } else {
                liveData.value = status
            }
        }
    }

    fun redeemCafeReward(cardType: String) {
        viewModelScope.launch {
            liveData.value = LoyaltyViewStatus.Loading
            val status = redeemReward(cardType)
            if (status is LoyaltyViewStatus.SuccessRedeem) {
                // As with scanning, a successful redemption is reported through the refresh.
                // There, a lower reward count becomes SuccessRewardRedeemed if nothing increased.
                refreshLoyaltyInformation()
            } else {
                liveData.value = status
            }
        }
    }

    fun fetchLoyaltyTransactions(userId: String, schoolId: String, cardType: LoyaltyCardType) {

        viewModelScope.launch {
            liveData.value = LoyaltyViewStatus.Loading
            // Whatever the repository returns is posted directly. The user, school and loyalty
            // fields are not changed here.
            liveData.value = transactions(userId, schoolId, cardType)
        }
    }

    fun checkForLogIn() {
        // This only refreshes when no refresh has run yet or the last one found no user. A user
        // who is already loaded is not re-fetched here.
        if (user == null) {
            refreshLoyaltyInformation()
        }
    }
}
