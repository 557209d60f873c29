/*
 * Supplies sport labels and icons to the shared multi-select list adapter. That adapter receives
 * the items, school colour and click callback unchanged and calls the two overrides below for each
 * row's label and drawable.
 */
package com.zalratra.bnc.ui.fragments

import com.cyvotix.user.Sport
import com.zalratra.bnc.R
import com.zalratra.bnc.ui.adapters.BNCMultiSelectListAdapter

class SportsAdapter(items: Array<Sport>, schoolColor: String, onItemClickListener: (item: Sport, selected: Boolean) -> Unit)
    : BNCMultiSelectListAdapter<Sport>(items, schoolColor, onItemClickListener) {

    override fun getItemName(item: Sport): String {
        return item.displayValue
    }

    /**
     * This when is an expression with no else branch, so the compiler requires a branch for every
     * Sport value. SWIMMING maps to the swimming-and-diving icon.
     */
    override fun getItemResource(item: Sport): Int {
        return when (item) {
            Sport.FOOTBALL -> R.drawable.football
            Sport.BASKETBALL -> R.drawable.basketball
            Sport.BASEBALL -> R.drawable.baseball
            Sport.SOCCER -> R.drawable.soccer
            Sport.HOCKEY -> R.drawable.hockey
            Sport.LACROSSE -> R.drawable.lacrosse
            Sport.SWIMMING -> R.drawable.swimming_diving
            Sport.CROSS_COUNTRY -> R.drawable.cross_country
            Sport.OTHER -> R.drawable.other
        }
    }
}
