/*
 * Converts six model types to and from JSON with one shared default Gson, using one serialize and
 * deserialize pair per type. Default settings map fields by reflection, so JSON keys follow the
 * field names unless a class annotates them. A string produced by a serializeX call reads back
 * with the matching deserializeX.
 */
package com.zalratra.bnc.model;

import com.cyvotix.promotions.Promotion;
import com.zalratra.bnc.entities.PlaceWrapper;
import com.zalratra.bnc.feedback.FeedbackConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import query.TransactionsQuery;

public class ActivityObjectSerializer {

    /**
     * Gson instances can be shared across threads, so one static instance serves every method.
     */
    private final static Gson BUILDER = new GsonBuilder().create();

    public static PlaceWrapper deserializePlace(String source) {
        // Gson returns null for a null or empty source and throws JsonSyntaxException on malformed
        // JSON. The other deserializers behave the same way.
        return BUILDER.fromJson(source, PlaceWrapper.class);
    }

    public static String serializePlace(PlaceWrapper place) {
        return BUILDER.toJson(place);
    }

    public static TransactionsQuery.Result deserializeFeed(String source) {
        return BUILDER.fromJson(source, TransactionsQuery.Result.class);
    }

    public static String serializeFeed(TransactionsQuery.Result result) {
        return BUILDER.toJson(result);
    }

    public static FeedbackConfig deserializeFeedbackConfig(String source) {
        return BUILDER.fromJson(source, FeedbackConfig.class);
    }

    public static String serializeFeedbackConfig(FeedbackConfig result) {
        return BUILDER.toJson(result);
    }

    public static Promotion deserializePromotion(String source) {
        return BUILDER.fromJson(source, Promotion.class);
    }

    public static String serializePromotion(Promotion promotion) {
        return BUILDER.toJson(promotion);
    }

    public static BNCLoyaltyQRCode deserializeLoyaltyQRCode(String source) {
        return BUILDER.fromJson(source, BNCLoyaltyQRCode.class);
    }

    public static String serializeLoyaltyQRCode(BNCLoyaltyQRCode code) {
        return BUILDER.toJson(code);
    }

    public static IntroductionPageItem deserializeIntroductionPageItem(String source) {
        return BUILDER.fromJson(source, IntroductionPageItem.class);
    }

    public static String serializeIntroductionPageItem(IntroductionPageItem item) {
        return BUILDER.toJson(item);
    }
}
