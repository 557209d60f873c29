/*
 * Shows store pick-up and exchange-order-ready notices in a feed card. bind reads the first order
 * detail of a transaction result: the header comes from the notification's feed type, and the
 * address section from the delivery. setOrderText then picks a title and an optional bullet list
 * of items based on the delivery method. The bullet list merges TB items, then GM items, into one
 * list and writes one line per item up to a limit, while a separate more-items view reports how
 * many were left out. Each bind resets the item views' visibility, so a recycled holder shows
 * nothing left over from its previous item.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.model.Delivery;
import com.zalratra.bnc.model.FeedType;
import com.zalratra.bnc.model.GmRentalItem;
import com.zalratra.bnc.model.TbRentalItem;
import com.zalratra.bnc.ui.widgets.feed.FeedDigitalRow;
import com.zalratra.bnc.ui.widgets.feed.FeedOrderView;
import com.zalratra.bnc.util.UtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import query.TransactionsQuery;

/**
 * A RecyclerView ViewHolder that represents store pick-up and exchange order ready feed items.
 */
public final class FeedItemPickUpViewHolder extends FeedItemViewHolder {

  @BindView(R.id.feed_order_type_header)
  TextView orderHeader;
  @BindView(R.id.feed_order_name_text)
  TextView userName;
  @BindView(R.id.feed_order_address_header)
  TextView shippingHeader;
  @BindView(R.id.feed_order_address_text)
  TextView shipping;
  @BindView(R.id.feed_order_order_no_text)
  TextView orderNumber;
  @BindView(R.id.feed_order_title)
  TextView orderTitle;
  @BindView(R.id.feed_order_items)
  TextView orderItems;
  @BindView(R.id.feed_order_more_items)
  TextView moreItems;

  public FeedItemPickUpViewHolder(Context context, View imageContainerView,
      View contentItem, OnFeedItemListener listener) {
    super(context, imageContainerView, listener);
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
    // Requires at least one order detail; only the first is used, here and again in setOrderText.
    final TransactionsQuery.OrderDetail orderDetail = data.orderDetails().get(0);
    orderHeader.setText(getHeaderString(data));
    putPickupOrShippingAddress(orderDetail.delivery());
    userName.setText(data.customer().firstName() + " " + data.customer().lastName());
    orderNumber.setText(orderDetail.order().orderNumber());
    setOrderText(data);
  }

  private void setOrderText(TransactionsQuery.Result data) {
    // Both item views start hidden on every bind, and only the pick-up branch shows them again, so
    // delivery and unknown methods leave them hidden.
    moreItems.setVisibility(View.GONE);
    orderItems.setVisibility(View.GONE);

    final TransactionsQuery.OrderDetail orderDetail = data.orderDetails().get(0);
    if (orderDetail.delivery() != null) {
      final Resources resources = getContext().getResources();

      // The method string selects the content: "PICK_UP" shows the pick-date title and up to five
      // bulleted items, "DELIVERY" shows a title naming the rental items, and any other value or a
      // null delivery gives the title "NA".
      switch (orderDetail.delivery().deliveryMethod()) {
        case "PICK_UP":
          orderItems.setVisibility(View.VISIBLE);

          String orderTextFormatter = resources
              .getString(R.string.feed_order_pickup_formatter);
          orderTitle.setText(String.format(Locale.US,
              orderTextFormatter, orderDetail.delivery().pickDate()));
          orderItems.setText(getRentalItemsBulletList(orderDetail, 5));

          // The total counts both lists, with null ones as zero; for seven items the list shows
          // five, and moreItems shows the formatter filled with 2.
          int size = 0;
          if (orderDetail.tbItems() != null) {
            size += orderDetail.tbItems().size();
          }
          if (orderDetail.gmItems() != null) {
            size += orderDetail.gmItems().size();
          }

          if (size > 5) {
            orderTextFormatter = resources
                .getString(R.string.feed_order_more_items_formatter);
            moreItems.setText(String.format(Locale.US, orderTextFormatter, size - 5));
            moreItems.setVisibility(View.VISIBLE);
          }
          break;
        case "DELIVERY":
          orderTextFormatter = resources
              .getString(R.string.feed_order_delivery_formatter);
          orderTitle
              .setText(
                  String.format(Locale.US, orderTextFormatter,
                      FeedDigitalRow.getRentalItemsString(data)));
          break;
        default:
          orderTitle.setText("NA");
      }
    } else {
      orderTitle.setText("NA");
    }
  }

  private String getHeaderString(TransactionsQuery.Result data) {
    final boolean pickUp
        = FeedType.getTypeFor(data.notificationName()).equals(FeedType.STORE_PICK_UP);
    final int textResource = pickUp ? R.string.feed_order_ready_title
        : R.string.feed_order_ready_exchange_order_title;
    return getContext().getString(textResource);
  }

  private void putPickupOrShippingAddress(TransactionsQuery.Delivery delivery) {
    // The header defaults to shipping and switches to pick-up location only for a non-null pick-up
    // delivery; the address text is set from the delivery in both cases.
    String shippingHeaderText = getContext().getString(R.string.feed_order_shipping);
    if (delivery != null
        && delivery.deliveryMethod().equals(Delivery.DeliveryMethod.PICK_UP)) {
      shippingHeaderText = getContext().getString(R.string.feed_order_pickup_location);
    }
    shippingHeader.setText(shippingHeaderText);
    shipping.setText(FeedOrderView.getCompleteAddress(delivery));
  }

  /**
   * Returns combined list of {@link TransactionsQuery.OrderDetail}'s purchased items as bulleted lists.
   *
   * @param orderDetail the order detail entity
   * @param maxItems    max amount of items to process. Returns all items if <=0
   * @return A bullets list of all {@link TransactionsQuery.OrderDetail}'s purchased items.
   */
  public String getRentalItemsBulletList(TransactionsQuery.OrderDetail orderDetail, int maxItems) {
    // Items are merged TB first, then GM, and null lists are skipped; with no items the result is
    // an empty string.
    SpannableStringBuilder bullets = new SpannableStringBuilder();
    List<Object> items = new ArrayList<>();

    // Combine GM and TB Items to a single list
    if (orderDetail.tbItems() != null) {
      items.addAll(orderDetail.tbItems());
    }
    if (orderDetail.gmItems() != null) {
      items.addAll(orderDetail.gmItems());
    }

    if (items.size() > 0) {
      getRentalItemsBulletList(bullets, items, maxItems);
    }
    return bullets.toString();
  }

  /**
   * Appends one line per item: a bullet character, a space and the item's name span, with a
   * newline before every line after the first. The limit is checked after appending, so maxItems 5
   * on seven items stops after the fifth, and a maxItems of 0 or less lists them all.
   */
  private void getRentalItemsBulletList(SpannableStringBuilder bullets,
      List items, int maxItems) {
    int added = 0;
    for (Object item : items) {
      if (bullets.length() > 0) {
        bullets.append("\n");
      }
      bullets.append(UtilsKt.fromHtml("&#8226;"));
      bullets.append(" ");
      // Any element that is not a TbRentalItem is cast to GmRentalItem, so the list may hold only
      // these two types.
      bullets.append(item instanceof TbRentalItem
          ? getBulletSpannable((TbRentalItem) item)
          : getBulletSpannable((GmRentalItem) item));

      added++;
      if (maxItems > 0 && added >= maxItems) {
        break;
      }
    }
  }

  /**
   * Wraps the whole item name in a BulletSpan with a 15-pixel gap.
   */
  private SpannableString getBulletSpannable(GmRentalItem item) {
    SpannableString spannable = new SpannableString(item.getName());
    spannable.setSpan(new BulletSpan(15), 0, item.getName().length(), 0);
    return spannable;
  }

  /**
   * Works the same as the GmRentalItem overload, for TB items.
   */
  private SpannableString getBulletSpannable(TbRentalItem item) {
    SpannableString spannable = new SpannableString(
        item.getName());
    spannable.setSpan(new BulletSpan(15), 0, item.getName().length(), 0);
    return spannable;
  }
}
