/*
 * Connects the four TextView fields of a rental purchase reminder holder to views in a given
 * layout and later disconnects them. The constructor looks up each view by id and stores it on the
 * target, and unbind sets the same fields back to null; each binding can be unbound only once.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

@SuppressWarnings({"checkstyle", "pmd"})
public final class FeedItemRentalPurchaseReminderViewHolder_ViewBinding implements Unbinder {
    private FeedItemRentalPurchaseReminderViewHolder target;

    public FeedItemRentalPurchaseReminderViewHolder_ViewBinding(FeedItemRentalPurchaseReminderViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with the id or the view is not a TextView, and
        // the quoted text names the field in that error.
        target.rentalTitle = Utils.findRequiredViewAsType(source, R.id.feed_rental_title, "field 'rentalTitle'", TextView.class);
        target.rentalDate = Utils.findRequiredViewAsType(source, R.id.feed_rental_date, "field 'rentalDate'", TextView.class);
        target.rentalOrderNumber = Utils.findRequiredViewAsType(source, R.id.feed_rental_order_no, "field 'rentalOrderNumber'", TextView.class);
        target.rentalOffer = Utils.findRequiredViewAsType(source, R.id.feed_rental_offer, "field 'rentalOffer'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedItemRentalPurchaseReminderViewHolder target = this.target;
        // The target reference is cleared before the fields, so a second unbind fails fast instead
        // of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rentalTitle = null;
        target.rentalDate = null;
        target.rentalOrderNumber = null;
        target.rentalOffer = null;
    }
}
