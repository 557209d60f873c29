/*
 * The possible states of the edit-profile view: loading, not logged in, whether the profile has
 * unsaved changes, three success outcomes carrying subscriber, guest or user data, and an error
 * message.
 */
package com.zalratra.bnc.viewmodel

import com.zalratra.bnc.repository.Guest
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.user.User

sealed class EditProfileViewStatus {
	object Loading : EditProfileViewStatus()
	object UserNotLoggedIn : EditProfileViewStatus()
	object NoChangesMadeToProfile : EditProfileViewStatus()
	object ChangesMadeToProfile : EditProfileViewStatus()
	data class SuccessUserUpdate(val subscriber: Subscriber) : EditProfileViewStatus()
	data class SuccessUserGuest(val user: Guest) : EditProfileViewStatus()
	/**
	 * A logged-in result carries both the subscriber and the user record.
	 */
	data class SuccessUserLoggedIn(val subscriber: Subscriber, val userInformation: User) : EditProfileViewStatus()
	data class Error(val message: String) : EditProfileViewStatus()
}
