/*
 * Fills a digital access code card in the feed. The constructor attaches the card body to the base
 * holder's root content container and binds seven text views. bind writes an optional title from
 * the rental item string, the access code of the first tb item, the order number, the total, the
 * customer name and the order date. It also gives the message view an InAppBrowserMovementMethod
 * for handling touches on its text. canShowDetails returns true.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.ui.widgets.feed.FeedDigitalRow;
import com.zalratra.bnc.util.InAppBrowserMovementMethod;

import java.util.Locale;

import query.TransactionsQuery;

public final class FeedItemDigitalAccessCodeViewHolder extends FeedItemViewHolder {

  @BindView(R.id.feed_order_title)
  TextView digitalTitle;

  @BindView(R.id.feed_order_time)
  TextView orderDate;

  @BindView(R.id.feed_order_name_text)
  TextView userName;

  @BindView(R.id.feed_order_order_no_text)
  TextView orderNumber;

  @BindView(R.id.feed_digital_message)
  TextView message;

  @BindView(R.id.feed_digital_access_code)
  TextView accessCode;

  @BindView(R.id.feed_order_order_total_text)
  TextView orderTotal;


  public FeedItemDigitalAccessCodeViewHolder(Context context,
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

    // The format string is read even when the title view is absent.
    final String titleFormatter = getContext().getString(R.string.feed_digital_title_formatter);
    // The title view is optional in some layouts
    if (digitalTitle != null) {
      // Locale.US keeps the formatting of the items string independent of the device locale.
      digitalTitle.setText(String.format(Locale.US, titleFormatter, FeedDigitalRow.getRentalItemsString(result)));
    }
    setAccessCode(result);
    // Order fields come from the first order detail only.
    final TransactionsQuery.Order order = result.orderDetails().get(0).order();
    orderNumber.setText(order.orderNumber());
    orderTotal.setText("$" + order.totalPrice());
    userName.setText(result.customer().firstName() + " " + result.customer().lastName());
    orderDate.setText(order.orderDate());
    // bind sets no text on the message view, only the movement method that handles touches on its
    // text.
    message.setMovementMethod(new InAppBrowserMovementMethod());
  }

  /**
   * Reads the access code of the first tb item in the first order detail. Any exception shows
   * "NA", for example an empty list that throws IndexOutOfBoundsException.
   */
  private void setAccessCode(TransactionsQuery.Result result) {

    try {
      final TransactionsQuery.TbItem tbItem = result.orderDetails().get(0).tbItems().get(0);
      accessCode.setText(tbItem.accessCode());
    } catch (Exception e) {
      accessCode.setText("NA");
    }

  }

  /**
   * Overrides the base hook to answer true for access code cards.
   */
  @Override
  protected boolean canShowDetails() {
    return true;
  }
}
