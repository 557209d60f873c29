/*
 * Singleton Retrofit client for school data: getSchools loads the whole sorted school list in one
 * request, and getSchool loads one school by its number. Each call records a start time, enqueues
 * asynchronously, logs through getWebClient(), and reports the body on success, the HTTP status on
 * an error response, or null on a transport failure.
 */
package com.zalratra.bnc.webservice.aws;

import androidx.annotation.NonNull;

import com.zalratra.bnc.entities.BNCSchool;
import com.zalratra.bnc.util.UtilsKt;
import com.zalratra.bnc.webservice.base.AwsService;
import com.zalratra.bnc.webservice.base.ServiceResult;
import com.zalratra.bnc.webservice.interfaces.SchoolService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class SchoolServiceAws extends AwsService<SchoolServiceAws.ServiceApi> implements SchoolService {
    /**
     * Eager singleton; the private constructor hands ServiceApi to AwsService, and getInstance
     * returns this one object.
     */
    private static final SchoolServiceAws INSTANCE = new SchoolServiceAws();

    private SchoolServiceAws() {
        super(ServiceApi.class);
    }

    public static SchoolServiceAws getInstance() {
        return INSTANCE;
    }

    @Override
    public void getSchools(final ServiceResult<List<BNCSchool>> cb) {
        ServiceApi service = getService();
        final long startMillis = System.currentTimeMillis();
        getService().getSchools()
                .enqueue(new Callback<List<BNCSchool>>() {

                    @Override
                    public void onResponse(@NonNull Call<List<BNCSchool>> call, @NonNull Response<List<BNCSchool>> response) {
                        if (response.isSuccessful()) {
                            getWebClient().logSuccess(response, startMillis, null);
                            // The body is passed straight through, so a 204 or 205 reply reaches
                            // the callback as null rather than an empty list.
                            cb.onSuccess(response.body());
                        } else {
                            int errorCode = response.code();
                            String errorText = UtilsKt.getErrorMessage(response.errorBody());
                            // The error text is wrapped in a RuntimeException only for the log,
                            // and the callback sees just the status code.
                            getWebClient().logFailure(
                                    startMillis,
                                    call.request(),
                                    response, new RuntimeException(errorText),
                                    null
                            );
                            cb.onFailure(errorCode);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<BNCSchool>> call, @NonNull Throwable t) {
                        getWebClient().logFailure(startMillis, call.request(), null, t, null);

                        // A null code tells the caller that no HTTP response arrived, for example
                        // after a network error.
                        cb.onFailure(null);
                    }
                });
    }

    @Override
    public void getSchool(String schoolNumber, final ServiceResult<BNCSchool> cb) {
        ServiceApi service = getService();
        final long startMillis = System.currentTimeMillis();
        // This map stays empty and is only passed to the logger, whereas getSchools logs null.
        Map<String, Object> queryParams = new HashMap<>();
        getService().getSchool(schoolNumber)
                .enqueue(new Callback<BNCSchool>() {

                    @Override
                    public void onResponse(@NonNull Call<BNCSchool> call, @NonNull Response<BNCSchool> response) {
                        if (response.isSuccessful()) {
                            getWebClient().logSuccess(response, startMillis, queryParams);
                            cb.onSuccess(response.body());
                        } else {
                            int errorCode = response.code();
                            String errorText = UtilsKt.getErrorMessage(response.errorBody());
                            getWebClient().logFailure(
                                    startMillis,
                                    call.request(),
                                    response, new RuntimeException(errorText),
                                    queryParams
                            );
                            cb.onFailure(errorCode);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BNCSchool> call, @NonNull Throwable t) {
                        // Transport failures here also log the empty map, where getSchools passes
                        // null.
                        getWebClient().logFailure(startMillis, call.request(), null, t, queryParams);

                        cb.onFailure(null);
                    }
                });
    }

    @Override
    public void getSchoolByNumber(String s, ServiceResult<BNCSchool> result) {
    }

    public interface ServiceApi {
        /**
         * Asks only for the listed fields, up to 9999 schools in a single page, sorted ascending
         * by titleShort; schools beyond that limit are not returned.
         */
        @GET("schools?fields=title,titleShort,schoolNumber,location,theme&limit=9999&sort=titleShort&sortDir=asc")
        Call<List<BNCSchool>> getSchools();

        /**
         * The schoolNumber argument fills the id segment, and Retrofit rejects a null value.
         */
        @GET("schools/{id}")
        Call<BNCSchool> getSchool(@Path("id") String id);
    }
}
