/*
 * Enumerates sports with a label and drawable for the list adapter, parcelled by constant name in
 * the same way as the brand and category enums.
 */
package com.zalratra.bnc.model

import android.os.Parcel
import android.os.Parcelable
import com.zalratra.bnc.R
import com.zalratra.bnc.ui.adapters.BNCListAdapterBindable

enum class Sport(override val displayValue: String,
                 override val resId: Int) : Parcelable, BNCListAdapterBindable {
    FOOTBALL("Football", R.drawable.football),
    BASKETBALL("Basketball", R.drawable.basketball),
    BASEBALL("Baseball", R.drawable.baseball),
    SOCCER("Soccer", R.drawable.soccer),
    HOCKEY("Hockey", R.drawable.hockey),
    LACROSSE("Lacrosse", R.drawable.lacrosse),
    SWIMMING("Swimming", R.drawable.swimming_diving),
    CROSS_COUNTRY("Cross Country", R.drawable.cross_country),
    OTHER("Other", R.drawable.other);


    override fun getName(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Sport> {
        override fun createFromParcel(parcel: Parcel): Sport {
            // Unlike the brand and category enums, a null string yields OTHER instead of throwing;
            // the early return skips valueOf, but a non-null name with no matching constant still
            // makes valueOf throw.
            return valueOf(parcel.readString() ?: return OTHER)
        }

        override fun newArray(size: Int): Array<Sport?> {
            return arrayOfNulls(size)
        }
    }
}
