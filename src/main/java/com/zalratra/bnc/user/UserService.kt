/*
 * Wraps an Apollo GraphQL client to run user account calls and turns each reply into a sealed
 * result type. These calls load the current user, check an email, refresh the token, log in, log
 * out, sign up, recover or change a password, and register, look up or remove a push device. Every
 * public method follows one path: switch to Dispatchers.IO, build inputs with generated builders,
 * run the query or mutation through toDeferred().await(), then map the payload. HTTP failures
 * become an Error with the HTTP status, other Apollo exceptions become Failed, and a reply without
 * the expected payload becomes an Error with a fixed code. Private toData extensions convert the
 * generated response types into the app's User, UserSchool and Subscriber models, and getApp picks
 * the device app value sent with device registration.
 */
package com.zalratra.bnc.user

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.ApolloMutationCall
import com.apollographql.apollo.ApolloQueryCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.zalratra.bnc.helpers.Flavor
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.subscriber.SubscriberPreferences
import com.zalratra.bnc.subscriber.SubscriberSchool
import com.zalratra.bnc.subscriber.SubscriberSchoolTheme
import com.zalratra.bnc.subscriber.UserSchoolNotificationsPreferences
import com.zalratra.bnc.ui.buildFlavor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mutation.ChangePasswordMutation
import mutation.DeviceMutation
import mutation.ForgotPasswordMutation
import mutation.GuestDeviceMutation
import mutation.LogOutMutation
import mutation.LoginMutation
import mutation.RefreshTokenMutation
import mutation.RemoveDeviceMutation
import mutation.SignUpMutation
import query.EmailExistsQuery
import query.GetDeviceQuery
import query.MeQuery
import type.AuthLoginInput
import type.Brand
import type.Category
import type.ChangePasswordInput
import type.DeviceApp
import type.DeviceInput
import type.DevicePlatform
import type.DeviceSns
import type.EmailExistsInput
import type.NotificationCriteriaInput
import type.SignupInput
import type.Sport
import type.StartResetPasswordInput
import type.SubscriberInput
import type.SubscriberPreferencesInput
import type.UserType

/**
 * Implements UserApiService with the injected client as its only field, so endpoint, headers and
 * caching all come from however that client was built.
 */
class UserService(private val apolloClientApi: ApolloClient) : UserApiService {

    /**
     * Fetches the signed-in user with MeQuery and maps it through MeQuery.Me.toData. A reply with
     * no data or no me field gives Error(200, ...) instead of throwing, so callers must check the
     * variant, not only handle Failed.
     */
    override suspend fun me(): UserResponse {
        // The try/catch is the last expression of the block, so its value becomes the value
        // returned by withContext and by me().
        return withContext(Dispatchers.IO) {
            val response = try {
                val meQuery = MeQuery.builder().build()
                val meCall: ApolloQueryCall<MeQuery.Data> = apolloClientApi.query(meQuery)
                val meResponse: Response<MeQuery.Data> = meCall.toDeferred().await()

                // return@withContext leaves the IO block early with the Error value; it skips the
                // Success mapping but is still what me() returns.
                val me = meResponse.data()?.me()
                    ?: return@withContext UserResponse.Error(200, "Couldn't load user")
                val data = me.toData()
                UserResponse.Success(data)
            } catch (error: ApolloHttpException) {
                // ApolloHttpException is caught before its parent ApolloException, so non-2xx HTTP
                // replies keep their status code; swapping the two catch blocks would send them
                // all to Failed.
                UserResponse.Error(error.rawResponse()!!.code(), error.message())
            } catch (error: ApolloException) {
                // Any other Apollo failure, such as a network or parse error, is passed through
                // whole inside Failed.
                UserResponse.Failed(error)
            }
            response
        }
    }

    /**
     * Asks the server whether an account exists for email; Success carries the boolean from the
     * emailExists field. The email is sent exactly as given, with no trimming or case change here.
     */
    override suspend fun emailExists(email: String): EmailResponse {
        return withContext(Dispatchers.IO) {
            val response = try {
                val input = EmailExistsInput.builder()
                    .email(email)
                    .build()
                val query = EmailExistsQuery.builder()
                    .params(input)
                    .build()
                val call: ApolloQueryCall<EmailExistsQuery.Data> =
                    apolloClientApi.query(query)
                val emailResponse: Response<EmailExistsQuery.Data> =
                    call.toDeferred().await()
                // data() is read twice; this null check is what guards the !! on the next line.
                if (emailResponse.data() != null) {
                    val exists = emailResponse.data()!!.emailExists()
                    EmailResponse.Success(exists)
                } else {
                    // Code 200 marks a reply that arrived without data, setting it apart from HTTP
                    // failures, which carry the real status; any GraphQL error messages in the
                    // reply are not used here.
                    EmailResponse.Error(200, "Couldn't validate email")
                }
            } catch (error: ApolloHttpException) {
                EmailResponse.Error(error.rawResponse()!!.code(), error.message())
            } catch (error: ApolloException) {
                EmailResponse.Failed(error)
            }
            response
        }
    }

    /**
     * Runs RefreshTokenMutation with no arguments, so whose token is refreshed depends only on
     * what the client sends with the request. A missing refreshToken object and a present object
     * with a null token both yield the same Error(200, ...).
     */
    override suspend fun refreshAuthToken(): TokenUpdateResponse {
        return withContext(Dispatchers.IO) {
            val response = try {
                val mutation = RefreshTokenMutation.builder().build()
                val mutationCall: ApolloMutationCall<RefreshTokenMutation.Data> =
                    apolloClientApi.mutate(mutation)
                val mutationResponse: Response<RefreshTokenMutation.Data> =
                    mutationCall.toDeferred().await()
                val refreshToken: RefreshTokenMutation.RefreshToken =
                    mutationResponse.data()?.refreshToken()
                        ?: return@withContext TokenUpdateResponse.Error(200, "Failed to refresh token")
                val token = refreshToken.token()
                    ?: return@withContext TokenUpdateResponse.Error(200, "Failed to refresh token")
                TokenUpdateResponse.Success(token)
            } catch (error: ApolloHttpException) {
                TokenUpdateResponse.Error(error.rawResponse()!!.code(), error.message())
            } catch (error: ApolloException) {
                TokenUpdateResponse.Failed(error)
            }

            response
        }
    }

    /**
     * The reply is awaited but not inspected, so any completed response, even one with no data or
     * with GraphQL errors, yields Success; only thrown Apollo exceptions give Error or Failed.
     */
    override suspend fun logoutUser(): LogoutResponse {
        return withContext(Dispatchers.IO) {
            val response = try {
                val mutation = LogOutMutation.builder().build()
                val mutationCall: ApolloMutationCall<LogOutMutation.Data> =
                    apolloClientApi.mutate(mutation)
                mutationCall.toDeferred().await()
                LogoutResponse.Success
            } catch (error: ApolloHttpException) {
                LogoutResponse.Error(error.rawResponse()!!.code(), error.message())
            } catch (error: ApolloException) {
                LogoutResponse.Failed(error)
            }

            response
        }
    }

    /**
     * Sends email and password in AuthLoginInput and classifies the login payload. A missing
     * payload gives Error(404, ...), unlike the 200 used for missing data in the other methods.
     */
    override suspend fun loginUser(
        email: String, password: String
    ): UserLoginResponse {
        return withContext(Dispatchers.IO) {
            val response = try {
                val input = AuthLoginInput.builder()
                    .email(email)
                    .password(password)
                    .build()
                val mutation: LoginMutation = LoginMutation.builder()
                    .credentials(input)
                    .build()
                val mutationPartner: ApolloMutationCall<LoginMutation.Data> =
                    apolloClientApi.mutate(mutation)
                val mutationPartnerResponse: Response<LoginMutation.Data> =
                    mutationPartner.toDeferred().await()
                val authResponse: LoginMutation.Login =
                    mutationPartnerResponse.data()?.login()
                        ?: return@withContext UserLoginResponse.Error(404, "Error on login")

                // The payload's success flag decides between mapping the user and token, and
                // reading the server's own failure code.
                when {
                    authResponse.success() -> {
                        // user() and token() are asserted non-null whenever success() is true; the
                        // mapping relies on the server always sending both on success.
                        val data = authResponse.user()!!.toData()
                        val token = authResponse.token()!!
                        when {
                            // A user whose schools list is null or empty goes to SendToOnboarding,
                            // otherwise Success; both carry the same user and token, e.g. a user
                            // with schools = [] returns SendToOnboarding(data, token).
                            data.schools.isNullOrEmpty() -> {
                                UserLoginResponse.SendToOnboarding(data, token)
                            }
                            else -> {
                                UserLoginResponse.Success(data, token)
                            }
                        }
                    }
                    else -> {
                        // The payload's code is converted with toInt() and then matched: 404 gives
                        // UserDoesNotExist, 401 AuthFailed, 422 UserNotMigrated, and any other
                        // code a plain Error. Each carries the server's message, e.g. code 401
                        // becomes AuthFailed(401, message).
                        val code: Int = authResponse.code().toInt()
                        when (code) {
                            404 -> {
                                UserLoginResponse.UserDoesNotExist(code, authResponse.message())
                            }
                            401 -> {
                                UserLoginResponse.AuthFailed(code, authResponse.message())
                            }
                            422 -> {
                                UserLoginResponse.UserNotMigrated(code, authResponse.message())
                            }
                            else -> {
                                UserLoginResponse.Error(code, authResponse.message())
                            }
                        }
                    }
                }
            } catch (error: ApolloHttpException) {
                UserLoginResponse.Error(error.rawResponse()!!.code(), error.message())
            } catch (error: ApolloException) {
                UserLoginResponse.Failed(error)
            }

            response
        }
    }

    /**
     * Builds nested inputs (subscriber details, preferences, then the signup wrapper) and sends
     * them with the school number in one SignUpMutation. On success SuccessSignUp returns the new
     * subscriber, user and token together.
     */
    override suspend fun signUp(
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
    ): UserResponse {
        return withContext(Dispatchers.IO) {
            val response = try {

                val subscriberInputBuilder = SubscriberInput.builder()

                // A null or empty birthday leaves birthdate unset on the builder rather than
                // sending an empty value.
                if (!birthday.isNullOrEmpty()) {
                    subscriberInputBuilder.birthdate(birthday)
                }

                // gradYear is set only when non-null; the lambda ignores its argument and reads
                // the captured parameter, which holds the same value.
                gradYear?.let {
                    subscriberInputBuilder.gradYear(gradYear)
                }

                // The chain's return value is discarded, which works because the builder updates
                // itself, just as the conditional calls above do.
                subscriberInputBuilder.firstName(firstName)
                    .lastName(lastName)
                    .userType(userType)

                // Unlike birthday and gradYear, the three preference lists are passed straight
                // through, so a null list reaches the builder as null.
                val userPreferencesInput = SubscriberPreferencesInput.builder()
                    .brands(brands)
                    .categories(categories)
                    .sports(sports)
                    .build()

                val signupInputBuilder = SignupInput.builder()
                    .email(email)
                    .password(password)
                    .subscriber(subscriberInputBuilder.build())
                    .preferences(userPreferencesInput)
                val signupInput = signupInputBuilder.build()

                val mutation = SignUpMutation.builder()
                    .schoolNumber(schoolNumber)
                    .signup(signupInput)
                    .build()

                val mutationCall: ApolloMutationCall<SignUpMutation.Data> =
                    apolloClientApi.mutate(mutation)
                val mutationResponse: Response<SignUpMutation.Data> =
                    mutationCall.toDeferred().await()
                val signupResponse: SignUpMutation.Signup = mutationResponse.data()?.signup()
                    ?: return@withContext UserResponse.Error(200, "Failed to sign up")
                // When success() is false, the payload's code and message become the Error; when
                // true, subscriber, user and token are each asserted present.
                if (signupResponse.success()) {
                    val subscriber = signupResponse.subscriber()!!.toData()
                    val user = signupResponse.user()!!.toData()
                    val token = signupResponse.token()!!
                    UserResponse.SuccessSignUp(subscriber, user, token)
                } else {
                    UserResponse.Error(
                        signupResponse.code().toInt(),
                        signupResponse.message()
                    )
                }

            } catch (error: ApolloHttpException) {
                UserResponse.Error(error.rawResponse()!!.code(), error.message())
            } catch (error: ApolloException) {
                UserResponse.Failed(error)
            }
            response
        }
    }

    /**
     * Registers deviceId for push as an Android device, with the fixed SNS value and the app
     * chosen by getApp. Any non-null data counts as Success, whatever it contains.
     */
    override suspend fun addDevice(deviceId: String): PushSubscriptionResponse {
        return withContext(Dispatchers.IO) {

            val response = try {

                val deviceInput = DeviceInput.builder()
                    .deviceId(deviceId)
                    .platform(DevicePlatform.ANDROID)
                    .sns(DeviceSns.AIRSHIP)
                    .app(getApp())
                    .build()

                val deviceMutation = DeviceMutation.builder()
                    .deviceInfo(deviceInput)
                    .build()

                val mutationCall = apolloClientApi.mutate(deviceMutation)
                val mutationResponse = mutationCall.toDeferred().await()

                // Without data, the first GraphQL error's message becomes the Error text, or an
                // empty string if that message is null; the code is fixed at 200.
                if (mutationResponse.data() != null) {
                    PushSubscriptionResponse.Success
                } else {
                    PushSubscriptionResponse.Error(
                        code = 200,
                        msg = mutationResponse.errors()[0].message() ?: ""
                    )
                }
            } catch (error: ApolloHttpException) {
                PushSubscriptionResponse.Error(error.rawResponse()!!.code(), error.message())
            } catch (error: ApolloException) {
                PushSubscriptionResponse.Failed(error)
            }
            response
        }
    }

    /**
     * Performs the same device registration as addDevice, plus a NotificationCriteriaInput built
     * from the school number, user type and grad year. gradYear goes to the criteria builder even
     * when null. Result mapping matches addDevice.
     */
    override suspend fun addGuestDevice(
        deviceId: String,
        schoolNumber: String,
        userType: UserType,
        gradYear: Int?
    ): PushSubscriptionResponse {
        return withContext(Dispatchers.IO) {

            val response = try {

                val deviceInput = DeviceInput.builder()
                    .deviceId(deviceId)
                    .platform(DevicePlatform.ANDROID)
                    .sns(DeviceSns.AIRSHIP)
                    .app(getApp())
                    .build()

                val criteria = NotificationCriteriaInput.builder()
                    .schoolNumber(schoolNumber)
                    .gradYear(gradYear)
                    .userType(userType)
                    .build()

                val deviceMutation = GuestDeviceMutation.builder()
                    .deviceInfo(deviceInput)
                    .criteria(criteria)
                    .build()

                val mutationCall = apolloClientApi.mutate(deviceMutation)
                val mutationResponse = mutationCall.toDeferred().await()

                if (mutationResponse.data() != null) {
                    PushSubscriptionResponse.Success
                } else {
                    PushSubscriptionResponse.Error(
                        code = 200,
                        msg = mutationResponse.errors()[0].message() ?: ""
                    )
                }
            } catch (error: ApolloHttpException) {
                PushSubscriptionResponse.Error(error.rawResponse()!!.code(), error.message())
            } catch (error: ApolloException) {
                PushSubscriptionResponse.Failed(error)
            }
            response

        }
    }

    /**
     * Maps buildFlavor() to a DeviceApp: each listed flavor has its own value, the three Boston
     * flavors (including dev and staging) share BOSTON, and any flavor not listed falls to
     * GENERIC. A new flavor without its own branch here registers devices as GENERIC.
     */
    private fun getApp(): DeviceApp {
        return when (buildFlavor()) {
            Flavor.PENNSTATE -> DeviceApp.PENNSTATE
            Flavor.CONNECTICUT -> DeviceApp.CONNECTICUT
            Flavor.CHAPELHILL -> DeviceApp.CHAPELHILL
            Flavor.BOSTON, Flavor.BOSTONDEV, Flavor.BOSTONSTAGING -> DeviceApp.BOSTON
            Flavor.VANDERBILT -> DeviceApp.VANDERBILT
            Flavor.TEXAS -> DeviceApp.TEXAS
            Flavor.GEORGEMASON -> DeviceApp.GEORGEMASON
            Flavor.SANTACLARA -> DeviceApp.SANTACLARA
            Flavor.GEORGIATECH -> DeviceApp.GEORGIATECH
            Flavor.TULANE -> DeviceApp.TULANE
            Flavor.KENTUCKY -> DeviceApp.KENTUCKY
            else -> DeviceApp.GENERIC
        }
    }

    /**
     * Looks up this Android device id; unlike addDevice, no sns or app is set on the input. An
     * unknown device is still a success: GetDeviceSuccess(exists = false) when getDevice in the
     * data is null, true otherwise.
     */
    override suspend fun getDevice(deviceId: String): PushSubscriptionResponse {
        return withContext(Dispatchers.IO) {

            val response = try {
                val deviceInput = DeviceInput.builder()
                    .deviceId(deviceId)
                    .platform(DevicePlatform.ANDROID)
                    .build()

                val getDeviceQuery = GetDeviceQuery.builder()
                    .deviceInfo(deviceInput)
                    .build()

                val queryCall = apolloClientApi.query(getDeviceQuery)
                val queryResponse = queryCall.toDeferred().await()

                if (queryResponse.data() != null) {
                    PushSubscriptionResponse.GetDeviceSuccess(
                        exists = queryResponse.data()!!.getDevice() != null
                    )
                } else {
                    PushSubscriptionResponse.Error(
                        code = 200,
                        msg = queryResponse.errors()[0].message() ?: ""
                    )
                }
            } catch (error: ApolloHttpException) {
                PushSubscriptionResponse.Error(error.rawResponse()!!.code(), error.message())
            } catch (error: ApolloException) {
                PushSubscriptionResponse.Failed(error)
            }
            response
        }
    }

    /**
     * Removes the push registration for deviceId on Android, with the same platform-only input as
     * getDevice. Any data means Success; otherwise it returns the first GraphQL error message with
     * code 200.
     */
    override suspend fun removeDevice(deviceId: String): PushSubscriptionResponse {
        return withContext(Dispatchers.IO) {

            val response = try {

                val deviceInput = DeviceInput.builder()
                    .deviceId(deviceId)
                    .platform(DevicePlatform.ANDROID)
                    .build()

                val deviceMutation = RemoveDeviceMutation.builder()
                    .deviceInfo(deviceInput)
                    .build()

                val mutationCall = apolloClientApi.mutate(deviceMutation)
                val mutationResponse = mutationCall.toDeferred().await()

                if (mutationResponse.data() != null) {
                    PushSubscriptionResponse.Success
                } else {
                    PushSubscriptionResponse.Error(
                        code = 200,
                        msg = mutationResponse.errors()[0].message() ?: ""
                    )
                }
            } catch (error: ApolloHttpException) {
                PushSubscriptionResponse.Error(error.rawResponse()!!.code(), error.message())
            } catch (error: ApolloException) {
                PushSubscriptionResponse.Failed(error)
            }

            response
        }
    }

    /**
     * Starts a password reset for email through ForgotPasswordMutation. Missing data gives
     * Error(200, ...). Otherwise startResetPassword is asserted present, and its success flag
     * chooses Success or an Error built from the payload's code and message.
     */
    override suspend fun recoverPassword(email: String): RecoverPasswordResponse {
        return withContext(Dispatchers.IO) {
            val response = try {

                val startResetPasswordInput = StartResetPasswordInput.builder()
                    .email(email)
                    .build()
                val mutation: ForgotPasswordMutation = ForgotPasswordMutation.builder()
                    .params(startResetPasswordInput)
                    .build()
                val mutationPartner: ApolloMutationCall<ForgotPasswordMutation.Data> =
                    apolloClientApi.mutate(mutation)
                val mutationPartnerResponse: Response<ForgotPasswordMutation.Data> =
                    mutationPartner.toDeferred().await()
                val data: ForgotPasswordMutation.Data =
                    mutationPartnerResponse.data()
                        ?: return@withContext RecoverPasswordResponse.Error(200, "Failed to start password recovery")
                val startResetPassword: ForgotPasswordMutation.StartResetPassword =
                    data.startResetPassword()!!

                if (startResetPassword.success()) {
                    RecoverPasswordResponse.Success
                } else {
                    RecoverPasswordResponse.Error(startResetPassword.code().toInt(), startResetPassword.message())
                }

            } catch (error: ApolloHttpException) {
                RecoverPasswordResponse.Error(error.rawResponse()!!.code(), error.message())
            } catch (error: ApolloException) {
                RecoverPasswordResponse.Failed(error)
            }

            response
        }
    }

    /**
     * Sends only the new password, with no account identifier in the input, so the target account
     * is whatever the client's request identifies. Result mapping matches recoverPassword.
     */
    override suspend fun changePassword(password: String): ChangePasswordResponse {
        return withContext(Dispatchers.IO) {
            val response = try {

                val changePasswordInput = ChangePasswordInput.builder()
                    .password(password)
                    .build()
                val mutation: ChangePasswordMutation = ChangePasswordMutation.builder()
                    .params(changePasswordInput)
                    .build()
                val mutationPartner: ApolloMutationCall<ChangePasswordMutation.Data> =
                    apolloClientApi.mutate(mutation)
                val mutationPartnerResponse: Response<ChangePasswordMutation.Data> =
                    mutationPartner.toDeferred().await()
                val data: ChangePasswordMutation.Data =
                    mutationPartnerResponse.data()
                        ?: return@withContext ChangePasswordResponse.Error(200, "Failed to change password")
                val changePassword: ChangePasswordMutation.ChangePassword =
                    data.changePassword()!!

                if (changePassword.success()) {
                    ChangePasswordResponse.Success
                } else {
                    ChangePasswordResponse.Error(changePassword.code().toInt(), changePassword.message())
                }

            } catch (error: ApolloHttpException) {
                ChangePasswordResponse.Error(error.rawResponse()!!.code(), error.message())
            } catch (error: ApolloException) {
                ChangePasswordResponse.Failed(error)
            }
            response
        }
    }

    /**
     * Builds User from positional id and email, the mapped school list and a named signUpDate; any
     * User parameters between schools and signUpDate are not passed and take their defaults.
     */
    private fun MeQuery.Me.toData(): User {
        return User(
            this._id(),
            this.email(),
            this.schools().map {
                it.toData()
            },
            signUpDate = this.signupDate()
        )
    }

    /**
     * MeQuery, LoginMutation and SignUpMutation each generate their own School class, so this same
     * four-field mapping to UserSchool is repeated per type, and a change to UserSchool needs all
     * three updated.
     */
    private fun MeQuery.School.toData(): UserSchool = UserSchool(
        id = this._id(),
        schoolNumber = this.schoolNumber(),
        title = this.title(),
        titleShort = this.titleShort()
    )

    /**
     * Unlike the me and sign-up mappings, this one passes firstName, lastName and signupDate
     * positionally, so their order must match the User constructor's parameter order.
     */
    private fun LoginMutation.User.toData(): User {
        return User(
            this._id(),
            this.email(),
            this.schools().map {
                it.toData()
            },
            this.firstName(),
            this.lastName(),
            this.signupDate()
        )
    }

    private fun LoginMutation.School.toData(): UserSchool = UserSchool(
        id = this._id(),
        schoolNumber = this.schoolNumber(),
        title = this.title(),
        titleShort = this.titleShort()
    )

    private fun SignUpMutation.User.toData(): User {
        return User(
            this._id(),
            this.email(),
            this.schools().map {
                it.toData()
            },
            signUpDate = this.signupDate()
        )
    }

    private fun SignUpMutation.School.toData(): UserSchool = UserSchool(
        id = this._id(),
        schoolNumber = this.schoolNumber(),
        title = this.title(),
        titleShort = this.titleShort()
    )

    /**
     * userType falls back to the generated $UNKNOWN constant when null. Notification preferences
     * are not read from the payload and start from a fresh UserSchoolNotificationsPreferences().
     */
    private fun SignUpMutation.Subscriber.toData(): Subscriber {
        return Subscriber(
            subscriberKey = this.subscriberKey(),
            schoolNumber = this.schoolNumber(),
            firstName = this.firstName(),
            lastName = this.lastName(),
            userType = this.userType() ?: UserType.`$UNKNOWN`,
            gradYear = this.gradYear(),
            birthdate = this.birthdate(),
            preferences = this.preferences().toData(),
            school = this.school().toData(),
            notificationsPreferences = UserSchoolNotificationsPreferences()
        )
    }

    /**
     * Copies the three preference lists exactly as returned, with no null or empty handling.
     */
    private fun SignUpMutation.Preferences.toData(): SubscriberPreferences =
        SubscriberPreferences(
            sports = this.sports(),
            brands = this.brands(),
            categories = this.categories()
        )

    /**
     * School1 is the subscriber's school, a separate generated type from the user's School.
     * Besides the shared fields it carries a theme, whose color hex and logo URL are copied into
     * SubscriberSchoolTheme.
     */
    private fun SignUpMutation.School1.toData(): SubscriberSchool {
        return SubscriberSchool(
            id = this._id(),
            title = this.title(),
            titleShort = this.titleShort(),
            schoolNumber = this.schoolNumber(),
            theme = SubscriberSchoolTheme(
                primaryColorHex = this.theme().primaryColorHex(),
                logoUrl = this.theme().logoUrl()
            )
        )
    }
}
