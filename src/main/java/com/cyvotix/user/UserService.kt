/*
 * Implements UserApiService on top of the UserServiceApi it is given.
 */
package com.cyvotix.user

class UserService(private val clientApi: UserServiceApi): UserApiService
