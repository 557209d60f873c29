// Stand-in for Glide's RequestOptions (see com/bumptech/glide/Glide.java): the size and fitting of a load.
// Without fitCenter the image keeps its decoded (source) size; with fitCenter and a size it is scaled, keeping its
// aspect ratio, to fit in width x height.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

public class RequestOptions {
    private int overrideWidth = Target.SIZE_ORIGINAL;
    private int overrideHeight = Target.SIZE_ORIGINAL;
    private boolean fitCenter;

    /** The stand-in caches every image's bytes on disk, whichever strategy is given (see DiskCacheStrategy). */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestOptions override(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    public RequestOptions dontTransform() {
        this.fitCenter = false;
        return this;
    }

    public RequestOptions fitCenter() {
        this.fitCenter = true;
        return this;
    }

    /** Applies the fitting to a decoded image (called by the stand-in's RequestBuilder). */
    public Bitmap transform(Bitmap bitmap) {
        if (!fitCenter || overrideWidth <= 0 || overrideHeight <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) overrideWidth / bitmap.getWidth(), (float) overrideHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
