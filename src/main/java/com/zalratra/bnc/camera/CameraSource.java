/*
 * Owns one android.hardware.Camera at a time, with every shared field guarded by lock. start opens
 * and configures the camera and launches a processing thread. stop clears the processing flag,
 * wakes and joins that thread, and then releases the camera. Frames pass from the camera's preview
 * callback into the single pendingFrame slot and from there to processFrames, which wraps each one
 * in a Frame for the detector. Two callback buffers circulate between the camera and this class: a
 * buffer goes back to the camera when a newer frame displaces it or after the detector has
 * finished with it.
 */
package com.zalratra.bnc.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import timber.log.Timber;

/**
 * Runs the camera for a preview and hands its frames to a detector. Built with {@link Builder};
 * {@link CameraSourcePreview} starts it on its surface and stops it. The preview frames (NV21) go
 * to the detector one at a time on a processing thread; a frame that arrives while the previous one
 * is still being detected replaces any frame waiting, so the detector always gets the newest one.
 * Scene mode, white balance, focus mode and flash mode are applied when the camera supports them,
 * at start or at once if the camera is already running.
 */
public class CameraSource {
    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;

    private final Context context;
    private final Detector<?> detector;
    /**
     * Guards camera, previewSize, the mode fields, processing, pendingFrame and processingThread;
     * processFrames waits on it for the next frame, and onPreviewFrame and stop notify it.
     */
    private final Object lock = new Object();
    private int facing = CAMERA_FACING_BACK;
    /**
     * Default request of 1024x768; closestPreviewSize picks the supported size nearest to it.
     */
    private int requestedPreviewWidth = 1024;
    private int requestedPreviewHeight = 768;
    private String focusMode;
    private String sceneMode;
    private String whiteBalance;
    private String flashMode;

    /**
     * Non-null only between a successful start and the next stop; start checks it to do nothing
     * when already running, and the mode setters apply only while it is set.
     */
    private Camera camera;
    private Camera.Size previewSize;
    /** Frame rotation in the units of Frame.Builder.setRotation (quarter turns). */
    private int rotation;
    private Thread processingThread;
    /**
     * Once false, onPreviewFrame drops incoming frames and processFrames returns.
     */
    private boolean processing;
    /**
     * At most one frame waits for the detector; a newer frame sends this one's buffer back to the
     * camera, so stale frames are skipped rather than queued.
     */
    private byte[] pendingFrame;

    /**
     * Private: instances come only from Builder.
     */
    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    public static class Builder {
        /**
         * The setters write straight into this instance and build returns it, so every build call
         * on one Builder returns the same CameraSource.
         */
        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(context, detector);
        }

        /** {@link #CAMERA_FACING_BACK} or Camera.CameraInfo.CAMERA_FACING_FRONT. */
        public Builder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        /** The supported preview size closest to this one is used. */
        public Builder setRequestedPreviewSize(int width, int height) {
            cameraSource.requestedPreviewWidth = width;
            cameraSource.requestedPreviewHeight = height;
            return this;
        }

        public Builder setFocusMode(String focusMode) {
            cameraSource.focusMode = focusMode;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }

    /**
     * Opens the camera and shows its preview on the holder's surface. Does nothing when already
     * started.
     */
    CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (lock) {
            if (camera != null) {
                return this;
            }
            // findCamera returns the first camera id with this facing, or -1 when none matches.
            int cameraId = findCamera(facing);
            if (cameraId == -1) {
                throw new IOException("No camera with the requested facing.");
            }
            Camera opened;
            try {
                // Camera.open throws a RuntimeException when the camera is in use or unavailable;
                // it is wrapped so callers handle only IOException.
                opened = Camera.open(cameraId);
            } catch (RuntimeException e) {
                throw new IOException("Could not open the camera.", e);
            }
            try {
                Camera.Parameters parameters = opened.getParameters();
                previewSize = closestPreviewSize(parameters);
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                parameters.setPreviewFormat(ImageFormat.NV21);
                opened.setParameters(parameters);
                // Assigned before applyModes and setRotation because both work on the camera
                // field: applyModes returns at once while it is null, and setRotation calls
                // setDisplayOrientation on it.
                camera = opened;
                applyModes();
                setRotation(cameraId);

                // NV21 uses 12 bits per pixel, so a 1024x768 preview needs 1024*768*12/8 + 1 =
                // 1,179,649 bytes per buffer.
                int bufferSize = previewSize.width * previewSize.height
                        * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
                opened.setPreviewCallbackWithBuffer(this::onPreviewFrame);
                // The camera delivers frames only into buffers it has been handed; with two, one
                // can fill while the other is being detected.
                opened.addCallbackBuffer(new byte[bufferSize]);
                opened.addCallbackBuffer(new byte[bufferSize]);
                opened.setPreviewDisplay(holder);
                opened.startPreview();
            } catch (IOException | RuntimeException e) {
                // Clearing camera lets a later start try again from scratch, and the partly set up
                // camera is released so the device is not left held.
                camera = null;
                opened.release();
                throw e instanceof IOException ? (IOException) e : new IOException("Could not start the camera.", e);
            }

            // The thread is started while lock is still held, so its first wait for lock blocks
            // until start has returned.
            processing = true;
            processingThread = new Thread(this::processFrames, "camera-source-frames");
            processingThread.start();
            return this;
        }
    }

    /** Stops the preview and the frame processing and closes the camera; it can be started again. */
    void stop() {
        Thread thread;
        // processing is cleared and waiters are notified under the lock, so a processing thread
        // blocked in wait wakes, sees the flag and returns.
        synchronized (lock) {
            processing = false;
            pendingFrame = null;
            lock.notifyAll();
            thread = processingThread;
            processingThread = null;
        }
        // A thread cannot join itself, so when stop runs on the processing thread the join is
        // skipped instead of waiting forever.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                // The join happens outside the lock because the processing thread takes the lock
                // in its finally block to return its buffer; holding it here would deadlock.
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
        synchronized (lock) {
            if (camera != null) {
                // The preview and callback are detached before release so no further frame reaches
                // onPreviewFrame for a released camera.
                camera.stopPreview();
                camera.setPreviewCallbackWithBuffer(null);
                try {
                    camera.setPreviewDisplay(null);
                } catch (IOException e) {
                    Timber.e(e, "Could not clear the camera preview display.");
                }
                camera.release();
                camera = null;
            }
        }
    }

    /** Stops the camera and releases the detector. */
    public void release() {
        stop();
        // stop has already joined the processing thread, so no frame is handed to the detector
        // after it is released.
        detector.release();
    }

    /** The preview size in use, or null before the first start. */
    Camera.Size getPreviewSize() {
        return previewSize;
    }

    int getCameraFacing() {
        return facing;
    }

    /**
     * The value is stored even while stopped, so the next start applies it; a mode the camera does
     * not list is silently left unset.
     */
    public void setSceneMode(String sceneMode) {
        synchronized (lock) {
            this.sceneMode = sceneMode;
            applyModes();
        }
    }

    public void setWhiteBalance(String whiteBalance) {
        synchronized (lock) {
            this.whiteBalance = whiteBalance;
            applyModes();
        }
    }

    public void setFlashMode(String flashMode) {
        synchronized (lock) {
            this.flashMode = flashMode;
            applyModes();
        }
    }

    /** Turns the flash off. */
    public void resetFlashMode() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Zooms to a part of the camera's zoom range: 0 is no zoom, 1 the largest zoom. Does nothing
     * while the camera is not running or cannot zoom.
     */
    public void doZoom(float scale) {
        synchronized (lock) {
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return;
            }
            // Clamped to 0..1 and scaled to the camera's steps: with getMaxZoom 30, a scale of 0.5
            // gives zoom 15, and a scale of 1.7 gives 30.
            float clamped = Math.max(0f, Math.min(1f, scale));
            parameters.setZoom(Math.round(clamped * parameters.getMaxZoom()));
            camera.setParameters(parameters);
        }
    }

    /** Sets the modes that were given and the camera supports; called with the lock held. */
    private void applyModes() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (supports(parameters.getSupportedFocusModes(), focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (supports(parameters.getSupportedSceneModes(), sceneMode)) {
            parameters.setSceneMode(sceneMode);
        }
        if (supports(parameters.getSupportedWhiteBalance(), whiteBalance)) {
            parameters.setWhiteBalance(whiteBalance);
        }
        if (supports(parameters.getSupportedFlashModes(), flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        // All modes are written back in a single setParameters call.
        camera.setParameters(parameters);
    }

    private static boolean supports(List<String> supported, String mode) {
        // A null mode means none was asked for; a null list means the camera reports no options
        // for that setting.
        return mode != null && supported != null && supported.contains(mode);
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the lowest camera id whose facing matches.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private Camera.Size closestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // When the camera lists no sizes, its current preview size is kept.
        Camera.Size best = parameters.getPreviewSize();
        if (sizes == null) {
            return best;
        }
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Distance is the sum of the width and height gaps: for 1024x768, 1280x720 scores
            // 256+48=304 and 960x720 scores 64+48=112, so 960x720 wins. The strict less-than keeps
            // the earlier size on a tie.
            int diff = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /** Turns the preview to the screen's orientation and notes the frames' rotation. */
    private void setRotation(int cameraId) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int angle;
        int displayAngle;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: with sensor orientation 270 and display rotation 0, angle is 270 and
            // the mirrored display angle is (360-270)%360 = 90.
            angle = (info.orientation + degrees) % 360;
            displayAngle = (360 - angle) % 360;
        } else {
            // Adding 360 keeps the value non-negative before the modulo: with orientation 90 and
            // display rotation 90, (90-90+360)%360 = 0.
            angle = (info.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        // Quarter turns from 0 to 3: an angle of 270 gives 3.
        rotation = angle / 90;
        camera.setDisplayOrientation(displayAngle);
    }

    /**
     * Called by the camera with a filled buffer each time a preview frame is ready.
     */
    private void onPreviewFrame(byte[] data, Camera camera) {
        synchronized (lock) {
            if (!processing) {
                return;
            }
            if (pendingFrame != null) {
                // The older, unprocessed frame is dropped, and its buffer goes back to the camera
                // so the camera always has one to fill.
                camera.addCallbackBuffer(pendingFrame);
            }
            pendingFrame = data;
            lock.notifyAll();
        }
    }

    private void processFrames() {
        // Frame ids count from 0 on each processing thread, so they restart with every start.
        int frameId = 0;
        while (true) {
            byte[] data;
            Camera.Size size;
            synchronized (lock) {
                // The wait sits in a loop so that spurious wakeups, and notifies that carry no
                // frame, go back to waiting.
                while (processing && pendingFrame == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the thread; stop still releases the camera.
                        return;
                    }
                }
                if (!processing) {
                    return;
                }
                data = pendingFrame;
                pendingFrame = null;
                // previewSize is read under the lock together with the frame, so both belong to
                // the same start.
                size = previewSize;
            }
            try {
                // The detector runs outside the lock, so onPreviewFrame can queue the next frame
                // meanwhile; ByteBuffer.wrap shares the array without copying, which is why the
                // buffer is returned only afterwards.
                Frame frame = new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21)
                        .setId(frameId++)
                        .setTimestampMillis(SystemClock.elapsedRealtime())
                        .setRotation(rotation)
                        .build();
                detector.receiveFrame(frame);
            } catch (RuntimeException e) {
                Timber.e(e, "Exception thrown from the barcode detector.");
            } finally {
                synchronized (lock) {
                    // After stop the camera is gone, and the buffer is simply dropped.
                    if (camera != null) {
                        camera.addCallbackBuffer(data);
                    }
                }
            }
        }
    }
}
