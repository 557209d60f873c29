package com.zalratra.bnc.loyalty

import com.zalratra.bnc.R

/**
 * The two café cards. The names are the wire values (type.LoyaltyCardType's raw values).
 */
enum class LoyaltyCardType(val iconResId: Int) {
    barista(R.drawable.ic_mug),
    selfServed(R.drawable.ic_mug_selfserve)
}
