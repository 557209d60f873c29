/*
 * Collects sign-up form answers across screens and runs each sign-up, guest or promotion step as a
 * coroutine in viewModelScope. Repository calls go through Services on Dispatchers.Default, and
 * results come back on the main context. Every outcome is posted as a SignUpViewStatus to one
 * shared LiveData. Most flows post Loading first, then exactly one success or error status.
 * Several flows read the lateinit fields or force-unwrap school, so callers must fill those in
 * before starting a flow.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvotix.user.Brand
import com.cyvotix.user.Category
import com.cyvotix.user.Sport
import com.cyvotix.user.User
import com.cyvotix.user.UserType
import com.zalratra.bnc.events.NavigationRequestEvent
import com.zalratra.bnc.feedback.FeedbackConfig
import com.zalratra.bnc.repository.Guest
import com.zalratra.bnc.repository.PromotionsRepository
import com.zalratra.bnc.repository.UserRepository
import com.zalratra.bnc.school.School
import com.zalratra.bnc.school.SchoolDetail
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.subscriber.SubscriberPreferences
import com.zalratra.bnc.subscriber.SubscriberUpdate
import com.zalratra.bnc.subscriber.UserSchoolNotificationsPreferences
import com.zalratra.bnc.util.getTypeEquivalent
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SignUpViewModel : ViewModel() {

    /**
     * name, lastName, email, password and userType are lateinit. Reading one before it is
     * assigned, for example in signUpUser, throws UninitializedPropertyAccessException inside the
     * coroutine.
     */
    lateinit var name: String

    lateinit var lastName: String

    lateinit var email: String

    lateinit var password: String

    lateinit var userType: UserType

    /**
     * Passed through unchanged, including null, to sign-up, guest save, feedback refresh and
     * incomplete-account update.
     */
    var gradYear: Int? = null

    /**
     * A null value in sports, categories or brands is sent as an empty list by every flow that
     * reads it.
     */
    var sports: List<Sport>? = null

    var categories: List<Category>? = null

    var brands: List<Brand>? = null

    var birthday: Date? = null

    /**
     * signUpUser, loginAsGuest and updateIncompleteAccount force-unwrap this field, so it must be
     * set first. signUpGuestUser overwrites it with the cached school, which may be null.
     */
    var school: SchoolDetail? = null
    var selectedSchool: School? = null
    var browsing: Boolean = false
    var goToSignUp: Boolean = false
    /**
     * updateIncompleteAccount force-unwraps this value when it reports success, so it must be set
     * before that flow succeeds.
     */
    var incompleteAccountId: String? = null

    /**
     * One LiveData serves every flow. If two flows overlap, their statuses interleave and an
     * observer sees only the latest value.
     */
    private val signUpLiveData = MutableLiveData<SignUpViewStatus>()

    /**
     * Returns the mutable instance itself, so observers could also post values into it.
     */
    fun signUpStatus(): MutableLiveData<SignUpViewStatus> {
        return signUpLiveData
    }

    /**
     * The repository builds the final SignUpViewStatus itself; this method only posts Loading
     * before it.
     */
    fun validateEmail(email: String) {
        viewModelScope.launch {
            signUpLiveData.value = SignUpViewStatus.Loading
            signUpLiveData.value = emailExists(email)
        }
    }

    /**
     * A null detail from the repository is turned into an Error with a fixed message.
     */
    fun getSchoolDetail(schoolNumber: String) {
        viewModelScope.launch {
            signUpLiveData.value = SignUpViewStatus.Loading
            val schoolDetail = schoolDetail(schoolNumber)
            if (schoolDetail != null) {
                signUpLiveData.value = SignUpViewStatus.SuccessSchoolDetail(schoolDetail)
            } else {
                signUpLiveData.value = SignUpViewStatus.Error("Coudn't retrieve school information")
            }
        }
    }

    /**
     * On Success, feedback configs are refreshed and the school is cached before SuccessSignUp is
     * posted. Their return values are ignored, so a failure in either one does not stop the
     * success status.
     */
    fun signUpUser() {
        viewModelScope.launch {
            signUpLiveData.value = SignUpViewStatus.Loading
            val response = signUp()

            if (response is UserRepository.UserSignUp.Success) {
                refreshFeedbackConfigs(school!!.id, userType.getTypeEquivalent(), gradYear)
                saveSchoolDetail(school!!)
                signUpLiveData.value = SignUpViewStatus.SuccessSignUp(response.userId)
            } else {
                signUpLiveData.value = SignUpViewStatus.SignUpError
            }
        }
    }

    /**
     * Has no dispatcher switch, so the repository call runs on whatever context the caller uses.
     */
    suspend fun saveSubscriberCache(user: User, school: SchoolDetail): Subscriber? {
        return Services.subscriberRepository.cacheSubscriberInformation(user, school)
    }

    /**
     * The school is cached before the guest is saved, so it stays cached even when saving fails. A
     * successful save reports the fixed id "guest" instead of a real user id.
     */
    fun loginAsGuest() {
        viewModelScope.launch {
            signUpLiveData.value = SignUpViewStatus.Loading
            saveSchoolDetail(school!!)
            val response = saveGuest()

            if (response != null) {
                signUpLiveData.value = SignUpViewStatus.SuccessSignUp("guest")
            } else {
                signUpLiveData.value = SignUpViewStatus.Error("Error saving guest user")
            }
        }
    }

    /**
     * Runs the update on Dispatchers.Default and returns the repository's Subscriber, which is
     * null on failure.
     */
    suspend fun updateSFMCInformation(
        subscriber: SubscriberUpdate,
        notificationsPreferences: UserSchoolNotificationsPreferences
    ): Subscriber? {
        return withContext(Dispatchers.Default) {
            Services.subscriberRepository.editSubscriberInformation(subscriber, notificationsPreferences)
        }
    }

    /**
     * Sends only the school number, user type, grad year and sports; a null sports list becomes an
     * empty list.
     */
    private suspend fun saveGuest(): Guest? {
        return withContext(Dispatchers.Default) {
            Services.guestRepository.saveGuestUser(
                school!!.schoolNumber,
                userType,
                gradYear,
                sports ?: emptyList()
            )
        }
    }

    private suspend fun emailExists(email: String): SignUpViewStatus {
        return withContext(Dispatchers.Default) {
            Services.userRepository.emailExists(email)
        }
    }

    private suspend fun schoolDetail(schoolNumber: String): SchoolDetail? {
        return withContext(Dispatchers.Default) {
            Services.schoolsRepository.getSchoolByNumber(schoolNumber)
        }
    }

    /**
     * The birthday is formatted as year-month-day, a literal T, hours:minutes:seconds.milliseconds
     * and a literal Z, using UTC. A new SimpleDateFormat is made each call because that class
     * keeps mutable state. A null birthday is sent as null.
     */
    private suspend fun signUp(): UserRepository.UserSignUp {
        return withContext(Dispatchers.Default) {
            var birthday: String? = null

            val birthdayDate = this@SignUpViewModel.birthday

            if (birthdayDate != null) {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                birthday = sdf.format(birthdayDate)
            }

            // Arguments go in this order: school number, email, password, first name, last name,
            // converted type, grad year, categories, brands, sports, birthday. Changing the order
            // would mix up fields of the same type.
            Services.userRepository.signUpUser(
                school!!.schoolNumber,
                email,
                password,
                name,
                lastName,
                userType.getTypeEquivalent(),
                gradYear,
                getCategories(categories ?: emptyList()),
                getBrands(brands ?: emptyList()),
                getSports(sports ?: emptyList()),
                birthday
            )
        }
    }

    /**
     * Converts each element in order through getTypeEquivalent; an empty input gives an empty
     * list.
     */
    private fun getCategories(categories: List<Category>): List<type.Category> {
        val list = mutableListOf<type.Category>()
        for (cat in categories) {
            list.add(cat.getTypeEquivalent())
        }
        return list
    }

    private fun getBrands(brands: List<Brand>): List<type.Brand> {
        val list = mutableListOf<type.Brand>()
        for (cat in brands) {
            list.add(cat.getTypeEquivalent())
        }
        return list
    }

    private fun getSports(sports: List<Sport>): List<type.Sport> {
        val list = mutableListOf<type.Sport>()
        for (cat in sports) {
            list.add(cat.getTypeEquivalent())
        }
        return list
    }

    /**
     * The Boolean from cacheSchool is never checked by any caller in this class.
     */
    private suspend fun saveSchoolDetail(detail: SchoolDetail): Boolean {
        return withContext(Dispatchers.Default) {
            Services.schoolsRepository.cacheSchool(detail)
        }
    }

    /**
     * Builds the same request as signUp but sends no categories, brands or birthday; the school
     * number comes from the stored guest.
     */
    private suspend fun signUpGuest(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        userType: UserType,
        gradYear: Int?,
        sports: List<Sport>,
        schoolNumber: String
    ): UserRepository.UserSignUp {
        return withContext(Dispatchers.Default) {
            Services.userRepository.signUpUser(
                schoolNumber,
                email,
                password,
                firstName,
                lastName,
                userType.getTypeEquivalent(),
                gradYear,
                emptyList(),
                emptyList(),
                getSports(sports),
                null
            )
        }
    }

    private suspend fun getGuestUser(): Guest? {
        return withContext(Dispatchers.Default) {
            Services.guestRepository.get()
        }
    }

    private suspend fun getCachedSchool(): SchoolDetail? {
        return withContext(Dispatchers.Default) {
            Services.schoolsRepository.getCachedSchool()
        }
    }

    /**
     * Needs both a stored guest and a cached school; if either is missing, only SignUpError is
     * posted. A null schoolNumber on the guest throws at the force-unwrap. On success,
     * SuccessSignUp is posted first and then a Homepage navigation request goes out over EventBus.
     */
    fun signUpGuestUser(firstName: String, lastName: String, email: String, password: String) {
        viewModelScope.launch {
            signUpLiveData.value = SignUpViewStatus.Loading
            val guestUser = getGuestUser()
            school = getCachedSchool()

            if (guestUser != null && school != null) {
                val response = signUpGuest(
                    firstName,
                    lastName,
                    email,
                    password,
                    guestUser.userType,
                    guestUser.gradYear,
                    guestUser.sports,
                    guestUser.schoolNumber!!
                )

                if (response is UserRepository.UserSignUp.Success) {
                    refreshFeedbackConfigs(
                        school!!.id,
                        guestUser.userType.getTypeEquivalent(),
                        guestUser.gradYear
                    )
                    signUpLiveData.value = SignUpViewStatus.SuccessSignUp(response.userId)
                    EventBus.getDefault().post(
                        NavigationRequestEvent(
                            NavigationRequestEvent.Destination.Homepage
                        )
                    )
                } else {
                    signUpLiveData.value = SignUpViewStatus.SignUpError
                }
            } else {
                signUpLiveData.value = SignUpViewStatus.SignUpError
            }

        }
    }

    /**
     * Posts no Loading status; only the final result is reported.
     */
    fun deleteGuestUser() {
        viewModelScope.launch {
            val removed = removeGuestUser()

            if (removed) {
                signUpLiveData.value = SignUpViewStatus.SuccessDeleteGuestUser
            } else {
                signUpLiveData.value = SignUpViewStatus.Error("Unable to remove guest user")
            }
        }
    }

    private suspend fun removeGuestUser(): Boolean {
        return withContext(Dispatchers.Default) {
            Services.guestRepository.remove()
        }
    }

    /**
     * Formats the birthday the same way as signUp, but on the main context, and sends the form
     * fields as a SubscriberUpdate.
     */
    fun updateIncompleteAccount() {
        viewModelScope.launch {
            signUpLiveData.value = SignUpViewStatus.Loading
            var birthday: String? = null
            val birthdayDate = this@SignUpViewModel.birthday

            if (birthdayDate != null) {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                birthday = sdf.format(birthdayDate)
            }

            val updateUserRequest = SubscriberUpdate(
                school!!.schoolNumber,
                name,
                lastName,
                birthday,
                SubscriberPreferences(
                    getSports(sports ?: emptyList()),
                    getBrands(brands ?: emptyList()),
                    getCategories(categories ?: emptyList())
                ),
                userType.getTypeEquivalent(),
                gradYear
            )

            // Built with its default constructor, so no notification choices from the form are
            // included.
            val notificationPreferences = UserSchoolNotificationsPreferences()


            val subscriber = updateSFMCInformation(updateUserRequest, notificationPreferences)


            // Feedback configs are refreshed from the school id, type and grad year in the
            // returned subscriber. The school that gets cached is the form's school field, not the
            // one in the response.
            if (subscriber != null) {
                refreshFeedbackConfigs(
                    subscriber.school.id,
                    subscriber.userType,
                    subscriber.gradYear
                )
                saveSchoolDetail(school!!)
                signUpLiveData.value = SignUpViewStatus.SuccessSignUp(incompleteAccountId!!)

            } else {
                signUpLiveData.value = SignUpViewStatus.Error("Error updating incomplete user")
            }
        }
    }

    /**
     * Public suspend call that switches to Dispatchers.Default itself; batchRedeemLocalPromotions
     * uses it.
     */
    suspend fun redeem(promotionsId: List<String>): PromotionsRepository.BatchRedemptionResponse {
        return withContext(Dispatchers.Default) {
            Services.promotionsRepository.batchRedeemPromotions(promotionsId)
        }
    }

    /**
     * A null or empty set skips the network call and posts false. For example, a set of two ids
     * calls redeem with a two-item list. An Error response is logged and reported as false, and
     * any other response type is reported as true.
     */
    fun batchRedeemLocalPromotions(stringSet: Set<String>?) {
        viewModelScope.launch {
            var success = false
            if (!stringSet.isNullOrEmpty()) {
                val result = redeem(stringSet.toList())
                if (result is PromotionsRepository.BatchRedemptionResponse.Error) {
                    Timber.e("Unable to redeem local promotions ${result.message}")
                } else {
                    success = true
                }
            }
            signUpLiveData.value = SignUpViewStatus.RedeemLocalPromotionsSuccess(success)
        }
    }

    /**
     * Callers ignore the returned list; the call is used only to refresh configs for that school,
     * type and grad year.
     */
    private suspend fun refreshFeedbackConfigs(schoolId: String, userType: type.UserType, gradYear: Int?): List<FeedbackConfig>? {
        return withContext(Dispatchers.Default) {
            Services.feedbackRepository.getFeedbackConfigs(schoolId, userType, gradYear)
        }
    }

}
