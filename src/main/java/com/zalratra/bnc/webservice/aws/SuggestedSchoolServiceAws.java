/*
 * Posts a suggested school location to the legacy REST server and tells the callback whether it
 * was accepted. submitSchool builds one map that is both the JSON body and the logged parameters.
 * enqueue turns any 2xx into true and any other outcome into an error code or null.
 */
package com.zalratra.bnc.webservice.aws;

import com.zalratra.bnc.webservice.base.AwsService;
import com.zalratra.bnc.webservice.base.ServiceResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit-backed suggestion of a school location the app does not list yet.
 */
public class SuggestedSchoolServiceAws extends AwsService<SuggestedSchoolServiceAws.ServiceApi> {
    private static final SuggestedSchoolServiceAws INSTANCE = new SuggestedSchoolServiceAws();

    private SuggestedSchoolServiceAws() {
        super(ServiceApi.class);
    }

    public static SuggestedSchoolServiceAws getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the picked place; the email may be empty. Success carries true.
     */
    public void submitSchool(String name, String deviceId, String placeId, double longitude, double latitude, String email,
                             ServiceResult<Boolean> cb) {
        // HashMap accepts null values, so a null name or email still reaches Gson, which by
        // default leaves null members out of the JSON.
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("name", name);
        requestBody.put("deviceId", deviceId);
        requestBody.put("placeId", placeId);
        requestBody.put("longitude", longitude);
        requestBody.put("latitude", latitude);
        requestBody.put("email", email);
        enqueue(getService().submitSchool(requestBody), requestBody, cb, body -> true);
    }

    public interface ServiceApi {
        @POST("suggested-schools")
        Call<Void> submitSchool(@Body Map<String, Object> requestBody);
    }
}
