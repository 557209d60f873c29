/*
 * Lists the feed categories a user can pick, each with a label and drawable id for the list
 * adapter, and parcels each constant by its name so it can pass through a Parcel and come back as
 * the same constant.
 */
package com.zalratra.bnc.model

import android.os.Parcel
import android.os.Parcelable
import com.zalratra.bnc.R
import com.zalratra.bnc.ui.adapters.BNCListAdapterBindable

enum class FeedCategory(override val displayValue: String,
                        override val resId: Int) : Parcelable, BNCListAdapterBindable {

    MENS("Men's", R.drawable.icon_men),
    WOMENS("Women's", R.drawable.icon_women),
    KIDS("Kids", R.drawable.icon_kids),
    FITNESS("Fitness", R.drawable.icon_fitness),
    FAN_GEAR("Fan Gear", R.drawable.icon_fan_gear),
    NEW_ARRIVALS("New Arrivals", R.drawable.icon_new_arrivals),
    TEXT_BOOKS("Text Books", R.drawable.icon_textbooks),
    SUPPLIES("Supplies", R.drawable.icon_school_supplies),
    TECH("Tech", R.drawable.icon_laptop_tech),
    ACCESSORIES("Accessories", R.drawable.icon_accesories),
    STORE_EVENTS("Store Events", R.drawable.icon_store_events),
    STUDY_TOOLS("Study Tools", R.drawable.icon_study_tools);

    /**
     * Returns the constant's Kotlin name, such as NEW_ARRIVALS, not the label New Arrivals.
     */
    override fun getName(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<FeedCategory> {
        override fun createFromParcel(parcel: Parcel): FeedCategory {
            // Reading back needs the exact constant name; a missing string throws a Throwable
            // rather than falling back to a default.
            return valueOf(parcel.readString() ?: throw Throwable("Invalid feed category from parcel"))
        }

        override fun newArray(size: Int): Array<FeedCategory?> {
            return arrayOfNulls(size)
        }
    }
}
