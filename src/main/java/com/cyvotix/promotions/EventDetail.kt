/*
 * Holds optional event content: title, button text, description, start and end dates, and
 * timezone.
 */
package com.cyvotix.promotions

import java.util.Date

data class EventDetail(
    val title: String? = null,
    val buttonTitle: String? = null,
    val eventDescription: String? = null,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val timezone: String? = null
)
