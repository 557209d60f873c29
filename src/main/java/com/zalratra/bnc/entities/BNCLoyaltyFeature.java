/*
 * Describes a loyalty feature as a Parcelable value: whether it is active, which serving types it
 * supports, and its vendor, logo and terms text. It can be filled by Gson through the
 * SerializedName fields, by scanning a "features" JSON array, or from a Parcel. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.zalratra.bnc.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class BNCLoyaltyFeature implements Parcelable {

    @SerializedName("isActive")
    private Boolean isActive = false;
    @SerializedName("baristaType")
    private Boolean doesSupportBaristaType = false;
    @SerializedName("selfServedType")
    private Boolean doesSupportSelfServedType = false;
    @SerializedName("vendorName")
    private String vendorName;
    @SerializedName("logoUrl")
    private String logoURL;
    @SerializedName("logoFilename")
    private String logoFilename;
    @SerializedName("terms")
    private String terms;

    /**
     * Gson uses this no-argument constructor when it builds instances, so the default terms text
     * stays unless the JSON supplies a "terms" value.
     */
    public BNCLoyaltyFeature() {
        terms = "Limit one digital stamp per beverage purchased. After the purchase of 9 beverages the customer can receive 1 free beverage. Offer must be presented at register, on mobile device within the College Bookstore App to receive one free handcrafted beverage. Offer valid on any handcrafted Caf\u00e9 beverage. Offer not valid on bottle beverages. Item redeemed from this offer cannot be combined with any other promotion or discount. Single-use only. Void where prohibited. Cash value 1/100\u00a2. Not valid if reproduced, sold, screenshotted or transferred. Starbucks and Starbucks logo are trademarks or registered trademarks of Starbucks. \u2028\u00a92017 Starbucks. All rights reserved.";
    }

    /**
     * Reads only the first entry whose "key" equals "loyalty", ignoring case, copies whichever
     * fields it has, then stops. Each entry must be a JSON object with a "key" string, or the Gson
     * getters throw. This path does not default terms, so it stays null unless given, and it never
     * sets logoURL.
     */
    public BNCLoyaltyFeature(JsonObject jsonFeatures) {

        if (jsonFeatures.has("features")) {
            JsonArray arrayFeatures = jsonFeatures.getAsJsonArray("features");
            int index = 0;

            for (index=0; index < arrayFeatures.size(); index++) {
                JsonObject objFeature = arrayFeatures.get(index).getAsJsonObject();
                if (objFeature.get("key").getAsString().equalsIgnoreCase("loyalty")) {
                    if (objFeature.has("isActive")) {
                        isActive = objFeature.get("isActive").getAsBoolean();
                    }
                    if (objFeature.has("selfServedType")) {
                        doesSupportSelfServedType = objFeature.get("selfServedType").getAsBoolean();
                    }
                    if (objFeature.has("baristaType")) {
                        doesSupportBaristaType = objFeature.get("baristaType").getAsBoolean();
                    }
                    // In this array the field is named "logo", while the Gson name for the same
                    // field is "logoFilename".
                    if (objFeature.has("logo")) {
                        logoFilename = objFeature.get("logo").getAsString();
                    }
                    if (objFeature.has("vendorName")) {
                        vendorName = objFeature.get("vendorName").getAsString();
                    }
                    if (objFeature.has("terms")) {
                        terms = objFeature.get("terms").getAsString();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Reads three flag bytes and four strings in exactly the order writeToParcel writes them, so a
     * change to one must be mirrored in the other.
     */
    private BNCLoyaltyFeature(Parcel in) {
        isActive = in.readByte() != 0;
        doesSupportBaristaType = in.readByte() != 0;
        doesSupportSelfServedType = in.readByte() != 0;
        logoFilename = in.readString();
        vendorName = in.readString();
        terms = in.readString();
        logoURL = in.readString();
    }

    public boolean doesSupportBaristaType() {
        return doesSupportBaristaType;
    }

    public boolean doesSupportSelfServedType() {
        return doesSupportSelfServedType;
    }

    public String getLogoFilename() {
        return logoFilename;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getTerms() { return terms; }

    /**
     * Treats a null isActive as inactive.
     */
    public Boolean getActive() {

        if (isActive != null) {
            return isActive;
        }

        return false;
    }

    @Override
    public int describeContents() {
        // Writes no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag travels as one byte, 1 for true and 0 for false, which the Parcel constructor
        // decodes with a non-zero test.
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeByte((byte) (doesSupportBaristaType ? 1 : 0));
        dest.writeByte((byte) (doesSupportSelfServedType ? 1 : 0));
        dest.writeString(logoFilename);
        dest.writeString(vendorName);
        dest.writeString(terms);
        dest.writeString(logoURL);
    }

    /**
     * Android requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BNCLoyaltyFeature> CREATOR = new Creator<BNCLoyaltyFeature>() {
        @Override
        public BNCLoyaltyFeature createFromParcel(Parcel in) {
            return new BNCLoyaltyFeature(in);
        }

        @Override
        public BNCLoyaltyFeature[] newArray(int size) {
            return new BNCLoyaltyFeature[size];
        }
    };
}
