/*
 * Binds the eight TextView fields of FeedItemPickUpViewHolder, from the order header to the
 * more-items line, to views looked up by id in a source view, and clears them on unbind. The
 * constructor fails if an id is missing or its view is not a TextView. unbind works only once: it
 * nulls the target reference before the fields and throws IllegalStateException when that
 * reference is already null.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeedItemPickUpViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind call.
   */
  private FeedItemPickUpViewHolder target;

  public FeedItemPickUpViewHolder_ViewBinding(FeedItemPickUpViewHolder target, View source) {
    this.target = target;

    target.orderHeader = Utils.findRequiredViewAsType(source, R.id.feed_order_type_header, "field 'orderHeader'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.feed_order_name_text, "field 'userName'", TextView.class);
    target.shippingHeader = Utils.findRequiredViewAsType(source, R.id.feed_order_address_header, "field 'shippingHeader'", TextView.class);
    target.shipping = Utils.findRequiredViewAsType(source, R.id.feed_order_address_text, "field 'shipping'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.feed_order_order_no_text, "field 'orderNumber'", TextView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.feed_order_title, "field 'orderTitle'", TextView.class);
    target.orderItems = Utils.findRequiredViewAsType(source, R.id.feed_order_items, "field 'orderItems'", TextView.class);
    target.moreItems = Utils.findRequiredViewAsType(source, R.id.feed_order_more_items, "field 'moreItems'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedItemPickUpViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is released so the holder keeps no reference to the source layout's views.
    target.orderHeader = null;
    target.userName = null;
    target.shippingHeader = null;
    target.shipping = null;
    target.orderNumber = null;
    target.orderTitle = null;
    target.orderItems = null;
    target.moreItems = null;
  }
}
