/*
 * States for a promotions list view; a successful fetch carries the promotions plus the page they
 * came from.
 */
package com.zalratra.bnc.viewmodel

import com.cyvotix.promotions.Promotion

sealed class PromotionViewStatus {
    object Loading : PromotionViewStatus()
    data class SuccessPromotionsFetch(val promotions: List<Promotion>, val page: Int) : PromotionViewStatus()
    data class Error(val message: String) : PromotionViewStatus()
}
