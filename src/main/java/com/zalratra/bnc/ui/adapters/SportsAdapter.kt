/*
 * Supplies the display name and icon resource for each Sport to the shared multi-select list
 * adapter, which receives the items, school color and click callback unchanged.
 */
package com.zalratra.bnc.ui.adapters

import com.zalratra.bnc.util.getDisplayName
import com.zalratra.bnc.util.getIconResource
import type.Sport

class SportsAdapter(items: Array<Sport>, schoolColor: String, onItemClickListener: (sport: Sport, selected: Boolean) -> Unit) :
        BNCMultiSelectListAdapter<Sport>(items, schoolColor, onItemClickListener) {

    override fun getItemName(item: Sport): String {
        return item.getDisplayName()
    }

    override fun getItemResource(item: Sport): Int {
        return item.getIconResource()
    }
}
