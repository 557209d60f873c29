/*
 * Shows a rental check-in feed card. The constructor places the content layout in the base
 * holder's root content view and binds the returned-items TextView from it. bind lets the base
 * class fill its part first, then sets that view to the rental items string built from the whole
 * result.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.ui.widgets.feed.FeedDigitalRow;

import query.TransactionsQuery;

/**
 * A {@link FeedItemViewHolder} implementation that shows the returned items of a rental
 * check-in feed item.
 */
public final class FeedItemRentalCheckinViewHolder extends FeedItemViewHolder {

  @BindView(R.id.feed_rental_checkin_item_text)
  TextView returnedItemsTextView;

  public FeedItemRentalCheckinViewHolder(Context context, View imageContainerView,
      View contentItem, OnFeedItemListener listener) {
    super(context, imageContainerView, listener);
    getRootContentView().addView(contentItem);
    ButterKnife.bind(this, contentItem);
  }

  @Override
  public void bind(TransactionsQuery.Result data) {
    super.bind(data);
    returnedItemsTextView.setText(FeedDigitalRow.getRentalItemsString(data));
  }
}
