/*
 * Binds the express check-in holder's three text views and barcode ImageView from a source view,
 * and clears them on unbind. Each lookup is required and typed, so a missing id or a view of the
 * wrong class throws from the constructor with the field name. unbind nulls target before the
 * fields, so a second call throws IllegalStateException.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeedItemExpressCheckInViewHolder_ViewBinding implements Unbinder {
  private FeedItemExpressCheckInViewHolder target;

  public FeedItemExpressCheckInViewHolder_ViewBinding(FeedItemExpressCheckInViewHolder target,
      View source) {
    // The kept target serves unbind, and its null value marks cleared bindings.
    this.target = target;

    target.expressTitle = Utils.findRequiredViewAsType(source, R.id.feed_express_title, "field 'expressTitle'", TextView.class);
    target.dueDate = Utils.findRequiredViewAsType(source, R.id.feed_express_date, "field 'dueDate'", TextView.class);
    target.rentalOrderNumber = Utils.findRequiredViewAsType(source, R.id.feed_express_order_no, "field 'rentalOrderNumber'", TextView.class);
    // The barcode must be an ImageView, unlike the other three TextView fields.
    target.barCode = Utils.findRequiredViewAsType(source, R.id.feed_express_image, "field 'barCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedItemExpressCheckInViewHolder target = this.target;
    // Calling unbind again after a first unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expressTitle = null;
    target.dueDate = null;
    target.rentalOrderNumber = null;
    target.barCode = null;
  }
}
