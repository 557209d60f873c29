/*
 * Fills the fragment's view fields from an inflated layout and empties them again. The constructor
 * looks up each view by id in source and stores it on the target. Unbind nulls the same fields and
 * drops the target, so it can run only once.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

/**
 * Binds the reward card, its count, its message and its image. There are no click handlers.
 */
public final class LoyaltyRedemptionPageFragment_ViewBinding implements Unbinder {
  private LoyaltyRedemptionPageFragment target;

  public LoyaltyRedemptionPageFragment_ViewBinding(LoyaltyRedemptionPageFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is of another type; the quoted text names the
    // field in that error.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.textViewRedemptionCount = Utils.findRequiredViewAsType(source, R.id.textViewRedemptionCount, "field 'textViewRedemptionCount'", TextView.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textViewMessage, "field 'textViewMessage'", TextView.class);
    target.imageViewRedemption = Utils.findRequiredViewAsType(source, R.id.imageViewRedemption, "field 'imageViewRedemption'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoyaltyRedemptionPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.textViewRedemptionCount = null;
    target.textViewMessage = null;
    target.imageViewRedemption = null;
  }
}
