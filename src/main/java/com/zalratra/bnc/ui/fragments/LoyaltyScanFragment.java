package com.zalratra.bnc.ui.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.camera.BarcodeGraphic;
import com.zalratra.bnc.camera.CameraSource;
import com.zalratra.bnc.camera.CameraSourcePreview;
import com.zalratra.bnc.camera.GraphicOverlay;
import com.zalratra.bnc.model.BNCLoyaltyQRCode;
import com.zalratra.bnc.repository.ViewPromptService;
import com.zalratra.bnc.ui.activities.BarcodeCaptureEnterISBNActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 *  Shows the camera, detects loyalty QR codes and draws an overlay on top of the preview.
 */
public class LoyaltyScanFragment extends Fragment {
    /**
     * Passed to Timber.w as its first argument, so this string is used as the message format.
     */
    private static final String LOG_TAG = "Barcode-reader";
    /**
     * Identifies the camera permission result in onRequestPermissionsResult; results with any
     * other code go to the superclass.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    /**
     * Request code handed to the Play services error dialog.
     */
    private static final int RC_HANDLE_GMS = 9001;
    private static final String BARCODE_OBJECT = "Barcode";
    @BindView(R.id.preview)
    CameraSourcePreview preview;
    @BindView(R.id.graphicOverlay)
    GraphicOverlay<BarcodeGraphic> graphicOverlay;
    private CameraSource cameraSource;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Accumulated pinch zoom, kept between 1 and 2; 1 means no zoom.
     */
    private float zoomScale = 1f;
    /**
     * Lets a scan post at most one capture event until onResume clears it. It is checked and set
     * inside the synchronized block of the barcode factory.
     */
    private boolean hasSentCaptureEvent = false;

    /**
     * The arguments bundle is left empty; nothing configures this screen.
     */
    public static LoyaltyScanFragment newInstance() {
        LoyaltyScanFragment fragment = new LoyaltyScanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With permission already granted the source is built now. Otherwise it is built in
        // onRequestPermissionsResult once the user grants it.
        int rc = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
        } else {
            requestCameraPermission();
        }

        // The touch listener installed in onCreateView feeds every event to these two detectors.
        gestureDetector = new GestureDetector(getContext(), new CaptureGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());

        // The hint is shown only once; the flag is stored right after showing so later visits skip
        // it.
        if (new ViewPromptService(requireContext()).hasNotSeenBarcodeCaptureZoomHint()) {
            Snackbar.make(graphicOverlay, "Pinch/Stretch to zoom", Snackbar.LENGTH_LONG).show();
            new ViewPromptService(requireContext()).setHasSeenBarcodeCaptureZoomHint(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered here and unregistered in onStop, so flash events are handled only while the
        // fragment is started.
        EventBus.getDefault().register(this);

        // Without permission the start is skipped here and happens in onRequestPermissionsResult
        // instead.
        int rc = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            startCameraSource();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_barcode_capture, parent, false);
        ButterKnife.bind(this, rootView);

        // Route touches on the root view to the scale and tap detectors.
        View.OnTouchListener eanOnTouchListener = (view, event) -> {
            // Both detectors see every event, so each keeps its own gesture state. The view's own
            // handling runs only when neither consumed the event.
            boolean scaleDetectorResult = scaleGestureDetector.onTouchEvent(event);
            boolean gestureDetectorResult = gestureDetector.onTouchEvent(event);
            return scaleDetectorResult || gestureDetectorResult || view.onTouchEvent(event);
        };

        rootView.setOnTouchListener(eanOnTouchListener);

        return rootView;
    }

    /**
     * Creates the camera source with a QR code detector attached.
     */
    private void createCameraSource() {
        // Application context, so the detector and camera source do not hold the activity.
        Context context = getContext().getApplicationContext();

        // A barcode detector is created to track QR codes.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context)
                .setBarcodeFormats(Barcode.QR_CODE).build();

        // Called for each newly detected barcode; all work happens on this first sighting, and
        // every path returns null instead of a tracker.
        MultiProcessor.Factory<Barcode> barcodeFactory = new MultiProcessor.Factory<Barcode>() {
            @Override
            public Tracker<Barcode> create(Barcode barcode) {
                String data = barcode.rawValue;
                // Makes the check and set of hasSentCaptureEvent one step, so two codes seen
                // together post only one event.
                synchronized (this) {
                    BNCLoyaltyQRCode barcodeQr = new BNCLoyaltyQRCode(data);
                    // Invalid codes are logged with their raw value ("null" if absent) and the
                    // Firebase instance ID. Nothing is posted, and scanning goes on.
                    if (barcodeQr.isInvalid()) {
                        Map<String, String> errorMap = new HashMap<>();
                        errorMap.put("METHOD", "BNCLoyaltyQRCode::isValid");
                        errorMap.put("MESSAGE", "Failed with invalid data: " + (data == null ? "null" : data));
                        errorMap.put("X-UNIQUE-ID", FirebaseInstanceId.getInstance().getId());
                        Timber.e("APP_ERROR %s", errorMap);
                        return null;
                    }

                    // Only the first valid code after each resume is posted.
                    if (!hasSentCaptureEvent) {
                        // Turn the flash off before posting the captured code.
                        cameraSource.resetFlashMode();

                        // Posted through the main looper so subscribers get the event on the UI
                        // thread, not the detector's thread.
                        new Handler(getContext().getMainLooper())
                                .post(() -> EventBus.getDefault().post(new OnQRCodeCapturedEvent(barcodeQr)));
                        // Set right after scheduling, still inside the lock, so later codes are
                        // dropped even before the post runs.
                        hasSentCaptureEvent = true;
                    }
                    return null;
                }
            }
        };

        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(barcodeFactory).build());

        // Both branches end the activity from the dialog and return before cameraSource is built,
        // so it stays null.
        if (!barcodeDetector.isOperational()) {
            // The detector is not ready yet; tell the user and close the screen.
            Timber.w("Detector dependencies are not yet available.");

            // Check for low storage to show a more specific error.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // The storage-low broadcast is sticky. Registering a null receiver returns the last
            // such intent, which is non-null while storage is low.
            boolean hasLowStorage = getContext().registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(getContext(), R.string.low_storage_error, Toast.LENGTH_LONG).show();
                Timber.w(getString(R.string.low_storage_error));

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Error").setMessage(getString(R.string.low_storage_error))
                        .setPositiveButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                            requireActivity().finish();
                        });

                builder.create().show();
                return;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Error")
                        .setMessage("Barcode detector dependencies are not yet available. Please try again later or enter the ISBN manually.")
                        .setPositiveButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                            requireActivity().finish();
                        });

                builder.create().show();
                return;
            }
        }

        // Back camera with a 1280x960 preview, tuned for barcode scanning.
        cameraSource = new CameraSource.Builder(getContext().getApplicationContext(), barcodeDetector)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1280, 960)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .build();
        cameraSource.setSceneMode(Camera.Parameters.SCENE_MODE_BARCODE);
        cameraSource.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Allows one new capture each time the fragment resumes.
        hasSentCaptureEvent = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            Timber.d("Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array means the request was interrupted; it is treated as a denial.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Timber.d("Camera permission granted - initialize the camera source");
            // we have permission, so create the camerasource
            createCameraSource();
            // Both steps run here because onStart skipped the start while permission was missing.
            startCameraSource();
            return;
        }

        Timber.e("Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

        // On denial the scan activity is finished and the manual ISBN entry screen is opened
        // instead.
        DialogInterface.OnClickListener listener = (dialog, id) -> {
            requireActivity().finish();
            startActivity(new Intent(getContext(), BarcodeCaptureEnterISBNActivity.class));
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Campus Shop")
                .setMessage(R.string.no_camera_permission_loyalty)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);

        if (preview != null) {
            // Stopping here pairs with the start in onStart; release follows in onDestroyView.
            preview.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (preview != null) {
            preview.release();
        }
    }

    /**
     * Handles the requesting of the camera permission.  This includes
     * showing a "Snackbar" message of why the permission is needed then
     * sending the request.
     */
    private void requestCameraPermission() {
        Timber.w(LOG_TAG, "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // With no rationale to show, the request goes out at once. Otherwise a persistent snackbar
        // explains first, and its OK action sends the request.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                Manifest.permission.CAMERA)) {
            requestPermissions(permissions, RC_HANDLE_CAMERA_PERM);
            return;
        }

        View.OnClickListener listener = view -> requestPermissions(permissions, RC_HANDLE_CAMERA_PERM);

        Snackbar snackbar = Snackbar.make(graphicOverlay, R.string.permission_camera_rationale_loyalty,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Checks Play services availability and starts the camera preview if a camera source exists.
     */
    private void startCameraSource() throws SecurityException {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getContext().getApplicationContext());
        // A Play services problem only shows the resolution dialog; the preview start below is
        // still attempted.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(requireActivity(), code, RC_HANDLE_GMS);
            dlg.show();
        }

        // cameraSource is null when permission was never granted, the detector was not
        // operational, or an earlier start failed.
        if (cameraSource != null) {
            try {
                preview.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                Timber.e("Unable to start camera source.", e);
                // After a failed start the source is released and dropped, so later calls skip the
                // start.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    /**
     * The tap position is not used. The tap counts as handled whenever the first overlay graphic
     * holds a barcode.
     */
    private boolean onTap(float rawX, float rawY) {
        BarcodeGraphic graphic = graphicOverlay.getFirstGraphic();
        Barcode barcode = null;
        if (graphic != null) {
            barcode = graphic.getBarcode();
            if (barcode != null) {
                Intent data = new Intent();
                data.putExtra(BARCODE_OBJECT, barcode);
            } else {
                Timber.d("barcode data is null");
            }
        } else {
            Timber.d("no barcode detected");
        }
        return barcode != null;
    }

    @Subscribe
    public void onEvent(OnEnableFlashEvent event) {
        // Torch mode keeps the light on continuously. Turning it off goes through resetFlashMode,
        // the same call made when a code is captured.
        if (cameraSource == null) return;
        if (event.useFlash()) {
            cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            cameraSource.resetFlashMode();
        }
    }

    /**
     * Received by onEvent only while the fragment is between onStart and onStop.
     */
    public static class OnEnableFlashEvent {
        private final boolean useFlash;

        public OnEnableFlashEvent(boolean useFlash) {
            this.useFlash = useFlash;
        }

        boolean useFlash() {
            return useFlash;
        }
    }

    /**
     * Posted on the main thread with the first valid code after each resume.
     */
    public class OnQRCodeCapturedEvent {
        private final BNCLoyaltyQRCode code;

        OnQRCodeCapturedEvent(BNCLoyaltyQRCode code) {
            this.code = code;
        }

        public BNCLoyaltyQRCode getQRCode() {
            return code;
        }
    }

    /**
     * Listens for tap events on the camera and passes them to the onTap method.
     */
    private class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Falls back to the default handling when no barcode is on the overlay.
            return onTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
        }
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Responds to scaling events for a gesture in progress.
         * Reported by pointer motion.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @return Whether or not the detector should consider this event
         * as handled. If an event was not handled, the detector
         * will continue to accumulate movement until an event is
         * handled. This can be useful if an application, for example,
         * only wants to update scaling factors if the change is
         * greater than 0.01.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            // Factors multiply across events, e.g. 1.5 then 1.5 gives 2.25, which is clamped to 2.
            zoomScale *= scaleFactor;

            // Keep the zoom scale between 1 and 2.
            if (zoomScale < 1.f) zoomScale = 1.f;
            if (zoomScale > 2.f) zoomScale = 2.f;

            // The scale is still tracked without a camera source; only the zoom call is skipped.
            if (cameraSource == null) return true;
            try {
                // The camera gets an offset from 0 to 1, e.g. a scale of 1.4 is sent as 0.4. A
                // failed zoom is logged and the gesture continues.
                cameraSource.doZoom(zoomScale - 1.f);
            } catch (RuntimeException e) {
                Timber.e("Couldn't perform camera zoom.", e);
            }
            return true;
        }

        /**
         * Responds to the beginning of a scaling gesture. Reported by
         * new pointers going down.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @return Whether or not the detector should continue recognizing
         * this gesture. For example, if a gesture is beginning
         * with a focal point outside of a region where it makes
         * sense, onScaleBegin() may return false to ignore the
         * rest of the gesture.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Accepts every gesture, wherever its focal point lies.
            return true;
        }

        /**
         * Responds to the end of a scale gesture. Reported by existing
         * pointers going up.
         * <p>
         * Once a scale has ended, {@link ScaleGestureDetector#getFocusX()}
         * and {@link ScaleGestureDetector#getFocusY()} will return focal point
         * of the pointers remaining on the screen.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
