/*
 * Gives callers the single instance of each legacy REST service. Nothing is built here: each
 * getter returns what the service class made when it loaded.
 */
package com.zalratra.bnc.webservice.base;

import com.zalratra.bnc.webservice.aws.ProductServiceAws;
import com.zalratra.bnc.webservice.aws.PromotionServiceAws;
import com.zalratra.bnc.webservice.aws.SuggestedSchoolServiceAws;
import com.zalratra.bnc.webservice.aws.TransactionServiceAws;
import com.zalratra.bnc.webservice.interfaces.PromotionService;

/**
 * Hands out the legacy REST services (see AwsService).
 */
public final class ServiceFactory {

    private ServiceFactory() {
    }

    /**
     * The promotion service is handed out through its interface, the others by their concrete
     * class.
     */
    public static PromotionService getPromotionService() {
        return PromotionServiceAws.getInstance();
    }

    public static TransactionServiceAws getTransactionService() {
        return TransactionServiceAws.getInstance();
    }

    public static ProductServiceAws getProductService() {
        return ProductServiceAws.getInstance();
    }

    public static SuggestedSchoolServiceAws getSuggestedSchoolService() {
        return SuggestedSchoolServiceAws.getInstance();
    }
}
