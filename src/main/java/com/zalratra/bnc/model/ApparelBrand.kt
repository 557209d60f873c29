/*
 * Enumerates apparel brands, each pairing a display label with a drawable resource id so the list
 * adapter interface can render it, and makes each constant Parcelable by writing only its constant
 * name.
 */
package com.zalratra.bnc.model

import android.os.Parcel
import android.os.Parcelable
import com.zalratra.bnc.R
import com.zalratra.bnc.ui.adapters.BNCListAdapterBindable

enum class ApparelBrand(override val displayValue: String,
                        override val resId: Int) : Parcelable, BNCListAdapterBindable {

    CHAMPION("Champion", R.drawable.icon_champion),
    NIKE("Nike", R.drawable.icon_nike),
    UNDER_ARMOUR("Under Armour", R.drawable.icon_under_armour),
    ADIDAS("Adidas", R.drawable.icon_adidas),
    LEAGUE("League", R.drawable.icon_league),
    COLUMBIA("Columbia", R.drawable.icon_columbia),
    VINEYARD_VINES("Vineyard Vines", R.drawable.icon_vineyard_vines),
    SPIRIT_JERSEY("Spirit Jersey", R.drawable.icon_spirit_jersey),
    RETRO_BRAND("Retro Brand", R.drawable.icon_retrobrand),
    EXCLUSIVES("Exclusives", R.drawable.icon_exclusives);

    override fun getName(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the name goes into the parcel, so renaming a constant breaks reading parcels written
     * before, while reordering constants does not.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ApparelBrand> {
        override fun createFromParcel(parcel: Parcel): ApparelBrand {
            // A null string throws; a name with no matching constant makes valueOf throw
            // IllegalArgumentException.
            return valueOf(parcel.readString() ?: throw Throwable("Invalid apparel brand from parcel"))
        }

        override fun newArray(size: Int): Array<ApparelBrand?> {
            return arrayOfNulls(size)
        }
    }
}
