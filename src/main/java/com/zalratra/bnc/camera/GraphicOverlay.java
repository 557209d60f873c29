package com.zalratra.bnc.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view over the camera preview that draws graphics for the items a detector found. A graphic
 * works in the coordinates of the preview frames; the overlay maps them to its own size, mirrored
 * for the front camera.
 *
 * @param <T> the kind of graphic shown
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    private final Object lock = new Object();
    private final List<T> graphics = new ArrayList<>();
    private int previewWidth;
    private int previewHeight;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One item drawn on the overlay. */
    public abstract static class Graphic {
        private final GraphicOverlay<?> overlay;

        public Graphic(GraphicOverlay<?> overlay) {
            this.overlay = overlay;
        }

        /** Draws the item; coordinates go through the translate methods. */
        public abstract void draw(Canvas canvas);

        /** An x of the preview frame in the overlay. */
        public float translateX(float x) {
            float scaled = x * overlay.widthScale();
            return overlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? overlay.getWidth() - scaled : scaled;
        }

        /** A y of the preview frame in the overlay. */
        public float translateY(float y) {
            return y * overlay.heightScale();
        }

        /** Redraws the overlay, from any thread. */
        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public void add(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    /** The first graphic shown, or null when there is none. */
    public T getFirstGraphic() {
        synchronized (lock) {
            return graphics.isEmpty() ? null : graphics.get(0);
        }
    }

    /** The size of the preview frames (as shown, after rotation) and the camera's facing. */
    void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    private float widthScale() {
        return previewWidth > 0 ? (float) getWidth() / previewWidth : 1f;
    }

    private float heightScale() {
        return previewHeight > 0 ? (float) getHeight() / previewHeight : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            for (T graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
