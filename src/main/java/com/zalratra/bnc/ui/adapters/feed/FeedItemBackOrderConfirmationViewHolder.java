/*
 * Shows a back-order confirmation card in the feed. The constructor places the card body inside
 * the base holder's root content container and binds its three text views. bind then fills the
 * header, message and item summary from the first order detail of a transactions query result. The
 * message is a localized format string filled with the order number. The item line joins the
 * rental, tb and gm item strings that FeedDigitalRow builds into one shared StringBuilder.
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

import query.TransactionsQuery;

public final class FeedItemBackOrderConfirmationViewHolder extends FeedItemViewHolder {

  @BindView(R.id.feed_order_msg)
  TextView messageView;

  @BindView(R.id.feed_order_type_header)
  TextView headerView;

  @BindView(R.id.feed_items)
  TextView items;


  public FeedItemBackOrderConfirmationViewHolder(Context context, View childView,
                                                 View rootView,
                                                 OnFeedItemListener onFeedItemListener) {
    super(context, childView, onFeedItemListener);
    // The card body must be attached before binding, so ButterKnife can find its ids under
    // rootView.
    getRootContentView().addView(rootView);
    ButterKnife.bind(this, rootView);
  }

  @Override
  public void bind(TransactionsQuery.Result result) {
    super.bind(result);
    Resources resources = getContext().getResources();

    // Passing 0 for all four sides removes any compound drawables on the header before the
    // back-order title is set.
    headerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    headerView.setText(R.string.feed_backorder_title);

    String sampleMsg = resources.getString(R.string.feed_backorder_confirmation_msg);

    // Only the first order detail is read. Locale.US fixes how the format string renders its
    // arguments, whatever the device locale.
    messageView.setText(String.format(Locale.US,sampleMsg, result.orderDetails().get(0).order().orderNumber()));

    items.setText(getTotalRentalItemsString(result.orderDetails().get(0)));
  }

  private String getTotalRentalItemsString(TransactionsQuery.OrderDetail detail) {
    try {
      final StringBuilder stringBuilder = new StringBuilder();

      // Each item kind is appended only when its list is non-empty. The order rental, tb, gm sets
      // the order in which they appear.
      if (detail.rentalItems().size() > 0) {
        FeedDigitalRow.getStringForRentalItem(stringBuilder, detail.rentalItems());
      }
      if (detail.tbItems().size() > 0) {
        FeedDigitalRow.getStringForTbItem(stringBuilder, detail.tbItems());
      }
      if (detail.gmItems().size() > 0) {
        FeedDigitalRow.getStringForGmItem(stringBuilder, detail.gmItems());
      }

      // Drops the first two characters when the text is longer than two, which removes a leading
      // two-character separator. For example, ", Book A" becomes "Book A".
      return stringBuilder.length() > 2 ? stringBuilder.substring(2) : stringBuilder.toString();
    } catch (Exception e) {
      return "NA";
    }
  }
}
