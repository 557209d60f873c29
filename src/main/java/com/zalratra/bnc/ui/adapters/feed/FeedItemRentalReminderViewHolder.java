/*
 * Fills a feed card for a rental that is due soon. It shows the same due date, order number and
 * linked buyout offer as the purchase reminder card, plus a title that lists the rented items.
 * bind takes the first order detail of the result and passes the offer line to
 * FeedItemRentalPurchaseReminderViewHolder.setRentalOffer, so both cards build it the same way and
 * blank it on the same failures.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.ui.widgets.feed.FeedDigitalRow;

import java.util.Locale;

import query.TransactionsQuery.Order;
import query.TransactionsQuery.OrderDetail;
import query.TransactionsQuery.Result;

public final class FeedItemRentalReminderViewHolder extends FeedItemViewHolder {

    @BindView(R.id.feed_rental_title)
    TextView rentalTitle;
    @BindView(R.id.feed_rental_date)
    TextView rentalDate;
    @BindView(R.id.feed_rental_order_no)
    TextView rentalOrderNumber;
    @BindView(R.id.feed_rental_offer)
    TextView rentalOffer;

    public FeedItemRentalReminderViewHolder(Context context, View root, View content, OnFeedItemListener listener) {
        super(context, root, listener);
        getRootContentView().addView(content);
        ButterKnife.bind(this, content);
    }

    @Override
    public void bind(Result result) {
        super.bind(result);

        // An empty order detail list throws here, since bind does not check its size.
        final OrderDetail orderDetail = result.orderDetails().get(0);
        final Order order = orderDetail.order();

        setRentalTitle(result);
        rentalDate.setText(FeedItemRentalOverdueViewHolder.getDueDateOfFirst(orderDetail));
        rentalOrderNumber.setText(order.orderNumber());
        // This reuses the purchase reminder's static helper, so a change to it also changes this
        // card.
        FeedItemRentalPurchaseReminderViewHolder.setRentalOffer(orderDetail, rentalOffer, getContext());

    }

    private void setRentalTitle(Result result) {
        Resources resources = getContext().getResources();
        String format = resources.getString(R.string.feed_rental_due_soon_formatter);

        // The item list string from FeedDigitalRow fills the title format's placeholder, and
        // Locale.US fixes any locale-sensitive formatting to one set of rules.
        final String rentalText = String.format(Locale.US,
                                                format,
                                                FeedDigitalRow.getRentalItemsString(result));

        rentalTitle.setText(rentalText);
    }
}
