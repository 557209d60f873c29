package com.zalratra.bnc.entities;

import com.cyvotix.promotions.EventDetail;
import com.cyvotix.promotions.GeneralMerchandiseDetail;
import com.cyvotix.promotions.PromotionType;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A promotion as the legacy REST promotion calls return it and PromotionManager caches it (Gson).
 */
public class BNCPromotion {

    /**
     * "_id" on the legacy wire; written as "id", the name Promotion's Gson form (ActivityObjectSerializer) reads.
     */
    @SerializedName(value = "id", alternate = "_id")
    private String objectId;
    /**
     * The wire value of a PromotionType ("link_only", "detailed", "geofencing").
     */
    private String type;
    private boolean isFeatured;
    private Date startDate;
    private Date endDate;
    private Integer geofencingRadius;
    private GeneralMerchandiseDetail generalMerchandiseDetails;
    private EventDetail eventDetails;
    private Date savedDate;
    /**
     * Not read here: kept for the Promotion this becomes through its JSON (GeopromotionActivity shows them).
     */
    private String imageUrl;
    private String description;

    public String getObjectId() {
        return objectId;
    }

    /**
     * Null for a type this app does not know.
     */
    public PromotionType getType() {
        for (PromotionType promotionType : PromotionType.values()) {
            if (promotionType.getDisplayValue().equals(type)) {
                return promotionType;
            }
        }
        return null;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    /**
     * Valid only strictly between startDate and endDate; a promotion missing either is invalid.
     */
    public boolean isValid() {
        Date now = new Date();
        return startDate != null && endDate != null && now.after(startDate) && now.before(endDate);
    }

    public boolean hasEvent() {
        return eventDetails != null;
    }

    public EventDetail getEventDetails() {
        return eventDetails;
    }

    public GeneralMerchandiseDetail getGeneralMerchandiseDetails() {
        return generalMerchandiseDetails;
    }

    /**
     * In metres around the school; null when the promotion has no geofence.
     */
    public Integer getGeofencingRadius() {
        return geofencingRadius;
    }

    public void setSavedDate(Date savedDate) {
        this.savedDate = savedDate;
    }
}
