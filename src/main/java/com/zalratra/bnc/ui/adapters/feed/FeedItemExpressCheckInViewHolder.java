/*
 * Fills an express check-in card in the feed. The constructor attaches the card body to the base
 * holder's root content container and binds a title, a due date, an order number and a barcode
 * image. bind writes the order number from the first order detail, a due date chosen by
 * notification type, and a formatted title built from the rental item string. It then loads the
 * order's barcode into the image view through Glide, sized against the screen width.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalratra.bnc.R;
import com.zalratra.bnc.model.FeedType;
import com.zalratra.bnc.ui.UiUtilsKt;
import com.zalratra.bnc.ui.widgets.feed.FeedDigitalRow;

import java.util.Locale;

import query.TransactionsQuery;

public final class FeedItemExpressCheckInViewHolder extends FeedItemViewHolder {
  @BindView(R.id.feed_express_title)
  TextView expressTitle;

  @BindView(R.id.feed_express_date)
  TextView dueDate;

  @BindView(R.id.feed_express_order_no)
  TextView rentalOrderNumber;

  @BindView(R.id.feed_express_image)
  ImageView barCode;


  public FeedItemExpressCheckInViewHolder(Context context, View childView,
                                          View rootView,
                                          OnFeedItemListener onFeedItemListener) {
    super(context, childView, onFeedItemListener);
    getRootContentView().addView(rootView);
    ButterKnife.bind(this, rootView);
  }


  @Override
  public void bind(TransactionsQuery.Result notification) {
    super.bind(notification);

    // Only the first order detail supplies the order number and the barcode.
    final TransactionsQuery.Order order = notification.orderDetails().get(0).order();
    rentalOrderNumber.setText(order.orderNumber());

    // Set due date from notification accordingly
    setDueDate(notification);

    setExpressTitle(notification);

    // override caps the decoded image at a square whose side equals the screen width. fitCenter
    // scales the barcode to fit inside it while keeping its aspect ratio.
    final RequestOptions requestOptions =
        new RequestOptions().fitCenter()
            .override(UiUtilsKt.getScreenWidth(getContext()), UiUtilsKt.getScreenWidth(getContext()));

    // Glide loads order.barCode() asynchronously into the ImageView, tied to the lifecycle of the
    // holder's context.
    Glide.with(getContext()).load(order.barCode()).apply(requestOptions).into(barCode);
  }

  private void setExpressTitle(TransactionsQuery.Result notification) {
    final Resources res = getContext().getResources();
    final String titleFormatter = res.getString(R.string.feed_express_title_formatter);
    // Locale.US fixes how the items string is placed into the formatted title, whatever the device
    // locale.
    expressTitle.setText(String.format(Locale.US, titleFormatter, FeedDigitalRow.getRentalItemsString(notification)));
  }

  private void setDueDate(TransactionsQuery.Result notification) {
    // Stays "NA" unless an express check-in due date is found.
    String dueDateString = "NA";
    try {
      // If getTypeFor returns null, the switch on an enum throws NullPointerException, which the
      // catch below handles.
      switch (FeedType.getTypeFor(notification.notificationName())) {
        // Only EXPRESS_CHECK_IN reads a due date, from the first tb item of the first order
        // detail.
        case EXPRESS_CHECK_IN:
          dueDateString = notification.orderDetails().get(0).tbItems().get(0).dueDate();
          break;
        default:
          break;
      }
    } catch (Exception e) {
      // Errors are only printed, and the card keeps showing "NA".
      e.printStackTrace();
    }

    dueDate.setText(dueDateString);
  }
}
