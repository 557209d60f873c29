/*
 * Row that shows a digital order: title, date, customer name, order number, total, message and
 * access code. populate fills the parent's fields first and then these from the first order
 * detail. The static helpers build the comma-joined item names used in the title, taking the first
 * non-empty list among rental, tb and gm items.
 */
package com.zalratra.bnc.ui.widgets.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalratra.bnc.R;
import com.zalratra.bnc.util.InAppBrowserMovementMethod;

import java.util.List;
import java.util.Locale;

import query.TransactionsQuery;

public class FeedDigitalRow extends FeedRowView {

  /**
   * Nullable because the binding looks this view up as optional; a layout without this id leaves
   * it null.
   */
  @Nullable @BindView(R.id.feed_order_title) TextView digitalTitle;
  @BindView(R.id.feed_order_time) TextView orderDate;
  @BindView(R.id.feed_order_name_text) TextView userName;
  @BindView(R.id.feed_order_order_no_text) TextView orderNumber;
  @BindView(R.id.feed_digital_message) TextView message;
  @BindView(R.id.feed_digital_access_code) TextView accessCode;
  @BindView(R.id.feed_order_order_total_text) TextView orderTotal;

  public FeedDigitalRow(@NonNull Context context) {
    this(context, null);
  }

  public FeedDigitalRow(@NonNull Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedDigitalRow(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public void populate(TransactionsQuery.Result data) {
    super.populate(data);
    // The resource string is used as a format pattern, with the item names as its argument.
    String formatter = getContext().getString(R.string.feed_digital_title_formatter);
    if (digitalTitle != null) {
      digitalTitle.setText(String.format(Locale.US, formatter, getRentalItemsString(data)));
    }
    setAccessCode(data);

    // Only the first order detail is read; an empty list throws here.
    TransactionsQuery.Order order = data.orderDetails().get(0).order();

    orderNumber.setText(order.orderNumber());
    // String concatenation turns a null total into "$null".
    orderTotal.setText("$" + order.totalPrice());
    // Joins first and last name with one space; a null part appears as "null".
    userName.setText(data.customer().firstName() + " " + data.customer().lastName());
    orderDate.setText(order.orderDate());
    message.setMovementMethod(new InAppBrowserMovementMethod());
  }

  /**
   * Takes the access code of the first tb item of the first order detail.
   */
  private void setAccessCode(TransactionsQuery.Result data) {
    try {
      accessCode.setText(data.orderDetails().get(0).tbItems().get(0).accessCode());
    } catch (Exception e) {
      accessCode.setText("NA");
    }
  }

  /**
   * Return the string to be used for displaying the item names of the first order detail,
   * joined with ", ".
   */
  public static String getRentalItemsString(TransactionsQuery.Result data) {
    StringBuilder itemString = new StringBuilder();
    // An empty orderDetails list throws here, before the null check.
    TransactionsQuery.OrderDetail first = data.orderDetails().get(0);
    // A null first entry gives an empty string.
    if (first == null) {
      return "";
    }
    // Only one list is used, chosen in this order: rental, then tb, then gm; null or empty lists
    // are skipped, and if all are skipped the result is empty.
    if (first.rentalItems() != null && first.rentalItems().size() > 0) {
      return getStringForRentalItem(itemString, first.rentalItems());
    } else if (first.tbItems() != null && first.tbItems().size() > 0) {
      return getStringForTbItem(itemString, first.tbItems());
    } else if (first.gmItems() != null && first.gmItems().size() > 0) {
      return getStringForGmItem(itemString, first.gmItems());
    }
    return "";
  }

  /**
   * Appends ", name" for each item to the given builder, then drops the first two characters.
   * Example: A and B give ", A, B" and return "A, B". An empty list leaves the builder unchanged;
   * with an empty builder the result is "".
   */
  public static String getStringForRentalItem(StringBuilder itemString, List<TransactionsQuery.RentalItem> items) {
    for (TransactionsQuery.RentalItem item : items) {
      itemString.append(", ").append(item.name());
    }
    return itemString.length() > 2 ? itemString.substring(2) : itemString.toString();
  }

  /**
   * Same joining as getStringForRentalItem, applied to tb items.
   */
  public static String getStringForTbItem(StringBuilder itemString, List<TransactionsQuery.TbItem> items) {
    for (TransactionsQuery.TbItem item : items) {
      itemString.append(", ").append(item.name());
    }
    return itemString.length() > 2 ? itemString.substring(2) : itemString.toString();
  }

  /**
   * Same joining as getStringForRentalItem, applied to gm items.
   */
  public static String getStringForGmItem(StringBuilder itemString, List<TransactionsQuery.GmItem> items) {
    for (TransactionsQuery.GmItem item : items) {
      itemString.append(", ").append(item.name());
    }
    return itemString.length() > 2 ? itemString.substring(2) : itemString.toString();
  }
}
