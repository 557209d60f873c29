/*
 * Closed set of states a promotion detail view can be in, so a when over them can cover every case
 * exhaustively.
 */
package com.zalratra.bnc.viewmodel

import com.zalratra.bnc.user.User

sealed class PromotionDetailViewStatus {
    object Loading : PromotionDetailViewStatus()
    data class RedeemPromotionLocally(val promotionId: String) : PromotionDetailViewStatus()
    data class UserFetchFinished(val user: User?) : PromotionDetailViewStatus()
    object SuccessRedeem : PromotionDetailViewStatus()
    data class Error(val message: String) : PromotionDetailViewStatus()
}
