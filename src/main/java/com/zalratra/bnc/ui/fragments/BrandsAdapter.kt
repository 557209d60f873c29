/*
 * Adapts Brand values to the shared multi-select list by supplying each item's label and icon.
 * Selection, colouring and the click callback are passed straight to BNCMultiSelectListAdapter.
 */
package com.zalratra.bnc.ui.fragments

import com.cyvotix.user.Brand
import com.zalratra.bnc.R
import com.zalratra.bnc.ui.adapters.BNCMultiSelectListAdapter

class BrandsAdapter(
	items: Array<Brand>,
	schoolColor: String,
	onItemClickListener: (Brand, Boolean) -> Unit
) : BNCMultiSelectListAdapter<Brand>(items, schoolColor, onItemClickListener) {

	override fun getItemName(item: Brand): String = item.displayValue

	/**
	 * Any Brand not listed here, including ADIDAS if it exists, gets the adidas icon through the
	 * else branch.
	 */
	override fun getItemResource(item: Brand): Int = when (item) {
		Brand.CHAMPION -> R.drawable.icon_champion
		Brand.COLUMBIA -> R.drawable.icon_columbia
		Brand.EXCLUSIVES -> R.drawable.icon_exclusives
		Brand.LEAGUE -> R.drawable.icon_league
		Brand.NIKE -> R.drawable.icon_nike
		Brand.RETRO_BRAND -> R.drawable.icon_retrobrand
		Brand.SPIRIT_JERSEY -> R.drawable.icon_spirit_jersey
		Brand.UNDER_ARMOUR -> R.drawable.icon_under_armour
		Brand.VINEYARD_VINES -> R.drawable.icon_vineyard_vines
		else -> R.drawable.icon_adidas
	}
}
