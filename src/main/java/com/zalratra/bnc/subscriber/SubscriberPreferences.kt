/*
 * Holds a subscriber's chosen sports, brands and categories, with legacy defaulting to false.
 */
package com.zalratra.bnc.subscriber

import type.Brand
import type.Category
import type.Sport

data class SubscriberPreferences(
    val sports: List<Sport>,
    val brands: List<Brand>,
    val categories: List<Category>,
    val legacy: Boolean = false
)
