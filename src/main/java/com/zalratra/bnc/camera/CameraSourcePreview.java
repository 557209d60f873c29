/*
 * Hosts a SurfaceView for a CameraSource's preview and keeps the start in step with the surface.
 * start records the request, and the actual CameraSource.start happens in startIfReady once the
 * surface has been created; surfaceCreated and onLayout both retry it. After a start, the overlay
 * gets the preview size oriented to match the screen, and a new layout sizes the SurfaceView from
 * the real preview size.
 */
package com.zalratra.bnc.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import timber.log.Timber;

/**
 * Shows a {@link CameraSource}'s preview on a surface, scaled to fill this view while keeping the
 * preview's aspect ratio (the overflow is cut off). The camera starts once both the start was
 * asked for and the surface exists, and the overlay is then told the preview's size and facing.
 */
public class CameraSourcePreview extends ViewGroup {
    private final SurfaceView surfaceView;
    /**
     * Set by start and cleared after a successful start, so repeated layouts do not start the
     * camera again.
     */
    private boolean startRequested;
    /**
     * Tracks the surface's lifecycle; the camera needs a live surface to draw its preview.
     */
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay<?> overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay<?> overlay) throws IOException {
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        if (cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        // Either half may come first, so both start and the surface callback go through here.
        if (!startRequested || !surfaceAvailable) {
            return;
        }
        cameraSource.start(surfaceView.getHolder());
        if (overlay != null) {
            Camera.Size size = cameraSource.getPreviewSize();
            // The camera's sizes are landscape, so in portrait a 1280x720 preview gives the
            // overlay 720x1280, and in landscape it gives 1280x720.
            int min = Math.min(size.width, size.height);
            int max = Math.max(size.width, size.height);
            if (isPortrait()) {
                overlay.setCameraInfo(min, max, cameraSource.getCameraFacing());
            } else {
                overlay.setCameraInfo(max, min, cameraSource.getCameraFacing());
            }
            overlay.clear();
        }
        // Cleared only after start succeeded, so a failed start is retried on the next surface
        // creation or layout.
        startRequested = false;
        // A new layout lets onLayout size the SurfaceView from the preview size now known.
        requestLayout();
    }

    private boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException | SecurityException e) {
                Timber.e(e, "Could not start camera source.");
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The camera is not stopped here; stopping is left to stop and release.
            surfaceAvailable = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        int previewWidth = viewWidth;
        int previewHeight = viewHeight;
        // Before the camera has a preview size, the preview is taken as the view's own size,
        // giving a scale of 1.
        Camera.Size size = cameraSource != null ? cameraSource.getPreviewSize() : null;
        if (size != null) {
            // The camera's sizes are landscape; in portrait the preview is turned a quarter.
            previewWidth = isPortrait() ? size.height : size.width;
            previewHeight = isPortrait() ? size.width : size.height;
        }
        // The larger scale makes the preview cover the view: a 1080x2000 portrait view and a
        // 1280x720 preview give scales 1.5 and 1.5625, so the child is 1125x2000 at x=-22, y=0.
        float scale = Math.max((float) viewWidth / previewWidth, (float) viewHeight / previewHeight);
        int childWidth = Math.round(previewWidth * scale);
        int childHeight = Math.round(previewHeight * scale);
        int x = (viewWidth - childWidth) / 2;
        int y = (viewHeight - childHeight) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(x, y, x + childWidth, y + childHeight);
        }
        // Layout is one more point at which a pending start may now be possible.
        try {
            startIfReady();
        } catch (IOException | SecurityException e) {
            Timber.e(e, "Could not start camera source.");
        }
    }
}
