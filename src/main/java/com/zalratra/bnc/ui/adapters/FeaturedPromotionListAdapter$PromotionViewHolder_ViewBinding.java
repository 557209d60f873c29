/*
 * Connects each view field of a promotion row holder to the view with the matching id in the row
 * layout, and releases those references again. The constructor fills all eight fields through
 * ButterKnife's Utils lookups. Each lookup fails with the quoted field description if the view is
 * missing or has the wrong type. unbind drops the holder and nulls every field, and it can succeed
 * only once per binding object.
 */
package com.zalratra.bnc.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeaturedPromotionListAdapter$PromotionViewHolder_ViewBinding implements Unbinder {

    /**
     * Held until unbind runs; a null value marks this binding as already cleared.
     */
    private FeaturedPromotionListAdapter.PromotionViewHolder target;

    public FeaturedPromotionListAdapter$PromotionViewHolder_ViewBinding(FeaturedPromotionListAdapter.PromotionViewHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is absent from the
        // inflated row or the view is not an ImageView.
        target.promotionsImage = Utils.findRequiredViewAsType(source, R.id.promotion_image, "field 'promotionsImage'", ImageView.class);
        target.redeemableFooter = Utils.findRequiredViewAsType(source, R.id.redeemableFooter, "field 'redeemableFooter'", ViewGroup.class);
        target.imageViewRedemptionIndicator = Utils.findRequiredViewAsType(source, R.id.imageViewRedemptionIndicator, "field 'imageViewRedemptionIndicator'", ViewGroup.class);
        target.redemptionExpirationIndicator = Utils.findRequiredViewAsType(source, R.id.redemptionExpirationIndicator, "field 'redemptionExpirationIndicator'", ViewGroup.class);
        target.redemptionIndicatorBackground = Utils.findRequiredViewAsType(source, R.id.redeemBackgroundImageView, "field 'redemptionIndicatorBackground'", ImageView.class);
        target.imageViewRedemptionIndicatorText = Utils.findRequiredViewAsType(source, R.id.redeemTextView, "field 'imageViewRedemptionIndicatorText'", TextView.class);
        target.clockImageView = Utils.findRequiredViewAsType(source, R.id.clockImageView, "field 'clockImageView'", ImageView.class);
        target.expirationTextView = Utils.findRequiredViewAsType(source, R.id.expirationTextView, "field 'expirationTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        FeaturedPromotionListAdapter.PromotionViewHolder target = this.target;
        // A second unbind call finds the target already nulled and throws instead of clearing
        // fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The reference is dropped before the fields are cleared, so a failure while clearing
        // still leaves the binding marked as used.
        this.target = null;

        target.promotionsImage = null;
        target.redeemableFooter = null;
        target.imageViewRedemptionIndicator = null;
        target.redemptionExpirationIndicator = null;
        target.redemptionIndicatorBackground = null;
        target.imageViewRedemptionIndicatorText = null;
        target.clockImageView = null;
        target.expirationTextView = null;
    }
}
