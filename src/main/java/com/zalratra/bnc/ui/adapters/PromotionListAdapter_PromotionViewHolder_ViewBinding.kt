/*
 * Assigns each lateinit view field of a PromotionViewHolder by looking up its id in the row and
 * checking its type, so bind can use the fields without null checks. Lookups run in field order
 * and stop at the first failure. unbind only drops the reference to the holder: the views stay
 * assigned, no listeners are involved, and a second call throws IllegalStateException.
 */
package com.zalratra.bnc.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.zalratra.bnc.R

class `PromotionListAdapter$PromotionViewHolder_ViewBinding`(target: PromotionListAdapter.PromotionViewHolder,
                                                           view: View) : Unbinder {
    private var target: PromotionListAdapter.PromotionViewHolder? = null

    init {
        this.target = target

        // Each lookup throws IllegalStateException naming the field if the row lacks the id or the
        // view has another type. The descriptive string is used only in that error message.
        target.promotionsImage = Utils.findRequiredViewAsType(view, R.id.promotion_image,
                "field 'promotionsImage'", ImageView::class.java)
        target.redeemableFooter = Utils.findRequiredViewAsType(view, R.id.redeemableFooter,
                "field 'redeemableFooter'", ViewGroup::class.java)
        target.imageViewRedemptionIndicator = Utils.findRequiredViewAsType(view,
                R.id.imageViewRedemptionIndicator,
                "field 'imageViewRedemptionIndicator'", ViewGroup::class.java)
        target.redemptionExpirationIndicator = Utils.findRequiredViewAsType(view,
                R.id.redemptionExpirationIndicator,
                "field 'redemptionExpirationIndicator'", ViewGroup::class.java)
        // Here and for the redeem text below, the field name and the id differ, so it is the
        // layout id that must match.
        target.redemptionIndicatorBackground = Utils.findRequiredViewAsType(view,
                R.id.redeemBackgroundImageView,
                "field 'redemptionIndicatorBackground'", ImageView::class.java)
        target.imageViewRedemptionIndicatorText = Utils.findRequiredViewAsType(view,
                R.id.redeemTextView,
                "field 'imageViewRedemptionIndicatorText'", TextView::class.java)
        target.clockImageView = Utils.findRequiredViewAsType(view, R.id.clockImageView,
                "field 'clockImageView'", ImageView::class.java)
        target.expirationTextView = Utils.findRequiredViewAsType(view, R.id.expirationTextView,
                "field 'expirationTextView'", TextView::class.java)
    }

    override fun unbind() {
        val target = this.target
                ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }
}
