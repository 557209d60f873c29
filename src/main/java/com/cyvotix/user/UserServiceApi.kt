package com.cyvotix.user

/**
 * The Retrofit interface of the profile REST service, made by ProfileApi.
 */
interface UserServiceApi
