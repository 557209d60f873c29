/*
 * Turns the first barcode the detector reports into one OnBarcodeCapturedEvent, posted on the main
 * thread, then sets the fragment's hasSentCaptureEvent flag so later barcodes are ignored until
 * the fragment's onResume clears it.
 */
package com.zalratra.bnc.ui.fragments

import android.os.Handler

import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

import org.greenrobot.eventbus.EventBus

internal class BarcodeFactory(private val fragment: BarcodeCaptureFragment) :
        MultiProcessor.Factory<Barcode> {
    override fun create(barcode: Barcode): Tracker<Barcode>? {
        val barcodeData = barcode.rawValue
        // The lock keeps two concurrent create calls from both seeing the flag unset and posting
        // twice.
        synchronized(this) {
            if (!fragment.hasSentCaptureEvent) {
                fragment.cameraSource!!.resetFlashMode()
                Handler(fragment.context!!.mainLooper).post {
                    EventBus.getDefault().post(fragment.OnBarcodeCapturedEvent(barcodeData))
                }
                fragment.hasSentCaptureEvent = true
            }
        }
        // No tracker is returned; the factory only posts the event.
        return null
    }
}
