/*
 * Declares suspend calls to fetch and update a subscriber, page through transactions and update
 * notification preferences, so they must run inside a coroutine.
 */
package com.zalratra.bnc.subscriber

interface SubscriberApiService {
    suspend fun getSubscriberInfo(schoolNumber: String): SubscriberResponse
    suspend fun updateSubscriber(subscriber: Subscriber): SubscriberResponse
    /**
     * This overload sends a SubscriberUpdate together with notification preferences in one call.
     */
    suspend fun updateSubscriber(
        subscriber: SubscriberUpdate,
        notificationsPreferences: UserSchoolNotificationsPreferences
    ): SubscriberResponse
    suspend fun getTransactions(page: Int, limit: Int): TransactionsResponse
    suspend fun updateNotificationsPreferences(
        schoolNumber: String,
        preferences: UserSchoolNotificationsPreferences
    ): NotificationsResponse
}
