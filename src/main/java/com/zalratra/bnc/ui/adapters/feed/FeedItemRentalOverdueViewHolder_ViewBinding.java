/*
 * Binds the four TextView fields of FeedItemRentalOverdueViewHolder to views found by id in a
 * source view and releases them on unbind. Each lookup fails if the id is missing or the view is
 * not a TextView. The target reference is nulled before the fields, so only the first unbind
 * succeeds and later calls throw IllegalStateException.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeedItemRentalOverdueViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes any later unbind call throw.
   */
  private FeedItemRentalOverdueViewHolder target;

  public FeedItemRentalOverdueViewHolder_ViewBinding(FeedItemRentalOverdueViewHolder target,
      View source) {
    this.target = target;

    target.rentalTitle = Utils.findRequiredViewAsType(source, R.id.feed_rental_overdue_title, "field 'rentalTitle'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.feed_rental_overdue_date, "field 'dateView'", TextView.class);
    target.rentalOrderNumber = Utils.findRequiredViewAsType(source, R.id.feed_rental_overdue_order_no, "field 'rentalOrderNumber'", TextView.class);
    target.rentalOffer = Utils.findRequiredViewAsType(source, R.id.feed_rental_overdue_offer, "field 'rentalOffer'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedItemRentalOverdueViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rentalTitle = null;
    target.dateView = null;
    target.rentalOrderNumber = null;
    target.rentalOffer = null;
  }
}
