/*
 * Declares the callback-style promotion calls of the legacy REST API: listing, featured and
 * geofenced promotions, and redeeming one or several. Each reports through a ServiceResult.
 */
package com.zalratra.bnc.webservice.interfaces;

import com.zalratra.bnc.entities.BNCPromotion;
import com.zalratra.bnc.model.UserType;
import com.zalratra.bnc.webservice.base.ServiceResult;
import com.zalratra.bnc.webservice.responses.DefaultResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy promotion calls (PromotionServiceAws).
 */
public interface PromotionService {
    void redeemPromotions(ArrayList<String> ids, String email, String deviceToken, boolean useSNS, ServiceResult<DefaultResponse> cb);

    void redeemPromotion(String promotionID, String email, String deviceToken, boolean isFeatured, ServiceResult<DefaultResponse> cb);

    /**
     * page and limit are boxed, so a caller may pass null.
     */
    void promotions(String schoolId, UserType userType, Integer gradYear, String deviceToken, ArrayList<String> blacklist,
                    boolean loggedIn, Integer page, Integer limit, ServiceResult<List<BNCPromotion>> cb);

    void geofencingPromotions(String schoolId, UserType userType, Integer gradYear, boolean loggedIn, ServiceResult<List<BNCPromotion>> cb);

    void featuredPromotions(String schoolId, UserType userType, Integer gradYear, String deviceToken, ArrayList<String> blacklist,
                            boolean loggedIn, Integer page, Integer limit, ServiceResult<List<BNCPromotion>> cb);

    /**
     * Unlike the others, this call takes a profile string in place of user type, graduation year
     * and device token.
     */
    void promotionsV2(String profile, String schoolId, Integer page, Integer limit, ServiceResult<List<BNCPromotion>> cb);
}
