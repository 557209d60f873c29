/*
 * Wraps a GraphQL client in suspend functions that read transactions and subscriber profiles and
 * send subscriber and notification-setting changes. Each public method builds the generated input
 * objects from its arguments, runs the query or mutation on the IO dispatcher and awaits the
 * response. The outcome becomes one of three results: Success with domain data, Error with a
 * status code and message, or Failed carrying the client exception. Private toData extensions turn
 * the generated response types into the Subscriber, SubscriberSchool, SubscriberPreferences and
 * UserSchoolNotificationsPreferences models, and the class keeps no state besides the injected
 * client.
 */
package com.zalratra.bnc.subscriber

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mutation.SubscriberMutation
import mutation.UserSchoolInfoMutation
import query.SubscriberQuery
import query.TransactionsQuery
import type.SubscriberInput
import type.SubscriberPreferencesInput
import type.TransactionSearchInput
import type.UserSchoolInfoInput
import type.UserType

/**
 * Implements SubscriberApiService by calling the injected ApolloClient. Callers get a result value
 * in place of an exception for the HTTP and Apollo failures that are caught.
 */
class SubscriberService(private val apolloClientApi: ApolloClient) : SubscriberApiService {

  /**
   * Requests one page of transactions, with the page number and page size passed straight into
   * TransactionSearchInput.
   */
  override suspend fun getTransactions(page: Int, limit: Int): TransactionsResponse = withContext(Dispatchers.IO) {
    try {
      val params = TransactionSearchInput.builder().page(page).limit(limit).build()
      val query = TransactionsQuery.builder().params(params).build()
      // toDeferred turns the Apollo call into a Deferred, so await suspends this coroutine until
      // the response or an exception arrives.
      val response = apolloClientApi.query(query).toDeferred().await()
      if (response.data() != null) {
        // A null count from the server becomes 0, so callers always get a number even when the
        // total is missing.
        return@withContext TransactionsResponse.Success(response.data()!!.transactions().results(), response.data()!!.transactions().count() ?: 0)
      } else {
        // Status 200 marks a request that got a response but no data, which keeps it apart from
        // the HTTP failures handled below.
        return@withContext TransactionsResponse.Error(200, "Failed to fetch transactions")
      }
    } catch (cause: ApolloHttpException) {
      // ApolloHttpException extends ApolloException, so it has to be caught first or this branch
      // could never run; its raw response supplies the HTTP status code.
      return@withContext TransactionsResponse.Error(statusCode = cause.rawResponse()!!.code(), message = cause.message())
    } catch (cause: ApolloException) {
      return@withContext TransactionsResponse.Failed(cause)
    }
  }

  /**
   * Loads one subscriber, including school and notification settings, by school number.
   */
  override suspend fun getSubscriberInfo(schoolNumber: String): SubscriberResponse = withContext(Dispatchers.IO) {
    try {
      val query = SubscriberQuery.builder().schoolNumber(schoolNumber).build()
      val response = apolloClientApi.query(query).toDeferred().await()
      // With data present it maps through SubscriberQuery.Data.toData; otherwise it reports the
      // first GraphQL error's message, using an empty string when that message is null.
      return@withContext response.data()?.let {
        SubscriberResponse.Success(it.toData())
      } ?: SubscriberResponse.Error(200, response.errors()[0].message() ?: "")
    } catch (cause: ApolloHttpException) {
      return@withContext SubscriberResponse.Error(statusCode = cause.rawResponse()!!.code(), message = cause.message())
    } catch (cause: ApolloException) {
      return@withContext SubscriberResponse.Failed(cause)
    }
  }

  /**
   * Sends every profile field and all three preference lists as given, so the server gets the
   * whole record in one mutation.
   */
  override suspend fun updateSubscriber(subscriber: Subscriber): SubscriberResponse = withContext(Dispatchers.IO) {
    val subscriberInput = SubscriberInput.builder()
        .birthdate(subscriber.birthdate)
        .firstName(subscriber.firstName)
        .lastName(subscriber.lastName)
        .gradYear(subscriber.gradYear)
        .userType(subscriber.userType)
        .build()

    val preferencesInput = SubscriberPreferencesInput.builder()
        .brands(subscriber.preferences.brands)
        .categories(subscriber.preferences.categories)
        .sports(subscriber.preferences.sports)
        .build()

    val mutation = SubscriberMutation.builder()
        .schoolNumber(subscriber.schoolNumber)
        .subscriber(subscriberInput)
        .preferences(preferencesInput)
        .build()

    try {
      val response = apolloClientApi.mutate(mutation).toDeferred().await()
      // Needs both data and its subscriber to be non-null because SubscriberMutation.Data.toData
      // dereferences the nested subscriber and preferences with !!.
      return@withContext if (response.data() != null && response.data()!!.subscriber() != null) {
        SubscriberResponse.Success(response.data()!!.toData())
      } else {
        SubscriberResponse.Error(200, message = response.errors()[0].message() ?: "")
      }
    } catch (cause: ApolloHttpException) {
      return@withContext SubscriberResponse.Error(statusCode = cause.rawResponse()!!.code(), message = cause.message())
    } catch (cause: ApolloException) {
      return@withContext SubscriberResponse.Failed(cause)
    }
  }

  /**
   * Partial-update overload: birthdate is left off the input when it is null or empty, and the
   * preference lists are set only when preferences is non-null; otherwise an empty preferences
   * input is sent.
   */
  override suspend fun updateSubscriber(subscriber: SubscriberUpdate, notificationsPreferences: UserSchoolNotificationsPreferences): SubscriberResponse = withContext(Dispatchers.IO) {
    withContext(Dispatchers.IO) {
      val subscriberBuilder = SubscriberInput.builder()
      if (!subscriber.birthdate.isNullOrEmpty()) subscriberBuilder.birthdate(subscriber.birthdate)
      subscriberBuilder.firstName(subscriber.firstName)
      subscriberBuilder.lastName(subscriber.lastName)
      subscriberBuilder.userType(subscriber.userType)
      subscriberBuilder.gradYear(subscriber.gradYear)
      val subscriberInput = subscriberBuilder.build()

      val preferencesBuilder = SubscriberPreferencesInput.builder()
      subscriber.preferences?.apply {
        preferencesBuilder.brands(brands)
        preferencesBuilder.categories(categories)
        preferencesBuilder.sports(sports)
      }
      val preferencesInput = preferencesBuilder.build()

      val mutation = SubscriberMutation.builder()
          .schoolNumber(subscriber.schoolNumber)
          .subscriber(subscriberInput)
          .preferences(preferencesInput)
          .build()
      try {
        val response = apolloClientApi.mutate(mutation).toDeferred().await()
        if (response.data() != null && response.data()!!.subscriber() != null) {
          // The mutation mapping never fills notificationsPreferences, so the caller's values are
          // attached to the returned Subscriber here.
          SubscriberResponse.Success(response.data()!!.toData().apply {
            this.notificationsPreferences = notificationsPreferences
          })
        } else {
          SubscriberResponse.Error(200, message = response.errors()[0].message() ?: "")
        }
      } catch (cause: ApolloHttpException) {
        SubscriberResponse.Error(statusCode = cause.rawResponse()!!.code(), message = cause.message())
      } catch (cause: ApolloException) {
        SubscriberResponse.Failed(cause)
      }
    }
  }

  /**
   * Writes the three notification switches for one school number and returns the settings the
   * server sends back.
   */
  override suspend fun updateNotificationsPreferences(schoolNumber: String, preferences: UserSchoolNotificationsPreferences): NotificationsResponse = withContext(Dispatchers.IO) {
    val userSchoolInfoInput = UserSchoolInfoInput.builder()
    userSchoolInfoInput.feedbackEnabled(preferences.feedbackEnabled)
    userSchoolInfoInput.pushEnabled(preferences.pushEnabled)
    userSchoolInfoInput.geofencingEnabled(preferences.geofencingEnabled)
    val userSchoolInfoMutation = UserSchoolInfoMutation.builder().userSchoolInfo(userSchoolInfoInput.build()).schoolNumber(schoolNumber).build()
    return@withContext try {
      val response = apolloClientApi.mutate(userSchoolInfoMutation).toDeferred().await()
      if (response.data() != null) {
        // Reads the nested userSchoolInfo from the mutation payload and maps it through the
        // UserSchoolInfo extension below.
        NotificationsResponse.Success(response.data()!!.userSchoolInfo()!!.toData())
      } else {
        NotificationsResponse.Error(200, message = response.errors()[0].message() ?: "")
      }
    } catch (cause: ApolloHttpException) {
      NotificationsResponse.Error(statusCode = cause.rawResponse()!!.code(), message = cause.message())
    } catch (cause: ApolloException) {
      NotificationsResponse.Failed(cause)
    }
  }

  /**
   * The mutation's payload holds its flags one level down in another userSchoolInfo object, which
   * is why each getter goes through it.
   */
  private fun UserSchoolInfoMutation.UserSchoolInfo.toData(): UserSchoolNotificationsPreferences {
    return UserSchoolNotificationsPreferences(userSchoolInfo()!!.feedbackEnabled(), userSchoolInfo()!!.pushEnabled(), userSchoolInfo()!!.geofencingEnabled())
  }

  /**
   * Builds a Subscriber from a query result. A null userType becomes the generated enum's $UNKNOWN
   * value, and notification settings come from the sibling userSchoolInfo field.
   */
  private fun SubscriberQuery.Data.toData(): Subscriber {
    return Subscriber(
        subscriberKey = this.subscriber().subscriberKey(),
        schoolNumber = this.subscriber().schoolNumber(),
        firstName = this.subscriber().firstName(),
        lastName = this.subscriber().lastName(),
        userType = this.subscriber().userType() ?: UserType.`$UNKNOWN`,
        gradYear = this.subscriber().gradYear(),
        birthdate = this.subscriber().birthdate(),
        preferences = this.subscriber().preferences().toData(),
        school = this.subscriber().school().toData(),
        notificationsPreferences = this.userSchoolInfo().toData()
    )
  }

  private fun SubscriberQuery.UserSchoolInfo.toData(): UserSchoolNotificationsPreferences {
    return UserSchoolNotificationsPreferences(feedbackEnabled = this.feedbackEnabled(), pushEnabled = this.pushEnabled(), geofencingEnabled = this.geofencingEnabled())
  }

  /**
   * Copies the school fields and nests the theme colour and logo URL in a SubscriberSchoolTheme.
   * The fields are passed by position, so their order has to match SubscriberSchool's constructor.
   */
  private fun SubscriberQuery.School.toData(): SubscriberSchool {
    val schoolTheme = SubscriberSchoolTheme(primaryColorHex = theme().primaryColorHex(), logoUrl = theme().logoUrl())
    return SubscriberSchool(_id(), title(), titleShort(), schoolNumber(), schoolTheme)
  }

  /**
   * Mutation results carry the subscriber and preferences inside wrapper objects, so each field is
   * read through two levels, and no notification settings are set here.
   */
  private fun SubscriberMutation.Data.toData(): Subscriber {
    return Subscriber(
        subscriberKey = this.subscriber()!!.subscriber()!!.subscriberKey(),
        schoolNumber = this.subscriber()!!.subscriber()!!.schoolNumber(),
        firstName = this.subscriber()!!.subscriber()!!.firstName(),
        lastName = this.subscriber()!!.subscriber()!!.lastName(),
        userType = this.subscriber()!!.subscriber()!!.userType() ?: UserType.`$UNKNOWN`,
        gradYear = this.subscriber()!!.subscriber()!!.gradYear(),
        birthdate = this.subscriber()!!.subscriber()!!.birthdate(),
        preferences = this.preferences()!!.preferences()!!.toData(),
        school = this.subscriber()!!.subscriber()!!.school().toData())
  }

  /**
   * The query's preferences include the legacy field; the mutation version below has no such
   * field, so its result leaves legacy unset.
   */
  private fun SubscriberQuery.Preferences.toData(): SubscriberPreferences {
    return SubscriberPreferences(sports = this.sports(), categories = this.categories(), brands = this.brands(), legacy = this.legacy())
  }

  private fun SubscriberMutation.Preferences1.toData(): SubscriberPreferences {
    return SubscriberPreferences(sports = this.sports(), categories = this.categories(), brands = this.brands())
  }

  /**
   * Same mapping as the query's School extension, but for the mutation's generated School type.
   */
  private fun SubscriberMutation.School.toData(): SubscriberSchool {
    val schoolTheme = SubscriberSchoolTheme(primaryColorHex = theme().primaryColorHex(), logoUrl = theme().logoUrl())
    return SubscriberSchool(_id(), title(), titleShort(), schoolNumber(), schoolTheme)
  }

}
