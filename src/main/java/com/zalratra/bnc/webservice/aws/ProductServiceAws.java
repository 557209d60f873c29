/*
 * Asks the legacy REST server for the URL of a product page and hands it to a callback. The single
 * instance gets its service from AwsService. getProductDetailsURL builds the GET through
 * ServiceApi and lets enqueue map the JSON body to its url string or report the error code.
 */
package com.zalratra.bnc.webservice.aws;

import com.zalratra.bnc.webservice.base.AwsService;
import com.zalratra.bnc.webservice.base.ServiceResult;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit-backed web store product lookup.
 */
public class ProductServiceAws extends AwsService<ProductServiceAws.ServiceApi> {
    /**
     * Made when the class loads; the constructor is private, so getInstance gives the only
     * instance.
     */
    private static final ProductServiceAws INSTANCE = new ProductServiceAws();

    private ProductServiceAws() {
        super(ServiceApi.class);
    }

    public static ProductServiceAws getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for the store's product page of a textbook ISBN. Success carries the page's URL, the
     * answer's "url" field.
     */
    public void getProductDetailsURL(String redirectUrl, String storeId, String isbn, String schoolId, String schoolNumber,
                                     boolean fromScan, ServiceResult<String> cb) {
        // Used for logging only; redirectUrl, schoolId and the ISBN are sent but not logged.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("storeId", storeId);
        queryParams.put("schoolNumber", schoolNumber);
        queryParams.put("fromScan", fromScan);
        enqueue(getService().productDetailsURL(isbn, redirectUrl, storeId, schoolId, schoolNumber, fromScan), queryParams, cb,
                body -> body.get("url").getAsString());
    }

    public interface ServiceApi {
        /**
         * The ISBN fills the path segment, and every other argument goes in the query string.
         */
        @GET("products/{isbn}/details-url")
        Call<JsonObject> productDetailsURL(
            @Path("isbn") String isbn,
            @Query("redirectUrl") String redirectUrl,
            @Query("storeId") String storeId,
            @Query("schoolId") String schoolId,
            @Query("schoolNumber") String schoolNumber,
            @Query("fromScan") boolean fromScan
        );
    }
}
