/*
 * Background job that, when the shared location client is already connected, asks the promotion
 * manager to refresh geofencing promotions and the location geofences; a failed refresh cancels
 * every job carrying this worker's tag.
 */
package com.zalratra.bnc.worker

import android.content.Context
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zalratra.bnc.controller.LocationController
import com.zalratra.bnc.controller.PromotionManager
import timber.log.Timber

class GeopromotionsWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        Timber.d("GeopromotionsWorker doWork")

        val mGoogleApiClient = LocationController.getInstance().mGoogleApiClient
        // When the client is disconnected, this run only starts a connection and skips the
        // refresh, leaving it to a later run.
        if (!mGoogleApiClient.isConnected) {
            LocationController.getInstance().mGoogleApiClient.connect()
        } else {
            PromotionManager.getInstance().refreshGeofencingPromotionsAndUpdateLocationGeofences(object : PromotionManager.DefaultListener() {
                override fun onRefreshPromotionsFailure() {
                    Timber.e("Error while refreshing Geopromotions")
                    WorkManager.getInstance().cancelAllWorkByTag(TAG)
                }
            })
        }

        Timber.d("GeopromotionWorker finished")
        // Success is reported in both branches, whatever the connect or refresh outcome.
        return Result.success()
    }

    companion object {
        const val TAG = "GeopromotionsRefresh"
    }
}
