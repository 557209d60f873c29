// Stand-in for Glide's RequestManager (see Glide.java): starts requests for one context or fragment.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import java.io.File;

public class RequestManager {
    final Context context;
    private final Fragment fragment;

    RequestManager(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public RequestBuilder<Drawable> load(String model) {
        return new RequestBuilder<>(this, Drawable.class).load(model);
    }

    /** Requests that only bring the image into the disk cache; they give the cached file. */
    public RequestBuilder<File> downloadOnly() {
        return new RequestBuilder<>(this, File.class);
    }

    /** True once the fragment or activity the requests belong to is gone. */
    boolean isGone() {
        if (fragment != null) {
            return !fragment.isAdded();
        }
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
