/*
 * Singleton Retrofit client for the promotion endpoints. Each public method records a start time,
 * enqueues one asynchronous call through the ServiceApi implementation from getService(), logs the
 * outcome through getWebClient(), and reports to the ServiceResult callback. An HTTP error
 * response yields onFailure with the status code, and a transport failure yields onFailure(null).
 * Both redeem methods post to the same endpoint with different bodies and deliver onSuccess(null),
 * without reading the JSON array the server returns.
 */
package com.zalratra.bnc.webservice.aws;

import androidx.annotation.NonNull;

import com.zalratra.bnc.entities.BNCPromotion;
import com.zalratra.bnc.helpers.DateHelper;
import com.zalratra.bnc.model.UserType;
import com.zalratra.bnc.util.UtilsKt;
import com.zalratra.bnc.webservice.base.AwsService;
import com.zalratra.bnc.webservice.base.ServiceResult;
import com.zalratra.bnc.webservice.interfaces.PromotionService;
import com.zalratra.bnc.webservice.responses.DefaultResponse;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class PromotionServiceAws extends AwsService<PromotionServiceAws.ServiceApi> implements PromotionService {
    /**
     * Created eagerly at class load; because the constructor is private, getInstance is the only
     * way to reach it.
     */
    private static final PromotionServiceAws INSTANCE = new PromotionServiceAws();

    private PromotionServiceAws() {
        // Hands the ServiceApi interface class to AwsService, from which getService() and
        // getWebClient() used below are inherited.
        super(ServiceApi.class);
    }

    public static PromotionServiceAws getInstance() {
        return INSTANCE;
    }

    @Override
    public void redeemPromotions(ArrayList<String> ids, String email, String deviceToken, boolean useSNS, ServiceResult<DefaultResponse> cb) {
        // Captured before enqueueing and passed to every logging call in the callbacks.
        long startMillis = System.currentTimeMillis();

        ArrayList<Map<String, String>> redemptions = new ArrayList<>();
        // Each id becomes one map with promotionId and a redeemedAt timestamp taken as the loop
        // runs; an empty list posts an empty redemptions array, and a null list throws before any
        // request is made.
        for (int i = 0; i < ids.size(); i++) {
            Map<String, String> redemption = new HashMap<>();
            redemption.put("promotionId", ids.get(i));
            redemption.put("redeemedAt", DateHelper.iso8601StringForDate(new Date()));
            redemptions.add(redemption);
        }

        Map<String, Object> queryParams = new HashMap<>();
        // Sent as the request body and also handed to the logger; with ids a1 and b2 the
        // redemptions array holds two entries, one per id, in list order.
        queryParams.put("redemptions", redemptions);

        // The email fills the users/{id} path segment, and Retrofit rejects a null path value.
        getService().redeemPromotions(email, queryParams)
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonArray> call, @NonNull Response<JsonArray> response) {
                        // isSuccessful covers statuses 200 to 299; any other status takes the
                        // error branch.
                        if (response.isSuccessful()) {
                            getWebClient().logSuccess(response, startMillis, queryParams);
                            cb.onSuccess(null);
                        } else {
                            int errorCode = response.code();
                            // The error body is turned into text by UtilsKt.getErrorMessage and
                            // wrapped in an exception only so that logFailure gets a throwable;
                            // the callback receives just the status code.
                            String errorText = UtilsKt.getErrorMessage(response.errorBody());
                            RuntimeException exception = new RuntimeException(errorText);
                            getWebClient().logFailure(startMillis, call.request(), response, exception, queryParams);
                            cb.onFailure(errorCode);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonArray> call, @NonNull Throwable t) {
                        // With no response there is no status to report, so the request body is
                        // not logged and the null code tells the caller that no HTTP reply
                        // arrived.
                        getWebClient().logFailure(startMillis, call.request(), null, t, null);

                        cb.onFailure(null);
                    }
                });
    }

    @Override
    public void redeemPromotion(String promotionID, String email, String deviceToken, boolean isFeatured, ServiceResult<DefaultResponse> cb) {
        long startMillis = System.currentTimeMillis();

        // Unlike redeemPromotions, the body holds a single redemption key with the bare id string
        // and no timestamp, posted to the same endpoint.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("redemption", promotionID);

        getService().redeemPromotions(email, queryParams)
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonArray> call, @NonNull Response<JsonArray> response) {
                        if (response.isSuccessful()) {
                            getWebClient().logSuccess(response, startMillis, queryParams);
                            cb.onSuccess(null);
                        } else {
                            int errorCode = response.code();
                            String errorText = UtilsKt.getErrorMessage(response.errorBody());
                            RuntimeException exception = new RuntimeException(errorText);
                            getWebClient().logFailure(startMillis, call.request(), response, exception, queryParams);
                            cb.onFailure(errorCode);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonArray> call, @NonNull Throwable t) {
                        getWebClient().logFailure(startMillis, call.request(), null, t, null);

                        cb.onFailure(null);
                    }
                });
    }

    @Override
    public void promotions(
        final String schoolId,
        final UserType userType,
        final Integer gradYear,
        final String deviceToken,
        final ArrayList<String> blacklist,
        final boolean loggedIn,
        final Integer page,
        final Integer limit,
        final ServiceResult<List<BNCPromotion>> cb
    ) {
        final long startMillis = System.currentTimeMillis();

        // The user type is sent as its enum constant name in lower case, and excludeFeatured is
        // always true. Limit and page are turned into strings, with page shifted by one, so a
        // caller's page 0 requests page 1. A null limit or page throws a NullPointerException here
        // before any request, while Retrofit leaves a null gradYear out of the URL.
        getService().promotions(schoolId, userType.name().toLowerCase(), gradYear, deviceToken, true, blacklist, loggedIn, limit.toString(), (page + 1) + "")
            .enqueue(new Callback<List<BNCPromotion>>() {

                @Override
                public void onResponse(@NonNull Call<List<BNCPromotion>> call, @NonNull
                    Response<List<BNCPromotion>> response
                ) {
                    if (response.isSuccessful()) {
                        getWebClient().logSuccess(response, startMillis, null);
                        // The body is passed through as is, so a 204 or 205 reply reaches the
                        // callback as null rather than an empty list.
                        cb.onSuccess(response.body());
                    } else {
                        // Any status outside 200 to 299, for example 404, reaches the caller as
                        // onFailure(404).
                        int errorCode = response.code();
                        String errorText = UtilsKt.getErrorMessage(response.errorBody());
                        RuntimeException exception = new RuntimeException(errorText);
                        getWebClient().logFailure(startMillis, call.request(), response, exception, null);
                        cb.onFailure(errorCode);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<BNCPromotion>> call, @NonNull Throwable t) {
                    getWebClient().logFailure(startMillis, call.request(), null, t, null);

                    cb.onFailure(null);
                }
            });
    }

    @Override
    public void geofencingPromotions(
        final String schoolId,
        final UserType userType,
        final Integer gradYear,
        final boolean loggedIn,
        final ServiceResult<List<BNCPromotion>> cb
    ) {
        final long startMillis = System.currentTimeMillis();

        // Only school, user type, graduation year and login state are sent; the fixed query string
        // in the annotation selects the geofencing type.
        getService().geofencingPromotions(schoolId, userType.name().toLowerCase(), gradYear, loggedIn)
            .enqueue(new Callback<List<BNCPromotion>>() {

                @Override
                public void onResponse(@NonNull Call<List<BNCPromotion>> call, @NonNull
                    Response<List<BNCPromotion>> response
                ) {
                    if (response.isSuccessful()) {
                        getWebClient().logSuccess(response, startMillis, null);
                        cb.onSuccess(response.body());
                    } else {
                        int errorCode = response.code();
                        String errorText = UtilsKt.getErrorMessage(response.errorBody());
                        RuntimeException exception = new RuntimeException(errorText);
                        getWebClient().logFailure(startMillis, call.request(), response, exception, null);
                        cb.onFailure(errorCode);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<BNCPromotion>> call, @NonNull Throwable t) {
                    getWebClient().logFailure(startMillis, call.request(), null, t, null);

                    cb.onFailure(null);
                }
            });
    }

    @Override
    public void featuredPromotions(
        final String schoolId,
        final UserType userType,
        final Integer gradYear,
        final String deviceToken,
        final ArrayList<String> blacklist,
        final boolean loggedIn,
        final Integer page,
        final Integer limit,
        final ServiceResult<List<BNCPromotion>> cb
    ) {
        final long startMillis = System.currentTimeMillis();

        // Follows the same paging rule as promotions, page + 1 sent as a string, and the blacklist
        // becomes one repeated blacklist parameter per element.
        getService().featuredPromotions(schoolId, userType.name().toLowerCase(), gradYear, blacklist, loggedIn, limit.toString(), (page + 1) + "")
            .enqueue(new Callback<List<BNCPromotion>>() {

                @Override
                public void onResponse(@NonNull Call<List<BNCPromotion>> call, @NonNull
                    Response<List<BNCPromotion>> response
                ) {
                    if (response.isSuccessful()) {
                        getWebClient().logSuccess(response, startMillis, null);
                        cb.onSuccess(response.body());
                    } else {
                        int errorCode = response.code();
                        String errorText = UtilsKt.getErrorMessage(response.errorBody());
                        RuntimeException exception = new RuntimeException(errorText);
                        getWebClient().logFailure(startMillis, call.request(), response, exception, null);
                        cb.onFailure(errorCode);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<BNCPromotion>> call, @NonNull Throwable t) {
                    getWebClient().logFailure(startMillis, call.request(), null, t, null);

                    cb.onFailure(null);
                }
            });
    }

    @Override
    public void promotionsV2(
            final String profile,
            final String schoolId,
            final Integer page,
            final Integer limit,
            final ServiceResult<List<BNCPromotion>> cb
    ) {
        final long startMillis = System.currentTimeMillis();
        // Page and limit go out unchanged as integers, so this endpoint receives the caller's page
        // number with no offset; Retrofit leaves null values out of the URL.
        getService().promotionsV2(profile, schoolId, page, limit)
                .enqueue(new Callback<List<BNCPromotion>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<BNCPromotion>> call, @NonNull Response<List<BNCPromotion>> response) {
                        if (response.isSuccessful()) {
                            getWebClient().logSuccess(response, startMillis, null);
                            cb.onSuccess(response.body());
                        } else {
                            int errorCode = response.code();
                            String errorText = UtilsKt.getErrorMessage(response.errorBody());
                            RuntimeException exception = new RuntimeException(errorText);
                            getWebClient().logFailure(startMillis, call.request(), response, exception, null);
                            cb.onFailure(errorCode);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<BNCPromotion>> call, @NonNull Throwable t) {
                        getWebClient().logFailure(startMillis, call.request(), null, t, null);
                        cb.onFailure(null);
                    }
                });
    }

    public interface ServiceApi {
        /**
         * Requests link_only and detailed promotions, newest start date first; the deviceToken
         * argument travels as the email query value.
         */
        @GET("promotions?type=link_only&type=detailed&sort=startDate&sortDir=desc")
        Call<List<BNCPromotion>> promotions(
            @Query("schoolId") String school_id,
            @Query("userType") String user_type,
            @Query("gradYear") Integer gradYear,
            @Query("email") String deviceToken,
            @Query("excludeFeatured") boolean excludeFeatured,
            @Query("blacklist") List<String> blacklist,
            @Query("isLoggedIn") boolean loggedIn,
            @Query("limit") String limit,
            @Query("page") String page
        );

        @GET("promotions?type=geofencing&excludeFeatured=true&sort=startDate&sortDir=desc")
        Call<List<BNCPromotion>> geofencingPromotions(
            @Query("schoolId") String school_id,
            @Query("userType") String user_type,
            @Query("gradYear") Integer gradYear,
            @Query("isLoggedIn") boolean loggedIn
        );

        /**
         * Same types and sort as promotions but limited to featured items, with no email or
         * excludeFeatured parameter.
         */
        @GET("promotions?type=link_only&type=detailed&onlyFeatured=true&sort=startDate&sortDir=desc")
        Call<List<BNCPromotion>> featuredPromotions(
            @Query("schoolId") String school_id,
            @Query("userType") String user_type,
            @Query("gradYear") Integer gradYear,
            @Query("blacklist") List<String> blacklist,
            @Query("isLoggedIn") boolean loggedIn,
            @Query("limit") String limit,
            @Query("page") String page
        );

        @GET("v2/promotions")
        Call<List<BNCPromotion>> promotionsV2(
            @Query("forProfile") String profile,
            @Query("schoolId") String schoolId,
            @Query("page") Integer page,
            @Query("limit") Integer limit
        );

        /**
         * Both redeem methods post here, with the user's email in the id path segment.
         */
        @POST("users/{id}/redeem-promotions")
        Call<JsonArray> redeemPromotions(@Path("id") String email, @Body Map<String, Object> requestBody);
    }
}
