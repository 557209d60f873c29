/*
 * Lists categories for multi-selection. Each row's label and icon come from the Category extension
 * helpers and are tinted by the base adapter.
 */
package com.zalratra.bnc.ui.adapters

import com.zalratra.bnc.util.getDisplayName
import com.zalratra.bnc.util.getIconResource
import type.Category

class CategoriesAdapter(items: Array<Category>, schoolColor: String, onItemClickListener: (Category, Boolean) -> Unit) :
    BNCMultiSelectListAdapter<Category>(items, schoolColor, onItemClickListener) {
    override fun getItemName(item: Category): String = item.getDisplayName()
    override fun getItemResource(item: Category): Int = item.getIconResource()
}
