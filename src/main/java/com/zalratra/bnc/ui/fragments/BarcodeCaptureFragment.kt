package com.zalratra.bnc.ui.fragments

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Camera
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.camera.BarcodeGraphic
import com.zalratra.bnc.camera.CameraSource
import com.zalratra.bnc.camera.CameraSourcePreview
import com.zalratra.bnc.camera.GraphicOverlay
import com.zalratra.bnc.repository.ViewPromptService
import com.zalratra.bnc.ui.activities.BarcodeCaptureEnterISBNActivity
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.viewmodel.GuestViewModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.android.material.snackbar.Snackbar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

/**
 * Scans EAN-13 and UPC-E barcodes with the back camera and posts OnBarcodeCapturedEvent on the
 * main thread for the first barcode seen after each resume.
 */
class BarcodeCaptureFragment : Fragment() {

    private var gestureDetector: GestureDetector? = null
    private var scaleGestureDetector: ScaleGestureDetector? = null

    @BindView(R.id.graphicOverlay)
    lateinit var graphicOverlay: GraphicOverlay<BarcodeGraphic>

    @BindView(R.id.preview)
    lateinit var preview: CameraSourcePreview

    /**
     * Read and written by BarcodeFactory on the detector thread inside its synchronized block;
     * onResume resets it, which allows one capture per visible session.
     */
    internal var hasSentCaptureEvent = false

    /**
     * Stays null until the permission is granted and the detector is operational, and becomes null
     * again if the preview fails to start.
     */
    internal var cameraSource: CameraSource? = null

    /**
     * Kept within 1..2 by onScale, so doZoom always receives 0..1.
     */
    private var zoomScale = 1f

    private var loadingDialog: LoadingDialog? = null

    private val guestViewModel: GuestViewModel by lazy {
        ViewModelProvider(this).get(GuestViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        // Without the permission the source is not created here; onRequestPermissionsResult
        // creates it once the user grants access.
        if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource()
        } else {
            requestCameraPermission()
        }

        gestureDetector = GestureDetector(context, CaptureGestureListener())
        scaleGestureDetector = ScaleGestureDetector(context, ScaleListener())

        // The flag is stored through ViewPromptService, so the hint appears only until it has been
        // shown once.
        if (ViewPromptService(requireContext()).hasNotSeenBarcodeCaptureZoomHint()) {
            Snackbar.make(graphicOverlay, "Pinch/Stretch to zoom", Snackbar.LENGTH_LONG).show()
            ViewPromptService(requireContext()).setHasSeenBarcodeCaptureZoomHint(true)
        }
    }

    fun initViewModel() {
        // Only Loading and SuccessUserGuest change the dialog; any other status leaves it as it
        // is.
        this.guestViewModel.guestStatus().observe(this, object : Observer<GuestViewModel.GuestViewStatus> {
            override fun onChanged(guestViewStatus: GuestViewModel.GuestViewStatus) {
                when (guestViewStatus) {
                    is GuestViewModel.GuestViewStatus.SuccessUserGuest -> hideLoadingDialog()
                    is GuestViewModel.GuestViewStatus.Loading -> showLoadingDialog()
                }
            }
        })
        this.guestViewModel.getCachedGuestUser()
    }

    private fun showLoadingDialog() {
        // Created once and reused, so repeated Loading states do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireActivity())
        }
        loadingDialog!!.show()
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen allows a new barcode to be reported.
        hasSentCaptureEvent = false
        // startCameraSource does nothing while cameraSource is null.
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCameraSource()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_barcode_capture, container, false)
        ButterKnife.bind(this, view)
        // Set a touch listener on the Camera Preview container
        view.setOnTouchListener { v, event ->
            val scaleHandled = scaleGestureDetector!!.onTouchEvent(event)

            val gestureHandled = gestureDetector!!.onTouchEvent(event)

            // Both detectors are evaluated before the OR so each sees every event; putting the
            // calls inside the OR would skip the tap detector whenever a scale was handled.
            scaleHandled || gestureHandled || v.onTouchEvent(event)
        }
        return view
    }

    private fun requestCameraPermission() {
        Timber.w("Camera permission is not granted. Requesting permission")

        val permissions = arrayOf(Manifest.permission.CAMERA)

        // With no rationale needed, the request is made at once; otherwise it waits for the user
        // to press OK on the snackbar.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
            requestPermissions(permissions, RC_HANDLE_CAMERA_PERM)
            return
        }

        Snackbar.make(graphicOverlay, R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.ok) { requestPermissions(permissions, RC_HANDLE_CAMERA_PERM) }
            .setActionTextColor(Color.WHITE)
            .show()
    }

    /**
     * Creates the barcode detector and the camera source. If the detector is not
     * operational, an error dialog is shown instead.
     */
    private fun createCameraSource() {
        val barcodeDetector = BarcodeDetector.Builder(context!!.applicationContext)
            .setBarcodeFormats(Barcode.EAN_13 or Barcode.UPC_E)
            .build()
        val barcodeFactory = BarcodeFactory(this)
        // The MultiProcessor calls BarcodeFactory.create for each newly detected barcode, and that
        // call is the only capture hook.
        barcodeDetector.setProcessor(
            MultiProcessor.Builder(barcodeFactory).build())

        if (!barcodeDetector.isOperational) {
            // isOperational() tells whether the native libraries the detector needs are available.
            Timber.w("Detector dependencies are not yet available.")

            // Check for low storage.
            val lowstorageFilter = IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)
            // Passing a null receiver returns the sticky low-storage broadcast if one is current,
            // so a non-null result means storage is low.
            val hasLowStorage = context!!.registerReceiver(null, lowstorageFilter) != null

            if (hasLowStorage) {
                Toast.makeText(getContext(), R.string.low_storage_error, Toast.LENGTH_LONG).show()
                Timber.w(getString(R.string.low_storage_error))

                AlertDialog.Builder(context!!)
                    .setTitle("Error")
                    .setMessage(getString(R.string.low_storage_error)).setPositiveButton("OK") { dialog, which ->
                        dialog.dismiss()
                        requireActivity().finish()
                    }.create().show()

            } else {
                AlertDialog.Builder(context!!)
                    .setTitle("Error")
                    .setMessage("Barcode detector dependencies are not yet available. Please try again later or enter the ISBN manually.")
                        .setPositiveButton("OK") { dialog, which ->
                        dialog.dismiss()
                        requireActivity().finish()
                    }.create().show()
            }
            // cameraSource stays null, so startCameraSource and the zoom and flash paths find
            // nothing to start.
            return
        }

        cameraSource = CameraSource.Builder(context!!.applicationContext, barcodeDetector)
            .setFacing(CameraSource.CAMERA_FACING_BACK)
            .setRequestedPreviewSize(1280, 960)
            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
            .build()

        // Scene mode and white balance are applied to the already built source.
        cameraSource!!.setSceneMode(Camera.Parameters.SCENE_MODE_BARCODE)

        cameraSource!!.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO)
    }

    override fun onStart() {
        super.onStart()
        // Flash events reach onEvent only between onStart and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Stopping on pause and releasing on view destruction pairs with the restart in onResume.
        preview.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        preview.release()
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Callback for the result from requesting permissions. If the camera permission
     * was granted, the camera source is created and started; otherwise a dialog offers
     * to enter the ISBN manually.
     *
     * @param requestCode  The request code passed in [requestPermissions].
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions
     * which is either [PackageManager.PERMISSION_GRANTED]
     * or [PackageManager.PERMISSION_DENIED].
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Request codes other than the camera one are passed to the superclass.
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            Timber.d("Got unexpected permission result: $requestCode")
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // Only CAMERA was requested, so the first result decides.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Timber.d("Camera permission granted - initialize the camera source")
            // we have permission, so create the camerasource
            createCameraSource()
            // Creating the source does not start the preview, so it is started explicitly here.
            startCameraSource()
            return
        }

        Timber.e(
            "Permission not granted: results len = " + grantResults.size +
                    " Result code = " + if (grantResults.isNotEmpty()) grantResults[0] else "(empty)")

        // On denial the scanner closes, the tap is logged, and manual ISBN entry opens.
        val listener = DialogInterface.OnClickListener { dialog, id ->
            requireActivity().finish()

            BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(
            AnalyticsParams.Label to "Enter Barcode",
            AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue))

            val intent = Intent(context, BarcodeCaptureEnterISBNActivity::class.java)
            startActivity(intent)
        }

        AlertDialog.Builder(context!!)
            .setTitle("Barnes & Noble College")
            .setMessage(R.string.no_camera_permission)
            .setPositiveButton(R.string.ok, listener).show()

    }

    /**
     * The JvmName keeps the getter named useFlash() for Java callers.
     */
    class OnEnableFlashEvent(@get:JvmName("useFlash") val useFlash: Boolean)

    @Subscribe
    fun onEvent(enableFlashEvent: OnEnableFlashEvent) {
        if (enableFlashEvent.useFlash) {
            // Torch stays on until a false event resets the flash mode.
            cameraSource?.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
        } else {
            cameraSource?.resetFlashMode()
        }
    }

    /**
     * Starts or restarts the camera source, if it exists.  If the camera source doesn't exist yet
     * (e.g., because onResume was called before the camera source was created), this will be called
     * again when the camera source is created.
     */
    @Throws(SecurityException::class)
    private fun startCameraSource() {

        // check that the device has play services available.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
            context!!.applicationContext)
        // The error dialog is shown, and the code still goes on to try the preview.
        if (code != ConnectionResult.SUCCESS) {
            val dlg = GoogleApiAvailability.getInstance().getErrorDialog(
                requireActivity(), code, RC_HANDLE_GMS)
            dlg.show()
        }

        if (cameraSource != null) {
            try {
                // On failure the source is released and dropped, so later zoom and start calls
                // skip it until it is created again.
                preview.start(cameraSource!!, graphicOverlay)
            } catch (e: Exception) {
                Timber.e(e, "Unable to start camera source.")
                cameraSource!!.release()
                cameraSource = null
            }

        }
    }

    /**
     * Checks whether a barcode is currently shown on the graphic overlay.
     *
     * @param rawX - the raw position of the tap
     * @param rawY - the raw position of the tap.
     * @return true if a barcode was found.
     */
    private fun onTap(rawX: Float, rawY: Float): Boolean {
        // Only the first graphic on the overlay is considered; the tap position is not used.
        val firstGraphic = graphicOverlay.firstGraphic
        var best: Barcode? = null

        if (firstGraphic != null) {
            best = firstGraphic.barcode
            if (best != null) {
                val data = Intent()
                data.putExtra(BARCODE_OBJECT, best)
            } else {
                Timber.d("barcode data is null")
            }
        } else {
            Timber.d( "no barcode detected")
        }

        return best != null
    }

    private inner class CaptureGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // A tap that finds no barcode goes to the default handling.
            return onTap(e.rawX, e.rawY) || super.onSingleTapConfirmed(e)
        }
    }

    private inner class ScaleListener : ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Responds to scaling events for a gesture in progress.
         * Reported by pointer motion.
         *
         * @param detector The detector reporting the event - use this to
         * retrieve extended info about event state.
         * @return Whether or not the detector should consider this event
         * as handled. If an event was not handled, the detector
         * will continue to accumulate movement until an event is
         * handled. This can be useful if an application, for example,
         * only wants to update scaling factors if the change is
         * greater than 0.01.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val delta = detector.scaleFactor
            // Because onScale returns true, scaleFactor is relative to the previous event, so the
            // product tracks the whole pinch. For example, 1.5 × 1.5 gives 2.25, which is clamped
            // to 2, and doZoom receives 1.
            zoomScale *= delta

            if (zoomScale < 1)
                zoomScale = 1f
            if (zoomScale > 2)
                zoomScale = 2f

            cameraSource?.let {
                try {
                    // A camera that rejects the zoom is logged and the gesture continues.
                    it.doZoom(zoomScale - 1)
                } catch (e: RuntimeException) {
                    Timber.e(e, "Couldn't perform camera zoom.")
                }
            }
            return true
        }

        /**
         * Responds to the beginning of a scaling gesture. Reported by
         * new pointers going down.
         *
         * @param detector The detector reporting the event - use this to
         * retrieve extended info about event state.
         * @return Whether or not the detector should continue recognizing
         * this gesture. For example, if a gesture is beginning
         * with a focal point outside of a region where it makes
         * sense, onScaleBegin() may return false to ignore the
         * rest of the gesture.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // Every pinch is accepted wherever it starts.
            return true
        }

        /**
         * Responds to the end of a scale gesture. Reported by existing
         * pointers going up.
         *
         *
         * Once a scale has ended, [ScaleGestureDetector.getFocusX]
         * and [ScaleGestureDetector.getFocusY] will return focal point
         * of the pointers remaining on the screen.
         *
         * @param detector The detector reporting the event - use this to
         * retrieve extended info about event state.
         */
        override fun onScaleEnd(detector: ScaleGestureDetector) {

        }
    }

    /**
     * Inner, so it has to be created through a fragment instance, as BarcodeFactory does.
     */
    inner class OnBarcodeCapturedEvent(val productCode: String)

    companion object {

        // intent request code to handle updating play services if needed.
        private const val RC_HANDLE_GMS = 9001

        // permission request code for the camera
        private const val RC_HANDLE_CAMERA_PERM = 2

        // constants used to pass extra data in the intent
        private const val BARCODE_OBJECT = "Barcode"

        fun newInstance(): BarcodeCaptureFragment {
            val fragment = BarcodeCaptureFragment()
            val args = Bundle()
            // The arguments bundle is empty; the fragment reads no arguments.
            fragment.arguments = args
            return fragment
        }
    }
}
