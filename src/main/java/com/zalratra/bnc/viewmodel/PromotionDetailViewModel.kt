/*
 * Drives a promotion detail screen by pushing status values through one LiveData. On creation it
 * loads the cached user and reports it. redeemPromotion reloads the user, redeems locally when
 * there is none, and otherwise asks the promotions repository and reports success or an error.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvotix.promotions.RedeemResponse
import com.zalratra.bnc.school.SchoolDetail
import com.zalratra.bnc.user.User
import com.zalratra.bnc.webservice.Services

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PromotionDetailViewModel : ViewModel() {

    /**
     * promotionsStatus returns this same mutable instance to observers.
     */
    private val mutableLiveData = MutableLiveData<PromotionDetailViewStatus>()
    var user: User? = null

    init {
        // viewModelScope runs on the main dispatcher, so assigning value here is allowed; only the
        // repository reads move to Dispatchers.Default.
        viewModelScope.launch {
            mutableLiveData.value = PromotionDetailViewStatus.Loading
            user = getCachedUser()
            mutableLiveData.value = PromotionDetailViewStatus.UserFetchFinished(user)
        }
    }

    val school: SchoolDetail? = Services.schoolsRepository.getCachedSchool()

    fun promotionsStatus() = mutableLiveData

    private suspend fun getCachedUser() =
        withContext(Dispatchers.Default) { Services.userRepository.getUserInformation() }

    fun redeemPromotion(promotionId: String) {
        viewModelScope.launch {
            mutableLiveData.value = PromotionDetailViewStatus.Loading
            val cachedUser = getCachedUser()
            // With no cached user, no repository call is made and the id is handed back for local
            // redemption.
            if (cachedUser == null) {
                mutableLiveData.value = PromotionDetailViewStatus.RedeemPromotionLocally(promotionId)
                return@launch
            } else {
                user = cachedUser
            }
            val response: RedeemResponse = redeem(promotionId)
            // Any response other than Success ends in the same fixed error message.
            if (response is RedeemResponse.Success) {
                mutableLiveData.value = PromotionDetailViewStatus.SuccessRedeem
            } else {
                mutableLiveData.value = PromotionDetailViewStatus.Error("Couldn't redeem promotion")
            }
        }
    }

    private suspend fun redeem(promotionId: String) =
        withContext(Dispatchers.Default) { Services.promotionsRepository.redeemPromotion(promotionId) }
}
