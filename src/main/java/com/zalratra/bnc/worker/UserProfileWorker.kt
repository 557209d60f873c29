/*
 * Job that loads the stored user and pushes the subscriber profile for that user's first school
 * number, reporting failure when the update returns null.
 */
package com.zalratra.bnc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zalratra.bnc.repository.SubscriberRepository
import com.zalratra.bnc.repository.UserRepository
import com.zalratra.bnc.webservice.Services
import timber.log.Timber

class UserProfileWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        Timber.d("UserProfileWorker starting")

        val userRepository: UserRepository = Services.userRepository
        val user = userRepository.getUserInformation()
        // No user means there is nothing to update, so the run still succeeds.
        if (user == null) {
            Timber.d("User not logged in, no update action taken")
            return Result.success()
        }

        val subscriberRepository: SubscriberRepository = Services.subscriberRepository
        // The schools list is indexed directly, so it must hold at least one entry; a null update
        // result maps to failure, which WorkManager does not retry.
        return if (subscriberRepository.updateSubscriberInformation(user.schools[0].schoolNumber) != null) {
            Timber.d("User's profile information updated successfully")
            Result.success()
        } else {
            Timber.e("Failed to update user's profile information")
            Result.failure()
        }
    }

    companion object {
        const val TAG = "UserProfileWorker"
    }
}
