/*
 * Status values a change-password screen observes: loading, two kinds of success, or an error
 * message.
 */
package com.zalratra.bnc.viewmodel

sealed class ChangePasswordViewStatus {
    object Loading: ChangePasswordViewStatus()
    object SuccessGetUser: ChangePasswordViewStatus()
    object SuccessChangePassword: ChangePasswordViewStatus()
    data class Error(val message: String): ChangePasswordViewStatus()
}
