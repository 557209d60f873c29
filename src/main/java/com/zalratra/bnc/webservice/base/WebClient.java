/*
 * Builds the one Retrofit instance the legacy services share and writes their log lines. The
 * constructor is package-private, so only this package makes it. create turns an interface into a
 * service, and the two log methods take the start time that enqueue noted to report elapsed
 * milliseconds.
 */
package com.zalratra.bnc.webservice.base;

import android.os.Handler;
import android.os.Looper;

import com.zalratra.bnc.BuildConfig;
import com.zalratra.bnc.helpers.DateHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.util.Date;
import java.util.Map;

import okhttp3.Request;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * The legacy REST client: one Retrofit against BuildConfig.LEGACY_REST_URL, reading and writing
 * JSON with Gson (dates as ISO 8601). It also logs each call's time and parameters.
 */
public class WebClient {

    private final Retrofit retrofit;

    WebClient() {
        // Gson keeps a deserializer and a serializer for the same type side by side, so reading
        // goes through parseServerDate and writing through iso8601StringForDate.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) ->
                        DateHelper.parseServerDate(json.getAsString()))
                .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) ->
                        new JsonPrimitive(DateHelper.iso8601StringForDate(date)))
                .create();
        // Posting each callback to a main-thread Handler lets onSuccess and onFailure touch views.
        retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.LEGACY_REST_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                // Callbacks on the main thread, as Retrofit does on a device.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    <T> T create(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public void logSuccess(Response<?> response, long startMillis, Map<String, ?> params) {
        // Elapsed time is now minus start: a call begun at 1000 ms and answered at 1250 ms logs
        // 250 ms. The method and URL come from the raw request.
        Timber.d("%s %s -> %d in %d ms, params %s", response.raw().request().method(), response.raw().request().url(),
                response.code(), System.currentTimeMillis() - startMillis, params);
    }

    public void logFailure(long startMillis, Request request, Response<?> response, Throwable t, Map<String, ?> params) {
        // response is null for a transport failure and is then logged as "no response".
        Timber.e(t, "%s %s -> %s in %d ms, params %s", request.method(), request.url(),
                response == null ? "no response" : response.code(), System.currentTimeMillis() - startMillis, params);
    }
}
