/*
 * Binds the processed-buyout holder's seven text views from a source view and clears them on
 * unbind. Every id is looked up as required. A missing view, or one that is not a TextView, makes
 * the constructor throw with the field named in the message. Because unbind sets target to null
 * first, a second call throws IllegalStateException.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeedItemBuyoutProcessedViewHolder_ViewBinding implements Unbinder {
  private FeedItemBuyoutProcessedViewHolder target;

  public FeedItemBuyoutProcessedViewHolder_ViewBinding(FeedItemBuyoutProcessedViewHolder target,
      View source) {
    // The saved target lets unbind find the holder's fields later, and null here marks it as
    // already unbound.
    this.target = target;

    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.feed_order_title, "field 'orderTitle'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.feed_order_name_text, "field 'userName'", TextView.class);
    target.addressHeader = Utils.findRequiredViewAsType(source, R.id.feed_order_address_header, "field 'addressHeader'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.feed_order_address_text, "field 'address'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.feed_order_order_no_text, "field 'orderNumber'", TextView.class);
    target.boxNumber = Utils.findRequiredViewAsType(source, R.id.feed_order_box_no_text, "field 'boxNumber'", TextView.class);
    target.orderTotal = Utils.findRequiredViewAsType(source, R.id.feed_order_order_total_text, "field 'orderTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedItemBuyoutProcessedViewHolder target = this.target;
    // This check rejects a repeated unbind with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the holder no longer references the card's views.
    target.orderTitle = null;
    target.userName = null;
    target.addressHeader = null;
    target.address = null;
    target.orderNumber = null;
    target.boxNumber = null;
    target.orderTotal = null;
  }
}
