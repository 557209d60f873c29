/*
 * An account's id and email; the profile is null unless one is given.
 */
package com.cyvotix.user

data class User(
    val id: String,
    val email: String,
    val profile: UserProfile?= null
)
