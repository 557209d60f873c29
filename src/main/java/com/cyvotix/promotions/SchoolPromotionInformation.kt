/*
 * Pairs a school identifier with a promotion URL, and either may be null.
 */
package com.cyvotix.promotions

data class SchoolPromotionInformation(val schoolId: String?, val promotionUrl: String?)
