// Stand-in for Glide's RequestBuilder (see Glide.java). The image is fetched with OkHttp (http and https) or through
// the ContentResolver (file, content and android.resource URIs) on a background thread, and its bytes are kept in
// <cache dir>/image_manager_disk_cache under a hash of the URL, so a later load of the same URL (or a downloadOnly
// preload) reads the file instead of the network. The result is delivered on the main thread: to the listener first,
// then, unless the listener handled it, to the view. No placeholder or error image is given by the app's calls,
// so the view is cleared while loading and on failure.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "glide-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The request each view shows last (main thread only): an older request finishing later is dropped. */
    private static final Map<ImageView, RequestBuilder<?>> CURRENT = new WeakHashMap<>();

    private final RequestManager manager;
    private final Class<T> resourceClass;
    private String model;
    private RequestOptions options = new RequestOptions();
    private RequestListener<T> listener;

    RequestBuilder(RequestManager manager, Class<T> resourceClass) {
        this.manager = manager;
        this.resourceClass = resourceClass;
    }

    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void into(ImageView view) {
        Target<T> target = (Target<T>) new ImageViewTarget(view);
        CURRENT.put(view, this);
        target.onLoadStarted(null);
        EXECUTOR.execute(() -> {
            DataSource[] source = new DataSource[1];
            try {
                T resource = loadResource(source);
                MAIN.post(() -> {
                    if (!isCurrent(view)) return;
                    if (listener == null || !listener.onResourceReady(resource, model, target, source[0], true)) {
                        target.onResourceReady(resource);
                    }
                });
            } catch (Exception e) {
                GlideException failure = e instanceof GlideException
                        ? (GlideException) e : new GlideException("Failed to load " + model, e);
                MAIN.post(() -> {
                    if (!isCurrent(view)) return;
                    if (listener == null || !listener.onLoadFailed(failure, model, target, true)) {
                        target.onLoadFailed(null);
                    }
                });
            }
        });
    }

    /** Loads on a background thread; the future gives the resource (for downloadOnly, the cached file). */
    public Future<T> submit(int width, int height) {
        options.override(width, height);
        return EXECUTOR.submit(() -> loadResource(new DataSource[1]));
    }

    private boolean isCurrent(ImageView view) {
        if (CURRENT.get(view) != this) return false;
        CURRENT.remove(view);
        return !manager.isGone();
    }

    private T loadResource(DataSource[] source) throws IOException {
        File file = fetch(source);
        if (resourceClass == File.class) {
            return resourceClass.cast(file);
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new GlideException("Could not decode the image of " + model);
        }
        bitmap = options.transform(bitmap);
        return resourceClass.cast(new BitmapDrawable(manager.context.getResources(), bitmap));
    }

    /** The image's bytes in the disk cache, fetched first if they are not there yet. */
    private File fetch(DataSource[] source) throws IOException {
        if (model == null || model.isEmpty()) {
            throw new GlideException("Received null model");
        }
        File dir = new File(manager.context.getCacheDir(), "image_manager_disk_cache");
        File file = new File(dir, cacheKey(model));
        if (file.exists()) {
            source[0] = DataSource.DATA_DISK_CACHE;
            return file;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File partial = File.createTempFile("download", ".tmp", dir);
        try {
            String scheme = Uri.parse(model).getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                try (Response response = CLIENT.newCall(new Request.Builder().url(model).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new GlideException("HTTP " + response.code() + " for " + model);
                    }
                    copy(response.body().byteStream(), partial);
                }
                source[0] = DataSource.REMOTE;
            } else {
                InputStream in = manager.context.getContentResolver().openInputStream(Uri.parse(model));
                if (in == null) {
                    throw new GlideException("Cannot open " + model);
                }
                copy(in, partial);
                source[0] = DataSource.LOCAL;
            }
            if (!partial.renameTo(file) && !file.exists()) {
                throw new IOException("Cannot write " + file);
            }
            return file;
        } finally {
            partial.delete();
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static String cacheKey(String model) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(model.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows the request's result in an ImageView. */
    private static final class ImageViewTarget implements Target<Drawable> {
        private final ImageView view;

        ImageViewTarget(ImageView view) {
            this.view = view;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            view.setImageDrawable(errorDrawable);
        }

        @Override
        public void onResourceReady(Drawable resource) {
            view.setImageDrawable(resource);
        }
    }
}
