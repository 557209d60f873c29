package com.zalratra.bnc.repository

/**
 * Cache key for user info, shared as a top-level constant within the package.
 */
const val USER_INFO_CACHE = "UserInfo"
