// Stand-in for Glide (com.bumptech.glide:glide is not served here): loads an image from its URL with OkHttp on a
// background thread, keeps the downloaded bytes in a disk cache under the app's cache directory, and posts the
// decoded image to the main thread, into the target view.
package com.bumptech.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context, null);
    }

    /** Results that arrive after the fragment was removed are dropped. */
    public static RequestManager with(Fragment fragment) {
        return new RequestManager(fragment.requireContext(), fragment);
    }
}
