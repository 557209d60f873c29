/*
 * Represents sign-up outcomes as a sealed set, so a `when` over them can be exhaustive; object
 * cases carry no data, while data-class cases carry their result.
 */
package com.zalratra.bnc.viewmodel

import com.zalratra.bnc.school.SchoolDetail

sealed class SignUpViewStatus {
    object Loading : SignUpViewStatus()

    object SignUpError : SignUpViewStatus()

    data class RedeemLocalPromotionsSuccess(val promotionsRedeemed: Boolean) : SignUpViewStatus()

    data class SuccessSignUp(val userId: String) : SignUpViewStatus()

    object SuccessDeleteGuestUser : SignUpViewStatus()

    /**
     * Success can still carry a null school, so consumers must handle that case.
     */
    data class SuccessSchoolDetail(
            val school: SchoolDetail?
    ) : SignUpViewStatus()

    data class EmailVerification(val emailExists: Boolean) : SignUpViewStatus()

    /**
     * Unlike SignUpError, this failure carries a message.
     */
    data class Error(val message: String) : SignUpViewStatus()
}
