/*
 * Binds the buyout confirmation holder's seven text views from a source view and releases them on
 * unbind. Every lookup is required. A layout that lacks one of these ids, or has a view other than
 * a TextView at one of them, makes the constructor throw an exception naming the field. unbind
 * clears target before nulling the fields, so calling it twice throws IllegalStateException.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeedItemBuyoutConfirmationViewHolder_ViewBinding implements Unbinder {
  private FeedItemBuyoutConfirmationViewHolder target;

  public FeedItemBuyoutConfirmationViewHolder_ViewBinding(
      FeedItemBuyoutConfirmationViewHolder target, View source) {
    // The stored target lets unbind reach the holder's fields later. A null value here means the
    // bindings were already cleared.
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
    FeedItemBuyoutConfirmationViewHolder target = this.target;
    // This guard turns a repeated unbind into an exception instead of a silent second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null releases the holder's hold on the card's views.
    target.orderTitle = null;
    target.userName = null;
    target.addressHeader = null;
    target.address = null;
    target.orderNumber = null;
    target.boxNumber = null;
    target.orderTotal = null;
  }
}
