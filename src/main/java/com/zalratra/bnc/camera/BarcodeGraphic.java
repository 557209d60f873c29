/*
 * Draws a white, 4-pixel stroked rectangle around one barcode's bounding box. The box's corners
 * are mapped from preview-frame coordinates into the overlay through the inherited translate
 * methods, so the outline follows the overlay's scale and front-camera mirroring.
 */
package com.zalratra.bnc.camera;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Outlines one detected barcode on a {@link GraphicOverlay}.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Barcode barcode;

    public BarcodeGraphic(GraphicOverlay<?> overlay, Barcode barcode) {
        super(overlay);
        this.barcode = barcode;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public Barcode getBarcode() {
        return barcode;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect box = barcode.getBoundingBox();
        RectF rect = new RectF(translateX(box.left), translateY(box.top), translateX(box.right), translateY(box.bottom));
        // For the front camera translateX mirrors x, so the left edge maps to a larger value than
        // the right; sort swaps them back into order before drawing.
        rect.sort();
        canvas.drawRect(rect, paint);
    }
}
