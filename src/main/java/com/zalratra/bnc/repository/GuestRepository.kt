/*
 * Keeps one guest user record in the cache under a single key. It builds the guest on save, fills
 * in a missing school number from the cached school on read, and rewrites the record when
 * notification preferences change.
 */
package com.zalratra.bnc.repository

import com.cyvotix.user.Sport
import com.cyvotix.user.UserType
import com.zalratra.bnc.cacheservice.Cache
import com.zalratra.bnc.school.SchoolDetail
import com.zalratra.bnc.subscriber.UserSchoolNotificationsPreferences
import com.zalratra.bnc.webservice.Services

internal const val GUEST_CACHE = "GuestUser"

class GuestRepository(private val cacheService: Cache) {
  /**
   * Returns the built guest only when the cache reports that the write succeeded, and null
   * otherwise.
   */
  fun saveGuestUser(schoolNumber: String, userType: UserType, gradYear: Int?, sports: List<Sport>): Guest? {
    val guest: Guest = Guest(schoolNumber, userType, gradYear, sports)
    return if (!cacheService.save(GUEST_CACHE, guest, Guest::class)) {
      null
    } else {
      guest
    }
  }
  
  /**
   * Retrieves a Guest from cache.
   * If the cached guest has no school number, it is filled in from the cached school, when there is one.
   */
  fun get(): Guest? {
    val guest: Guest? = cacheService.get(GUEST_CACHE, Guest::class)
    if (guest != null && guest.schoolNumber == null) {
      val school: SchoolDetail? = Services.schoolsRepository.getCachedSchool()
      school?.let {
        guest.schoolNumber = it.schoolNumber
      }
    }
    return guest
  }

  fun remove(): Boolean {
    // This literal equals GUEST_CACHE, so it deletes the record that saveGuestUser writes.
    return cacheService.delete("GuestUser")
  }

  /**
   * Updates guest's notification preferences
   */
  fun updateNotificationsPreferences(preferences: UserSchoolNotificationsPreferences): Guest? {
    val guest: Guest? = cacheService.get(GUEST_CACHE, Guest::class)
    // A guest must already be cached. With none, this throws NullPointerException instead of
    // returning null.
    return if (guest == null) throw NullPointerException() else {
      guest.apply {
        this.preferences = preferences
      }
      // A null result means the write failed, although the preferences were already set on the
      // loaded guest object.
      if (!cacheService.save(GUEST_CACHE, guest, Guest::class)) null else guest
    }
  }
}
