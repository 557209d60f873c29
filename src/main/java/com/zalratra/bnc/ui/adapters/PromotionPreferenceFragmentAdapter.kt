/*
 * Supplies a pager with three multi-select list pages for categories, brands and sports. The
 * constructor fills each list with every enum value except $UNKNOWN and preselects the values
 * passed in. Any toggle posts PromotionPreferenceEvent.SelectionUpdated on the default EventBus.
 * The caller then reads the current choices back through the getSelected methods.
 */
package com.zalratra.bnc.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zalratra.bnc.ui.fragments.FragmentMultiSelectList

import org.greenrobot.eventbus.EventBus

import type.Brand
import type.Category
import type.Sport

class PromotionPreferenceFragmentAdapter(mgr: FragmentManager,
                                         private val schoolColor: String,
                                         private val currentSports: List<Sport>,
                                         private val currentCategories: List<Category>,
                                         private val currentBrands: List<Brand>) :
    FragmentPagerAdapter(mgr)
{

    /**
     * These are created once with the adapter, and getItem returns these same instances on every
     * call.
     */
    private val categoryFragment = FragmentMultiSelectList<Category>()
    private val brandFragment = FragmentMultiSelectList<Brand>()
    private val sportFragment = FragmentMultiSelectList<Sport>()

    /**
     * This runs after the three fragment fields above exist, which the init functions need because
     * they set those fragments' adapters.
     */
    init {
        initCategories()
        initBrands()
        initSports()
    }

    private fun initCategories() {
        // $UNKNOWN is left out so it cannot be offered, and the lambda's item type selects the
        // matching onItemSelectedHandler overload.
        categoryFragment.adapter = CategoriesAdapter(Category.values().filter {
            it != Category.`$UNKNOWN`
        }.toTypedArray(), schoolColor) { item, selected ->
            onItemSelectedHandler(item, selected)
        }
        // Marks the caller's current categories as selected while the adapter is being
        // constructed.
        categoryFragment.adapter.selectedItems.addAll(currentCategories)
    }

    private fun initBrands() {
        brandFragment.adapter = BrandsAdapter(Brand.values().filter {
            it != Brand.`$UNKNOWN`
        }.toTypedArray(), schoolColor) { item, selected ->
            onItemSelectedHandler(item, selected)
        }
        brandFragment.adapter.selectedItems.addAll(currentBrands)
    }

    private fun initSports() {
        sportFragment.adapter = SportsAdapter(Sport.values().filter {
            it != Sport.`$UNKNOWN`
        }.toTypedArray(), schoolColor) { item, selected ->
            onItemSelectedHandler(item, selected)
        }
        sportFragment.adapter.selectedItems.addAll(currentSports)
    }

    override fun getCount(): Int {
        // This count must match the cases handled in getPageTitle and getItem.
        return 3
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "Categories"
            1 -> "Brands"
            2 -> "Sports"
            else -> null
        }
    }

    override fun getItem(position: Int): Fragment {

        // Positions outside 0..2 fall back to the category page, whereas getPageTitle returns null
        // for them.
        return when (position) {
            0 -> categoryFragment
            1 -> brandFragment
            2 -> sportFragment
            else -> categoryFragment
        }

    }

    /**
     * The item and its state are ignored. The event carries no data, so listeners must read the
     * choices through the getSelected methods.
     */
    private fun onItemSelectedHandler(@Suppress("UNUSED_PARAMETER") category: Category,
                                      @Suppress("UNUSED_PARAMETER") selected: Boolean) {
        EventBus.getDefault().post(PromotionPreferenceEvent.SelectionUpdated)
    }

    private fun onItemSelectedHandler(@Suppress("UNUSED_PARAMETER") brand: Brand,
                                      @Suppress("UNUSED_PARAMETER") selected: Boolean) {
        EventBus.getDefault().post(PromotionPreferenceEvent.SelectionUpdated)
    }

    private fun onItemSelectedHandler(@Suppress("UNUSED_PARAMETER") sport: Sport,
                                      @Suppress("UNUSED_PARAMETER") selected: Boolean) {
        EventBus.getDefault().post(PromotionPreferenceEvent.SelectionUpdated)
    }

    fun getSelectedCategories() : List<Category> {
        // toList returns a new list, so later toggles do not change what the caller already holds.
        return categoryFragment.selectedItems.toList()
    }

    fun getSelectedBrands() : List<Brand> {
        return brandFragment.selectedItems.toList()
    }

    fun getSelectedSports() : List<Sport> {
        return sportFragment.selectedItems.toList()
    }
}
