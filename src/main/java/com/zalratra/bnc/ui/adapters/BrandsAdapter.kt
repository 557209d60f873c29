/*
 * Lists brands for multi-selection, taking each row's label and icon from the Brand extension
 * helpers.
 */
package com.zalratra.bnc.ui.adapters

import com.zalratra.bnc.util.getDisplayName
import com.zalratra.bnc.util.getIconResource
import type.Brand

class BrandsAdapter(items: Array<Brand>, schoolColor: String, onItemClickListener: (Brand, Boolean) -> Unit) :
    BNCMultiSelectListAdapter<Brand>(items, schoolColor, onItemClickListener) {
    override fun getItemName(item: Brand): String = item.getDisplayName()
    override fun getItemResource(item: Brand): Int = item.getIconResource()
}
