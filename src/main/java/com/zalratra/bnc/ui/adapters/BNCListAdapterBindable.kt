package com.zalratra.bnc.ui.adapters

/**
 * An item a selection list can show: a label, an icon and a name that identifies it.
 */
interface BNCListAdapterBindable {
    val displayValue: String
    val resId: Int

    fun getName(): String
}
