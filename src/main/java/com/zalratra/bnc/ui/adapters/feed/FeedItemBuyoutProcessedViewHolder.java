/*
 * Fills a processed-buyout card in the feed. The constructor attaches the card body to the base
 * holder's root content container and binds seven text views. bind takes everything from the first
 * order detail and the customer: full name, a pickup or shipping address block, a fixed note, the
 * order number, the box number and the total prefixed with "$". The pickup or shipping header
 * follows the delivery method, and FeedOrderView formats the address text. canShowDetails returns
 * true.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.model.Delivery;
import com.zalratra.bnc.ui.widgets.feed.FeedOrderView;

import query.TransactionsQuery;

public final class FeedItemBuyoutProcessedViewHolder extends FeedItemViewHolder {
  @BindView(R.id.feed_order_title)
  TextView orderTitle;

  @BindView(R.id.feed_order_name_text)
  TextView userName;

  @BindView(R.id.feed_order_address_header)
  TextView addressHeader;

  @BindView(R.id.feed_order_address_text)
  TextView address;

  @BindView(R.id.feed_order_order_no_text)
  TextView orderNumber;

  @BindView(R.id.feed_order_box_no_text)
  TextView boxNumber;

  @BindView(R.id.feed_order_order_total_text)
  TextView orderTotal;

  public FeedItemBuyoutProcessedViewHolder(Context context,
                                           View newChild,
                                           View rootView,
                                           OnFeedItemListener onFeedItemListener) {
    super(context, newChild, onFeedItemListener);
    // rootView must be inside the holder before ButterKnife binds against it.
    getRootContentView().addView(rootView);
    ButterKnife.bind(this, rootView);
  }

  @Override
  public void bind(TransactionsQuery.Result result) {
    super.bind(result);
    // Only the first order detail is used for the order fields and the address.
    final TransactionsQuery.Order order = result.orderDetails().get(0).order();
    putPickupOrShippingAddress(result.orderDetails().get(0));
    // A single space separates the names. A null name part is rendered as "null" by string
    // concatenation.
    userName.setText(result.customer().firstName() + " " + result.customer().lastName());
    String sampleMsg = "Note: We will send you a notification when your order has been processed.";
    // The note text is a fixed literal, the same for every card of this type.
    orderTitle.setText(sampleMsg);
    orderNumber.setText(order.orderNumber());
    boxNumber.setText(order.boxNumber());
    // String concatenation builds the total, so a totalPrice of 12.5 shows as "$12.5".
    orderTotal.setText("$" + order.totalPrice());
  }

  private void putPickupOrShippingAddress(TransactionsQuery.OrderDetail orderDetail) {
    // If delivery is null, the header and address views are cleared.
    if (orderDetail.delivery() != null) {
      // PICK_UP selects the pickup header. Every other method falls to the shipping header.
      if (orderDetail.delivery().deliveryMethod().equals(Delivery.DeliveryMethod.PICK_UP)) {
        addressHeader.setText(R.string.feed_order_pickup);
      } else {
        addressHeader.setText(R.string.feed_order_shipping);
      }
      address.setText(FeedOrderView.getCompleteAddress(orderDetail.delivery()));
    } else {
      addressHeader.setText("");
      address.setText("");
    }
  }

  /**
   * Answers true to the base holder's details hook for processed buyouts.
   */
  @Override
  protected boolean canShowDetails() {
    return true;
  }
}
