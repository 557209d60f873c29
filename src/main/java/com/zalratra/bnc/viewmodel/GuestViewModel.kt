/*
 * Fetches the guest user from the repository on a background dispatcher and reports it through
 * LiveData. Observers of guestStatus() see Loading, then SuccessUserGuest carrying the guest,
 * which may be null.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalratra.bnc.repository.Guest
import com.zalratra.bnc.webservice.Services

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuestViewModel : ViewModel() {
    private val liveData = MutableLiveData<GuestViewStatus>()

    fun guestStatus(): LiveData<GuestViewStatus> = liveData

    sealed class GuestViewStatus {
        object Loading : GuestViewStatus()
        data class SuccessUserGuest(val guestUser: Guest?) : GuestViewStatus()
    }

    suspend fun getGuestUser(): Guest? {
        // Moves the repository call to the Default dispatcher, then resumes in the caller's
        // context with the result.
        return withContext(Dispatchers.Default) {
            Services.guestRepository.get()
        }
    }

    fun getCachedGuestUser() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value is set directly instead of posted.
            liveData.value = GuestViewStatus.Loading

            val guestInfo = getGuestUser()

            liveData.value = GuestViewStatus.SuccessUserGuest(guestInfo)
        }
    }
}
