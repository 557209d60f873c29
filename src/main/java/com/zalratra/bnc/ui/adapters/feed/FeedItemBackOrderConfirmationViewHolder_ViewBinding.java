/*
 * Binds the back-order holder's three text views from a source view and clears them on unbind.
 * Each lookup is required, so a missing id or a view that is not a TextView throws from the
 * constructor, naming the field. unbind nulls target before the fields are cleared, so a second
 * call throws IllegalStateException.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeedItemBackOrderConfirmationViewHolder_ViewBinding implements Unbinder {
  private FeedItemBackOrderConfirmationViewHolder target;

  public FeedItemBackOrderConfirmationViewHolder_ViewBinding(
      FeedItemBackOrderConfirmationViewHolder target, View source) {
    // Keeping target lets unbind reach the holder later. Its null value also marks the bindings as
    // already cleared.
    this.target = target;

    target.messageView = Utils.findRequiredViewAsType(source, R.id.feed_order_msg, "field 'messageView'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.feed_order_type_header, "field 'headerView'", TextView.class);
    target.items = Utils.findRequiredViewAsType(source, R.id.feed_items, "field 'items'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedItemBackOrderConfirmationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the card's views.
    target.messageView = null;
    target.headerView = null;
    target.items = null;
  }
}
