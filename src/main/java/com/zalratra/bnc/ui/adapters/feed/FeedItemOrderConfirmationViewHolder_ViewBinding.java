/*
 * Binds the eight TextView fields of FeedItemOrderConfirmationViewHolder to views found by id in a
 * source view, and releases them on unbind. The constructor fails at the first id that is absent
 * or is not a TextView, and any fields assigned before it stay set. unbind clears the target
 * reference before the fields, so a second call throws IllegalStateException instead of touching
 * an already released holder.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeedItemOrderConfirmationViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards, which is how a repeated unbind
   * call is detected.
   */
  private FeedItemOrderConfirmationViewHolder target;

  public FeedItemOrderConfirmationViewHolder_ViewBinding(FeedItemOrderConfirmationViewHolder target,
      View source) {
    this.target = target;

    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.feed_order_title, "field 'orderTitle'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.feed_order_time, "field 'orderDate'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.feed_order_name_text, "field 'userName'", TextView.class);
    target.addressHeader = Utils.findRequiredViewAsType(source, R.id.feed_order_address_header, "field 'addressHeader'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.feed_order_address_text, "field 'address'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.feed_order_order_no_text, "field 'orderNumber'", TextView.class);
    target.boxNumber = Utils.findRequiredViewAsType(source, R.id.feed_order_box_no_text, "field 'boxNumber'", TextView.class);
    target.orderTotal = Utils.findRequiredViewAsType(source, R.id.feed_order_order_total_text, "field 'orderTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedItemOrderConfirmationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is nulled so the holder no longer references views from the source layout.
    target.orderTitle = null;
    target.orderDate = null;
    target.userName = null;
    target.addressHeader = null;
    target.address = null;
    target.orderNumber = null;
    target.boxNumber = null;
    target.orderTotal = null;
  }
}
