/*
 * Declares the suspending user account operations (sign-up, login, logout, token refresh, push
 * device registration and password handling), each returning its own response type.
 */
package com.zalratra.bnc.user

import type.Brand
import type.Category
import type.Sport
import type.UserType

interface UserApiService {

    /**
     * Graduation year, categories, brands, sports and birthday are nullable and so optional, while
     * school number, credentials, names and user type are always required.
     */
    suspend fun signUp(
        schoolNumber: String,
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        userType: UserType,
        gradYear: Int?,
        categories: List<Category>?,
        brands: List<Brand>?,
        sports: List<Sport>?,
        birthday: String?
    ): UserResponse

    suspend fun loginUser(
        email: String,
        password: String
    ): UserLoginResponse

    suspend fun logoutUser(): LogoutResponse

    suspend fun me(): UserResponse

    suspend fun refreshAuthToken(): TokenUpdateResponse

    suspend fun addDevice(
        deviceId: String
    ): PushSubscriptionResponse

    /**
     * Unlike addDevice, which takes only a device id, this registers a guest device along with a
     * school number, user type and optional graduation year.
     */
    suspend fun addGuestDevice(
        deviceId: String,
        schoolNumber: String,
        userType: UserType,
        gradYear: Int?
    ): PushSubscriptionResponse

    suspend fun removeDevice(
        deviceId: String
    ): PushSubscriptionResponse

    suspend fun getDevice(
        deviceId: String
    ): PushSubscriptionResponse

    suspend fun emailExists(email: String): EmailResponse

    suspend fun changePassword(password: String): ChangePasswordResponse

    suspend fun recoverPassword(email: String): RecoverPasswordResponse
}
