/*
 * Gives the shared multi-select list adapter a display name and an icon for each Category, and
 * passes the items, school color and click callback straight to its constructor.
 */
package com.zalratra.bnc.ui.fragments

import com.cyvotix.user.Category
import com.zalratra.bnc.R
import com.zalratra.bnc.ui.adapters.BNCMultiSelectListAdapter

class CategoriesAdapter(
        items: Array<Category>,
        schoolColor: String,
        onItemClickListener: (Category, Boolean) -> Unit
) : BNCMultiSelectListAdapter<Category>(
        items,
        schoolColor,
        onItemClickListener
) {

    /**
     * The label shown for an item is the category's displayValue, not its constant name.
     */
    override fun getItemName(item: Category) = item.displayValue

    /**
     * The when has no else branch, so it compiles only while every Category constant has a case,
     * and a new constant needs an icon here. Some constants share one drawable.
     */
    override fun getItemResource(item: Category) =
            when (item) {
                Category.MENS -> R.drawable.icon_men
                Category.WOMENS -> R.drawable.icon_women
                Category.KIDS -> R.drawable.icon_kids
                Category.FITNESS -> R.drawable.icon_fitness
                Category.FAN_GEAR -> R.drawable.icon_fan_gear
                Category.NEW_ARRIVALS -> R.drawable.icon_new_arrivals
                Category.TEXT_BOOKS -> R.drawable.icon_textbooks
                Category.SUPPLIES -> R.drawable.icon_school_supplies
                Category.TECH -> R.drawable.icon_laptop_tech
                Category.STORE_EVENTS -> R.drawable.icon_store_events
                Category.STUDY_TOOLS -> R.drawable.icon_study_tools
                Category.ACCESSORIES -> R.drawable.icon_accesories
                Category.TEXTBOOKS -> R.drawable.icon_textbooks
                Category.SUPPLIES_TECH -> R.drawable.icon_school_supplies
                Category.ACCESORIES -> R.drawable.icon_accesories
            }

}
