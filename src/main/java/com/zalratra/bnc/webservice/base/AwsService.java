package com.zalratra.bnc.webservice.base;

import androidx.annotation.NonNull;

import com.zalratra.bnc.util.UtilsKt;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the legacy REST services: each one is the Retrofit service for its API interface, made by
 * the one shared WebClient.
 */
public abstract class AwsService<T> {

    private static final WebClient WEB_CLIENT = new WebClient();

    private final T service;

    protected AwsService(Class<T> serviceClass) {
        service = WEB_CLIENT.create(serviceClass);
    }

    protected T getService() {
        return service;
    }

    protected WebClient getWebClient() {
        return WEB_CLIENT;
    }

    /**
     * Turns a response body into the callback's result.
     */
    protected interface ResultOf<B, R> {
        R from(B body);
    }

    /**
     * Runs a call the way the promotion and school services do by hand: a 2xx response goes to
     * onSuccess through result, an HTTP error to onFailure as its status code, and a transport
     * failure as null, each logged with its time and parameters.
     */
    protected <B, R> void enqueue(Call<B> call, Map<String, ?> params, ServiceResult<R> cb, ResultOf<B, R> result) {
        final long startMillis = System.currentTimeMillis();
        call.enqueue(new Callback<B>() {
            @Override
            public void onResponse(@NonNull Call<B> call, @NonNull Response<B> response) {
                if (response.isSuccessful()) {
                    getWebClient().logSuccess(response, startMillis, params);
                    cb.onSuccess(result.from(response.body()));
                } else {
                    String errorText = UtilsKt.getErrorMessage(response.errorBody());
                    getWebClient().logFailure(startMillis, call.request(), response, new RuntimeException(errorText), params);
                    cb.onFailure(response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<B> call, @NonNull Throwable t) {
                getWebClient().logFailure(startMillis, call.request(), null, t, params);
                cb.onFailure(null);
            }
        });
    }
}
