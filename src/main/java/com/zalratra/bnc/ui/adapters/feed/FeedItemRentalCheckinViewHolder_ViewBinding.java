/*
 * Binds the single returned-items TextView of FeedItemRentalCheckinViewHolder from a source view
 * by id and clears it on unbind. The lookup fails if the id is missing or the view is not a
 * TextView, and a second unbind throws IllegalStateException because the target is already null.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeedItemRentalCheckinViewHolder_ViewBinding implements Unbinder {
  private FeedItemRentalCheckinViewHolder target;

  public FeedItemRentalCheckinViewHolder_ViewBinding(FeedItemRentalCheckinViewHolder target,
      View source) {
    this.target = target;

    target.returnedItemsTextView = Utils.findRequiredViewAsType(source, R.id.feed_rental_checkin_item_text, "field 'returnedItemsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedItemRentalCheckinViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnedItemsTextView = null;
  }
}
