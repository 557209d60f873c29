/*
 * Shows an order confirmation in a feed card. The constructor adds the content layout to the base
 * holder's root content view and binds its TextViews. bind then fills them from the first order
 * detail of a transaction result. The address section depends on the delivery, the title counts
 * items across both item lists, and the other fields copy order values as they are.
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

import java.util.Locale;

import query.TransactionsQuery;

/**
 * A RecyclerView ViewHolder that represents an order confirmation feed item.
 */
public final class FeedItemOrderConfirmationViewHolder extends FeedItemViewHolder {

  @BindView(R.id.feed_order_title)
  TextView orderTitle;
  @BindView(R.id.feed_order_time)
  TextView orderDate;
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

  /**
   * Views are bound from contentItem, so that layout must contain every id the binding class looks
   * up.
   */
  public FeedItemOrderConfirmationViewHolder(Context context, View itemView,
      View contentItem, OnFeedItemListener listener) {
    super(context, itemView, listener);
    getRootContentView().addView(contentItem);
    ButterKnife.bind(this, contentItem);
  }

  @Override
  protected boolean canShowDetails() {
    return true;
  }

  @Override
  public void bind(TransactionsQuery.Result data) {
    super.bind(data);
    // Only the first order detail is shown, and an empty orderDetails list makes get(0) throw.
    final TransactionsQuery.OrderDetail orderDetail = data.orderDetails().get(0);
    final TransactionsQuery.Order order = orderDetail.order();

    putPickupOrShippingAddress(orderDetail);

    userName.setText(data.customer().firstName() + " " + data.customer().lastName());

    // Null item lists count as zero; for example, two TB items and a null GM list give "Purchase
    // of 2 items".
    int items = 0;
    if (orderDetail.tbItems() != null) {
      items += orderDetail.tbItems().size();
    }
    if (orderDetail.gmItems() != null) {
      items += orderDetail.gmItems().size();
    }

    orderTitle.setText(String.format(Locale.getDefault(), "Purchase of %d items", items));
    orderNumber.setText(order.orderNumber());
    boxNumber.setText(order.boxNumber());
    // The price value is appended after a dollar sign unchanged, with no number formatting.
    orderTotal.setText("$" + order.totalPrice());
    orderDate.setText(order.orderDate());
  }

  private void putPickupOrShippingAddress(TransactionsQuery.OrderDetail orderDetail) {
    // Without a delivery, the address header and the address text are cleared by this bind.
    if (orderDetail.delivery() != null) {
      // Pick-up deliveries get the pickup header, and every other delivery method gets the
      // shipping header.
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
}
