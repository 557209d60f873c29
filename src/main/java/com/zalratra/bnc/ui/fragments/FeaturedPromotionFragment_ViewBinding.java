/*
 * Binds FeaturedPromotionFragment's image, a redemption indicator group with its background image
 * and text, and a scrim group. Only fields are set and no listeners are attached; unbind nulls the
 * five fields and throws if it is called twice.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeaturedPromotionFragment_ViewBinding implements Unbinder {
  private FeaturedPromotionFragment target;

  public FeaturedPromotionFragment_ViewBinding(FeaturedPromotionFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The id reads like an image view, but the lookup requires a ViewGroup, so the layout's
    // imageViewRedemptionIndicator element must be a container.
    target.redemptionIndicatorView = Utils.findRequiredViewAsType(source, R.id.imageViewRedemptionIndicator, "field 'redemptionIndicatorView'", ViewGroup.class);
    // Field names and ids differ: the indicator background and text come from
    // redeemBackgroundImageView and redeemTextView.
    target.imageViewRedemptionIndicatorBackground = Utils.findRequiredViewAsType(source, R.id.redeemBackgroundImageView, "field 'imageViewRedemptionIndicatorBackground'", ImageView.class);
    target.imageViewRedemptionIndicatorText = Utils.findRequiredViewAsType(source, R.id.redeemTextView, "field 'imageViewRedemptionIndicatorText'", TextView.class);
    // Typed as ViewGroup, so the scrim element must also be a container.
    target.viewScrim = Utils.findRequiredViewAsType(source, R.id.viewScrim, "field 'viewScrim'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FeaturedPromotionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.redemptionIndicatorView = null;
    target.imageViewRedemptionIndicatorBackground = null;
    target.imageViewRedemptionIndicatorText = null;
    target.viewScrim = null;
  }
}
