/*
 * Fills a non-saleable items card in the feed. The constructor attaches the card body to the base
 * holder's root content container and binds three text views. bind shows the rental item string
 * from FeedDigitalRow, a comma-separated list of the rental items' reasons, and the order number,
 * all from the first order detail. Only rental items feed the reason text; a null list or an empty
 * one gives "NA".
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.ui.widgets.feed.FeedDigitalRow;

import java.util.List;

import query.TransactionsQuery;

public final class FeedItemNonSaleableViewHolder extends FeedItemViewHolder {

  @BindView(R.id.feed_non_saleable_item_text)
  TextView nonSaleableItems;

  @BindView(R.id.feed_non_saleable_reason_text)
  TextView nonSaleableReason;

  @BindView(R.id.feed_order_order_no_text)
  TextView nonSaleableOrderNumber;

  public FeedItemNonSaleableViewHolder(Context context,
                                              View childView,
                                              View rootView,
                                              OnFeedItemListener onFeedItemListener) {
    super(context, childView, onFeedItemListener);
    getRootContentView().addView(rootView);
    ButterKnife.bind(this, rootView);
  }

  @Override
  public void bind(TransactionsQuery.Result result) {
    super.bind(result);

    nonSaleableItems.setText(FeedDigitalRow.getRentalItemsString(result));
    // The reasons come from the first order detail only.
    nonSaleableReason.setText(getRentalItemsReasonString(result.orderDetails().get(0)));
    nonSaleableOrderNumber.setText(result.orderDetails().get(0).order().orderNumber());
  }

  /**
   * Builds the reason text when rental items exist. A null list throws NullPointerException, which
   * is caught, so both a null list and an empty list return "NA".
   */
  private String getRentalItemsReasonString(TransactionsQuery.OrderDetail detail) {
    try {
      final StringBuilder stringBuilder = new StringBuilder();

      if (detail.rentalItems().size() > 0) {
        return getReasonForRentalItem(stringBuilder, detail.rentalItems());
      }
    } catch (NullPointerException e) {
      // Missing item data falls back to "NA"
    }
    return "NA";
  }

  /**
   * Prefixes each reason with ", " and then strips the first two characters. For example, reasons
   * Damaged and Missing build ", Damaged, Missing", which becomes "Damaged, Missing". A null
   * reason is appended as "null".
   */
  private String getReasonForRentalItem(StringBuilder stringBuilder, List<? extends TransactionsQuery.RentalItem> rentalItems) {
    for (TransactionsQuery.RentalItem rentalItem : rentalItems) {
      stringBuilder.append(", ").append(rentalItem.reason());
    }
    return stringBuilder.length() > 2 ? stringBuilder.substring(2) : stringBuilder.toString();
  }
}
