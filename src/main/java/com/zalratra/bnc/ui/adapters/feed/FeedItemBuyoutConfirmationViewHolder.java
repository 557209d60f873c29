/*
 * Fills a buyout confirmation card in the feed. The constructor adds the card body to the base
 * holder's root content container and binds seven text views. bind reads the first order detail
 * and writes the customer name, a pickup or shipping address block, a fixed note, the order
 * number, the box number and a dollar total. The address block picks its header from the delivery
 * method and formats the address through FeedOrderView. canShowDetails answers true for every card
 * of this type.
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

public final class FeedItemBuyoutConfirmationViewHolder extends FeedItemViewHolder {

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


  public FeedItemBuyoutConfirmationViewHolder(Context context, View childView,
                                              View rootView,
                                              OnFeedItemListener onFeedItemListener) {
    super(context, childView, onFeedItemListener);
    // Attaching rootView first lets ButterKnife resolve the bound ids within it.
    getRootContentView().addView(rootView);
    ButterKnife.bind(this, rootView);
  }

  @Override
  public void bind(TransactionsQuery.Result result) {
    super.bind(result);

    // The order and the delivery address both come from the first entry of orderDetails.
    final TransactionsQuery.Order order = result.orderDetails().get(0).order();
    putPickupOrShippingAddress(result.orderDetails().get(0));
    // First and last names are joined by one space. Through string concatenation, a null part
    // appears as the text "null".
    userName.setText(result.customer().firstName() + " " + result.customer().lastName());
    String sampleMsg = "Note: We will send you a notification when your order has been processed.";
    orderTitle.setText(sampleMsg);
    orderNumber.setText(order.orderNumber());
    boxNumber.setText(order.boxNumber());
    // The "$" is prepended by concatenation, so a totalPrice of 24.99 shows as "$24.99".
    orderTotal.setText("$" + order.totalPrice());
  }

  private void putPickupOrShippingAddress(TransactionsQuery.OrderDetail orderDetail) {
    // With no delivery, the address header and address are cleared.
    if (orderDetail.delivery() != null) {
      // Any delivery method other than PICK_UP gets the shipping header.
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
   * Overrides the base holder's hook so it returns true for this card type.
   */
  @Override
  protected boolean canShowDetails() {
    return true;
  }
}
