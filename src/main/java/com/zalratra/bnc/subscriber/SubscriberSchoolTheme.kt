/*
 * Pairs a school's primary color hex string with a logo URL that may be null.
 */
package com.zalratra.bnc.subscriber

data class SubscriberSchoolTheme(val primaryColorHex: String, val logoUrl: String?)
