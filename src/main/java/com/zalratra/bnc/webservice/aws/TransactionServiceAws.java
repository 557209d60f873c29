/*
 * Reads pages of the user's activity feed and deletes single entries on the legacy REST server.
 * Each method builds its Retrofit call from ServiceApi and hands it to enqueue, which maps a 2xx
 * body to the callback and other outcomes to an error code or null.
 */
package com.zalratra.bnc.webservice.aws;

import com.zalratra.bnc.model.Feed;
import com.zalratra.bnc.webservice.base.AwsService;
import com.zalratra.bnc.webservice.base.ServiceResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit-backed account activity (transaction feed) calls.
 */
public class TransactionServiceAws extends AwsService<TransactionServiceAws.ServiceApi> {
    private static final TransactionServiceAws INSTANCE = new TransactionServiceAws();

    private TransactionServiceAws() {
        super(ServiceApi.class);
    }

    public static TransactionServiceAws getInstance() {
        return INSTANCE;
    }

    /**
     * One page of the user's feed, newest first; the page number is passed unchanged.
     */
    public void transactions(String email, Integer page, Integer limit, ServiceResult<List<Feed>> cb) {
        // Used for logging only; Retrofit leaves a null page or limit out of the query.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("page", page);
        queryParams.put("limit", limit);
        // The list is passed on as Gson read it.
        enqueue(getService().transactions(email, page, limit), queryParams, cb, body -> body);
    }

    /**
     * Success carries true.
     */
    public void deleteTransaction(String transactionId, ServiceResult<Boolean> cb) {
        // No parameters are logged for a delete.
        enqueue(getService().deleteTransaction(transactionId), null, cb, body -> true);
    }

    public interface ServiceApi {
        @GET("users/{email}/transactions")
        Call<List<Feed>> transactions(@Path("email") String email, @Query("page") Integer page, @Query("limit") Integer limit);

        @DELETE("transactions/{id}")
        Call<Void> deleteTransaction(@Path("id") String id);
    }
}
