/*
 * Holds a school's coordinates as two doubles, nested in SchoolDetail as its location.
 */
package com.zalratra.bnc.school

data class SchoolLocation(val latitude: Double, val longitude: Double)
