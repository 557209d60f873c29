/*
 * Wraps UserApiService calls and maps each response type to a small result type or view status for
 * callers. Most calls switch to Dispatchers.IO with withContext. Sign-up, login and token refresh
 * write their results into the shared Cache under "UserToken", "UserInfo", "Subscriber" and
 * "User". Later reads such as getToken and getUserInformation return whatever the last of those
 * writes left there, and logOutUser deletes them. Errors are logged with Timber and turned into
 * Error values or fixed messages rather than thrown. The one exception is changePassword, which
 * hands back the raw API response.
 */
package com.zalratra.bnc.repository

import com.cyvotix.user.UserProfile
import com.zalratra.bnc.cacheservice.Cache
import com.zalratra.bnc.events.UserSignedUpEvent
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.user.ChangePasswordResponse
import com.zalratra.bnc.user.EmailResponse
import com.zalratra.bnc.user.LogoutResponse
import com.zalratra.bnc.user.PushSubscriptionResponse
import com.zalratra.bnc.user.RecoverPasswordResponse
import com.zalratra.bnc.user.TokenUpdateResponse
import com.zalratra.bnc.user.User
import com.zalratra.bnc.user.UserApiService
import com.zalratra.bnc.user.UserLoginResponse
import com.zalratra.bnc.user.UserResponse
import com.zalratra.bnc.util.getLibEquivalent
import com.zalratra.bnc.viewmodel.LoginStatus
import com.zalratra.bnc.viewmodel.SignUpViewStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import type.Brand
import type.Category
import type.Sport
import type.UserType
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The methods below write the "UserInfo" key as a literal rather than through this constant, so
 * the two must stay equal for other readers of the constant to see the same entry.
 */
const val USER_INFO_CACHE = "UserInfo"

class UserRepository(private val cacheService: Cache, private val apiService: UserApiService) {
    /**
     * The result of updateUserInformation: either the freshly fetched User or a fixed error
     * message.
     */
    sealed class UserInfo {
        data class Success(val userInfo: User) : UserInfo()
        data class Error(val message: String) : UserInfo()
    }

    /**
     * The result of signUpUser. Success carries the new user's id.
     */
    sealed class UserSignUp {
        data class Success(val userId: String) : UserSignUp()
        data class Error(val message: String) : UserSignUp()
    }

    /**
     * The result of getDevice. Success tells whether the device is already registered.
     */
    sealed class GetDevice {
        data class Success(val exists: Boolean) : GetDevice()
        data class Error(val message: String) : GetDevice()
    }

    /**
     * The result of refreshAuthToken. Success carries no data because the new token goes straight
     * into the cache.
     */
    sealed class TokenRefreshResult {
        object RefreshSuccess : TokenRefreshResult()
        data class Error(val message: String) : TokenRefreshResult()
    }

    /**
     * Fetches the current user from the API and overwrites the cached "UserInfo" only on success.
     * Error, Failed and any other UserResponse variant all give the same fixed message, so the
     * cache keeps its previous value.
     */
    suspend fun updateUserInformation(): UserInfo {
        return withContext(Dispatchers.IO) {
            when (val result = apiService.me()) {
                is UserResponse.Success -> {
                    cacheService.save("UserInfo", result.userInfo, User::class)
                    UserInfo.Success(result.userInfo)
                }
                is UserResponse.Error -> {
                    Timber.e(result.message, " error encountered")
                    UserInfo.Error("Could not retrieve user's information")
                }
                is UserResponse.Failed -> {
                    Timber.e(result.exception.message)
                    UserInfo.Error("Could not retrieve user's information")
                }
                else -> UserInfo.Error("Could not retrieve user's information")
            }
        }
    }

    /**
     * Passes straight through to the API on the IO dispatcher. The response is returned unchanged
     * for the caller to inspect.
     */
    suspend fun addDevice(deviceId: String): PushSubscriptionResponse {
        return withContext(Dispatchers.IO) {
            apiService.addDevice(deviceId)
        }
    }

    suspend fun getDevice(deviceId: String): GetDevice {
        return withContext(Dispatchers.IO) {
            // Only GetDeviceSuccess counts as an answer. Every other PushSubscriptionResponse
            // becomes the same Error.
            when (val result = apiService.getDevice(deviceId)) {
                is PushSubscriptionResponse.GetDeviceSuccess -> {
                    GetDevice.Success(result.exists)
                }
                else -> {
                    GetDevice.Error("Failed to check if device is already subscribed")
                }
            }
        }
    }

    /**
     * Registers a device for a user without an account, using the school, user type and optional
     * graduation year. The API response is returned unchanged.
     */
    suspend fun addGuestDevice(deviceId: String,
                               schoolNumber: String,
                               userType: UserType,
                               gradYear: Int?): PushSubscriptionResponse {
        return withContext(Dispatchers.IO) {
            apiService.addGuestDevice(deviceId, schoolNumber, userType, gradYear)
        }
    }

    suspend fun removeDevice(deviceId: String): PushSubscriptionResponse {
        return withContext(Dispatchers.IO) {
            apiService.removeDevice(deviceId)
        }
    }

    /**
     * On success this writes four cache entries: the user info, the subscriber, the token, and a
     * library User built from the subscriber. It then posts UserSignedUpEvent. Any other response
     * only logs and returns a fixed error, with no cache writes.
     */
    suspend fun signUpUser(schoolNumber: String,
                           email: String,
                           password: String,
                           firstName: String,
                           lastName: String,
                           userType: UserType,
                           gradYear: Int?,
                           categories: List<Category>,
                           brands: List<Brand>,
                           sports: List<Sport>,
                           birthday: String?): UserSignUp {
        return withContext(Dispatchers.IO) {
            when (val result = apiService.signUp(schoolNumber, email, password, firstName, lastName, userType, gradYear, categories, brands, sports, birthday)) {
                is UserResponse.SuccessSignUp -> {
                    cacheService.save("UserInfo", result.userInfo, User::class)
                    cacheService.save("Subscriber", result.subscriber, Subscriber::class)
                    cacheService.save("UserToken", result.token, String::class)
                    // The pattern treats T and Z as literal characters, so it matches text such as
                    // "2001-05-04T00:00:00.000Z". SimpleDateFormat.parse throws ParseException for
                    // text that does not match.
                    val df: DateFormat = SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                    // A null or empty birthdate gives a null Date, so the profile is built without
                    // a birthday.
                    val birthdate: Date? = result.subscriber.birthdate?.let {
                        if(it.isNotEmpty()) {
                            df.parse(it)
                        } else {
                            null
                        }
                    }

                    // The profile converts the app's enum types to their library equivalents
                    // through getLibEquivalent and the three helpers below. The school is passed
                    // by its id.
                    val userProfile = UserProfile(result.subscriber.firstName,
                            result.subscriber.lastName,
                            result.subscriber.school.id,
                            result.subscriber.userType.getLibEquivalent(),
                            result.subscriber.gradYear,
                            birthdate,
                            getLibBrands(result.subscriber.preferences.brands),
                            getLibCategories(result.subscriber.preferences.categories),
                            getLibSports(result.subscriber.preferences.sports))

                    val libUser = com.cyvotix.user.User(result.userInfo.id, result.userInfo.email, userProfile)
                    // If this save fails, the error is only logged. Sign-up still reports success,
                    // and getLoggedInUser will then find no "User" entry.
                    if(!this@UserRepository.cacheService.save("User", libUser, com.cyvotix.user.User::class)) {
                        Timber.e("User not committed")
                    }
                    // The event is posted only after all four cache saves have been issued.
                    EventBus.getDefault().post(UserSignedUpEvent())

                    UserSignUp.Success(result.userInfo.id)
                }
                is UserResponse.Error -> {
                    Timber.e(result.message, " error encountered")
                    UserSignUp.Error("Could not create user")
                }
                is UserResponse.Failed -> {
                    Timber.e(result.exception.message)
                    UserSignUp.Error("Could not create user")
                }
                else -> UserSignUp.Error("Could not create user")
            }
        }
    }

    /**
     * The three helpers map their input one element at a time and keep its order. An empty input
     * gives an empty list.
     */
    private fun getLibSports(sports: List<Sport>): List<com.cyvotix.user.Sport> {
        val libSports = mutableListOf<com.cyvotix.user.Sport>()
        for(sport in sports) libSports.add(sport.getLibEquivalent())
        return libSports
    }

    private fun getLibCategories(categories: List<Category>): List<com.cyvotix.user.Category> {
        val libCategories = mutableListOf<com.cyvotix.user.Category>()
        for(category in categories) libCategories.add(category.getLibEquivalent())
        return libCategories
    }

    private fun getLibBrands(brands: List<Brand>): List<com.cyvotix.user.Brand> {
        val libBrands = mutableListOf<com.cyvotix.user.Brand>()
        for(brand in brands) libBrands.add(brand.getLibEquivalent())
        return libBrands
    }

    /**
     * Reads only from the cache, with no network call, so it returns null until a sign-up, login
     * or updateUserInformation has saved "UserInfo".
     */
    suspend fun getUserInformation(): User? {
        return withContext(Dispatchers.IO) {
            cacheService.get("UserInfo", User::class)
        }
    }

    /**
     * Performs the same cache read as getUserInformation, but on the caller's thread, for code
     * that cannot suspend.
     */
    fun getUserInformationSync(): User? {
        return cacheService.get("UserInfo", User::class)
    }

    suspend fun getToken(): String? {
        return withContext(Dispatchers.IO) {
            cacheService.get("UserToken", String::class)
        }
    }

    /**
     * This when has no else branch, so it must cover every UserLoginResponse subtype. A new
     * subtype will not compile until it is handled here.
     */
    suspend fun loginUser(email: String, password: String): LoginStatus {
        return withContext(Dispatchers.IO) {
            when (val result = apiService.loginUser(email, password)) {
                is UserLoginResponse.Success -> {
                    cacheService.save("UserToken", result.token, String::class)
                    cacheService.save("UserInfo", result.userInfo, User::class)
                    LoginStatus.Success(result.userInfo)
                }
                is UserLoginResponse.SendToOnboarding -> {
                    // The token and user info are cached exactly as on Success, so the user counts
                    // as logged in even while being sent to onboarding.
                    cacheService.save("UserToken", result.token, String::class)
                    cacheService.save("UserInfo", result.userInfo, User::class)
                    Timber.e("User ${result.userInfo.id} was reset and is missing fields")
                    LoginStatus.SuccessSendToOnboarding(result.userInfo)
                }
                is UserLoginResponse.AuthFailed -> {
                    Timber.e(result.message, " encountered error")
                    LoginStatus.Error(result.message)
                }
                is UserLoginResponse.UserDoesNotExist -> {
                    Timber.e(result.message, " encountered error")
                    LoginStatus.Error(result.message)
                }
                is UserLoginResponse.UserNotMigrated -> {
                    Timber.e(result.message, " encountered error")
                    LoginStatus.Error(result.message)
                }
                is UserLoginResponse.Error -> {
                    Timber.e(result.message, " encountered error")
                    LoginStatus.Error(result.message)
                }
                is UserLoginResponse.Failed -> {
                    // An exception with a null message gives an Error with an empty string.
                    Timber.e(result.exception.message)
                    LoginStatus.Error(result.exception.message ?: "")
                }
            }
        }
    }

    suspend fun logOutUser(): Boolean {
        return withContext(Dispatchers.IO) {
            // The && chain short-circuits. If the API logout fails, nothing is deleted. If
            // deleting "UserInfo" fails, "UserToken" and "Subscriber" stay. Only when all three
            // deletes succeed is "User" deleted, and its own result does not change the true
            // returned.
            if (apiService.logoutUser() is LogoutResponse.Success &&
                    cacheService.delete("UserInfo") &&
                    cacheService.delete("UserToken") &&
                    cacheService.delete("Subscriber")) {
                cacheService.delete("User")
                true
            } else {
                false
            }
        }
    }

    suspend fun refreshAuthToken(): TokenRefreshResult {
        return withContext(Dispatchers.IO) {
            // Only the cached token changes. "UserInfo" and the other entries are left as they
            // are.
            when (val result = apiService.refreshAuthToken()) {
                is TokenUpdateResponse.Success -> {
                    cacheService.save("UserToken", result.token, String::class)
                    TokenRefreshResult.RefreshSuccess
                }
                is TokenUpdateResponse.Error -> {
                    Timber.e(result.message)
                    TokenRefreshResult.Error("Refresh auth token failed")
                }
                is TokenUpdateResponse.Failed -> {
                    Timber.e(result.exception.message)
                    TokenRefreshResult.Error("Refresh auth token failed")
                }
                else -> TokenRefreshResult.Error("Refresh auth token failed")
            }
        }
    }

    /**
     * The exists flag becomes an EmailVerification status. An exception with a null message gives
     * an Error with an empty string.
     */
    suspend fun emailExists(email: String): SignUpViewStatus {
        return withContext(Dispatchers.IO) {
            val response = apiService.emailExists(email)
            when(response) {
                is EmailResponse.Success -> {
                    SignUpViewStatus.EmailVerification(response.exists)
                }
                is EmailResponse.Error -> {
                    Timber.e(response.message, " encountered error")
                    SignUpViewStatus.Error(response.message)
                }
                is EmailResponse.Failed -> {
                    Timber.e(response.exception.message)
                    SignUpViewStatus.Error(response.exception.message ?: "")
                }
            }
        }
    }

    /**
     * Returns (true, "") on success. On Error it returns false with the server's message, and on
     * Failed it returns false with a fixed retry message, so the second value can be shown to the
     * user as is.
     */
    suspend fun startPasswordRecovery(email: String): Pair<Boolean, String> {
        return withContext(Dispatchers.IO) {
            val response = apiService.recoverPassword(email)
            when (response) {
                is RecoverPasswordResponse.Success -> {
                    Pair(true,"")
                }
                is RecoverPasswordResponse.Error -> {
                    Pair(false, response.message)
                }
                is RecoverPasswordResponse.Failed -> {
                    Pair(false, "There was a problem with the request, please try again later.")
                }
            }
        }
    }

    /**
     * There is no withContext here, so the call runs on the caller's dispatcher, and the response
     * is returned without mapping or logging.
     */
    suspend fun changePassword(newPassword: String): ChangePasswordResponse {
        return apiService.changePassword(newPassword)
    }
}
