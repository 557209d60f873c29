package com.cyvotix.user

/**
 * The profile service that UserOnBoardingRepository is handed; UserService implements it.
 */
interface UserApiService
