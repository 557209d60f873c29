/*
 * Defines the account events: logout carries its reason, and every other case is a data-free
 * singleton object for login, registration, sign-up, school refresh, account update and reset.
 */
package com.zalratra.bnc.model.event

import com.zalratra.bnc.controller.UserManagerInterface

sealed class UserManagementEvent {

    class OnUserLoggedOutEvent(val logoutReason: UserManagerInterface.LogoutReason) : UserManagementEvent()

    object OnUserRegisteredEvent : UserManagementEvent()

    object OnUserLoggedInEvent : UserManagementEvent()

    object OnUserSignedUpEvent : UserManagementEvent()

    object OnSchoolRefreshedEvent : UserManagementEvent()

    object OnUserAccountUpdatedEvent : UserManagementEvent()

    object OnUserAccountResetEvent : UserManagementEvent()

}
