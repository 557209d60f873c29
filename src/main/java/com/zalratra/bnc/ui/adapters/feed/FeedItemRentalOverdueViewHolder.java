/*
 * Shows a rental overdue notice in a feed card. bind reads the first order detail of a transaction
 * result and fills in the title with the rental items, the due date of the first rental item, the
 * order number, and a buyout offer whose buy-it text is a clickable link. Both the due date and
 * the offer handle a missing or empty rental items list: the date falls back to "NA" and the offer
 * to empty text.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.ui.widgets.feed.AnalyticsUrlSpan;
import com.zalratra.bnc.ui.widgets.feed.FeedDigitalRow;

import java.util.Locale;

import query.TransactionsQuery;

/**
 * A RecyclerView ViewHolder that represents a rental overdue feed item.
 */
public final class FeedItemRentalOverdueViewHolder extends FeedItemViewHolder {

  @BindView(R.id.feed_rental_overdue_title)
  TextView rentalTitle;
  @BindView(R.id.feed_rental_overdue_date)
  TextView dateView;
  @BindView(R.id.feed_rental_overdue_order_no)
  TextView rentalOrderNumber;
  @BindView(R.id.feed_rental_overdue_offer)
  TextView rentalOffer;

  public FeedItemRentalOverdueViewHolder(Context context, View imageContainerView,
      View contentView, OnFeedItemListener listener) {
    super(context, imageContainerView, listener);
    getRootContentView().addView(contentView);
    ButterKnife.bind(this, contentView);
  }

  @Override
  public void bind(TransactionsQuery.Result data) {
    super.bind(data);
    // Get first order details.
    final TransactionsQuery.OrderDetail orderDetail = data.orderDetails().get(0);
    final TransactionsQuery.Order order = orderDetail.order();

    final Resources resources = getContext().getResources();

    String rentalTitleFormatter = resources
        .getString(R.string.feed_rental_overdue_msg_formatter);
    rentalTitle.setText(
        String.format(Locale.US, rentalTitleFormatter, FeedDigitalRow.getRentalItemsString(data)));

    String dueDateFormatter = resources
        .getString(R.string.feed_rental_due_date_msg_formatter);

    dateView.setText(
        String.format(Locale.US, dueDateFormatter, getDueDateOfFirst(orderDetail)));

    rentalOrderNumber.setText(order.orderNumber());

    setRentalOffer(orderDetail, resources);
  }

  /**
   * Formats the offer with the buy-it text and the first rental item's buyout price, finds where
   * the buy-it text ended up, and puts an AnalyticsUrlSpan over exactly those characters;
   * LinkMovementMethod is what lets taps on that span reach it.
   */
  private void setRentalOffer(TransactionsQuery.OrderDetail orderDetail, Resources resources) {
    final String rentalOfferFormatter = resources
        .getString(R.string.feed_rental_offer_formatter);
    final String buyIt = resources
        .getString(R.string.feed_rental_offer_buy_it);

    // Any exception leaves the offer empty, such as a null or empty rentalItems list, or buy-it
    // text that is not found, since an index of -1 makes setSpan throw.
    try {
      final TransactionsQuery.RentalItem rentalItem = orderDetail.rentalItems().get(0);
      final String rentalOfferFull = String
          .format(Locale.US, rentalOfferFormatter, buyIt, rentalItem.buyoutPrice());
      int buyItIndex = rentalOfferFull.indexOf(buyIt);
      SpannableString spString = new SpannableString(rentalOfferFull);

      spString.setSpan(
          new AnalyticsUrlSpan(rentalItem.buyoutURL()),
          buyItIndex,
          buyItIndex + buyIt.length(), 0);
      rentalOffer.setMovementMethod(LinkMovementMethod.getInstance());
      rentalOffer.setText(spString, TextView.BufferType.SPANNABLE);
    } catch (Exception e) {
      // Just show empty for rental offer;
      rentalOffer.setText("");
    }
  }

  /**
   * Returns the first rental item's due date, or "NA" when the list is null or empty or reading it
   * throws; it is public and static, so it needs no holder instance.
   */
  public static String getDueDateOfFirst(TransactionsQuery.OrderDetail orderDetail) {
    try {
      return orderDetail.rentalItems().get(0).dueDate();
    } catch (Exception e) {
      return "NA";
    }
  }
}
